package com.alsato.boost.applock.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.applock.model.AppInfo;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import app.lock.ui.adapter.AppListItem;
import app.lock.ui.adapter.AppListSection;
import app.media.image.load.helper.AppIconLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The apps to add to the app lock, in titled sections; tapping an app selects it. The search
 * filter keeps the apps whose name contains the text.
 */
public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 1;
    public static final int VIEW_TYPE_APP = 2;

    public interface ItemListener {
        void onSelectionChanged(AppListAdapter adapter);
    }

    public final Activity activity;
    public ItemListener listener;
    public List<AppListItem> sourceList;
    public final List<AppListItem> displayList = new ArrayList<>();
    public final Set<AppInfo> selectedApps = new HashSet<>();
    /** The rows shown: a section's label, then its apps. */
    public final List<Object> rows = new ArrayList<>();

    public final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<AppListItem> filtered = new ArrayList<>();
            if (sourceList != null) {
                for (AppListItem item : sourceList) {
                    filtered.add(filterItem(item, constraint));
                }
            }
            FilterResults results = new FilterResults();
            results.values = filtered;
            results.count = filtered.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            displayList.clear();
            displayList.addAll((List<AppListItem>) results.values);
            refreshDisplayList();
            notifyDataSetChanged();
        }
    };

    public AppListAdapter(Activity activity) {
        this.activity = activity;
    }

    public static AppListItem filterItem(AppListItem item, CharSequence constraint) {
        if (TextUtils.isEmpty(constraint) || !(item instanceof AppListSection)) {
            return item;
        }
        String text = constraint.toString().toLowerCase(Locale.getDefault());
        AppListSection section = (AppListSection) item;
        AppListSection filtered = new AppListSection();
        filtered.label = section.label;
        filtered.apps = new ArrayList<>();
        for (AppInfo app : section.apps) {
            if (app.label != null && app.label.toLowerCase(Locale.getDefault()).contains(text)) {
                filtered.apps.add(app);
            }
        }
        return filtered;
    }

    /** Rebuilds the rows from the display list; empty sections are left out. */
    public void refreshDisplayList() {
        rows.clear();
        for (AppListItem item : displayList) {
            if (item instanceof AppListSection) {
                List<AppInfo> apps = ((AppListSection) item).apps;
                if (apps == null || apps.isEmpty()) {
                    continue;
                }
                rows.add(item.label);
                rows.addAll(apps);
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof AppInfo ? VIEW_TYPE_APP : VIEW_TYPE_HEADER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.list_item_applock_section, parent, false));
        }
        return new AppViewHolder(inflater.inflate(R.layout.list_item_applock_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).titleView.setText((String) row);
            return;
        }
        AppInfo app = (AppInfo) row;
        AppViewHolder vh = (AppViewHolder) holder;
        AppIconLoader.loadIcon(activity, app.packageName, vh.iconView);
        vh.nameView.setText(app.label);
        vh.checkView.setImageResource(selectedApps.contains(app)
                ? R.drawable.ic_vector_check_primary : R.drawable.ic_vector_gray_check);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iconView;
        public TextView nameView;
        public ImageView checkView;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            checkView = itemView.findViewById(R.id.iv_check);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position < 0 || position >= rows.size() || !(rows.get(position) instanceof AppInfo)) {
                return;
            }
            AppInfo app = (AppInfo) rows.get(position);
            if (!selectedApps.remove(app)) {
                selectedApps.add(app);
            }
            notifyItemChanged(position);
            if (listener != null) {
                listener.onSelectionChanged(AppListAdapter.this);
            }
        }
    }
}
