/*
 * Lists recorded break-in alerts from a cursor supplied by the bound presenter, and lets the user
 * delete one alert, a selection or all of them. The activity only asks the presenter to load or
 * delete. It reacts to the presenter's loaded, cleared, deleted and updated callbacks by swapping
 * the adapter's cursor and showing the edit button only when alerts exist. Edit mode is a flag on
 * the adapter plus a swap between the normal and the edit title bar. The adapter's selectedKeys
 * map holds the chosen alerts and is cleared whenever the mode is set.
 */
package com.alsato.boost.applock.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alsato.boost.applock.ui.presenter.BreakInAlertListPresenter;
import com.welvelix.common.ui.view.PartialCheckBox;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import shared.boost.app.junk.ui.listener.BackClickListener;
import lib.app.core.applock.ui.activity.BaseAppLockActivity;
import lib.app.core.applock.ui.activity.BreakInAlertListFragment;
import lib.app.core.applock.ui.activity.DeleteClickListener;
import lib.app.core.applock.ui.activity.EditClickListener;
import lib.app.core.applock.ui.activity.SelectAllClickListener;
import lib.app.core.applock.ui.activity.SettingsClickListener;
import lib.app.core.applock.ui.activity.TurnOffEditListener;
import app.lock.ui.adapter.BreakInAlertAdapter;
import lib.app.core.applock.ui.contract.AlertListPresenter;
import lib.app.core.applock.ui.contract.AlertListView;
import com.welvelix.common.Logger2;
import app.dialog.ChoiceDialogFragment;
import com.welvelix.common.ui.mvp.view.BindPresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@BindPresenter(BreakInAlertListPresenter.class)
public class BreakInAlertListActivity extends BaseAppLockActivity<AlertListPresenter> implements AlertListView {
    public static final Logger2 LOG = Logger2.forClass(BreakInAlertListActivity.class);

    /**
     * Confirms deletion of a single alert. The alert id, row position and photo path are read from
     * the fragment arguments, and a missing id or position defaults to 0.
     */
    public static class DeleteAlertDialogFragment extends ChoiceDialogFragment<BreakInAlertListActivity> {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Builder builder = new Builder(getActivity());
            builder.setTitle(R.string.confirm);
            builder.messageResId = R.string.dialog_content_confirm_delete_break_in_alert;
            builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Bundle arguments = DeleteAlertDialogFragment.this.getArguments();
                    long alertId = arguments.getLong("alert_id", 0L);
                    int position = arguments.getInt("position", 0);
                    String photoPath = arguments.getString("photo_path");

                    BreakInAlertListActivity activity = (BreakInAlertListActivity) getActivity();
                    // Hands the id, photo path and row position together to the presenter, which
                    // owns the actual removal.
                    activity.getPresenter().deleteAlert(alertId, photoPath, position);
                }
            });
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }

    /**
     * Confirms deletion of the alerts currently selected in edit mode.
     */
    public static class ClearAlertsDialogFragment extends ChoiceDialogFragment<BreakInAlertListActivity> {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Builder builder = new Builder(getActivity());
            builder.setTitle(R.string.confirm);
            builder.messageResId = R.string.dialog_content_confirm_clear_break_in_alerts;
            builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    BreakInAlertListActivity activity = (BreakInAlertListActivity) getActivity();
                    // When every row is selected, for example 5 of 5, a single delete-all is
                    // requested. With 3 of 5 selected, only the selected keys are passed to
                    // deleteAlerts.
                    if (activity.adapter.selectedKeys.size() == activity.adapter.getItemCount()) {
                        activity.getPresenter().deleteAllAlerts();
                    } else {
                        AlertListPresenter presenter = activity.getPresenter();
                        presenter.deleteAlerts(activity.adapter.selectedKeys);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }

    public BreakInAlertAdapter adapter;
    public PartialCheckBox selectCheckBox;
    public TextView selectedCountView;
    public ImageView deleteView;
    public ViewGroup editTitleBar;

    public TitleBar titleBar;
    public TitleBar.TitleButtonData editMenuItem;

    @ColorInt
    public static int selectedColor = Color.parseColor("#92BAF7");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_break_in_alert_list_edit);

        // Title buttons are added edit first, then settings. The edit button starts hidden.
        List<TitleBar.TitleButtonData> titleButtonInfos = new ArrayList<>();

        TitleBar.IconSource setting = new TitleBar.IconSource(R.drawable.ic_vector_edit);
        TitleBar.TitleText titleText = new TitleBar.TitleText(R.string.edit);
        editMenuItem = new TitleBar.TitleButtonData(setting, titleText, new EditClickListener(this));
        // Stays hidden until onAlertsLoaded or onAlertsUpdated finds at least one alert.
        editMenuItem.visible = false;
        titleButtonInfos.add(editMenuItem);

        setting = new TitleBar.IconSource(R.drawable.ic_vector_setting);
        titleText = new TitleBar.TitleText(R.string.settings);
        titleButtonInfos.add(new TitleBar.TitleButtonData(setting, titleText, new SettingsClickListener(this)));

        titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        titleBar.titleButtons = titleButtonInfos;
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_break_in_alerts));
        configure.setLeftButton(new BackClickListener(this));
        configure.build();

        ThinkRecyclerView alertListView = findViewById(R.id.trv_break_in_alerts);
        alertListView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        alertListView.setLayoutManager(layoutManager);
        alertListView.setEmptyView(findViewById(R.id.ll_empty_view));

        // The adapter starts with no cursor. Rows arrive only through the presenter callbacks
        // after loadAlerts.
        adapter = new BreakInAlertAdapter(null);
        alertListView.setAdapter(adapter);

        // updateEditMode casts this listener back to BreakInAlertListFragment, so it must stay
        // that type.
        adapter.listener = new BreakInAlertListFragment(this);

        editTitleBar = findViewById(R.id.rl_edit_title_bar);

        findViewById(R.id.iv_turn_off_edit).setOnClickListener(new TurnOffEditListener(this));
        deleteView = findViewById(R.id.iv_delete);
        deleteView.setOnClickListener(new DeleteClickListener(this));
        selectedCountView = findViewById(R.id.tv_selected_count);
        selectCheckBox = findViewById(R.id.cb_select);
        selectCheckBox.setCheckState(2);
        selectCheckBox.setOnClickListener(new SelectAllClickListener(this));

        // Loading is requested last because the callbacks touch the adapter, the title bars and
        // the edit button, all of which must already exist.
        getPresenter().loadAlerts();
    }

    @Override
    public void onDestroy() {
        // Detaches the current cursor from the adapter before the activity is torn down.
        adapter.swapCursor(null);

        super.onDestroy();
    }

    @Override
    public void onAlertsLoaded(Cursor cursor) {
        // The whole list is redrawn, and the edit button is shown only if the new cursor has rows.
        adapter.swapCursor(cursor);
        adapter.notifyDataSetChanged();

        if (editMenuItem != null) {
            editMenuItem.visible = cursor.getCount() > 0;
            titleBar.updateViews();
        }

        // A new load always leaves edit mode and empties the selection, since previously selected
        // keys may no longer match any row.
        updateEditMode(false);
    }

    @Override
    public void onAlertsCleared() {
        // After a clear the adapter holds no cursor, and the edit button is hidden without
        // checking any count.
        adapter.swapCursor(null);
        adapter.notifyDataSetChanged();

        if (editMenuItem != null) {
            editMenuItem.visible = false;
            titleBar.updateViews();
        }

        updateEditMode(false);
    }

    @Override
    public Context getContext() {
        // The view contract's context is this activity itself.
        return this;
    }

    @Override
    public void onAlertDeleted(Cursor cursor, int position) {
        // Only the removed position is notified, so the other rows keep their views. The edit
        // button is hidden once the count reaches 0.
        adapter.swapCursor(cursor);
        adapter.notifyItemRemoved(position);

        if (cursor.getCount() <= 0) {
            if (editMenuItem != null) {
                editMenuItem.visible = false;
                titleBar.updateViews();
            }
        }

        updateEditMode(false);
    }

    @Override
    public void onAlertsUpdated(Cursor alertsCursor) {
        adapter.swapCursor(alertsCursor);
        adapter.notifyDataSetChanged();
        // Unlike the other callbacks, this one does not call updateEditMode, so the current mode
        // and selection are kept. Visibility is judged from the adapter's item count after the
        // swap.
        editMenuItem.visible = adapter.getItemCount() > 0;
        titleBar.updateViews();
    }

    /**
     * Clears the selection, sets the adapter's mode and redraws every row. It then tells the
     * listener the selection is now empty and swaps title bars: the edit bar while editing, the
     * normal bar otherwise.
     */
    public final void updateEditMode(boolean isEditing) {
        BreakInAlertAdapter alertAdapter = adapter;
        alertAdapter.selectedKeys.clear();
        alertAdapter.selectionMode = isEditing;
        alertAdapter.notifyDataSetChanged();
        BreakInAlertAdapter.OnAlertSelectListener listener = alertAdapter.listener;
        if (listener != null) {
            Map<Long, String> selectedKeys = alertAdapter.selectedKeys;
            ((BreakInAlertListFragment) listener).onSelectedKeysChanged(selectedKeys);
        }

        if (isEditing) {
            titleBar.setVisibility(View.GONE);
            editTitleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            editTitleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (adapter.selectionMode) {
            updateEditMode(false);
        } else {
            super.onBackPressed();
        }
    }
}
