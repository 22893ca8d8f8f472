/*
 * Shows a non-cancelable dialog asking the user to delete an APK file, hosted by an activity that
 * exists only to show it. showDialogFragment copies the app name, path, size and update flag from
 * the launching intent into the fragment's arguments, and onCreateDialog reads them back to build
 * the view and wire the buttons. Confirming deletes the file if it exists, then opens
 * CleanCommonDialogActivity with the clean-APK action. Cancelling, confirming or any other
 * dismissal also closes the host activity.
 */
package com.alsato.boost.mireria.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import com.welvelix.common.Logger;
import com.welvelix.common.util.FileSizeFormatter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.io.File;

public class DeleteApkDialogActivity extends DialogFragmentActivity {

    private static final Logger gDebug = Logger.createLogger(DeleteApkDialogActivity.class);

    /**
     * Each key is used twice: once for the launching intent's extras and once for the fragment's
     * argument Bundle.
     */
    public static final String INTENT_KEY_APK_PATH = "apk_path";
    public static final String INTENT_KEY_APP_NAME = "app_name";
    public static final String INTENT_KEY_APK_SIZE = "apk_size";
    public static final String INTENT_KEY_IS_UPDATE = "is_update";

    public static class DeleteApkDialogFragment extends ThinkDialogFragment {

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // These are the arguments set in showDialogFragment; a missing size reads as 0 and a
            // missing update flag as false.
            Bundle arguments = getArguments();
            final String appName = arguments.getString(INTENT_KEY_APP_NAME);
            final String apkPath = arguments.getString(INTENT_KEY_APK_PATH);
            long apkSize = arguments.getLong(INTENT_KEY_APK_SIZE);
            final boolean isUpdate = arguments.getBoolean(INTENT_KEY_IS_UPDATE);
            View customView = initView(appName, apkPath, apkSize, isUpdate);

            Button negativeButton = customView.findViewById(R.id.btn_negative);
            negativeButton.setText(R.string.cancel);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissActivity();
                }
            });

            Button positiveButton = customView.findViewById(R.id.btn_positive);
            positiveButton.setText(R.string.delete);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null path or a file that is already gone skips deletion, and a failed
                    // delete is only logged; in every case the flow goes on to the clean dialog.
                    if (apkPath != null) {
                        File downloadApk = new File(apkPath);
                        if(downloadApk.exists()){
                            if (!downloadApk.delete()) {
                                gDebug.error("Delete file failed, path: " + apkPath, null);
                            }
                        }
                    }

                    // The clean dialog is started before this host is dismissed, so the user moves
                    // straight from one dialog to the next.
                    Intent intent = new Intent(getContext(), CleanCommonDialogActivity.class);
                    intent.setAction("action_clean_apk");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    dismissActivity();
                }
            });

            // The title area is hidden, so the custom view alone forms the dialog body.
            ThinkDialogFragment.DialogBuilder builder = new ThinkDialogFragment.DialogBuilder(getContext());
            builder.titleFlag = View.GONE;
            builder.customView = customView;
            return builder.create();
        }

        @NonNull
        private View initView(String appName, String apkPath, long apkSize, boolean isUpdate) {
            // Reuses a shared tip layout: iv_tip gets the junk-APK image, tv_desc gets the
            // message, and iv_app_icon gets the icon read from the APK.
            View customView = View.inflate(getContext(), R.layout.dialog_common_tip, null);

            ImageView iconIv = customView.findViewById(R.id.iv_tip);
            iconIv.setImageResource(R.drawable.img_vector_junk_apk);

            TextView descTv = customView.findViewById(R.id.tv_desc);
            // isUpdate chooses the message. For example, true picks title_delete_updated_apk and
            // false picks title_delete_installed_apk. Both take the app name and the formatted
            // size, and the result is parsed as HTML, so the strings may carry markup.
            descTv.setText(Html.fromHtml(isUpdate ? getString(R.string.title_delete_updated_apk, appName, FileSizeFormatter.formatSize(apkSize)) : getString(R.string.title_delete_installed_apk, appName, FileSizeFormatter.formatSize(apkSize))));

            ImageView appIconIv = customView.findViewById(R.id.iv_app_icon);
            loadIconFromApk(getHostActivity().getApplicationContext(), appIconIv, apkPath);

            return customView;
        }

        /**
         * Non-cancelable, so back presses and outside touches do not close it; only the buttons
         * do. Callers must set the arguments before showing it, as showDialogFragment does.
         */
        public static DeleteApkDialogFragment newInstance() {
            DeleteApkDialogFragment fragment = new DeleteApkDialogFragment();
            fragment.setCancelable(false);
            return fragment;
        }

        /**
         * Finishing the host on every dismissal means no empty activity stays behind the closed
         * dialog.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            dismissActivity();
        }
    }

    /**
     * Loads the icon from an APK file that need not be installed. If the file cannot be parsed, it
     * shows a placeholder. With a null path or package manager it returns early, and the view
     * keeps its current image.
     */
    private static void loadIconFromApk(Context context, ImageView iconIv, String apkPath) {
        PackageManager pm = context.getPackageManager();
        if (pm == null || apkPath == null) {
            return;
        }

        PackageInfo apkPackageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (apkPackageInfo != null) {
            ApplicationInfo appInfo = apkPackageInfo.applicationInfo;
            // getApplicationIcon loads the icon's resources from these paths, so both are pointed
            // at the archive file itself.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;

            Drawable apkIcon = pm.getApplicationIcon(appInfo);
            iconIv.setImageDrawable(apkIcon);
        } else {
            iconIv.setImageResource(R.drawable.ic_vector_default_placeholder);
        }
    }

    @Override
    public void showDialogFragment() {
        String appName;
        String apkPath;
        long apkSize;
        boolean isUpdate;

        // Missing extras become null, 0 and false; a null path still shows the dialog, but then no
        // icon is loaded and nothing is deleted.
        Intent intent = getIntent();
        appName = intent.getStringExtra(INTENT_KEY_APP_NAME);
        apkPath = intent.getStringExtra(INTENT_KEY_APK_PATH);
        apkSize = intent.getLongExtra(INTENT_KEY_APK_SIZE, 0L);
        isUpdate = intent.getBooleanExtra(INTENT_KEY_IS_UPDATE, false);

        Bundle args = new Bundle();
        args.putString(INTENT_KEY_APP_NAME, appName);
        args.putString(INTENT_KEY_APK_PATH, apkPath);
        args.putLong(INTENT_KEY_APK_SIZE, apkSize);
        args.putBoolean(INTENT_KEY_IS_UPDATE, isUpdate);

        DeleteApkDialogFragment dialogFragment = DeleteApkDialogFragment.newInstance();
        dialogFragment.setArguments(args);
        dialogFragment.showSafely(this, "DeleteResidualFilesDialogFragment");
    }

}
