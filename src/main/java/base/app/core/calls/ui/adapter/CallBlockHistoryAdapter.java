package base.app.core.calls.ui.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import base.app.core.common.ui.adapter.CheckableAdapter;
import internal.boost.core.callassistant.model.BlockHistory;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Lists the blocked calls (number and time); tapping one checks it for deletion.
 */
public class CallBlockHistoryAdapter extends CheckableAdapter<BlockHistory, CallBlockHistoryAdapter.HistoryViewHolder>
        implements ThinkRecyclerView.EmptyStateListener {

    public interface AdapterListener {
        void onSelectionChanged(int selectedCount);
    }

    public final Context context;
    public boolean loading;
    public AdapterListener listener;

    public CallBlockHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isEmpty() {
        return !loading && getItemCount() == 0;
    }

    @Override
    public void onSelectionChanged() {
        super.onSelectionChanged();
        if (listener != null) {
            listener.onSelectionChanged(selectedItems.size());
        }
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_call_block_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        BlockHistory history = getItem(position);
        holder.numberView.setText(history.phoneNumber);
        holder.timeView.setText(DateUtils.formatDateTime(context, history.blockTime,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        holder.checkBox.setChecked(isSelected(position));
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView numberView;
        public final TextView timeView;
        public final CheckBox checkBox;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.tv_number);
            timeView = itemView.findViewById(R.id.tv_time);
            checkBox = itemView.findViewById(R.id.cb_select);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            toggleItem(getBindingAdapterPosition());
        }
    }
}
