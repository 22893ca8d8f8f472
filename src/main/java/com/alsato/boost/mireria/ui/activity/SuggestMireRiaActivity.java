/*
 * Shows a reminder about junk that can be cleaned, using a size string passed in the launching
 * intent, and offers to clean now, close, or turn the reminder off. If that extra is missing or
 * empty, the screen finishes at once. Clean now logs an analytics event, opens
 * PrepareScanJunkActivity and closes this screen. The more button opens a dialog whose disable
 * choice stores the reminder as off and logs another event.
 */
package com.alsato.boost.mireria.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alsato.boost.common.ui.activity.BaseActivity;
import shared.boost.app.junk.LastCheckTimeStore;
import com.toolkit.common.tracker.Analytics;
import app.dialog.ChoiceDialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.HashMap;
import java.util.Map;

public class SuggestMireRiaActivity extends BaseActivity implements View.OnClickListener {

    public TextView messageTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_suggest_junk_clean);

        messageTextView = findViewById(R.id.tv_msg);

        ImageView cancelButton = findViewById(R.id.btn_close);
        ImageView moreButton = findViewById(R.id.btn_more);
        Button cleanButton = findViewById(R.id.btn_clean_now);
        cleanButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        String junkSizeString = getIntent().getStringExtra("junk_size_to_clean");
        if (!TextUtils.isEmpty(junkSizeString)) {
            // The size is inserted into the string resource and the result is parsed as HTML, so
            // markup in the resource is rendered.
            messageTextView.setText(Html.fromHtml(getString(R.string.msg_remind_auto_junk_clean, junkSizeString)));
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // The clicked id is compared with each button in turn; a click on any other view does
        // nothing.
        int viewId = view.getId();
        final int id_btn_clean_now = R.id.btn_clean_now;
        final int id_btn_close = R.id.btn_close;
        final int id_btn_more = R.id.btn_more;
        if (viewId == id_btn_close) {
            finish();
        } else if (viewId == id_btn_clean_now) {
            Analytics.getInstance().sendEvent("click_clean_in_junk_reminder", null);
            Intent intent = new Intent(this, PrepareScanJunkActivity.class);
            startActivity(intent);
            finish();
        } else if (viewId == id_btn_more) {
            // The dialog opens over this screen; choosing disable there does not close this
            // activity.
            DisableMireRiaReminderDialogFragment fragment = new DisableMireRiaReminderDialogFragment();
            fragment.showSafely(this, "DisableMireRiaReminderDialogFragment");
        }
    }

    public static class DisableMireRiaReminderDialogFragment extends ChoiceDialogFragment<SuggestMireRiaActivity> {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ChoiceDialogFragment.Builder builder = new ChoiceDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.title_junk_clean);
            builder.message = builder.context.getString(R.string.desc_disable_junk_clean_remind);
            builder.setNegativeButton(R.string.disable, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The fragment may already be detached when the button fires, so a null
                    // activity skips both the stored setting and the event.
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    LastCheckTimeStore.setJunkReminderEnabled(activity, false);
                    // Analytics
                    Map<String, Object> map = new HashMap<>();
                    map.put("where", "JunkReminderPage");
                    Analytics.getInstance().sendEvent("disable_junk_reminder", map);
                }
            });
            // Not now has no listener, so it only dismisses the dialog.
            builder.setPositiveButton(R.string.not_now, null);
            return builder.create();
        }

        @Override
        public void onStart() {
            super.onStart();
            Context context = getContext();
            if (context == null) {
                return;
            }
            AlertDialog alertDialog = (AlertDialog) getDialog();
            Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
        }
    }

}
