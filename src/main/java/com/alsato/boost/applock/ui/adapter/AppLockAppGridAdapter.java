/*
 * Shows a grid of protected apps in a RecyclerView, optionally preceded by a single header row at
 * adapter position 0. Whenever the header is present, adapter positions are shifted by one to
 * reach list indices, and that shift drives the item count, view type, stable ids and binding.
 * setData supplies the list and ends the loading state reported by isEmpty, while setHeader and
 * removeHeader add, rebind or drop row 0 with matching notifications. Taps and long presses on app
 * cells open the host main activity's app menu, and the header button forwards to the list
 * fragment's presenter, both reached by casting the registered listener to the fragment's listener
 * type.
 */
package com.alsato.boost.applock.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.applock.ui.activity.AppLockMainActivity;
import com.alsato.boost.applock.ui.fragment.AppLockAppListFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.lock.ui.adapter.AppLockHeaderItem;
import lib.boost.core.applock.model.AppIconInfo;
import lib.boost.core.applock.ui.contract.AppLockAppListMvpPresenter;
import com.alsato.boost.common.glide.ImageLoader;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;

/**
 * Adapter for the protected apps grid, with an optional header.
 */
public class AppLockAppGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ThinkRecyclerView.EmptyStateListener {

    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_ITEM = 1;
    private Activity mHostActivity;
    private List<AppIconInfo> mProtectedApps;
    private AppLockHeaderItem mAppLockItemsHeader;
    /**
     * Starts true so the grid is not reported empty before the first setData; only setData clears
     * it.
     */
    private boolean mIsLoading = true;
    /**
     * Decides whether position 0 is the header; every position mapping in this adapter reads it.
     */
    private boolean mHasHeader = false;
    /**
     * Only ever used by casting it to AppLockAppListFragment.AppLockAppListListener to reach its
     * fragment, so the object passed to the setter must be of that type.
     */
    private AppLockAppGridListener mAppLockAppGridAdapterListener;

    public AppLockAppGridAdapter(Activity context) {
        mHostActivity = context;
    }

    /**
     * With a header, adapter position 3 maps to list index 2; without one it is unchanged. With a
     * header, position 0 would map to -1, so callers use this only for app rows.
     */
    private int getDataPosition(int position) {
        return mHasHeader ? position - 1 : position;
    }

    @Override
    public int getItemCount() {
        // The header adds one row even when no list is set, so a header alone gives 1, and 5 apps
        // plus a header give 6.
        if (!mHasHeader) {
            return mProtectedApps == null ? 0 : mProtectedApps.size();
        } else {
            return mProtectedApps == null ? 1 : mProtectedApps.size() + 1;
        }
    }

    @Override
    public long getItemId(int position) {
        // The header row gets a fixed constant id; app rows derive theirs from the package name's
        // hash code, so the same app keeps its id when the list is replaced or reordered.
        if (getItemViewType(position) == ITEM_TYPE_HEADER) {
            return -2137403731;
        }

        AppIconInfo appIconEntity = mProtectedApps.get(getDataPosition(position));
        return appIconEntity.packageName.hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0, and only while a header is shown, is the header; every other position
        // is an app cell.
        if (!mHasHeader || position != 0) {
            return ITEM_TYPE_ITEM;
        }

        return ITEM_TYPE_HEADER;
    }

    @Override
    public boolean isEmpty() {
        // Empty only once data has arrived and there are no rows; a header counts as a row, so a
        // header-only grid is not empty.
        return !mIsLoading && getItemCount() <= 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == ITEM_TYPE_ITEM) {
            // Set application info
            AppIconInfo appIconEntity = mProtectedApps.get(getDataPosition(position));
            LockedAppViewHolder lockedAppViewHolder = (LockedAppViewHolder) holder;

            // The app entity itself is handed to the image loader, and the default system app icon
            // fills the cell until the icon is ready.
            ImageLoader.with(mHostActivity)
                    .load(appIconEntity)
                    .placeholder(android.R.drawable.sym_def_app_icon)
                    .into(lockedAppViewHolder.mIcon);
            // The label is loaded on demand here because the label field is read on the very next
            // line.
            appIconEntity.loadLabel(mHostActivity);
            lockedAppViewHolder.mName.setText(appIconEntity.label);
        } else {
            // Reads mAppLockItemsHeader, which setHeader assigns before notifying, so the rebind
            // sees the new header data.
            HeaderViewHolder holder_ = (HeaderViewHolder) holder;
            holder_.icon.setImageResource(mAppLockItemsHeader.iconRes);
            holder_.title.setText(mAppLockItemsHeader.title);
            holder_.button.setText(mAppLockItemsHeader.subtitle);
        }
    }

    public boolean isAppItem(int position) {
        return getItemViewType(position) == ITEM_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_applock_protected_app,
                    parent, false);
            return new LockedAppViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_applock_items_header,
                    parent, false);
            return new HeaderViewHolder(itemView);
        }
    }

    /**
     * Notifies removal of row 0 only if a header was shown, so a second call sends no further
     * notification.
     */
    public void removeHeader() {
        mAppLockItemsHeader = null;
        if (mHasHeader) {
            notifyItemRemoved(0);
        }
        mHasHeader = false;
    }

    public void setAppLockAppGridAdapterListener(AppLockAppGridListener appLockAppGridAdapterListener) {
        this.mAppLockAppGridAdapterListener = appLockAppGridAdapterListener;
    }

    /**
     * Keeps the caller's list reference as given, ends the loading state and redraws every row.
     */
    public void setData(List<AppIconInfo> data) {
        mProtectedApps = data;
        mIsLoading = false;
        notifyDataSetChanged();
    }

    /**
     * The first call inserts row 0; later calls keep the row and only rebind it with the new data.
     */
    public void setHeader(AppLockHeaderItem appLockItemsHeader) {
        mAppLockItemsHeader = appLockItemsHeader;
        if (!mHasHeader) {
            mHasHeader = true;
            notifyItemInserted(0);
        } else {
            notifyItemChanged(0);
        }
    }

    private boolean onAppItemPressed(int position) {
        // getAdapterPosition can return -1 while layout is pending; the lower bound drops such
        // presses. The header never reaches here, because it has its own holder.
        if (position >= 0 && position < getItemCount()) {

            int dataPosition = getDataPosition(position);
            AppIconInfo appEntity = mProtectedApps.get(dataPosition);
            if (mAppLockAppGridAdapterListener != null) {
                // Reaches the host activity through the listener's fragment; if the fragment has
                // no activity, no menu is shown.
                AppLockMainActivity mainActivity = (AppLockMainActivity) ((AppLockAppListFragment.AppLockAppListListener) mAppLockAppGridAdapterListener).fragment.getActivity();

                if (mainActivity != null) {
                    mainActivity.showAppMenu(appEntity);
                }
            }
        }

        // Returns true in every case, so a long press is consumed even when no menu was shown.
        return true;
    }

    private void onHeaderClicked() {
        if (mAppLockAppGridAdapterListener != null) {
            AppLockHeaderItem header = mAppLockItemsHeader;
            AppLockAppListMvpPresenter presenter =
                    ((AppLockAppListFragment.AppLockAppListListener) mAppLockAppGridAdapterListener)
                            .fragment.getPresenter();
            // The presenter receives the header data currently held by the adapter.
            presenter.onHeaderItemClick(header);
        }
    }

    /**
     * ViewHolder for displaying an application item.
     */
    public class LockedAppViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {

        public ImageView mIcon;
        public TextView mName;

        /**
         * Views are looked up once per holder, and the holder handles both click and long click on
         * the whole cell.
         */
        public LockedAppViewHolder(View itemView) {
            super(itemView);

            mIcon = itemView.findViewById(R.id.iv_app_icon_inGrid);
            mName = itemView.findViewById(R.id.tv_app_name_inGrid);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it reflects any inserts or removals since the
            // cell was bound.
            onAppItemPressed(getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            return onAppItemPressed(getAdapterPosition());
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView title;
        public Button button;

        /**
         * Only the action button is made clickable, not the rest of the header row.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            button = itemView.findViewById(R.id.btn_action);
            button.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onHeaderClicked();
        }
    }

    /**
     * Declares no methods; what matters is the concrete type, because the click handlers cast to
     * it.
     */
    public interface AppLockAppGridListener {

    }

}
