/*
 * Lists break-in alerts read from a database cursor wrapped in AlertCursor, one row per cursor
 * row, each showing the photo, the time and what was entered. Outside selection mode a tap opens
 * the alert's detail screen and a long press opens a delete dialog. In selection mode a tap
 * toggles the row's checkbox, updates selectedKeys under the alert id and reports the whole map to
 * the listener. The listener is cast to BreakInAlertListFragment, whose activity's adapter is used
 * to read the alert at the tapped position. swapCursor closes the old wrapper, installs the new
 * cursor and clears the selection.
 */
package app.lock.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.CommonHelper;
import com.alsato.boost.applock.ui.activity.BreakInAlertDetailActivity;
import com.alsato.boost.applock.ui.activity.BreakInAlertListActivity;
import com.welvelix.common.ui.view.ThCheckBox;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.lock.data.AlertCursor;
import app.lock.data.entity.AlertRecord;
import lib.app.core.applock.ui.activity.BreakInAlertListFragment;
import app.suite.main.common.util.DialogUtils;
import com.alsato.boost.common.glide.ImageLoader;
import com.bumptech.glide.RequestBuilder;
import com.welvelix.common.Logger2;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BreakInAlertAdapter extends RecyclerView.Adapter implements ThinkRecyclerView.EmptyStateListener {

    public static final Logger2 LOG = Logger2.create(BreakInAlertAdapter.class);

    /**
     * Wrapper over the query result; while it is null the list has no rows and getAlert returns
     * null.
     */
    public AlertCursor cursor;
    /**
     * When true, rows show checkboxes and a tap selects the row instead of opening its details.
     */
    public boolean selectionMode;
    /**
     * Selected alerts keyed by alert id; each value is the holder's packageName field at the time
     * of the tap.
     */
    public Map<Long, String> selectedKeys;
    public OnAlertSelectListener listener;


    public class BreakInAlertViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public ImageView iconView;
        public TextView timeView;
        public TextView descView;
        public ThCheckBox checkBox;
        /**
         * Set in onBindViewHolder from the cursor's photo path, and stored as the value in
         * selectedKeys when the row is selected.
         */
        public String packageName;
        /**
         * The row's alert id from the cursor, refreshed on each bind; it is 0 until the first
         * bind.
         */
        public long alertId = 0L;

        public BreakInAlertViewHolder(View v) {
            super(v);
            this.iconView = (ImageView) v.findViewById(R.id.iv_break_in_alert);
            this.timeView = (TextView) v.findViewById(R.id.tv_time);
            this.descView = (TextView) v.findViewById(R.id.tv_error_desc);
            this.checkBox = (ThCheckBox) v.findViewById(R.id.cb_select);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        public void onClick(View v) {
            BreakInAlertAdapter adapter = BreakInAlertAdapter.this;
            int position = getAdapterPosition();
            if (adapter.listener != null) {
                if (adapter.selectionMode) {
                    // The new state is the inverse of the box's current one: an unchecked box
                    // becomes checked and its id is added to the map.
                    boolean checked = !this.checkBox.checked;
                    this.checkBox.setChecked(checked);
                    if (checked) {
                        adapter.selectedKeys.put(alertId, packageName);
                    } else {
                        adapter.selectedKeys.remove(Long.valueOf(alertId));
                    }
                    // The row is rebound so its checkbox matches selectedKeys, and then the
                    // listener receives the whole map.
                    adapter.notifyItemChanged(position);
                    ((BreakInAlertListFragment) adapter.listener).onSelectedKeysChanged(adapter.selectedKeys);
                } else {
                    BreakInAlertListFragment callback = (BreakInAlertListFragment) adapter.listener;
                    // The alert is read back through the adapter held by the fragment's activity,
                    // at the tapped position, which moves that adapter's cursor.
                    AlertRecord alert = callback.activity.adapter.getAlert(position);
                    if (alert != null) {
                        Intent intent = new Intent(callback.activity, BreakInAlertDetailActivity.class);
                        // The detail screen receives the time, the photo path and the package name
                        // under these extra keys.
                        intent.putExtra("time", alert.time);
                        intent.putExtra("photo_path", alert.photoPath);
                        intent.putExtra("package_name", alert.packageName);
                        callback.activity.startActivity(intent);
                    } else {
                        BreakInAlertListActivity.LOG.error("BreakInEvent get from adapter is null.", null);
                    }
                }
            }
        }

        /**
         * Called when a view has been clicked and held.
         *
         * @param v The view that was clicked and held.
         * @return true if the callback consumed the long click, false otherwise.
         */
        public boolean onLongClick(View v) {
            BreakInAlertAdapter adapter = BreakInAlertAdapter.this;
            int position = getAdapterPosition();
            // A long press does nothing in selection mode, but the method still returns true, so
            // the long press is always consumed.
            if (adapter.listener != null && !adapter.selectionMode) {
                long id = alertId;
                BreakInAlertListFragment callback = (BreakInAlertListFragment) adapter.listener;
                AlertRecord alert = callback.activity.adapter.getAlert(position);
                if (alert != null) {
                    String photoPath = alert.photoPath;
                    BreakInAlertListActivity.DeleteAlertDialogFragment dialog = new BreakInAlertListActivity.DeleteAlertDialogFragment();
                    Bundle bundle = new Bundle();
                    // The dialog receives the alert id, the row position and the photo path in its
                    // arguments bundle.
                    bundle.putLong("alert_id", id);
                    bundle.putInt("position", position);
                    bundle.putString("photo_path", photoPath);
                    dialog.setArguments(bundle);
                    dialog.showSafely(callback.activity, "DeleteOneAlertConfirmDialogFragment");
                } else {
                    BreakInAlertListActivity.LOG.error("BreakInEvent get from adapter is null.", null);
                }
            }
            return true;
        }
    }

    public interface OnAlertSelectListener {

    }


    public BreakInAlertAdapter(Cursor cursor) {
        this.selectionMode = false;
        selectedKeys = new HashMap<>();
        this.cursor = new AlertCursor(cursor);
    }

    public AlertRecord getAlert(int position) {
        if (cursor == null) return null;
        // This moves the shared cursor, so later reads through the cursor see this row until it is
        // moved again.
        this.cursor.moveToPosition(position);
        AlertCursor alertCursor = this.cursor;
        AlertRecord record = new AlertRecord();
        record.id = alertCursor.getId();
        record.time = alertCursor.cursor.getLong(alertCursor.timeColumn);
        record.photoPath = alertCursor.getPhotoPath();
        record.lockType = alertCursor.cursor.getInt(alertCursor.lockTypeColumn);
        record.code = alertCursor.cursor.getString(alertCursor.codeColumn);
        record.packageName = alertCursor.cursor.getString(alertCursor.packageNameColumn);
        return record;
    }

    public void swapCursor(Cursor cursor) {
        // Passing the cursor already shown returns at once and keeps the current selection.
        if (this.cursor.cursor == cursor) return;

        if (this.cursor != null) {
            // The old wrapper is closed before it is replaced, so callers must not use the
            // previous cursor afterwards.
            this.cursor.close();
        }

        this.cursor = new AlertCursor(cursor);
        // The selection is cleared because its ids came from the old cursor, and the listener is
        // told so its view stays in step.
        this.selectedKeys.clear();
        if (this.listener != null) {
            ((BreakInAlertListFragment) this.listener).onSelectedKeysChanged(this.selectedKeys);
        }
    }

    @Override
    public int getItemCount() {
        if (cursor == null) return 0;
        return cursor.getCount();
    }

    public boolean isEmpty() {
        // True when the cursor is missing or has no rows.
        return getItemCount() <= 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View v = CommonHelper.inflateLayout(parent, R.layout.list_item_edit_break_in_alert, parent, false);
        return new BreakInAlertViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BreakInAlertViewHolder vh = (BreakInAlertViewHolder) holder;
        // Adapter positions map one to one onto cursor rows, so the cursor is moved before every
        // read below.
        cursor.moveToPosition(position);
        vh.alertId = cursor.getId();
        vh.packageName = cursor.getPhotoPath();
        File file = new File(vh.packageName);
        // The photo file at the stored path is loaded as a bitmap into the row's image.
        RequestBuilder<Bitmap> request = ImageLoader.with(vh.itemView.getContext()).asBitmap();
        request.load(file);
        request.into(vh.iconView);
        Context context = vh.itemView.getContext();
        // The time is read from the cursor as a long and formatted for display by the shared
        // dialog utility.
        String time = DialogUtils.formatTime(context, cursor.cursor.getLong(cursor.timeColumn));
        vh.timeView.setText(time);

        // 1 = pattern, 2 = PIN
        int lockType = cursor.cursor.getInt(cursor.lockTypeColumn);
        switch (lockType) {
            case 1:
                vh.descView.setText(R.string.break_in_alert_attempt_code_pattern);
                break;
            case 2:
                // A PIN attempt puts the entered code into the message, while a pattern attempt
                // gets a fixed message.
                vh.descView.setText(context.getString(R.string.break_in_alert_attempt_code_pin, cursor.cursor.getString(cursor.codeColumn)));
                break;
            default:
                // Any other value is logged, and the description is not set on this bind.
                LOG.error("Unknown locking type: " + lockType, null);
                break;
        }

        if (this.selectionMode) {
            vh.checkBox.setVisibility(View.VISIBLE);
            // The checkbox state is taken from selectedKeys on every bind, so a recycled row shows
            // the state of the alert it now holds.
            vh.checkBox.setChecked(selectedKeys.containsKey(vh.alertId));
        } else {
            vh.checkBox.setVisibility(View.GONE);
        }
    }
}
