/*
 * Shows one saved clip with its formatted time and text; showClipboardContent launches it with the
 * clip as a Parcelable extra. The activity finishes at once when that extra is missing, and
 * otherwise builds a title bar with a settings button and sets click listeners on the two action
 * buttons. contentListener closes the screen once a delete completes, and onDestroy detaches and
 * cancels any task still held.
 */
package com.alsato.boost.clipboardmanager.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alsato.boost.clipboardmanager.model.ClipContent;
import com.welvelix.common.ui.view.TitleBar;

import clipboard.task.DeleteClipContentTask;
import clipboard.task.DeleteClipItemTask;
import app.boost.feature.clipboard.ui.listener.ContentDeleteClickListener;
import app.boost.feature.clipboard.ui.listener.ContentEditClickListener;
import app.boost.feature.clipboard.ui.listener.ContentFinishClickListener;
import app.boost.feature.clipboard.ui.listener.ContentSettingsTitleListener;
import lib.boost.core.common.ui.DialogUtils;
import com.alsato.boost.common.ui.activity.BaseActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

public class ClipboardManagerContentActivity extends BaseActivity {

    public static final int ZERO = 0;
    public DeleteClipContentTask deleteTask;
    public DeleteClipItemTask loadTask;
    public ClipContent clipContent;
    /**
     * Both callbacks have empty bodies, so this task's start and outcome are not acted on here.
     */
    public final DeleteClipContentTask.DeleteCallback copyListener = new DeleteClipContentTask.DeleteCallback() {
        @Override
        public void onDeleteStart(String result) {
        }

        @Override
        public void onDeleteComplete(boolean delete) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the clip text out of screenshots and the recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_clipboard_manager_content);

        final Intent intent = getIntent();
        if (intent != null) {
            // The key clip_board_content must match the one showClipboardContent writes.
            this.clipContent = intent.getParcelableExtra("clip_board_content");
            if (this.clipContent == null) {
                // Returning right after finish matters, because the rest of onCreate reads
                // clipContent fields and would throw on null.
                finish();
                return;
            }
        }

        final List<TitleBar.TitleButtonData> titleButtonInfos = new ArrayList<>();
        titleButtonInfos.add(new TitleBar.TitleButtonData(
                new TitleBar.IconSource(R.drawable.ic_vector_setting),
                new TitleBar.TitleText(R.string.settings), new ContentSettingsTitleListener(this)));

        final TitleBar titleBar = findViewById(R.id.title_bar);
        final TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_clipboard_manager));
        configure.setLeftButton(new ContentFinishClickListener(this));
        titleBar.titleButtons = titleButtonInfos;
        // One always-visible slot matches the single settings entry in the list above.
        configure.setAlwaysVisibleCount(TitleBar.TitleMode.View, 1);
        configure.setMoreButtonForced(TitleBar.TitleMode.View, true);
        configure.build();

        final TextView contentTime = findViewById(R.id.tv_time);
        final TextView textView = findViewById(R.id.tv_content);
        final Button copy = findViewById(R.id.btn_copy);
        final Button delete = findViewById(R.id.btn_delete);
        // Formats the stored timestamp for display using this context.
        contentTime.setText(DialogUtils.formatDateTime(this, this.clipContent.timestamp));
        textView.setText(this.clipContent.text);
        copy.setOnClickListener(new ContentDeleteClickListener(this));
        delete.setOnClickListener(new ContentEditClickListener(this));
    }

    /**
     * Static launcher: the caller starts this screen with the clip packed into the intent under
     * the key read in onCreate.
     */
    public static void showClipboardContent(Activity activity, ClipContent clipContent) {
        Intent intent = new Intent(activity, ClipboardManagerContentActivity.class);
        intent.putExtra("clip_board_content", clipContent);
        activity.startActivity(intent);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onDestroy() {
        // Each task's callback is cleared before cancel so a result that arrives after
        // cancellation cannot call into a destroyed activity; the field is then set to null to
        // release the task.
        if (this.loadTask != null) {
            this.loadTask.callback = null;
            this.loadTask.cancel(true);
            this.loadTask = null;
        }

        if (this.deleteTask != null) {
            this.deleteTask.callback = null;
            this.deleteTask.cancel(true);
            this.deleteTask = null;
        }

        super.onDestroy();
    }

    public final DeleteClipItemTask.DeleteItemCallback contentListener = new DeleteClipItemTask.DeleteItemCallback() {
        @Override
        public void onDeleteComplete(boolean deleted) {
            finish();
        }

        @Override
        public void onDeleteStart(String result) {
        }
    };
}
