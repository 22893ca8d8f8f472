/*
 * Binds a list of bookmarks to rows showing a title, the URL and a favicon loaded through Glide.
 * The title falls back to the URL when it is empty. Row taps, long presses and edit-icon taps are
 * forwarded to a listener as the BookmarkInfo at that position. The list and the loading flag are
 * set from outside with setData and setLoading; neither one notifies the RecyclerView. isEmpty
 * reports empty only when not loading and there are no items, so an empty state is not reported
 * while data is still arriving.
 */
package com.alsato.boost.securebrowser.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import lib.app.core.browser.model.BookmarkInfo;
import com.alsato.boost.common.glide.ImageLoader;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

public class BookmarkItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.EmptyStateListener {

    /**
     * Only one view type exists; getItemViewType returns it for every position.
     */
    private static final int VIEW_TYPE_MEDIA_ITEM = 1;
    /**
     * setData can replace this with null, and the readers below treat null as an empty list.
     */
    private List<BookmarkInfo> mBookmarkInfoList = new ArrayList<>();
    private BookmarkItemsAdapterListener mBookmarkItemsAdapterListener;
    private Activity mHostActivity;
    private boolean mIsLoading;

    public BookmarkItemsAdapter(Activity context) {
        this.mHostActivity = context;
        // Stable ids let RecyclerView keep rows matched to bookmarks across data changes;
        // getItemId supplies each bookmark's id.
        setHasStableIds(true);
    }

    /**
     * Returns null instead of throwing for a position outside the list. Examples are -1 from
     * getAdapterPosition for a row no longer bound, or 5 in a list of 5.
     */
    private BookmarkInfo getItem(int position) {
        if (position < 0 || mBookmarkInfoList == null || position >= mBookmarkInfoList.size()) {
            return null;
        }

        return mBookmarkInfoList.get(position);
    }

    /**
     * Each handler repeats the range check and skips the callback when no listener is set. Taps on
     * rows that have lost their position therefore do nothing.
     */
    private void onEditButtonClicked(int position) {
        if (position >= 0 && position < getItemCount() && mBookmarkItemsAdapterListener != null) {
            BookmarkInfo item = getItem(position);
            mBookmarkItemsAdapterListener.onEditButtonClicked(item);
        }
    }

    private void onViewHolderClick(int position) {
        if (position >= 0 && position < getItemCount() && mBookmarkItemsAdapterListener != null) {
            BookmarkInfo item = getItem(position);
            mBookmarkItemsAdapterListener.onBookmarkItemClicked(item);
        }
    }

    /**
     * Returning true consumes the long press. False lets the event continue when no callback was
     * made.
     */
    private boolean onViewHolderLongClick(int position) {
        if (position >= 0 && position < getItemCount() && mBookmarkItemsAdapterListener != null) {
            BookmarkInfo item = getItem(position);
            mBookmarkItemsAdapterListener.onBookmarkItemLongClicked(item);
            return true;
        }

        return false;
    }

    @Override
    public int getItemCount() {
        return mBookmarkInfoList == null ? 0 : mBookmarkInfoList.size();
    }

    @Override
    public long getItemId(int position) {
        BookmarkInfo item = getItem(position);
        // -1 marks a position that has no bookmark.
        return item == null ? -1 : item.id;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_MEDIA_ITEM;
    }

    @Override
    public boolean isEmpty() {
        return !mIsLoading && getItemCount() <= 0;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;

        if (mBookmarkInfoList == null) {
            return;
        }

        // Positions past the end of the list clear the title and favicon instead of reading out of
        // range.
        if (position < mBookmarkInfoList.size()) {
            BookmarkInfo bookmarkInfo = mBookmarkInfoList.get(position);
            itemViewHolder.tvTitle.setText(TextUtils.isEmpty(bookmarkInfo.title) ? bookmarkInfo.url : bookmarkInfo.title);
            itemViewHolder.tvUrl.setText(bookmarkInfo.url);
            // Without a host activity no favicon load is started for this row.
            if (mHostActivity != null) {
                RequestBuilder<Drawable> builder = ImageLoader.with(mHostActivity).asDrawable();
                // The default favicon is shown as the placeholder until the image at favIconPath
                // is loaded.
                builder.load(bookmarkInfo.favIconPath).placeholder(R.drawable.ic_web_browser_fav_icon_default).into(itemViewHolder.ivFavIcon);
            }
        } else {
            itemViewHolder.tvTitle.setText(null);
            ImageLoader.with(mHostActivity).clear(itemViewHolder.ivFavIcon);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_browser_bookmark, viewGroup, false);
        return new ItemViewHolder(itemView);
    }

    public void setBookmarkItemsAdapterListener(BookmarkItemsAdapterListener bookmarkItemsAdapterListener) {
        mBookmarkItemsAdapterListener = bookmarkItemsAdapterListener;
    }

    public void setData(List<BookmarkInfo> bookmarkInfoList) {
        // Keeps the caller's list itself, not a copy, so later changes to that list appear on the
        // next bind. It does not call notifyDataSetChanged.
        if (mBookmarkInfoList != bookmarkInfoList) {
            mBookmarkInfoList = bookmarkInfoList;
        }
    }

    public void setLoading(boolean loading) {
        mIsLoading = loading;
    }

    public interface BookmarkItemsAdapterListener {
        void onBookmarkItemClicked(BookmarkInfo item);

        void onEditButtonClicked(BookmarkInfo item);

        void onBookmarkItemLongClicked(BookmarkInfo item);
    }

    /**
     * The row click, the edit-icon click and the long press all pass getAdapterPosition, and the
     * adapter methods re-check it against the list.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView editImageView;
        public ImageView ivFavIcon;
        public TextView tvTitle;
        public TextView tvUrl;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivFavIcon = itemView.findViewById(R.id.iv_fav_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvUrl = itemView.findViewById(R.id.tv_url);
            editImageView = itemView.findViewById(R.id.iv_edit);
            editImageView.setOnClickListener(this);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The edit icon has its own listener, so its taps arrive here with v being that icon
            // and are kept apart from whole-row taps.
            if (v == editImageView) {
                onEditButtonClicked(getAdapterPosition());
            } else {
                onViewHolderClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            return onViewHolderLongClick(position);
        }
    }
}
