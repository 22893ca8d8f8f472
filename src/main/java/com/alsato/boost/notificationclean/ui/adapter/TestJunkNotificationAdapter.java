/*
 * Drives a RecyclerView list whose only displayable row is a header saying that notification
 * cleaning was opened successfully. setHasHeader adds or removes that header at position 0 and
 * notifies the view, getItemCount then reports one or zero rows, and onBindViewHolder fills the
 * header with two images, a title and the current time. Swipe deletes and clicks both go through
 * getItemViewType: a delete of the header goes to the registered JunkNotificationListener, while a
 * click on it is ignored. While setDeleting(true) is in effect, position 0 no longer counts as the
 * header.
 */
package com.alsato.boost.notificationclean.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import com.alsato.boost.common.glide.ImageLoader;
import shared.app.main.common.util.PathFormatter;
import shared.app.main.notificationclean.business.NotificationCleanHelper;
import shared.app.main.notificationclean.model.JunkDataHolder;
import com.welvelix.common.util.ViewInflater;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * The adapter of notification items.
 */
public class TestJunkNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RecyclerViewItemTouchHelper.HelperCallback,
        ThinkRecyclerView.EmptyStateProvider
{
    
    /**
     * View types returned by getItemViewType; only the header type is ever bound.
     */
    private static final int ITEM_TYPE_NORMAL = 0;
    private static final int ITEM_TYPE_HEADER = 1;

    private Activity mHostActivity;
    /**
     * While true, getItemViewType stops reporting position 0 as the header, which changes how
     * onItemDelete and onItemClicked treat that row.
     */
    private boolean mIsDeleting = false;
    private boolean mHasHeader;
    private JunkDataHolder mCursorHolder;
    private JunkNotificationListener mJunkNotificationAdapterListener;

    public TestJunkNotificationAdapter(Activity activity) {
        mHostActivity = activity;
        // Stable ids let RecyclerView match rows by getItemId across notifications, so the header
        // keeps its identity when it is inserted or removed.
        setHasStableIds(true);
    }

    @Override
    public int getItemViewType(int position) {
        // All three conditions must hold: a header is enabled, the row is the first one, and no
        // deletion is in progress.
        if (mHasHeader && position == 0 && !mIsDeleting) {
            return ITEM_TYPE_HEADER;
        } else {
            return ITEM_TYPE_NORMAL;
        }
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types share one row layout; the header only changes which child views are
        // visible and what they contain.
        View v = ViewInflater.inflate(parent, R.layout.list_item_junk_notification, parent, false);
        return new JunkNotificationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        JunkNotificationViewHolder junkNotificationHolder = (JunkNotificationViewHolder) holder;

        int viewType = getItemViewType(position);
        if (viewType == ITEM_TYPE_HEADER) {
            junkNotificationHolder.imageContainer.setVisibility(View.VISIBLE);
            ImageLoader.with(mHostActivity)
                    .u(R.drawable.ic_vector_notification_clean_blue)
                    .F(junkNotificationHolder.appIcon);
            ImageLoader.with(mHostActivity)
                    .u(R.drawable.img_noti_clean_open_success_pic)
                    .F(junkNotificationHolder.image);

            // The success title may need several lines, so single-line mode is turned off and the
            // description row is hidden to make room.
            junkNotificationHolder.titleView.setSingleLine(false);
            junkNotificationHolder.titleView.setText(mHostActivity.getString(R.string.desc_title_open_noti_clean_success));
            junkNotificationHolder.descView.setVisibility(View.GONE);
            // The time is taken when the row is bound, so each rebind shows a fresh timestamp.
            junkNotificationHolder.timeView.setText(PathFormatter.formatTime(mHostActivity, System.currentTimeMillis()));
        } else {
            throw null;
        }

        // The divider is hidden when there is at most one row; with the header alone the count is
        // 1, so it is INVISIBLE, which keeps its space in the layout.
        if (getItemCount() <= 1) {
            junkNotificationHolder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            junkNotificationHolder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public long getItemId(int position) {
        if (mHasHeader) {
            if (position == 0) {
                // The header's id is the hashCode of the object returned by
                // NotificationCleanHelper.getInstance for the host activity.
                return NotificationCleanHelper.getInstance(mHostActivity).hashCode();
            } else {
                throw null;
            }
        } else {
            throw null;
        }
    }

    @Override
    public int getItemCount() {
        // The cursor holder is never assigned, so only the header item can exist
        if (mCursorHolder != null) {
            throw null;
        }
        return (mHasHeader) ? 1 : 0;
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {

    }

    /**
     * Called by the swipe helper; only a row that getItemViewType reports as the header is passed
     * to the listener, with its position.
     */
    @Override
    public void onItemDelete(int position) {
        if (mJunkNotificationAdapterListener != null) {
            if (getItemViewType(position) == ITEM_TYPE_HEADER) {
                mJunkNotificationAdapterListener.onItemDeleted(position);
            } else {
                if (position >= 0) {
                    throw null;
                }
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return getItemCount() <= 0;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        JunkNotificationViewHolder CommonResultHolder = (JunkNotificationViewHolder) holder;
        // Image requests are only touched while the host activity is still alive.
        if (!mHostActivity.isDestroyed() && !mHostActivity.isFinishing()) {
            ImageLoader.with(mHostActivity).l(CommonResultHolder.appIcon);
            // The large image is only cleared when its container is showing, which the header
            // binding sets.
            if (CommonResultHolder.imageContainer.getVisibility() != View.GONE) {
                ImageLoader.with(mHostActivity).l(CommonResultHolder.image);
            }
        }
    }

    private void onItemClicked(int position) {
        if (mJunkNotificationAdapterListener == null) {
            return;
        }

        // Clicks on the header row do nothing.
        if (getItemViewType(position) == ITEM_TYPE_HEADER) {
            return;
        }

        if (position >= 0 && position < getItemCount()) {
            throw null;
        }
    }
    
    public void setData(JunkDataHolder junkDataHolder) {
        // Passing the holder that is already set is a no-op.
        if (mCursorHolder == junkDataHolder) {
            return;
        }
        if (mCursorHolder != null) {
            throw null;
        }
    }

    public void setDeleting(boolean isDeleting) {
        mIsDeleting = isDeleting;
    }

    public void setHasHeader(boolean hasHeader) {
        // Returning early on an unchanged flag avoids sending a spurious insert or remove
        // notification for position 0.
        if (mHasHeader == hasHeader) {
            return;
        }

        mHasHeader = hasHeader;
        if (mHasHeader) {
            notifyItemInserted(0);
        } else {
            notifyItemRemoved(0);
        }
    }

    public void setJunkNotificationAdapterListener(JunkNotificationListener listener) {
        mJunkNotificationAdapterListener = listener;
    }

    /**
     * Receives header deletions; the int argument is the adapter position that was swiped.
     */
    public interface JunkNotificationListener {

        void onItemDeleted(int headerPosition);
    }

    public class JunkNotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView appIcon;
        public TextView titleView;
        public TextView descView;
        public TextView timeView;
        public ImageView image;
        public FrameLayout imageContainer;
        public View bottomLine;

        public JunkNotificationViewHolder(View view) {
            super(view);

            appIcon = view.findViewById(R.id.iv_app_icon);
            titleView = view.findViewById(R.id.tv_title);
            descView = view.findViewById(R.id.tv_desc);
            timeView = view.findViewById(R.id.tv_time);
            image = view.findViewById(R.id.iv_image);
            bottomLine = view.findViewById(R.id.v_bot_line);
            imageContainer = view.findViewById(R.id.v_image);

            // The whole row is clickable, not just one child view.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // When the holder is not attached, getAdapterPosition returns -1, which
            // onItemClicked's range check turns into a no-op.
            onItemClicked(getAdapterPosition());
        }
    }

}
