/*
 * Feeds a RecyclerView with one summary header followed by one row per entry of
 * usageData.appUsageList. getItemCount adds a slot for the header, getItemViewType marks position
 * 0 as type 1 and every other position as type 2, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it, shifting row positions down by one to index the list. The caller
 * sets the public usageData field, and the activity supplies strings, app names and the
 * image-loading context.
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

import f.f.a.a.h.UsageTimeFormat;
import com.alsato.boost.common.glide.ImageLoader;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AppUsageDetailAdapter extends RecyclerView.Adapter {

    /**
     * Formats lastUsedTime as 24-hour clock text, for example 14:05; it is fixed to Locale.US so
     * the digits do not follow the device locale.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
    public AppUsageData usageData;
    public Activity activity;

    public AppUsageDetailAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // With no data or an empty list the header is hidden too. Otherwise the count is the list
        // size plus one header, so 5 apps give 6 items.
        if (usageData == null || usageData.appUsageList.isEmpty()) {
            return 0;
        }
        return usageData.appUsageList.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        if (viewType == 1) {
            SummaryViewHolder summaryViewHolder = (SummaryViewHolder) holder;
            // Integer division by 60,000 turns milliseconds into whole minutes and truncates, so
            // 150,000 ms shows as 2.
            summaryViewHolder.summaryText.setText(Html.fromHtml(activity.getString(R.string.title_time_spent_today, usageData.totalUsedTime / (1000 * 60))));
            return;
        }

        AppUsageViewHolder appViewHolder = (AppUsageViewHolder) holder;
        // Position 0 is the header, so adapter position 1 maps to list index 0.
        AppUsageKey appUsageKey = usageData.appUsageList.get(position - 1);

        // The 1-based rank shown equals the adapter position because the header takes slot 0.
        appViewHolder.numberText.setText(String.valueOf(position));
        appViewHolder.appNameText.setText(AppUtils.getAppName(activity, appUsageKey.packageName));
        appViewHolder.lastUsedText.setText(activity.getString(R.string.text_last_used_time, timeFormat.format(appUsageKey.lastUsedTime)));
        appViewHolder.totalUsedText.setText(UsageTimeFormat.format(activity, appUsageKey.totalUsedTime));

        // The AppUsageKey itself is the load model, so the loader can identify the icon by the
        // key's package name.
        ImageLoader.with(activity).load(appUsageKey).into(appViewHolder.appIcon);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {

        // This argument receives the view type from getItemViewType, so 1 selects the header
        // layout and any other value a row.
        if (position == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_app_usage_header, viewGroup, false);
            return new SummaryViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_app_usage, viewGroup, false);
            return new AppUsageViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // These type codes must match the checks in onBindViewHolder and onCreateViewHolder.
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * The five views are looked up once when the holder is created, so binding a recycled row does
     * not repeat findViewById.
     */
    public class AppUsageViewHolder extends RecyclerView.ViewHolder {

        public TextView numberText;
        public ImageView appIcon;
        public TextView appNameText;
        public TextView lastUsedText;
        public TextView totalUsedText;

        public AppUsageViewHolder(View itemView) {

            super(itemView);
            numberText = itemView.findViewById(R.id.tv_number);
            appIcon = itemView.findViewById(R.id.iv_app_icon);
            appNameText = itemView.findViewById(R.id.tv_app_name);
            lastUsedText = itemView.findViewById(R.id.tv_last_used_time_stamp);
            totalUsedText = itemView.findViewById(R.id.tv_total_used_time);
        }
    }

    public class SummaryViewHolder extends RecyclerView.ViewHolder {

        public TextView summaryText;
        
        public SummaryViewHolder(View itemView) {
            super(itemView);
            summaryText = itemView.findViewById(R.id.tv_summary);
        }
    }
}
