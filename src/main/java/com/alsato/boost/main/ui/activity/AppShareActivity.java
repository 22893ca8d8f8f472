/*
 * Hosts a share prompt and nothing else. showShareDialog hands the launch intent's junk size to a
 * ShareDialogFragment. The dialog's Share button sends a plain-text SEND intent with that size and
 * a store link. When the dialog is dismissed, the host activity is finished.
 */
package com.alsato.boost.main.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dialog.ChoiceDialogFragment;
import app.cleaner.core.common.AppPrefs;
import com.toolkit.common.tracker.Analytics;
import app.toolkit.common.ui.MarketUrlHelper;
import app.toolkit.common.ui.activity.BaseShareActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class AppShareActivity extends BaseShareActivity {

    public static final int DEFAULT_CODE = 0;

    @Override
    public void showShareDialog() {
        Intent startIntent = getIntent();
        // With no launch intent, no dialog is shown.
        if (startIntent != null) {
            String junkSize = startIntent.getStringExtra("clean_junk_size");

            ShareDialogFragment dialogFragment = new ShareDialogFragment();
            Bundle bundle = new Bundle();
            // Passed as fragment arguments rather than a field, so the value survives the fragment
            // being recreated.
            bundle.putString("clean_junk_size", junkSize);
            dialogFragment.setArguments(bundle);
            dialogFragment.showSafely(this, "AppShareDialogFragment");
        }
    }

    public static class ShareDialogFragment extends ChoiceDialogFragment<AppShareActivity> {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_suggest_share_app, container);
            // May be null when the launch intent had no "clean_junk_size" extra; it is formatted
            // into the text as given.
            String junkSize = getArguments().getString("clean_junk_size");
            Button shareButton = (Button) view.findViewById(R.id.btn_share);
            ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
            TextView tv_desc = (TextView) view.findViewById(R.id.tv_details);

            tv_desc.setText(getString(R.string.msg_app_share_details, getString(R.string.app_name), junkSize));
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppShareActivity activity = (AppShareActivity) getActivity();
                    // The fragment may be detached, in which case the share intent is skipped, but
                    // the preference write and dismissal below still run.
                    if (activity != null) {
                        int shareCode = DEFAULT_CODE;
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.SEND");
                        // The message is the localized text followed by a store URL for this
                        // package, tagged with "share" and "SelfPromotion".
                        intent.putExtra("android.intent.extra.TEXT",
                                activity.getString(R.string.desc_share_text, junkSize)
                                        + MarketUrlHelper.buildMarketUrl(MarketUrlHelper.MarketType.GooglePlay,
                                        activity.getPackageName(), activity.getPackageName(), "share",
                                        "SelfPromotion"));
                        intent.setType("text/plain");
                        activity.startActivity(intent);
                        Analytics.getInstance().sendEvent("share_alsato", null);
                    }
                    // After a Share tap, with or without a sent intent, "rate_never_show" is set
                    // to true; the editor can be null, so it is checked.
                    SharedPreferences.Editor editor = AppPrefs.configProxy.edit(activity);
                    if (editor != null) {
                        editor.putBoolean("rate_never_show", true);
                        editor.apply();
                    }
                    dismissSafely(activity);
                }
            });
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSafely(getActivity());
                }
            });
            return view;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Finishing here ties the activity's lifetime to the dialog, whether it is closed by
            // Share, the close icon or a dismissal elsewhere.
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
