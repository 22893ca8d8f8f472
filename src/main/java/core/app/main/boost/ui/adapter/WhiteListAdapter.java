package core.app.main.boost.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.common.glide.ImageLoader;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.boost.model.AppInfoItem;

/**
 * Apps of (or to add to) the phone boost whitelist, with an add or remove button each.
 */
public class WhiteListAdapter extends RecyclerView.Adapter<WhiteListAdapter.AppViewHolder>
        implements ThinkRecyclerView.EmptyStateListener {
    public final Activity hostActivity;
    public final boolean isAdd;
    public List<AppInfoItem> allApps;
    public List<AppInfoItem> shownApps;
    public ItemClickListener itemClickListener;

    public final Filter appFilter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            List<AppInfoItem> apps = new ArrayList<>();
            if (allApps != null) {
                String keyword = constraint == null ? "" : constraint.toString().toLowerCase(Locale.getDefault());
                for (AppInfoItem app : allApps) {
                    String label = app.getLabel(hostActivity);
                    if (TextUtils.isEmpty(keyword) || (label != null && label.toLowerCase(Locale.getDefault()).contains(keyword))) {
                        apps.add(app);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = apps;
            results.count = apps.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            shownApps = (List<AppInfoItem>) results.values;
            notifyDataSetChanged();
        }
    };

    public WhiteListAdapter(Activity activity, boolean isAdd) {
        this.hostActivity = activity;
        this.isAdd = isAdd;
    }

    @Override
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        return shownApps == null ? 0 : shownApps.size();
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_white_list_app, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        AppInfoItem app = shownApps.get(position);
        ImageLoader.with(hostActivity).load(app).into(holder.iconView);
        holder.labelView.setText(app.getLabel(hostActivity));
        holder.actionButton.setText(isAdd ? R.string.add : R.string.remove);
    }

    public interface ItemClickListener {
        void onItemClick(WhiteListAdapter adapter, int position, AppInfoItem appInfoItem);
    }

    public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final TextView labelView;
        public final Button actionButton;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            labelView = itemView.findViewById(R.id.tv_label);
            actionButton = itemView.findViewById(R.id.btn_action);
            actionButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            if (itemClickListener != null && position >= 0 && position < getItemCount()) {
                itemClickListener.onItemClick(WhiteListAdapter.this, position, shownApps.get(position));
            }
        }
    }
}
