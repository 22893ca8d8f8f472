package base.app.main.appmanager.ui.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.common.glide.ImageLoader;

import app.file.util.FormatUtils;
import base.app.main.appmanager.business.ScanStateHolder;
import base.app.main.appmanager.model.AppInfo;
import base.app.main.appmanager.model.AppStorageInfo;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One app list page: icon, name, size or install date, and a check box; filtered by name.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> implements Filterable {

    public interface Listener {
        void onItemClicked(AppInfo appInfo);

        void onItemCheckChanged(AppInfo appInfo, boolean checked);

        boolean isAppSelected(String packageName);
    }

    public final Context context;
    public final int type;
    public List<AppInfo> allApps = new ArrayList<>();
    public List<AppInfo> shownApps = new ArrayList<>();
    public String filterText;
    public Listener listener;

    public AppListAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setData(List<AppInfo> apps) {
        allApps = apps == null ? new ArrayList<>() : apps;
        shownApps = filterByName(allApps, filterText);
        notifyDataSetChanged();
    }

    public static List<AppInfo> filterByName(List<AppInfo> apps, CharSequence text) {
        if (text == null || text.toString().trim().isEmpty()) {
            return new ArrayList<>(apps);
        }
        String query = text.toString().trim().toLowerCase(Locale.getDefault());
        List<AppInfo> result = new ArrayList<>();
        for (AppInfo app : apps) {
            if (app.appName != null && app.appName.toLowerCase(Locale.getDefault()).contains(query)) {
                result.add(app);
            }
        }
        return result;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<AppInfo> filtered = filterByName(allApps, constraint);
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filterText = constraint == null ? null : constraint.toString();
                shownApps = (List<AppInfo>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return shownApps.size();
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_app_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        AppInfo app = shownApps.get(position);
        ImageLoader.with(context).load(app.getIcon(context)).into(holder.iconView);
        holder.nameView.setText(app.appName);
        if (type == AppManagerPagerAdapter.TYPE_DATE) {
            holder.detailView.setText(DateFormat.getDateFormat(context).format(app.installTime));
        } else {
            AppStorageInfo storageInfo = ScanStateHolder.getInstance().getStorageInfo(app.packageName);
            holder.detailView.setText(storageInfo != null ? FormatUtils.formatSize(storageInfo.size)
                    : context.getString(R.string.app_size_calculating));
        }
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(listener != null && listener.isAppSelected(app.packageName));
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
            if (listener != null) {
                listener.onItemCheckChanged(app, checked);
            }
        });
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;
        public final TextView detailView;
        public final CheckBox checkBox;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_app_icon);
            nameView = itemView.findViewById(R.id.tv_app_name);
            detailView = itemView.findViewById(R.id.tv_app_detail);
            checkBox = itemView.findViewById(R.id.cb_select);
            itemView.setOnClickListener(view -> {
                int position = getBindingAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClicked(shownApps.get(position));
                }
            });
        }
    }
}
