package com.alsato.boost.antivirus.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.antivirus.model.AppThreat;
import app.antivirus.model.RiskThreat;
import app.antivirus.model.SafeThreat;
import app.antivirus.model.ThreatItem;
import app.file.util.AppUtils;
import core.cleaner.app.antivirus.ui.model.ThreatListItem;

/**
 * The antivirus result list: each group with items (risks, suggestions, safe states) under its
 * header.
 */
public class ThreatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 2;

    public interface ThreatItemListener {
        void onMoreButtonClick(ThreatListAdapter adapter, int groupPosition, int position, View buttonView, ThreatItem item);

        void onItemClick(ThreatListAdapter adapter, int groupPosition, int position, ThreatItem item);
    }

    public final Activity activity;
    public ThreatItemListener listener;
    public List<ThreatListItem> allGroups;
    public List<ThreatListItem> visibleGroups = new ArrayList<>();

    public ThreatListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setGroups(List<ThreatListItem> groups) {
        allGroups = groups;
        List<ThreatListItem> shown = new ArrayList<>();
        if (groups != null) {
            for (ThreatListItem group : groups) {
                if (group.getCount() != 0) {
                    shown.add(group);
                }
            }
        }
        showGroups(shown);
    }

    public void showGroups(List<ThreatListItem> groups) {
        visibleGroups = groups == null ? new ArrayList<>() : groups;
    }

    public int getRiskCount() {
        return allGroups == null || allGroups.isEmpty() ? 0 : allGroups.get(0).getCount();
    }

    public int getSuggestionCount() {
        return allGroups == null || allGroups.size() < 2 ? 0 : allGroups.get(1).getCount();
    }

    /**
     * @return {group index, item index or -1 for the group header} of a row.
     */
    public int[] locate(int adapterPosition) {
        int row = adapterPosition;
        for (int group = 0; group < visibleGroups.size(); group++) {
            if (row == 0) {
                return new int[]{group, -1};
            }
            row--;
            int count = visibleGroups.get(group).getCount();
            if (row < count) {
                return new int[]{group, row};
            }
            row -= count;
        }
        return new int[]{-1, -1};
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ThreatListItem group : visibleGroups) {
            count += 1 + group.getCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] == -1 ? TYPE_HEADER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.view_header_virus_scan_result, parent, false));
        }
        return new ItemViewHolder(inflater.inflate(R.layout.list_item_threat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int adapterPosition) {
        int[] position = locate(adapterPosition);
        ThreatListItem group = visibleGroups.get(position[0]);
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.title.setText(group.title);
            headerHolder.icon.setImageResource(group.iconResId);
            return;
        }
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        ThreatItem item = (ThreatItem) group.items.get(position[1]);
        if (item instanceof AppThreat) {
            String appName = AppUtils.getAppName(activity, item.packageName);
            itemHolder.title.setText(TextUtils.isEmpty(appName) ? item.packageName : appName);
            itemHolder.details.setText(TextUtils.isEmpty(item.details) ? item.title : item.title + "\n" + item.details);
        } else {
            itemHolder.title.setText(item.title);
            itemHolder.details.setText(item.details);
        }
        if (item.icon != null) {
            itemHolder.icon.setImageDrawable(item.icon);
        } else {
            itemHolder.icon.setImageResource(item.iconResId);
        }
        itemHolder.moreButton.setVisibility(item instanceof SafeThreat ? View.GONE : View.VISIBLE);
        if (item instanceof RiskThreat && item.category == 2) {
            itemHolder.actionButton.setVisibility(View.VISIBLE);
            itemHolder.actionButton.setText(R.string.uninstall);
        } else if (item instanceof RiskThreat && item.category == 1) {
            itemHolder.actionButton.setVisibility(View.VISIBLE);
            itemHolder.actionButton.setText(R.string.clean);
        } else if (item instanceof RiskThreat && item.category == 0) {
            itemHolder.actionButton.setVisibility(View.VISIBLE);
            itemHolder.actionButton.setText(R.string.enable);
        } else {
            itemHolder.actionButton.setVisibility(View.GONE);
        }
    }

    public ThreatItem getItem(int[] position) {
        return (ThreatItem) visibleGroups.get(position[0]).items.get(position[1]);
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView title;
        public final TextView details;
        public final Button actionButton;
        public final ImageView moreButton;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            details = itemView.findViewById(R.id.tv_details);
            actionButton = itemView.findViewById(R.id.btn_action);
            moreButton = itemView.findViewById(R.id.iv_more);
            actionButton.setOnClickListener(this);
            moreButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int adapterPosition = getBindingAdapterPosition();
            if (listener == null || adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            int[] position = locate(adapterPosition);
            if (position[1] < 0) {
                return;
            }
            ThreatItem item = getItem(position);
            if (view == moreButton) {
                listener.onMoreButtonClick(ThreatListAdapter.this, position[0], position[1], view, item);
            } else {
                listener.onItemClick(ThreatListAdapter.this, position[0], position[1], item);
            }
        }
    }
}
