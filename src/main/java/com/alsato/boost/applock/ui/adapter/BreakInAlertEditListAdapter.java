/*
 * Shows break-in alert photos from a database cursor, each row with its photo, the attempt time
 * and a description of the failed unlock, plus an edit mode for multi-selection. A
 * BreakInAlertCursor wraps the cursor and is repositioned on every bind, on getBreakInEvent and in
 * selectAll, so all of these share one cursor position. In normal mode, taps and long taps go to
 * the listener with the alert id and position. In edit mode, a tap flips a checkbox and updates a
 * map from alert id to photo path. Changes to that map from taps, selectAll, unSelectAll,
 * setEditModeEnabled and setData are reported to the listener, when one is set, by passing the
 * adapter's own map.
 */
package com.alsato.boost.applock.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.ThCheckBox;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import d.d.a.h_2;
import lib.app.base.applock.data.BreakInAlertCursor;
import lib.app.base.applock.data.BreakInAlertTable;
import com.alsato.boost.common.glide.ImageLoader;
import lib.app.base.common.format.PathFormatter;
import lib.app.base.common.image.GlideDrawableRequest;
import com.welvelix.common.Logger;
import com.welvelix.common.util.ViewInflater;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BreakInAlertEditListAdapter extends RecyclerView.Adapter<BreakInAlertEditListAdapter.DisguiseLockViewHolder> implements ThinkRecyclerView.EmptyCheckable {
    private static final Logger gDebug = Logger.forClass(BreakInAlertEditListAdapter.class);
    private BreakInAlertCursor mCursorHolder;
    private boolean mEditModeEnabled = false;
    private BreakInAlertEditListener mListener;
    /**
     * Keyed by alert id, with each selected alert's photo path as the value.
     */
    private Map<Long, String> mSelectedBreakInAlerts = new HashMap<>();

    public BreakInAlertEditListAdapter(Cursor cursor) {
        mCursorHolder = new BreakInAlertCursor(cursor);
    }

    private void onItemClick(@NonNull DisguiseLockViewHolder disguiseLockApp, int position) {
        if (mListener != null) {
            // In edit mode a tap toggles the checkbox, mirrors that in the map, then rebinds the
            // row and reports the new selection.
            if (mEditModeEnabled) {
                // The new state is the inverse of what the bound checkbox currently shows.
                // Example: a checked box becomes unchecked and the alert's id is removed from the
                // map.
                boolean willChecked = !disguiseLockApp.selectCheckBox.isChecked();
                disguiseLockApp.selectCheckBox.setChecked(willChecked);

                if (willChecked) {
                    mSelectedBreakInAlerts.put(disguiseLockApp.alertId, disguiseLockApp.path);
                } else {
                    mSelectedBreakInAlerts.remove(disguiseLockApp.alertId);
                }

                notifyItemChanged(position);
                mListener.onSelectedAlertsChanged(mSelectedBreakInAlerts);
            } else {
                long alertId = disguiseLockApp.alertId;
                mListener.onAlertClick(alertId, position);
            }
        }
    }

    private void onItemLongClick(@NonNull DisguiseLockViewHolder disguiseLockApp, int position) {
        // Long taps are ignored in edit mode and when no listener is set.
        if (mListener != null && !mEditModeEnabled) {
            long alertId = disguiseLockApp.alertId;
            mListener.onAlertLongClick(alertId, position);
        }
    }

    public BreakInAlertTable.BreakInEvent getBreakInEvent(int position) {
        // Returns null only when there is no cursor holder; otherwise it moves the shared cursor
        // to the position and reads the event from that row.
        if (mCursorHolder == null) {
            return null;
        }
        mCursorHolder.moveToPosition(position);
        return mCursorHolder.getBreakInEvent();
    }

    @Override
    public int getItemCount() {
        if (mCursorHolder == null) {
            return 0;
        }
        return mCursorHolder.getCount();
    }

    public Map<Long, String> getSelectedBreakInAlerts() {
        return this.mSelectedBreakInAlerts;
    }

    public boolean isEditMode() {
        return this.mEditModeEnabled;
    }

    @Override
    public boolean isEmpty() {
        return getItemCount() <= 0;
    }

    @Override
    public void onBindViewHolder(@NonNull DisguiseLockViewHolder viewHolder, int position) {
        // The cursor must be moved first, because every column read below comes from its current
        // row.
        mCursorHolder.moveToPosition(position);

        viewHolder.alertId = mCursorHolder.getAlertId();
        viewHolder.path = mCursorHolder.getPhotoPath();

        String attemptImagePath = viewHolder.path;
        File file = new File(attemptImagePath);
        h_2 drawableRequest = ImageLoader.withContext(viewHolder.itemView.getContext()).k();
        // Set the photo file as the request model before loading it into the view
        h_2 fileRequest = (GlideDrawableRequest) drawableRequest;
        fileRequest.F = file;
        fileRequest.I = true;
        ((GlideDrawableRequest) drawableRequest).F(viewHolder.breakInAlertImageView);

        Context context = viewHolder.itemView.getContext();
        // The time and locking type are read straight from the wrapped cursor, using the column
        // indexes kept by BreakInAlertCursor.
        long timeInMillis = mCursorHolder.cursor.getLong(mCursorHolder.timeColumnIndex);
        String dateString = PathFormatter.formatDateTime(context, timeInMillis);
        viewHolder.timeTextView.setText(dateString);

        int lockingType = mCursorHolder.cursor.getInt(mCursorHolder.lockingTypeColumnIndex);
        // Type 1 shows the fixed pattern message, and type 2 formats the attempted PIN into its
        // message; any other value is only logged.
        switch (lockingType) {
            case 1:
                viewHolder.errorDescTextView.setText(R.string.break_in_alert_attempt_code_pattern);
                break;
            case 2:
                String attemptCode = mCursorHolder.cursor.getString(mCursorHolder.attemptCodeColumnIndex);
                String title = context.getString(R.string.break_in_alert_attempt_code_pin, attemptCode);
                viewHolder.errorDescTextView.setText(title);
                break;
            default:
                gDebug.error("Unknown locking type: " + lockingType, null);
                break;
        }

        // In edit mode the checkbox shows whether this alert's id is in the selection map; outside
        // edit mode the box is hidden.
        if (mEditModeEnabled) {
            viewHolder.selectCheckBox.setVisibility(View.VISIBLE);
            boolean isSelected = mSelectedBreakInAlerts.containsKey(viewHolder.alertId);
            viewHolder.selectCheckBox.setChecked(isSelected);
        } else {
            viewHolder.selectCheckBox.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public DisguiseLockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View breakInAlertView = ViewInflater.inflate(parent, R.layout.list_item_edit_break_in_alert, parent, false);
        return new DisguiseLockViewHolder(breakInAlertView);
    }

    public void selectAll() {
        // Walks every row, adding each id and path. An empty cursor leaves the map as it was, but
        // the list is still refreshed and the listener still told.
        if (mCursorHolder.moveToFirst()) {
            do {
                mSelectedBreakInAlerts.put(mCursorHolder.getAlertId(), mCursorHolder.getPhotoPath());
            } while (mCursorHolder.moveToNext());
        }
        notifyDataSetChanged();

        if (mListener != null) {
            mListener.onSelectedAlertsChanged(mSelectedBreakInAlerts);
        }
    }

    public void setData(Cursor cursor) {
        // Passing the cursor that is already held returns at once, so the current selection is
        // kept.
        if (mCursorHolder.cursor == cursor) {
            return;
        }

        if (mCursorHolder != null) {
            // The old wrapper is closed before the new cursor is wrapped, and the selection is
            // cleared because its ids came from the old data.
            mCursorHolder.close();
        }

        mCursorHolder = new BreakInAlertCursor(cursor);
        mSelectedBreakInAlerts.clear();

        if (mListener != null) {
            mListener.onSelectedAlertsChanged(mSelectedBreakInAlerts);
        }
    }

    public void setEditModeEnabled(boolean editModeEnabled) {
        // Switching mode in either direction starts from an empty selection. Every row is then
        // rebound to show or hide its checkbox.
        mSelectedBreakInAlerts.clear();
        mEditModeEnabled = editModeEnabled;
        notifyDataSetChanged();

        if (mListener != null) {
            mListener.onSelectedAlertsChanged(mSelectedBreakInAlerts);
        }
    }

    public void setOnClickListener(BreakInAlertEditListener onClickListener) {
        mListener = onClickListener;
    }

    public void unSelectAll() {
        mSelectedBreakInAlerts.clear();
        notifyDataSetChanged();

        if (mListener != null) {
            mListener.onSelectedAlertsChanged(mSelectedBreakInAlerts);
        }
    }

    public interface BreakInAlertEditListener {
        void onAlertClick(long alertId, int position);

        void onAlertLongClick(long alertId, int position);

        /**
         * This receives the adapter's own selection map, the same instance that
         * getSelectedBreakInAlerts returns.
         */
        void onSelectedAlertsChanged(Map<Long, String> selectedAlerts);
    }

    public class DisguiseLockViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public long alertId;
        public ImageView breakInAlertImageView;
        public TextView errorDescTextView;
        public String path;
        public ThCheckBox selectCheckBox;
        public TextView timeTextView;

        public DisguiseLockViewHolder(View itemView) {
            super(itemView);
            breakInAlertImageView = itemView.findViewById(R.id.iv_break_in_alert);
            timeTextView = itemView.findViewById(R.id.tv_time);
            errorDescTextView = itemView.findViewById(R.id.tv_error_desc);
            selectCheckBox = itemView.findViewById(R.id.cb_select);
            // The id stays 0 until the first bind sets the real one.
            alertId = 0;

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onItemClick(this, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            onItemLongClick(this, getAdapterPosition());
            // Returning true consumes the long press, so no ordinary click fires after it.
            return true;
        }
    }
}
