package com.alsato.boost.main.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.dialog.ChoiceDialogFragment;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.view.TitleBar;

import app.cleaner.core.common.AppPrefs;
import com.alsato.boost.common.ui.activity.BaseActivity;
import app.util.RegionHelper;
import app.cleaner.core.main.ui.activity.CopyRightLongClickListener;
import app.cleaner.core.main.ui.activity.DoorShowListener;
import app.cleaner.core.main.ui.activity.PrivacyPolicyClickListener;
import app.cleaner.core.main.ui.activity.TitleBackListener;
import com.welvelix.common.Logger2;
import app.toolkit.common.ui.mvp.presenter.LandingPresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class AboutActivity extends BaseActivity<LandingPresenter> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.about));
        configure.setLeftButton(new TitleBackListener(this));
        configure.build();

        TextView versionTextView = (TextView) findViewById(R.id.tv_version);
        Logger2 regionLog = RegionHelper.LOG;
        // Appends the version to the label's layout text, e.g. "Version" becomes "Version 3.1.7",
        // or "Version 3.1.7-30107" in debug mode.
        versionTextView.setText(String.format("%s %s%s", versionTextView.getText(), "3.1.7",
                AppPrefs.isDebugMode(this) ? "-30107" : ""));

        ImageView iconImageView = (ImageView) findViewById(R.id.iv_icon);
        // The icon is made clickable, but no click listener is attached to it here.
        iconImageView.setClickable(true);

        TextView tvCopyright = (TextView) findViewById(R.id.tv_copy_right);
        tvCopyright.setClickable(true);
        tvCopyright.setOnLongClickListener(new CopyRightLongClickListener(this));

        TextView privacyTextView = (TextView) findViewById(R.id.tv_privacy_policy);
        privacyTextView.setOnClickListener(new PrivacyPolicyClickListener(this));
    }

    /**
     * Shows a single-line masked text prompt in a ChoiceDialogFragment whose host is
     * AboutActivity.
     */
    public static class DoorPromptDialogFragment extends ChoiceDialogFragment<AboutActivity> {

        
        @Override
        public @NonNull
        Dialog onCreateDialog(Bundle savedInstanceState) {

            MaterialEditText doorEditText = new MaterialEditText(getActivity());
            doorEditText.setMetTextColor(ContextCompat.getColor(getContext(), R.color.th_dialog_content_text));
            doorEditText.setFloatingLabel(2);
            doorEditText.setHint("Hello?");
            doorEditText.setFloatingLabelText(null);
            doorEditText.setSingleLine(true);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Uses the dialog content padding as margins so the field lines up with standard
            // dialog content: horizontal on left and right, vertical on top and bottom.
            lp.setMargins(
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            doorEditText.setLayoutParams(lp);

            // The password variation masks the typed characters.
            doorEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


            ChoiceDialogFragment.Builder builder = new ChoiceDialogFragment.Builder(getActivity());
            builder.title = "Should I open the door for you?";
            builder.customView = doorEditText;
            // A null listener adds the button without handling its tap here.
            builder.setPositiveButton(R.string.ok, null);

            final AlertDialog dialog = builder.create();
            // The show listener gets the fragment, the dialog and the field, so it can work with
            // the dialog's buttons, which exist only once it is shown.
            dialog.setOnShowListener(new DoorShowListener(this, dialog, doorEditText));
            return dialog;
        }
    }
}
