/*
 * Shows one header with the total usage time in hours, followed by a ranked row per app in
 * usageData.appUsageList. As in the daily list, position 0 is type 1 and gets the header layout,
 * while later positions are type 2 rows that read list index position minus one. Each row's
 * duration is written in the largest fitting unit of hours, minutes or seconds. The row layout
 * includes a last-used field, which this adapter hides.
 */
package cysarel.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cysarel.model.AppUsageData;
import cysarel.model.AppUsageKey;

import app.file.util.AppUtils;

import com.alsato.boost.common.glide.ImageLoader;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class TotalUsageAdapter extends RecyclerView.Adapter {

    /**
     * Set by the caller before the list is shown; while it is null or empty the adapter reports no
     * items at all, header included.
     */
    public AppUsageData usageData;
    public Activity activity;

    public TotalUsageAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        if (usageData == null || usageData.appUsageList.isEmpty()) {
            return 0;
        }
        // One extra item for the header, so 3 apps give 4 items.
        return usageData.appUsageList.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        if (viewType == 1) {
            TotalUsageAdapter.HeaderViewHolder summaryViewHolder = (HeaderViewHolder) holder;
            // Dividing by 3,600,000 gives whole hours, truncated, so 9,000,000 ms shows as 2.
            summaryViewHolder.summaryText.setText(Html.fromHtml(activity.getString(R.string.title_time_spent_this_year,
                    usageData.totalUsedTime / (1000 * 60 * 60))));
            return;
        }

        ItemViewHolder appViewHolder = (ItemViewHolder) holder;
        // Position 0 is the header, so position 1 reads list index 0.
        AppUsageKey appUsageKey = usageData.appUsageList.get(position - 1);

        appViewHolder.numberText.setText(String.valueOf(position));
        appViewHolder.appNameText.setText(AppUtils.getAppName(activity, appUsageKey.packageName));
        // The last-used field in the shared row layout is hidden, leaving only name, rank, icon
        // and total.
        appViewHolder.lastUsedText.setVisibility(View.GONE);

        long totalUsed = appUsageKey.totalUsedTime;
        String timeText;
        // Picks the largest unit the total strictly exceeds and truncates. 5,400,000 ms gives 1
        // hr, 90,000 ms gives 1 min, and 45,000 ms gives 45 secs. Exactly 3,600,000 ms is not
        // above the hour limit, so it falls to the minutes branch as 60 min.
        if (totalUsed > 60 * 60 * 1000) {
            timeText = activity.getString(R.string.number_hrs, totalUsed / (60 * 60 * 1000));
        } else if (totalUsed > 60 * 1000) {
            timeText = activity.getString(R.string.number_mins, totalUsed / (60 * 1000));
        } else {
            timeText = activity.getString(R.string.number_secs, totalUsed / 1000);
        }

        appViewHolder.totalUsedText.setText(timeText);

        ImageLoader.with(activity).load(appUsageKey).into(appViewHolder.appIcon);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {

        // This argument carries the view type from getItemViewType, so 1 inflates the header.
        if (position == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_app_usage_header, viewGroup, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_app_usage, viewGroup, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // These type codes must agree with the checks in onBindViewHolder and onCreateViewHolder.
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Static, so it holds no reference to the adapter; the views are looked up once per holder.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView numberText;
        public ImageView appIcon;
        public TextView appNameText;
        public TextView lastUsedText;
        public TextView totalUsedText;

        public ItemViewHolder(View itemView) {

            super(itemView);
            numberText = itemView.findViewById(R.id.tv_number);
            appIcon = itemView.findViewById(R.id.iv_app_icon);
            appNameText = itemView.findViewById(R.id.tv_app_name);
            lastUsedText = itemView.findViewById(R.id.tv_last_used_time_stamp);
            totalUsedText = itemView.findViewById(R.id.tv_total_used_time);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView summaryText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            summaryText = itemView.findViewById(R.id.tv_summary);
        }
    }
}
