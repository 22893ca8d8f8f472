/*
 * Settings screen for the empty-folder cleaner with one toggle, which controls scanning of
 * Android-created folders. The toggle starts from the need_to_scan_android_folder_v2 preference.
 * Changing it stores the new value through EmptyFolderManager and sets the last scan time back to
 * 0. Turning it on with API 30 or higher and no external storage access opens a dialog that asks
 * for a grant. onActivityResult for request code 43 keeps the setting only when exactly the
 * expected tree URI was granted. Any other outcome, like cancelling the dialog, turns the toggle
 * and the stored setting back off.
 */
package com.alsato.boost.emptyfolder.ui.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import com.alsato.boost.common.ui.activity.BaseActivity;
import core.cleaner.main.emptyfolder.EmptyFolderManager;
import core.cleaner.main.emptyfolder.config.EmptyFolderConfig;
import core.cleaner.main.emptyfolder.ui.listener.GrantDialogNegativeClickListener;
import core.cleaner.main.emptyfolder.ui.listener.GrantDialogPositiveClickListener;
import core.cleaner.main.emptyfolder.ui.listener.SettingsBackClickListener;
import app.dialog.ChoiceDialogFragment;
import app.torvetor.ItemList;
import app.torvetor.TorveTorItemView;
import app.torvetor.ToggleItemView;
import app.file.util.AppUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;

public class EmptyFolderSettingsActivity extends BaseActivity {
    /**
     * Kept so that onActivityResult and the dialog's onCancel can switch the toggle off again.
     */
    public ToggleItemView androidFolderToggle;

    /**
     * Reacts only to item 11; clicks on any other child position are ignored.
     */
    public final ToggleItemView.ToggleClickListener toggleListener = new ToggleItemView.ToggleClickListener() {
        @Override
        public void onToggleChanged(View view, int toggledOnGroupPosition, int childPosition, boolean isOn) {
            // 11 is the id of the "scan Android created folders" item
            if (childPosition == 11) {
                EmptyFolderManager.setNeedToScanAndroidFolder(EmptyFolderSettingsActivity.this, isOn);
                SharedPreferences.Editor editor = EmptyFolderConfig.getEditor(EmptyFolderSettingsActivity.this);
                if (editor != null) {
                    // The scan time is set to 0 whether the toggle was turned on or off.
                    editor.putLong("last_scan_folder_time", 0L);
                    editor.apply();
                }

                // Both conditions are needed: below API 30 no dialog is shown, and turning the
                // toggle off never shows one.
                if (Build.VERSION.SDK_INT >= 30 && isOn) {
                    boolean hasExternalStorage = AppUtils.hasExternalStorageAccess(EmptyFolderSettingsActivity.this);
                    if (!hasExternalStorage) {
                        // The tag string identifies this dialog when it is shown through
                        // showSafely.
                        new GrantPermissionDialogFragment().showSafely(EmptyFolderSettingsActivity.this, "RequireDocumentApiForAndroidDataDialogFragment");
                    }
                }
            }
        }

        @Override
        public boolean onToggleIntercept(View view, int toggledGroupPosition, int childPosition, boolean nextToggleButtonStatus) {
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_empty_folder_cleaner_settings);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_empty_folder_cleaner_settings));
        configure.setLeftButton(new SettingsBackClickListener(this));
        configure.build();

        ArrayList<TorveTorItemView> listItems = new ArrayList<>();
        SharedPreferences sharedPreferences = getSharedPreferences("empty_folder", Context.MODE_PRIVATE);
        // A missing preferences object or a missing key both read as false.
        boolean needToScanAndroidFolder = sharedPreferences != null
                && sharedPreferences.getBoolean("need_to_scan_android_folder_v2", false);
        // The id 11 here must match the childPosition that toggleListener checks.
        ToggleItemView scanAndroidFolderToggle = new ToggleItemView(this, 11, getString(R.string.scan_android_created_folders),
                needToScanAndroidFolder);
        scanAndroidFolderToggle.setToggleButtonClickListener(toggleListener);
        listItems.add(scanAndroidFolderToggle);
        androidFolderToggle = scanAndroidFolderToggle;

        ItemList listItemStyles = new ItemList(listItems);
        ((TorveTor) findViewById(R.id.tl_main)).setAdapter(listItemStyles);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 43 is handled here; every other code goes to the superclass.
        if (requestCode == 43) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri treeUri = data.getData();
                    // Only access to the Android/data tree is accepted
                    boolean granted = treeUri != null
                            && "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata".equals(treeUri.toString());
                    if (granted) {
                        ContentResolver resolver = getContentResolver();
                        // Persistable read and write access lets the grant outlive this process;
                        // the return skips the reset below.
                        resolver.takePersistableUriPermission(treeUri,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_READ_URI_PERMISSION
                        );
                        return;
                    }
                }
            }

            // Reached on a cancelled result, on null data or a null URI, and on a mismatched tree.
            androidFolderToggle.setToggleButtonStatus(false);
            EmptyFolderManager.setNeedToScanAndroidFolder(getApplicationContext(), false);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Dialog that asks the user to grant folder access; its buttons get listeners built with this
     * fragment.
     */
    public static class GrantPermissionDialogFragment extends ChoiceDialogFragment<EmptyFolderSettingsActivity> {

        @Override
        public void onCancel(@NonNull DialogInterface dialog) {
            // Cancelling with Back or an outside tap is handled the same as a refusal: the toggle
            // and the stored setting both go off.
            super.onCancel(dialog);
            EmptyFolderSettingsActivity activity = (EmptyFolderSettingsActivity) getActivity();
            // getActivity is null once the fragment is detached, and then nothing is reset.
            if (activity != null) {
                activity.androidFolderToggle.setToggleButtonStatus(false);
                EmptyFolderManager.setNeedToScanAndroidFolder(activity, false);
                dismissSafely(activity);
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reuses the common tip layout with the app icon parts hidden, filled with the grant
            // image and text.
            View customView = View.inflate(getContext(), R.layout.dialog_common_tip, null);
            customView.findViewById(R.id.v_app_icon_line).setVisibility(View.GONE);

            ((ImageView) customView.findViewById(R.id.iv_tip)).setImageResource(R.drawable.img_vector_grant_permission);
            customView.findViewById(R.id.iv_app_icon).setVisibility(View.GONE);
            ((TextView) customView.findViewById(R.id.tv_desc)).setText(R.string.text_grant_permission_to_clean);

            final Button negativeButton = (Button) customView.findViewById(R.id.btn_negative);
            negativeButton.setText(R.string.not_now);
            negativeButton.setOnClickListener(new GrantDialogNegativeClickListener(this));

            final Button positiveButton = (Button) customView.findViewById(R.id.btn_positive);
            positiveButton.setText(R.string.grant);
            positiveButton.setOnClickListener(new GrantDialogPositiveClickListener(this));

            // The finished custom view is wrapped in the dialog that ChoiceDialogFragment's
            // Builder creates.
            Builder builder = new Builder(getContext());
            builder.titleDisabled = 8;
            builder.customView = customView;
            return builder.create();
        }

    }
}
