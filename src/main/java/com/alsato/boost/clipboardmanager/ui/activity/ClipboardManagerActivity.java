/*
 * Shows the current clipboard text and the saved clip history, and hosts the clear-all progress
 * dialog and the edit and delete dialogs. onCreate builds the title bar, text area, list and
 * buttons, and wires each click to a small listener object that takes this activity. The presenter
 * bound through BindPresenter drives the screen through the ClipboardView callbacks:
 * showClipContent for each new clipboard state, and showClearingProgress followed by
 * onClearAllHistoryComplete for clearing. onStart rechecks the enabled preference each time the
 * screen becomes visible, so the enable prompt follows changes made in settings.
 */
package com.alsato.boost.clipboardmanager.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alsato.boost.clipboardmanager.model.ClipContent;
import com.alsato.boost.clipboardmanager.ui.presenter.ClipboardManagerPresenter;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.ads.core.AdManager;
import lib.base.kit.ui.ResultStatus;
import app.dialog.ChoiceDialogFragment;
import lib.base.kit.ui.dialog.DismissProgressRunnable;
import com.welvelix.common.ui.mvp.view.BindPresenter;
import app.boost.feature.clipboard.pref.ClipboardPrefs;
import app.boost.feature.clipboard.event.ClipContentEvent;
import com.alsato.boost.clipboardmanager.ui.adapter.ClipContentAdapter;
import shared.app.boost.clipboard.ui.contract.ClipboardPresenter;
import shared.app.boost.clipboard.ui.contract.ClipboardView;
import app.boost.feature.clipboard.ui.listener.ClearAllConfirmListener;
import app.boost.feature.clipboard.ui.listener.ClipboardEditClickListener;
import app.boost.feature.clipboard.ui.listener.ClipboardEnableClickListener;
import app.boost.feature.clipboard.ui.listener.ClipboardFinishClickListener;
import app.boost.feature.clipboard.ui.listener.ClipboardRefreshClickListener;
import app.boost.feature.clipboard.ui.listener.DeleteHistoryTitleListener;
import app.boost.feature.clipboard.ui.listener.DismissDialogListener;
import app.boost.feature.clipboard.ui.listener.EditClipContentConfirmListener;
import app.boost.feature.clipboard.ui.listener.OpenSettingsTitleListener;
import com.alsato.boost.common.ui.activity.BaseActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

@BindPresenter(ClipboardManagerPresenter.class)
public class ClipboardManagerActivity extends BaseActivity<ClipboardPresenter> implements ClipboardView {

    /**
     * Set by showClearingProgress and read by onClearAllHistoryComplete, so clearing must show
     * progress before it reports that it is done.
     */
    public ProgressDialogFragment progressDialog;
    public TextView currentClipboardView;
    /**
     * The clip now on the clipboard, or null after showClipContent receives an event with no
     * action text.
     */
    public ClipContent currentClip;
    public Button clearButton;

    public ThinkRecyclerView recyclerView;
    public ClipContentAdapter clipAdapter;
    public View emptyView;
    public Button editButton;
    public LinearLayout enableLayout;

    /**
     * Receives item actions from the history adapter; it is created once and given to the adapter
     * in onCreate.
     */
    public final ClipContentAdapter.ContentActionListener adapterListener = new ClipboardManagerContentListener(this);

    @Override
    public void finish() {
        // Leaving the screen through finish first asks for an interstitial ad on the I_ClipBoard
        // placement.
        AdManager.getInstance().showInterstitial(this, "I_ClipBoard", null);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps clipboard text out of screenshots and the recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_clipboard_manager);

        // Settings and Clear all are the two title buttons, which matches the always-visible count
        // of 2 set below.
        List<TitleBar.TitleButtonData> titleButtonInfos = new ArrayList<>();
        titleButtonInfos.add(new TitleBar.TitleButtonData(
                new TitleBar.IconSource(R.drawable.ic_vector_setting),
                new TitleBar.TitleText(R.string.settings), new OpenSettingsTitleListener(this)));
        titleButtonInfos.add(new TitleBar.TitleButtonData(
                new TitleBar.IconSource(null),
                new TitleBar.TitleText(R.string.clear_all), new DeleteHistoryTitleListener(this)));

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_clipboard_manager));
        configure.setLeftButton(new ClipboardFinishClickListener(this));
        titleBar.titleButtons = titleButtonInfos;
        configure.setAlwaysVisibleCount(TitleBar.TitleMode.View, 2);
        configure.setMoreButtonForced(TitleBar.TitleMode.View, true);
        configure.build();

        currentClipboardView = findViewById(R.id.tv_current_clipboard);
        // The scrolling movement method lets a long clip scroll inside the text view instead of
        // being cut off.
        currentClipboardView.setMovementMethod(new ScrollingMovementMethod());
        clearButton = findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(new ClipboardRefreshClickListener(this));

        recyclerView = findViewById(R.id.rv_main);
        // Fixed size is declared because adapter changes do not resize the list itself; its
        // contents are redrawn with notifyDataSetChanged in showClipContent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        clipAdapter = new ClipContentAdapter(this);
        clipAdapter.setClipContentAdapterListener(adapterListener);
        recyclerView.setAdapter(clipAdapter);

        emptyView = findViewById(R.id.v_empty_view);
        editButton = findViewById(R.id.btn_edit);
        editButton.setOnClickListener(new ClipboardEditClickListener(this));

        enableLayout = findViewById(R.id.ll_enable);

        Button enableButton = findViewById(R.id.btn_enable);
        enableButton.setOnClickListener(new ClipboardEnableClickListener(this));
    }

    @Override
    public void onClearAllHistoryComplete() {
        ProgressDialogFragment progressDialog = this.progressDialog;
        String message = getString(R.string.dialog_msg_clear_all_history_complete);
        DismissProgressRunnable dismissRunnable = new DismissProgressRunnable(progressDialog, message, ResultStatus.SUCCESS, null);
        // Keep the progress dialog on screen for at least its minimum show duration
        if (progressDialog.parameter.minShowDuration > 0L) {
            // Example: with a minimum of 1500 ms and the dialog shown 400 ms ago, the dismissal is
            // posted 1100 ms later; at 1500 ms or more, or with a non-positive elapsed time, it
            // runs at once.
            long elapsed = SystemClock.elapsedRealtime() - progressDialog.showTime;
            if (elapsed > 0L && elapsed < progressDialog.parameter.minShowDuration) {
                // Handler() binds to the calling thread's looper, so this must run on the main
                // thread for the delayed dismissal to reach the dialog.
                new Handler().postDelayed(dismissRunnable, progressDialog.parameter.minShowDuration - elapsed);
            } else {
                dismissRunnable.run();
            }
        } else {
            dismissRunnable.run();
        }
    }

    @Override
    public void showClearingProgress(String message) {
        final Context context = getApplicationContext();
        // The parameter goes into the fragment's arguments under the key "parameter", so it
        // survives if the fragment is recreated.
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.title = context.getString(R.string.clearing);
        parameter.message = message;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        fragment.setArguments(bundle);
        fragment.listener = null;
        // Stored before showing so onClearAllHistoryComplete can later read its show time and
        // minimum duration.
        progressDialog = fragment;
        fragment.showSafely(this, "dialog_clear_all_clip_record");
    }

    @Override
    public void onDestroy() {
        if (clipAdapter != null) {
            // Clearing the adapter data on destroy drops its reference to the history list.
            clipAdapter.setData(null);
        }
        super.onDestroy();
    }

    @Override
    public void showClipContent(ClipContentEvent clipContentEvent) {
        // A null or empty action means the clipboard is empty: the placeholder is shown in gray
        // and clearing is disabled.
        if (TextUtils.isEmpty(clipContentEvent.action)) {
            currentClip = null;
            currentClipboardView.setText(getString(R.string.text_no_clipboard_content));
            currentClipboardView.setTextColor(ContextCompat.getColor(this, R.color.th_text_gray));
            clearButton.setEnabled(false);
        } else {
            // Otherwise the action string is shown, and currentClip keeps the event's ClipContent.
            currentClip = clipContentEvent.clipContent;
            currentClipboardView.setText(clipContentEvent.action);
            currentClipboardView.setTextColor(ContextCompat.getColor(this, R.color.text_title));
            clearButton.setEnabled(true);
            editButton.setEnabled(true);
        }
        ((TitleBar) findViewById(R.id.title_bar)).updateButtons();
        clipAdapter.setData(clipContentEvent.clipContentList);
        clipAdapter.notifyDataSetChanged();
        // An empty history swaps the list for the empty view and a non-empty one swaps back, so
        // only one of the two is visible at a time.
        if (clipContentEvent.clipContentList.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Checked in onStart rather than onCreate so that coming back from the settings screen
        // updates the enable prompt.
        if (ClipboardPrefs.isClipboardManagerEnabled(this)) {
            enableLayout.setVisibility(View.GONE);
        } else {
            enableLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Edit dialog for the current clip: the text comes from the argument current_clip_content, and
     * the apply listener gets the EditText so it can read what the user typed.
     */
    public static class EditClipContentDialogFragment extends ChoiceDialogFragment<ClipboardManagerActivity> {
        public static final int ZERO = 0;

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            final String clipContent = getArguments().getString("current_clip_content");
            final View customView = View.inflate(getContext(), R.layout.dialog_edit_current_clip_content, null);
            final EditText clipTextView = customView.findViewById(R.id.et_clip_content);
            clipTextView.setText(clipContent);
            final Builder builder = new Builder(getContext());
            builder.customView = customView;
            builder.setTitle(R.string.edit);
            builder.setNegativeButton(R.string.cancel, new DismissDialogListener(this));
            builder.setPositiveButton(R.string.apply, new EditClipContentConfirmListener(this, clipTextView));
            return builder.create();
        }
    }

    /**
     * Asks for confirmation before clearing all history; the message string is parsed as HTML so
     * it can carry markup, and only the delete button has a listener of its own.
     */
    public static class ConfirmDeleteDialogFragment extends ChoiceDialogFragment<ClipboardManagerActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Builder builder = new Builder(getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_delete);
            builder.message = Html.fromHtml(getString(R.string.dialog_msg_delete_all_history));
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.delete, new ClearAllConfirmListener(this));
            return builder.create();
        }
    }
}
