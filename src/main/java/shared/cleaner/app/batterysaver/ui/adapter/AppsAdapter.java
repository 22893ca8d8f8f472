package shared.cleaner.app.batterysaver.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.main.common.model.SelectedAppInfo;
import app.ui.adapter.SelectableAdapter;
import shared.cleaner.app.batterysaver.model.AppPowerItem;

/**
 * Grid of battery draining apps; tapping an app selects or unselects it for hibernation.
 */
public class AppsAdapter extends SelectableAdapter<AppsAdapter.AppViewHolder> {

    public interface IconLoader {
        void loadIcon(ImageView imageView, SelectedAppInfo app);
    }

    public final Activity activity;
    public List<AppPowerItem> items;
    public final HashSet<AppPowerItem> selectedItems = new HashSet<>();
    public IconLoader iconLoader;

    public AppsAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isItemSelectable(int position) {
        return position >= 0 && position < getItemCount();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_battery_saver_app, parent, false);
        return new AppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        AppPowerItem item = items.get(position);
        holder.nameView.setText(item.loadAppName(activity));
        if (iconLoader != null) {
            iconLoader.loadIcon(holder.iconView, item);
        }
        bindSelection(holder, item);
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.contains(PAYLOAD_SELECTION)) {
            bindSelection(holder, items.get(position));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    public final void bindSelection(AppViewHolder holder, AppPowerItem item) {
        holder.checkView.setVisibility(mSelectable ? View.VISIBLE : View.GONE);
        holder.checkView.setImageResource(selectedItems.contains(item)
                ? R.drawable.ic_vector_check_primary : R.drawable.ic_vector_gray_check);
    }

    public final void toggleSelection(int position) {
        if (!mSelectable || !isItemSelectable(position)) {
            return;
        }
        AppPowerItem item = items.get(position);
        if (!selectedItems.remove(item)) {
            selectedItems.add(item);
        }
        refreshItem(position);
    }

    public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final ImageView checkView;
        public final TextView nameView;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            checkView = itemView.findViewById(R.id.iv_check);
            nameView = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            toggleSelection(getBindingAdapterPosition());
        }
    }
}
