package core.app.main.antivirus.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.file.util.AppUtils;
import core.app.main.antivirus.model.IgnoreListItem;

/**
 * The apps of the ignore list, each with a button to add or remove it.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {

    public interface Listener {
        void onActionButtonClick(IgnoreListItem item);
    }

    public final Activity activity;
    public final boolean isAdd;
    public Listener listener;
    public List<IgnoreListItem> allItems;
    public List<IgnoreListItem> displayItems;

    public AppListAdapter(Activity activity, boolean isAdd) {
        this.activity = activity;
        this.isAdd = isAdd;
    }

    @Override
    public int getItemCount() {
        return displayItems == null ? 0 : displayItems.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_game_boost_add_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IgnoreListItem item = displayItems.get(position);
        holder.logo.setImageDrawable(AppUtils.getAppIcon(activity, item.packageName));
        holder.label.setText(item.appName);
        holder.actionButton.setText(isAdd ? R.string.add : R.string.remove);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView logo;
        public final TextView label;
        public final Button actionButton;

        public ViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.iv_logo);
            label = itemView.findViewById(R.id.tv_label);
            actionButton = itemView.findViewById(R.id.btn_add);
            actionButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getBindingAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION && position < getItemCount()) {
                listener.onActionButtonClick(displayItems.get(position));
            }
        }
    }
}
