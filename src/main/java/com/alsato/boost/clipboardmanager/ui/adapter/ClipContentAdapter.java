/*
 * Shows clipboard history entries as a vertical timeline in a RecyclerView and passes taps on to
 * the hosting screen. The data list is held by reference and read on every count, bind and click.
 * getItemViewType sorts each row by its place in the list, and the view holder uses that type
 * once, when it is created, to pick which connector lines its TimelineView draws. A tap on a row
 * opens the clip, and a tap on the menu icon shows a copy/delete popup; both need a listener that
 * can be cast to ClipboardManagerContentListener.
 */
package com.alsato.boost.clipboardmanager.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import com.alsato.boost.clipboardmanager.model.ClipContent;
import com.alsato.boost.clipboardmanager.ui.activity.ClipboardManagerContentActivity;
import com.alsato.boost.clipboardmanager.ui.activity.ClipboardManagerContentListener;
import com.welvelix.common.ui.view.TimelineView;

import core.app.main.clipboard.ui.menu.PopupMenuItemClickListener;
import core.app.main.common.utils.PathFormatter;
import core.toolkit.base.popup.ListPopupMenu;

import java.util.ArrayList;
import java.util.List;

public class ClipContentAdapter extends RecyclerView.Adapter<ClipContentAdapter.ClipContentViewHolder> {

    /**
     * Serves as the context for drawables and timestamp formatting on every bind.
     */
    private Activity mHostActivity;
    /**
     * Stays null until setData is called; getItemCount then reports zero, so no rows are bound
     * from it.
     */
    private List<ClipContent> mData;
    private ContentActionListener mListener;

    public ClipContentAdapter(Activity hostActivity) {
        mHostActivity = hostActivity;
    }

    @Override
    public int getItemViewType(int position) {
        // Line type: 3 for a single item, 1 for the first, 2 for the last, 0 otherwise
        int itemCount = getItemCount();
        // Checked before position so that a lone row gets type 3 instead of 1; with three items,
        // positions 0, 1 and 2 map to types 1, 0 and 2.
        if (itemCount == 1) {
            return 3;
        } else if (position == 0) {
            return 1;
        } else if (position == itemCount - 1) {
            return 2;
        }
        return 0;
    }

    @NonNull
    @Override
    public ClipContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                alsato.cleaner.boost.privacy.antivirus.mini.R.layout.list_item_clip_content, parent, false);
        // The type is handed to the holder so its timeline lines are set once; a recycled holder
        // keeps those lines, which is why first, last and middle rows need separate types.
        return new ClipContentViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ClipContentViewHolder holder, int position) {
        ClipContent clip = mData.get(position);
        holder.clipContentView.setText(clip.text);
        holder.timestampView.setText(PathFormatter.format(mHostActivity, clip.timestamp));

        // The marker depends only on position, so it is reset on every bind: the top row gets its
        // own marker and every other row gets the normal one.
        if (position == 0) {
            holder.timeline.setMarker(ContextCompat.getDrawable(mHostActivity,
                    alsato.cleaner.boost.privacy.antivirus.mini.R.drawable.ic_shape_timeline_marker_top));
        } else {
            holder.timeline.setMarker(ContextCompat.getDrawable(mHostActivity,
                    alsato.cleaner.boost.privacy.antivirus.mini.R.drawable.ic_shape_timeline_marker_normal));
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setClipContentAdapterListener(ContentActionListener listener) {
        mListener = listener;
    }

    /**
     * Only stores the reference; nothing here notifies the RecyclerView, so the caller must
     * trigger a refresh after changing the data.
     */
    public void setData(List<ClipContent> data) {
        mData = data;
    }

    private void onContentClicked(int position) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a row is not bound, and a
        // stale index can exceed a list replaced by setData; both cases are ignored.
        if (position < 0 || position >= mData.size()) {
            return;
        }
        ClipContent clip = mData.get(position);
        // The cast requires the listener to be a ClipboardManagerContentListener, whose this$0 is
        // passed to showClipboardContent along with the clip.
        if (mListener != null) {
            ClipboardManagerContentActivity.showClipboardContent(
                    ((ClipboardManagerContentListener) mListener).this$0, clip);
        }
    }

    private void onMenuClicked(int position, View v) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        ClipContent clip = mData.get(position);
        if (mListener != null) {
            ClipboardManagerContentListener listener = (ClipboardManagerContentListener) mListener;
            // PopupMenuItemClickListener receives item id 1 for copy or 2 for delete, together
            // with the clip.
            ArrayList<ListPopupMenu.MenuItem> items = new ArrayList<>(2);
            items.add(new ListPopupMenu.MenuItem(1, listener.this$0.getString(R.string.copy)));
            items.add(new ListPopupMenu.MenuItem(2,
                    listener.this$0.getString(alsato.cleaner.boost.privacy.antivirus.mini.R.string.delete)));
            ListPopupMenu popupMenu = new ListPopupMenu(listener.this$0, v);
            // Opens as a drop-down anchored to the tapped menu icon v.
            popupMenu.dropDown = true;
            popupMenu.items = items;
            popupMenu.itemClickListener = new PopupMenuItemClickListener(listener, clip);
            popupMenu.show();
        }
    }

    /**
     * One OnClickListener serves both the whole row and its menu icon; onClick tells them apart by
     * the view it is given.
     */
    public class ClipContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView clipContentView;
        public TextView timestampView;
        public View menuView;
        public TimelineView timeline;

        public ClipContentViewHolder(View view, int viewType) {
            super(view);

            // Update timeline information
            timeline = view.findViewById(alsato.cleaner.boost.privacy.antivirus.mini.R.id.timeline);
            // Type 1 (first) leaves out the line above, type 2 (last) leaves out the line below,
            // type 3 (only row) leaves out both, and any other type draws both; updateLines
            // follows each flag change.
            if (viewType == 1) {
                timeline.drawStartLine = false;
                timeline.updateLines();
                timeline.drawEndLine = true;
                timeline.updateLines();
            } else if (viewType == 2) {
                timeline.drawStartLine = true;
                timeline.updateLines();
                timeline.drawEndLine = false;
                timeline.updateLines();
            } else if (viewType == 3) {
                timeline.drawStartLine = false;
                timeline.updateLines();
                timeline.drawEndLine = false;
                timeline.updateLines();
            } else {
                timeline.drawStartLine = true;
                timeline.updateLines();
                timeline.drawEndLine = true;
                timeline.updateLines();
            }
            timeline.updateLines();

            clipContentView = view.findViewById(alsato.cleaner.boost.privacy.antivirus.mini.R.id.tv_clip_content);
            timestampView = view.findViewById(alsato.cleaner.boost.privacy.antivirus.mini.R.id.tv_timestamp);
            menuView = view.findViewById(alsato.cleaner.boost.privacy.antivirus.mini.R.id.iv_menu);

            view.setOnClickListener(this);
            menuView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == menuView) {
                onMenuClicked(getAdapterPosition(), v);
            } else {
                onContentClicked(getAdapterPosition());
            }
        }
    }

    /**
     * Declares no methods; the adapter casts any implementation to ClipboardManagerContentListener
     * before using it.
     */
    public interface ContentActionListener {

    }
}
