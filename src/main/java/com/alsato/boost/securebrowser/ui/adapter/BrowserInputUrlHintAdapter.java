/*
 * Feeds the URL input's suggestion list: an optional first row holding a URL taken from the
 * clipboard, then one row per entry in a browsing-history cursor. An adapter position maps to a
 * cursor row by subtracting one when the clipboard row is present. The cursor is moved before each
 * read, so binding, ids and clicks all depend on its current position. Tapping any row hands its
 * URL to UrlHintListener. setBrowsingHistory closes the previous cursor holder when it is
 * replaced, and both setters call notifyDataSetChanged.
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

import lib.app.core.browser.data.BrowserHistoryCursorHolder;
import lib.app.core.browser.model.BrowsingHistoryItem;
import com.alsato.boost.common.glide.ImageLoader;
import app.cleaner.modules.browser.business.BookmarkManager;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class BrowserInputUrlHintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.EmptyStateListener {

    /**
     * Both view types inflate the same layout; the type only decides which holder class is built.
     */
    private static final int VIEW_TYPE_CLIPBOARD = 1;
    private static final int VIEW_TYPE_BROWSING_HISTORY = 2;
    private Activity mActivity;
    private BrowserHistoryCursorHolder mBrowserHistoryCursorHolder;
    /**
     * Null or empty means no clipboard row is shown.
     */
    private String mClipboardUrl;
    private boolean mIsLoading;
    private UrlHintListener mListener;

    public BrowserInputUrlHintAdapter(Activity activity, UrlHintListener listener) {
        mActivity = activity;
        mListener = listener;
        setHasStableIds(true);
    }

    private int getBrowsingHistoryPosition(int position) {
        // With a clipboard URL, adapter position 3 maps to history row 2; without one, positions
        // map directly.
        return hasClipboardUrl() ? position - 1 : position;
    }

    private int getHistoryItemCount() {
        return mBrowserHistoryCursorHolder != null ? mBrowserHistoryCursorHolder.getCount() : 0;
    }

    private boolean hasClipboardUrl() {
        return !TextUtils.isEmpty(mClipboardUrl);
    }


    private void onItemClicked(int position) {
        if (mListener == null) {
            return;
        }

        if (hasClipboardUrl() && position == 0) {
            String url = mClipboardUrl;
            mListener.onClicked(url);
        } else {
            int browsingHistoryPosition = getBrowsingHistoryPosition(position);
            // A -1 from getAdapterPosition becomes -1 or -2 here and is ignored, as is a row past
            // the end of a cursor that has shrunk.
            if (browsingHistoryPosition < 0 || browsingHistoryPosition >= getHistoryItemCount()) {
                return;
            }

            mBrowserHistoryCursorHolder.moveToPosition(browsingHistoryPosition);
            // The move above must come first, because this read returns the URL of whatever row
            // the cursor currently sits on.
            String url = mBrowserHistoryCursorHolder.cursor.getString(mBrowserHistoryCursorHolder.urlColumnIndex);
            mListener.onClicked(url);
        }
    }

    @Override
    public int getItemCount() {
        // For example, a clipboard URL plus 4 history rows gives 5 items.
        int itemCount = hasClipboardUrl() ? 1 : 0;
        itemCount += getHistoryItemCount();
        return itemCount;
    }

    @Override
    public long getItemId(int position) {
        if (hasClipboardUrl() && position == 0) {
            // The clipboard row uses the fixed id 0.
            return 0;
        }

        if (mBrowserHistoryCursorHolder == null) {
            // -1 is returned while no history holder has been set.
            return -1;
        }

        int browsingHistoryPosition = getBrowsingHistoryPosition(position);
        mBrowserHistoryCursorHolder.moveToPosition(browsingHistoryPosition);
        return mBrowserHistoryCursorHolder.getRowId();
    }

    @Override
    public int getItemViewType(int position) {
        if (hasClipboardUrl() && position == 0) {
            return VIEW_TYPE_CLIPBOARD;
        } else {
            return VIEW_TYPE_BROWSING_HISTORY;
        }
    }

    @Override
    public boolean isEmpty() {
        return !mIsLoading && getItemCount() <= 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (hasClipboardUrl() && position == 0) {
            ClipboardViewHolder clipboardViewHolder = (ClipboardViewHolder) holder;

            clipboardViewHolder.urlView.setText(mClipboardUrl);
            clipboardViewHolder.titleView.setText(R.string.title_url_from_clipboard);
            clipboardViewHolder.iconView.setImageResource(R.drawable.ic_clipboard);
        } else {
            int browsingHistoryPosition = getBrowsingHistoryPosition(position);
            // No null check is needed here: a history position only exists when
            // getHistoryItemCount counted rows from a non-null holder.
            mBrowserHistoryCursorHolder.moveToPosition(browsingHistoryPosition);
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
            // Each history holder keeps one BrowsingHistoryItem and refills it on every bind
            // instead of allocating one per row.
            if (historyViewHolder.cursorItem == null) {
                historyViewHolder.cursorItem = new BrowsingHistoryItem();
            }
            BrowsingHistoryItem cursorItem = (BrowsingHistoryItem) historyViewHolder.cursorItem;

            mBrowserHistoryCursorHolder.fillItem(cursorItem);

            // Text is set from the item's character buffers using only the sizeCopied characters
            // filled for this row; data beyond that length is not part of this row's value.
            historyViewHolder.urlView.setText(cursorItem.urlBuffer.data, 0, cursorItem.urlBuffer.sizeCopied);
            historyViewHolder.titleView.setText(cursorItem.titleBuffer.data, 0, cursorItem.titleBuffer.sizeCopied);

            RequestBuilder<Drawable> builder = ImageLoader.with(mActivity).asDrawable();
            // The favicon file is found from the URL string through BookmarkManager.favIconFile,
            // and the placeholder shows until it loads.
            builder.load(BookmarkManager.favIconFile(mActivity, new String(cursorItem.urlBuffer.data, 0, cursorItem.urlBuffer.sizeCopied)))
                    .placeholder(R.drawable.ic_web_browser_fav_icon_default).into(historyViewHolder.iconView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_CLIPBOARD) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_browser_history, viewGroup, false);
            return new ClipboardViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_browser_history, viewGroup, false);
            return new HistoryViewHolder(itemView);
        }
    }

    public void setBrowsingHistory(BrowserHistoryCursorHolder cursorHolder) {
        // Passing the holder already in use does nothing, so it is not closed while still needed.
        if (mBrowserHistoryCursorHolder == cursorHolder) {
            return;
        }

        if (mBrowserHistoryCursorHolder != null) {
            // The old holder is closed before the switch, so it must not be read after a new one
            // is passed in.
            mBrowserHistoryCursorHolder.close();
        }
        mBrowserHistoryCursorHolder = cursorHolder;
        notifyDataSetChanged();
    }

    public void setClipboardUrl(String clipboardUrl) {
        // Null and empty are treated alike, so changing from one to the other causes no refresh.
        if (TextUtils.isEmpty(mClipboardUrl) && TextUtils.isEmpty(clipboardUrl)) {
            return;
        }

        // An equal URL also skips the refresh. Any other change, including clearing the URL,
        // refreshes the whole list, because every history row shifts by one position.
        if (mClipboardUrl != null && mClipboardUrl.equals(clipboardUrl)) {
            return;
        }

        mClipboardUrl = clipboardUrl;
        notifyDataSetChanged();
    }

    public void setLoading(boolean value) {
        // Only affects isEmpty; the list is not refreshed.
        mIsLoading = value;
    }

    public interface UrlHintListener {
        void onClicked(String url);
    }

    public class ClipboardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iconView;
        public TextView titleView;
        public TextView urlView;

        public ClipboardViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_fav_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            urlView = itemView.findViewById(R.id.tv_url);
            // The shared layout's delete button is hidden for clipboard rows, and the history
            // holder does the same.
            itemView.findViewById(R.id.btn_delete).setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onItemClicked(getAdapterPosition());
        }
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Typed as Object: onBindViewHolder creates a BrowsingHistoryItem here on first bind and
         * casts it back on later binds.
         */
        public Object cursorItem;
        public ImageView iconView;
        public TextView titleView;
        public TextView urlView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_fav_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            urlView = itemView.findViewById(R.id.tv_url);
            itemView.findViewById(R.id.btn_delete).setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onItemClicked(getAdapterPosition());
        }
    }
}
