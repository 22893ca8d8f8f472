package core.app.main.boost.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.common.glide.ImageLoader;
import com.alsato.boost.phoneboost.model.RunningApp;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.file.util.FormatUtils;
import app.ui.adapter.SelectableAdapter;

/**
 * The running apps found by the memory scan, each with a check box.
 */
public class ScanMemoryAdapter extends SelectableAdapter<ScanMemoryAdapter.RunningAppViewHolder> {
    public final Activity hostActivity;
    public List<RunningApp> runningApps;
    public boolean isAppMode;
    public final Set<RunningApp> selectedApps = new HashSet<>();
    public ItemSelectListener itemSelectListener;

    public ScanMemoryAdapter(Activity activity) {
        this.hostActivity = activity;
        setHasStableIds(true);
    }

    public boolean hasData() {
        return runningApps != null && !runningApps.isEmpty();
    }

    public void toggleSelection(int position) {
        if (!isItemSelectable(position)) {
            return;
        }
        RunningApp runningApp = runningApps.get(position);
        if (!selectedApps.remove(runningApp)) {
            selectedApps.add(runningApp);
        }
        refreshItem(position);
    }

    @Override
    public boolean isItemSelectable(int position) {
        return runningApps != null && position >= 0 && position < runningApps.size();
    }

    @Override
    public long getItemId(int position) {
        return runningApps.get(position).packageName.hashCode();
    }

    @Override
    public int getItemCount() {
        return runningApps == null ? 0 : runningApps.size();
    }

    @NonNull
    @Override
    public RunningAppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_running_app, parent, false);
        return new RunningAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RunningAppViewHolder holder, int position) {
        RunningApp runningApp = runningApps.get(position);
        ImageLoader.with(hostActivity).load(runningApp).into(holder.iconView);
        holder.nameView.setText(runningApp.appName);
        if (isAppMode || runningApp.memorySize <= 0) {
            holder.sizeView.setVisibility(View.GONE);
        } else {
            holder.sizeView.setVisibility(View.VISIBLE);
            holder.sizeView.setText(FormatUtils.formatSize(runningApp.memorySize));
        }
        holder.checkBox.setVisibility(mSelectable ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(selectedApps.contains(runningApp));
    }

    public interface ItemSelectListener {
        void onItemClicked(ScanMemoryAdapter adapter, int position);
    }

    public class RunningAppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final TextView nameView;
        public final TextView sizeView;
        public final CheckBox checkBox;

        public RunningAppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_app_name);
            sizeView = itemView.findViewById(R.id.tv_size);
            checkBox = itemView.findViewById(R.id.cb_select);
            itemView.setOnClickListener(this);
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemSelectListener != null) {
                itemSelectListener.onItemClicked(ScanMemoryAdapter.this, getBindingAdapterPosition());
            }
        }
    }
}
