/*
 * Lists lock items, each with an app icon, a name and a toggle showing whether disguise is on. A
 * tap asks the presenter of the fragment's host to restore the app if disguise is on, or to
 * disguise it if it is off. The click changes neither the toggle nor the data, so the toggle shows
 * the new state only after the items are updated and rebound.
 */
package app.lock.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.CommonHelper;
import com.welvelix.common.ui.torvetor.ThinkToggleButton;

import com.alsato.boost.applock.model.AppInfo;
import app.lock.model.AppLockItem;
import app.cleaner.main.lock.ui.activity.DisguiseAppsFragment;
import com.alsato.boost.common.glide.ImageLoader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;

public class DisguiseListAdapter extends RecyclerView.Adapter {

    public List<AppLockItem> items;
    public OnDisguiseClickListener listener;

    public class DisguiseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView iconView;
        public TextView titleView;
        public ThinkToggleButton toggleView;

        public DisguiseViewHolder(View v) {
            super(v);
            this.iconView = (ImageView) v.findViewById(R.id.iv_icon);
            this.titleView = (TextView) v.findViewById(R.id.tv_name);
            this.toggleView = (ThinkToggleButton) v.findViewById(R.id.cb_select);
            v.setOnClickListener(this);
        }

        public void onClick(View v) {
            DisguiseListAdapter adapter = DisguiseListAdapter.this;
            int position = getAdapterPosition();
            // Drops taps with NO_POSITION and stale positions past the end of the list.
            if (position >= 0 && position < adapter.getItemCount()) {
                AppLockItem item = adapter.items.get(position);
                if (adapter.listener != null) {
                    // The item's current flag chooses the action, so each tap switches between
                    // disguising and restoring.
                    if (item.disguiseLock) {
                        ((DisguiseAppsFragment) adapter.listener).host.getPresenter().restoreApp(item);
                    } else {
                        ((DisguiseAppsFragment) adapter.listener).host.getPresenter().disguiseApp(item);
                    }
                }
            }
        }
    }

    public interface OnDisguiseClickListener {

    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = CommonHelper.inflateLayout(parent, R.layout.list_item_disguise_applock, parent, false);
        return new DisguiseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DisguiseViewHolder vh = (DisguiseViewHolder) holder;
        Context context = vh.itemView.getContext();
        AppLockItem task = this.items.get(position);
        // The label is loaded into the item before its label field is read.
        task.loadLabel(context);
        vh.titleView.setText(task.label);
        if (task.disguiseLock) {
            vh.toggleView.turnOn(false);
        } else {
            vh.toggleView.turnOff(false);
        }

        RequestManager requestManager = ImageLoader.with(context);
        // The icon comes from an AppInfo built from the package name and is loaded as a bitmap.
        AppInfo appInfo = new AppInfo(task.packageName);
        RequestBuilder<Bitmap> request = requestManager.asBitmap();
        request.load(appInfo);
        request.into(vh.iconView);
    }
}
