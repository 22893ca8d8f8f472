/*
 * Lists break-in alerts shown after an unlock, each with the captured photo, the app's icon, a tip
 * naming the app and the time. The list can end with one extra "more" row. A BreakInAlertsData
 * holder carries the alert list and a showMore flag, and getItemCount and getItemViewType both
 * read that flag to decide whether the last position is the more row. onCreateViewHolder then
 * picks the layout and holder from the view type. A tap on an alert row passes the matching
 * BreakInAlertInfo to the listener, and a tap on the more row calls its onMoreClick.
 */
package com.alsato.boost.applock.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import d.d.a.h_2;
import lib.app.base.applock.model.AppIconInfo;
import lib.app.base.applock.model.BreakInAlertInfo;
import com.alsato.boost.common.glide.ImageLoader;
import lib.app.base.common.format.PathFormatter;
import lib.app.base.common.image.GlideDrawableRequest;
import lib.app.base.common.image.GlideRequestManager;
import com.welvelix.common.util.ViewInflater;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;

public class BreakInAlertsAfterUnlockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the view type of the trailing "more" row; every other row uses ITEM_NORMAL.
     */
    private static final int ITEM_MORE = 1;
    private static final int ITEM_NORMAL = 0;
    private final Activity mActivity;
    private BreakInAlertsData mBreakInAlerts;
    private BreakInAlertsAfterUnlockListener mListener;

    public BreakInAlertsAfterUnlockAdapter(@NonNull Activity activity) {
        mActivity = activity;
    }

    private void onItemClick(int pos) {
        if (mListener != null) {
            // Alert rows come before the more row, so an alert row's position indexes directly
            // into the alert list.
            BreakInAlertInfo breakInAlert = mBreakInAlerts.alerts.get(pos);
            mListener.onAlertClick(breakInAlert);
        }
    }

    private void onMoreClick() {
        if (mListener != null) {
            mListener.onMoreClick();
        }
    }

    @Override
    public int getItemCount() {
        // A null holder, or an alert list that ImageLoader.isEmpty reports as empty, gives zero
        // rows, and then the more row is not shown either.
        if (mBreakInAlerts == null) {
            return 0;
        }

        if (ImageLoader.isEmpty(mBreakInAlerts.alerts)) {
            return 0;
        }

        // Example: three alerts with showMore set give four rows, with positions 0 to 2 for the
        // alerts and 3 for the more row.
        if (mBreakInAlerts.showMore) {
            return mBreakInAlerts.alerts.size() + 1;
        } else {
            return mBreakInAlerts.alerts.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the more row, and only while showMore is set.
        if (mBreakInAlerts.showMore && position == getItemCount() - 1) {
            return ITEM_MORE;
        }
        return ITEM_NORMAL;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The more row has nothing to bind, so only alert holders are filled in.
        if (holder instanceof AlertViewHolder) {
            AlertViewHolder viewHolder = (AlertViewHolder) holder;
            BreakInAlertInfo breakInInfo = mBreakInAlerts.alerts.get(position);

            String appName = breakInInfo.appName;
            // A missing or empty app name falls back to the literal "app" in the tip.
            if (TextUtils.isEmpty(appName)) {
                appName = "app";
            }
            // The tip resource is parsed as HTML, so any markup in it is rendered rather than
            // shown as text.
            viewHolder.descView.setText(Html.fromHtml(mActivity.getString(R.string.break_in_alert_tip, appName)));

            String time = PathFormatter.formatDateTime(mActivity, breakInInfo.time);
            viewHolder.timeView.setText(time);

            // The alert photo is loaded from its stored path. The app icon request is then given
            // an AppIconInfo built from the alert's package name.
            ImageLoader.withActivity(mActivity).w(breakInInfo.photoPath).F(viewHolder.alertImageView);
            GlideRequestManager requestManager = ImageLoader.withActivity(mActivity);
            AppIconInfo appIconInfo = new AppIconInfo(breakInInfo.packageName);
            h_2 request = requestManager.k();
            request.I(appIconInfo);
            ((GlideDrawableRequest) request).F(viewHolder.appIconView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemView;
        if (viewType == ITEM_MORE) {
            itemView = ViewInflater.inflate(parent, R.layout.list_item_break_in_check_more, parent, false);
            viewHolder = new MoreViewHolder(itemView);
        } else {
            itemView = ViewInflater.inflate(parent, R.layout.list_item_break_in_alert_detail, parent, false);
            viewHolder = new AlertViewHolder(itemView);
        }
        return viewHolder;
    }

    public void setBreakInAlertsAfterUnlockAdapterListener(BreakInAlertsAfterUnlockListener listener) {
        mListener = listener;
    }

    public void setData(BreakInAlertsData breakInAlerts) {
        // The holder is stored by reference; no notify call is made here.
        mBreakInAlerts = breakInAlerts;
    }

    public interface BreakInAlertsAfterUnlockListener {
        void onAlertClick(BreakInAlertInfo breakInAlert);

        void onMoreClick();
    }

    public static class BreakInAlertsData {
        public List<BreakInAlertInfo> alerts;
        /**
         * When true, getItemCount adds one row after the alerts, which is bound as the more row.
         */
        public boolean showMore = false;
    }

    public class AlertViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView alertImageView;
        public ImageView appIconView;
        public TextView descView;
        public TextView timeView;

        public AlertViewHolder(View itemView) {
            super(itemView);
            appIconView = itemView.findViewById(R.id.iv_app_icon);
            alertImageView = itemView.findViewById(R.id.riv_break_in_alert);
            descView = itemView.findViewById(R.id.tv_desc);
            timeView = itemView.findViewById(R.id.tv_time);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onItemClick(getAdapterPosition());
        }
    }

    public class MoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public MoreViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onMoreClick();
        }
    }
}
