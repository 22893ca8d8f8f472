/*
 * Shows installed apps as rows with an icon, a name and a selection toggle, for choosing which
 * apps fall under the disguise lock. A tap on a row does not change the flag itself. It reports
 * the row's app to the registered listener as a select or unselect request, chosen by the app's
 * current selected flag. selectApp and unSelectApp then set the flag and redraw every row, and
 * binding reads the flag back into the toggle.
 */
package com.alsato.boost.applock.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.torvetor.ThinkToggleButton;

import lib.boost.core.applock.model.AppIconInfo;
import lib.boost.core.applock.model.LockedApp;
import com.alsato.boost.common.glide.ImageLoader;
import lib.boost.core.common.glide.GlideDrawableRequest;
import lib.boost.core.common.glide.GlideRequestManager;
import lib.build.tools.outline.OutlineSupport;
import lib.image.loader.GlideRequestBuilder;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;

public class DisguiseLockAdapter extends RecyclerView.Adapter<DisguiseLockAdapter.DisguiseLockViewHolder> {

    /**
     * Receives the select and unselect requests from row taps; while it is null, taps do nothing.
     */
    private DisguiseLockListener mListener;
    /**
     * Held by reference as passed to setData, not copied; a null list counts as zero rows.
     */
    private List<LockedApp> mLockedApps;

    private void onItemClick(int itemPosition) {
        // getAdapterPosition gives a negative value while a holder has no adapter position, so
        // such taps and any out-of-range index are dropped before the list lookup.
        if (itemPosition < 0 || itemPosition >= getItemCount()) {
            return;
        }

        LockedApp lockedApp = mLockedApps.get(itemPosition);
        if (mListener != null) {
            // The request is the opposite of the current state, so tapping an already selected app
            // yields onUnselectApp.
            if (lockedApp.selected) {
                mListener.onUnselectApp(lockedApp);
            } else {
                mListener.onSelectApp(lockedApp);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mLockedApps == null ? 0 : mLockedApps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DisguiseLockViewHolder holder, final int position) {
        Context context = holder.itemView.getContext();
        LockedApp lockedApp = mLockedApps.get(position);

        // The name is loaded on each bind, before it is set on the text view.
        lockedApp.loadAppName(context);
        holder.appNameTextView.setText(lockedApp.appName);
        // Both branches set the toggle explicitly because holders are recycled; setting only one
        // state would leave a previous row's toggle visible.
        if (lockedApp.selected) {
            holder.selectToggleButton.switchOn(false);
        } else {
            holder.selectToggleButton.switchOff(false);
        }

        // loading app icon
        GlideRequestManager glideRequestManager = ImageLoader.with(context);
        // The icon is requested by package name through the shared image loader and drawn into the
        // row's ImageView.
        AppIconInfo appIconInfo = new AppIconInfo(lockedApp.packageName);
        GlideRequestBuilder glideRequestBuilder = glideRequestManager.asDrawable();
        glideRequestBuilder.loadModel(appIconInfo);
        ((GlideDrawableRequest) glideRequestBuilder).intoView(holder.appIconImageView);
    }

    @NonNull
    @Override
    public DisguiseLockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = OutlineSupport.inflateView(parent, R.layout.list_item_disguise_applock, parent, false);
        return new DisguiseLockViewHolder(itemView);
    }

    public void selectApp(LockedApp selectedApp) {
        selectedApp.selected = true;
        // Every row is redrawn because the adapter does not look up the position of the changed
        // app.
        notifyDataSetChanged();
    }

    public void setData(List<LockedApp> data) {
        // No change notification is sent here, so a caller that replaces the list has to refresh
        // the view itself.
        mLockedApps = data;
    }

    public void setDisguiseLockListenerListener(DisguiseLockListener listener) {
        mListener = listener;
    }

    public void unSelectApp(LockedApp lockedApp) {
        lockedApp.selected = false;
        notifyDataSetChanged();
    }

    public interface DisguiseLockListener {
        void onSelectApp(final LockedApp lockedApp);

        void onUnselectApp(final LockedApp lockedApp);
    }

    public class DisguiseLockViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView appIconImageView;
        public TextView appNameTextView;
        public ThinkToggleButton selectToggleButton;

        public DisguiseLockViewHolder(View itemView) {
            super(itemView);
            appIconImageView = (ImageView) itemView.findViewById(R.id.iv_icon);
            appNameTextView = (TextView) itemView.findViewById(R.id.tv_name);
            selectToggleButton = (ThinkToggleButton) itemView.findViewById(R.id.cb_select);

            // The whole row handles the click, not just the toggle.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onItemClick(getAdapterPosition());
        }
    }
}
