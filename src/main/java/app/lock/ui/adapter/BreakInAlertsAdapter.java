/*
 * Shows the alerts found after unlocking: one detail row per AlertItem with a photo, an app icon,
 * a message and a time. When hasMore is set, a final row leads to the full alert list. Row count
 * and view type both come from the single AlertsData, and view type 1 marks that trailing row.
 * Clicks on either kind of row go through the listener, cast to the activity's AlertClickHandler,
 * whose activity starts the next screen.
 */
package app.lock.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.CommonHelper;
import com.alsato.boost.applock.ui.activity.BreakInAlertDetailActivity;
import com.alsato.boost.applock.ui.activity.BreakInAlertListActivity;
import com.alsato.boost.applock.ui.activity.BreakInAlertsAfterUnlockActivity;
import lib.cleaner.app.applock.model.AlertItem;
import com.alsato.boost.applock.model.AppInfo;
import app.suite.main.common.util.DialogUtils;
import com.alsato.boost.common.glide.ImageLoader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import lib.cleaner.app.common.tools.base.util.CommonUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;

public class BreakInAlertsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    public AlertsData alertData;
    public OnAlertClickListener listener;

    public BreakInAlertsAdapter(Activity activity) {
        this.activity = activity;
    }

    public interface OnAlertClickListener {

    }

    public static class AlertsData {
        public List<AlertItem> alerts;
        /**
         * When true, a trailing check-more row is appended after the alerts.
         */
        public boolean hasMore = false;
    }

    public class MoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public MoreViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
        }

        public void onClick(View v) {
            if (listener != null) {
                BreakInAlertsAfterUnlockActivity.AlertClickHandler handler = (BreakInAlertsAfterUnlockActivity.AlertClickHandler) listener;
                Intent intent = new Intent(handler.activity, BreakInAlertListActivity.class);
                handler.activity.startActivity(intent);
                // The current screen is finished after the full list is opened, so going back does
                // not return to it.
                handler.activity.finish();
            }
        }
    }

    public class AlertDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView iconView;
        public ImageView photoView;
        public TextView descView;
        public TextView timeView;

        public AlertDetailViewHolder(View itemView) {
            super(itemView);

            this.iconView = (ImageView) itemView.findViewById(R.id.iv_app_icon);
            this.photoView = (ImageView) itemView.findViewById(R.id.riv_break_in_alert);
            this.descView = (TextView) itemView.findViewById(R.id.tv_desc);
            this.timeView = (TextView) itemView.findViewById(R.id.tv_time);
            itemView.setOnClickListener(this);
        }

        public void onClick(View v) {
            int position = getAdapterPosition();
            onItemClicked(position);
        }
    }

    private void onItemClicked(int position) {
        if (this.listener != null) {
            // position indexes alerts directly, because the trailing row has its own holder and
            // its own click handler.
            AlertItem alert = alertData.alerts.get(position);
            BreakInAlertsAfterUnlockActivity.AlertClickHandler handler = (BreakInAlertsAfterUnlockActivity.AlertClickHandler) this.listener;
            Intent intent = new Intent(handler.activity, BreakInAlertDetailActivity.class);
            intent.putExtra("photo_path", alert.photoPath);
            intent.putExtra("time", alert.time);
            intent.putExtra("package_name", alert.packageName);
            handler.activity.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        if (this.alertData == null) {
            return 0;
        }

        // With no alerts there are no rows at all, so the extra row is never shown on its own,
        // even when hasMore is set.
        if (CommonUtils.isListEmpty(alertData.alerts)) {
            return 0;
        }

        // One extra row at the end for the "check more" item
        if (this.alertData.hasMore) {
            // For example, 3 alerts with hasMore give 4 rows.
            return this.alertData.alerts.size() + 1;
        }
        return this.alertData.alerts.size();
    }

    public int getItemViewType(int position) {
        // Only the last row, and only with hasMore, is type 1: with 3 alerts and hasMore, position
        // 3 is the more row and positions 0 to 2 are alerts.
        if (this.alertData.hasMore && position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = CommonHelper.inflateLayout(parent, R.layout.list_item_break_in_check_more, parent, false);
            return new MoreViewHolder(view);
        } else {
            View view = CommonHelper.inflateLayout(parent, R.layout.list_item_break_in_alert_detail, parent, false);
            return new AlertDetailViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The trailing row needs no binding, so only detail holders are filled.
        if (holder instanceof AlertDetailViewHolder) {
            AlertDetailViewHolder h = (AlertDetailViewHolder) holder;
            AlertItem alert = this.alertData.alerts.get(position);
            String appName = alert.appName;
            if (TextUtils.isEmpty(appName)) {
                // A missing or empty app name falls back to the literal word "app" in the message.
                appName = "app";
            }

            // The tip string is parsed as HTML, so any markup it contains is rendered.
            h.descView.setText(Html.fromHtml(this.activity.getString(R.string.break_in_alert_tip, appName)));
            String timeStr = DialogUtils.formatTime(this.activity, alert.time);
            h.timeView.setText(timeStr);
            ImageLoader.with(this.activity).load(alert.photoPath).into(h.photoView);
            RequestManager requestManager = ImageLoader.with(this.activity);
            // An AppInfo built from the package name alone is handed to the image loader, which
            // loads the app icon as a bitmap.
            AppInfo appInfo = new AppInfo(alert.packageName);
            RequestBuilder<Bitmap> request = requestManager.asBitmap();
            request.load(appInfo);
            request.into(h.iconView);
        }
    }
}
