/*
 * Shows junk notifications from a NotificationCursor in a RecyclerView, with an optional ad row at
 * position 0 and an optional sample header row after it. Every position method maps adapter
 * positions to cursor rows by stepping over the ad and header rows and adding mHackDeletedCount,
 * which hides that many leading cursor rows. While mIsDeleting is set, the header slot is typed
 * and mapped as a normal row. Clicks and swipe deletes, the latter arriving through
 * RecyclerViewItemTouchHelper.HelperCallback, are turned into notification ids and handed to
 * JunkNotificationAdapterListener; the adapter never changes the cursor's rows itself.
 */
package com.alsato.boost.notificationclean.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import com.alsato.boost.common.glide.ImageLoader;
import d.h.a.m.e0.PathFormatter;
import d.h.a.v.b.NotificationCleanHelper;
import d.h.a.v.c.NotificationCursor;
import d.h.a.v.d.NotificationInfo;
import com.welvelix.common.util.ViewInflater;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class JunkNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements RecyclerViewItemTouchHelper.HelperCallback, ThinkRecyclerView.EmptyStateListener {

    /**
     * View types; ITEM_TYPE_AD is only returned for position 0 while an ad view is set, and
     * onCreateViewHolder builds the ad holder for any type other than header or normal.
     */
    private static final int ITEM_TYPE_NORMAL = 0;
    private static final int ITEM_TYPE_HEADER = 1;
    private static final int ITEM_TYPE_AD = 2;

    private Activity mHostActivity;
    private NotificationCursor mCursorHolder;
    private View mAdHeaderView;
    private JunkNotificationAdapterListener mJunkNotificationAdapterListener;

    // Hack位置
    private int mHackDeletedCount = 0;

    /**
     * Set through setDeleting; drops the header offset from getDataPosition and the header type
     * from getItemViewType.
     */
    private boolean mIsDeleting = false;
    private boolean mHasHeader;
    private boolean mIsAdShowing = false;

    public JunkNotificationAdapter(Activity context) {
        mHostActivity = context;
        setHasStableIds(true);
    }

    /**
     * Maps an adapter position to a cursor row: minus one for the ad row when shown, minus one for
     * the header unless there is none or mIsDeleting is set, then plus mHackDeletedCount. Example:
     * ad and header shown, not deleting, 2 hidden rows: position 2 gives 2 - 1 + 2 - 1 = 2, the
     * first cursor row not hidden. With no hidden rows the ad or header position maps below zero,
     * which onItemClicked and onItemDelete skip.
     */
    private int getDataPosition(int position) {
        if (mIsAdShowing) {
            return position - 1 + mHackDeletedCount + (!mHasHeader || mIsDeleting ? 0 : -1);
        } else {
            return position + mHackDeletedCount + (!mHasHeader || mIsDeleting ? 0 : -1);
        }
    }

    private void onItemClicked(int position) {
        if (mJunkNotificationAdapterListener == null) {
            return;
        }

        // Drops taps with no listener or an out-of-range position such as NO_POSITION from a row
        // being removed.
        if (position < 0 || position >= getItemCount()) {
            return;
        }

        int dataPosition = getDataPosition(position);
        if (dataPosition >= 0) {
            // The cursor is moved first because the notification id and the package name column
            // are both read from its current row.
            mCursorHolder.moveToPosition(dataPosition);
            mJunkNotificationAdapterListener.onItemClick(mCursorHolder.getNotificationId(),
                    mCursorHolder.mCursor.getString(mCursorHolder.mPackageNameIndex));
        }
    }

    /**
     * Stores the view that onCreateViewHolder wraps for the ad row and refreshes everything, since
     * every other row shifts down by one.
     */
    public void addAdHeaderView(View adView) {
        mIsAdShowing = true;
        mAdHeaderView = adView;
        notifyDataSetChanged();
    }

    /**
     * Counts every cursor row, including those hidden by mHackDeletedCount, and never the ad or
     * header rows.
     */
    public int getDataCount() {
        return mCursorHolder == null ? 0 : mCursorHolder.getCount();
    }

    /**
     * Visible rows: cursor rows minus hidden ones, plus one for the header when mHasHeader and one
     * for the ad row. Example: 10 rows, 3 hidden, header and ad shown gives 10 - 3 + 1 + 1 = 9.
     * Without a cursor only the header and ad rows count.
     */
    @Override
    public int getItemCount() {
        if (mCursorHolder == null) {
            if (mIsAdShowing) {
                return (mHasHeader ? 1 : 0) + 1;
            }
            return mHasHeader ? 1 : 0;
        }

        if (mIsAdShowing) {
            return (mHasHeader
                    ? mCursorHolder.getCount() - mHackDeletedCount + 1
                    : mCursorHolder.getCount() - mHackDeletedCount) + 1;
        }
        return mHasHeader
                ? mCursorHolder.getCount() - mHackDeletedCount + 1
                : mCursorHolder.getCount() - mHackDeletedCount;
    }

    /**
     * Ids are a fixed constant for the ad row, the hash of NotificationCleanHelper.getHeaderKey
     * for the header, and the hash of the notification id's decimal string for data rows, found
     * with the same offsets as getDataPosition except that mIsDeleting is not consulted.
     */
    @Override
    public long getItemId(int position) {
        if (mIsAdShowing) {
            if (!mHasHeader) {
                if (position == 0) {
                    // ad header view id
                    return -1967826768;
                }
                // Without a header only the ad row sits before the data.
                mCursorHolder.moveToPosition(position + mHackDeletedCount - 1);
                return String.valueOf(mCursorHolder.getNotificationId()).hashCode();
            }

            if (position == 0) {
                // ad header view id
                return -1967826768;
            } else if (position == 1) {
                // header id
                return NotificationCleanHelper.getHeaderKey(mHostActivity).hashCode();
            } else {
                // Both the ad row and the header sit before the data, so two are subtracted.
                mCursorHolder.moveToPosition(position + mHackDeletedCount - 1 - 1);
                return String.valueOf(mCursorHolder.getNotificationId()).hashCode();
            }
        } else {
            if (!mHasHeader) {
                mCursorHolder.moveToPosition(position + mHackDeletedCount);
                return String.valueOf(mCursorHolder.getNotificationId()).hashCode();
            }
            if (position != 0) {
                mCursorHolder.moveToPosition(position + mHackDeletedCount - 1);
                return String.valueOf(mCursorHolder.getNotificationId()).hashCode();
            } else {
                return NotificationCleanHelper.getHeaderKey(this.mHostActivity).hashCode();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mIsAdShowing) {
            if (position == 0) {
                return ITEM_TYPE_AD;
            }
            // Reads as: header only when mHasHeader is set, the position is 1 and no delete is in
            // progress.
            if (!(!mHasHeader || position != 1 || mIsDeleting)) {
                return ITEM_TYPE_HEADER;
            }
            return ITEM_TYPE_NORMAL;
        } else {
            if (position == 0 && mHasHeader && !mIsDeleting) {
                return ITEM_TYPE_HEADER;
            }
            return ITEM_TYPE_NORMAL;
        }
    }

    public boolean isAdShowing() {
        return mIsAdShowing;
    }

    @Override
    public boolean isEmpty() {
        // With a header or ad row present this is false even when the cursor holds no rows.
        return getItemCount() <= 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == ITEM_TYPE_HEADER) {
            SampleViewHolder holder = (SampleViewHolder) viewHolder;
            // The header's bottom line is hidden when it is the only row in the list.
            if (getItemCount() <= 1) {
                holder.mBottomLine.setVisibility(View.INVISIBLE);
            }
        } else if (getItemViewType(position) == ITEM_TYPE_NORMAL) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            // The cursor is shared with getItemId and click handling, so it must be positioned
            // right before each read.
            mCursorHolder.moveToPosition(getDataPosition(position));
            NotificationInfo junk = mCursorHolder.getNotificationInfo();

            itemViewHolder.mTitle.setSingleLine(true);

            ImageLoader.with(mHostActivity).load(NotificationCleanHelper.getAppIcon(mHostActivity, junk.packageName)).into(itemViewHolder.mIcon);

            itemViewHolder.mTitle.setText(junk.title);
            // Empty text collapses the description with GONE rather than leaving a blank line.
            if (!TextUtils.isEmpty(junk.text)) {
                itemViewHolder.mDesc.setText(junk.text);
                itemViewHolder.mDesc.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.mDesc.setVisibility(View.GONE);
            }

            itemViewHolder.mTime.setText(PathFormatter.formatTime(mHostActivity, junk.postTime));

            // Both states are set because holders are recycled; the line is hidden only when the
            // list has a single row.
            if (getItemCount() <= 1) {
                itemViewHolder.mBottomLine.setVisibility(View.INVISIBLE);
            } else {
                itemViewHolder.mBottomLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            View view = ViewInflater.inflate(parent, R.layout.list_item_junk_notification_sample, parent, false);
            return new SampleViewHolder(view);
        }

        if (viewType == ITEM_TYPE_NORMAL) {
            View view = ViewInflater.inflate(parent, R.layout.list_item_junk_notification, parent, false);
            return new ItemViewHolder(view);
        }

        // Any other type, in practice ITEM_TYPE_AD, wraps the one mAdHeaderView stored by
        // addAdHeaderView.
        return new AdHeaderViewHolder(mAdHeaderView);
    }

    @Override
    public void onItemDelete(int position) {
        if (mJunkNotificationAdapterListener != null) {
            if (getItemViewType(position) == ITEM_TYPE_HEADER) {
                // 删除 Header
                mJunkNotificationAdapterListener.onHeaderRemove();
            } else if (getItemViewType(position) == ITEM_TYPE_NORMAL) {
                // 删除一般项目
                int dataPos = getDataPosition(position);
                if (dataPos >= 0) {
                    mCursorHolder.moveToPosition(dataPos);
                    mJunkNotificationAdapterListener.onItemRemove(mCursorHolder.getNotificationId());
                }
            }
        }
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {

    }

    /**
     * Passing the same cursor again does nothing; otherwise the previous cursor is closed before
     * the new one takes its place. No change notice is sent, so the caller refreshes the list.
     */
    public void setData(NotificationCursor cursor) {
        if (mCursorHolder == cursor) {
            return;
        }

        if (mCursorHolder != null) {
            mCursorHolder.close();
        }
        mCursorHolder = cursor;
    }

    /**
     * Only stores the flag; rows already bound keep their type until they are rebound.
     */
    public void setDeleting(boolean isDeleting) {
        mIsDeleting = isDeleting;
    }

    /**
     * Number of leading cursor rows to hide: getItemCount subtracts it and each position mapping
     * adds it. No change notice is sent here.
     */
    public void setHackDeletedCount(int count) {
        mHackDeletedCount = count;
    }

    public void setHasHeader(boolean hasHeader) {
        // Returns early when nothing changes so the insert or remove notice is sent once per real
        // change.
        if (mHasHeader == hasHeader) {
            return;
        }

        mHasHeader = hasHeader;
        if (hasHeader) {
            notifyItemInserted(0);
        } else {
            notifyItemRemoved(0);
        }
    }

    public void setJunkNotificationAdapterListener(JunkNotificationAdapterListener junkNotificationAdapterListener) {
        mJunkNotificationAdapterListener = junkNotificationAdapterListener;
    }

    /**
     * Receives row taps and swipe deletes as notification ids; taps also carry the row's package
     * name.
     */
    public interface JunkNotificationAdapterListener {

        void onHeaderRemove();

        void onItemClick(int notificationId, String packageName);

        void onItemRemove(int notificationId);
    }

    /**
     * Wraps the ad view as given; onBindViewHolder binds nothing for it.
     */
    public class AdHeaderViewHolder extends RecyclerView.ViewHolder {

        public AdHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View mBottomLine;
        public TextView mDesc;
        public ImageView mIcon;
        public TextView mTime;
        public TextView mTitle;

        public ItemViewHolder(View itemView) {
            super(itemView);

            mIcon = (ImageView) itemView.findViewById(R.id.iv_app_icon);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            mTime = (TextView) itemView.findViewById(R.id.tv_time);
            mBottomLine = (View) itemView.findViewById(R.id.v_bot_line);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onItemClicked(getAdapterPosition());
        }
    }

    /**
     * Header row; its taps take the same onItemClicked path as data rows.
     */
    public class SampleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View mBottomLine;

        public SampleViewHolder(View itemView) {
            super(itemView);

            mBottomLine = itemView.findViewById(R.id.v_bot_line);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onItemClicked(getAdapterPosition());
        }
    }
}
