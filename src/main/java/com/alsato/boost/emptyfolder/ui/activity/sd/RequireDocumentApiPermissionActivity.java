/*
 * Guides the user through granting this app write access to the SD card root through the Storage
 * Access Framework, then reports RESULT_OK or RESULT_CANCELED to its caller. A non-cancelable
 * dialog fragment explains the request. Its authorize button leads either to a guide for enabling
 * the system documents UI app or to a permission guide, after which the folder picker opens.
 * onActivityResult chains these steps by request code and checks that the picked tree is the card
 * root. On success it stores the tree URI and takes a persistable grant; a wrong or cancelled pick
 * reopens the dialog in a failure state.
 */
package com.alsato.boost.emptyfolder.ui.activity.sd;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;

import e.l.d.n.i_2;
import lib.app.core.main.ui.activity.AppBaseActivity;
import lib.app.core.module.EmptyFolderConfig;
import lib.app.core.module.SdcardHelper;
import lib.app.core.module.ui.common.span.ClickableTextSpan;
import com.welvelix.common.Logger;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import lib.framework.base.util.os.OsUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.io.File;
import java.util.UUID;

public class RequireDocumentApiPermissionActivity extends AppBaseActivity {

    public static final Logger logger = new Logger("RequireDocumentApiPermissionActivity");

    /**
     * Request codes that route onActivityResult. Request code 1, used for the documents UI app
     * settings screen, is written as a literal and must stay distinct from these three.
     */
    public static int requestOpenDocumentTree = 2;
    public static int requestHowToEnableDocumentApi = 3;
    public static int requestHowToEnableDocumentUi = 4;

    /**
     * Dialog shown at start and after each failed attempt. It reads its purpose and state from its
     * arguments, so the fragment manager can recreate it after a configuration change.
     */
    public static class SdcardPermissionDialog extends BaseDialogFragment {

        public static SdcardPermissionDialog newInstance(DocumentPurpose purpose, AuthorizeResult state) {
            SdcardPermissionDialog dialog = new SdcardPermissionDialog();

            Bundle bundle = new Bundle();
            // Both enums are stored by ordinal and decoded with values()[i] in onCreateDialog, so
            // the constant order must be the same when the arguments are written and when they are
            // read.
            bundle.putInt("state", state.ordinal());
            bundle.putInt("purpose", purpose.ordinal());
            dialog.setArguments(bundle);
            // Non-cancelable so the only ways out are the two buttons, each of which either
            // continues the flow or finishes the activity.
            dialog.setCancelable(false);
            return dialog;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            DocumentPurpose purpose = DocumentPurpose.values()[getArguments().getInt("purpose")];
            AuthorizeResult state = AuthorizeResult.values()[getArguments().getInt("state")];

            Builder builder = new Builder(getActivity());
            // The first request uses the plain builder message. Failure states use a custom layout
            // with a warning header and an optional video guide link.
            if (state == AuthorizeResult.Authorize) {
                builder.setTitle(purpose == DocumentPurpose.DeleteOriginalFile ? R.string.dialog_title_attention : R.string.dialog_title_make_sdcard_writable);
                builder.messageResId = getMessageResId(purpose, state);
            } else {
                View tipView = View.inflate(getActivity(), R.layout.dialog_confirm_grant_sdcard_write_permission, null);
                builder.customView = tipView;
                builder.setHeaderImage(R.drawable.img_vector_dialog_title_warning);
                TextView tvTitle = tipView.findViewById(R.id.tv_title);
                tvTitle.setText(purpose == DocumentPurpose.DeleteOriginalFile ? R.string.dialog_title_attention : R.string.dialog_title_make_sdcard_writable);
                TextView tvMessage = tipView.findViewById(R.id.tv_message);
                tvMessage.setText(getMessageResId(purpose, state));
                tvMessage.setVisibility(View.VISIBLE);

                TextView watchVideoButton = tipView.findViewById(R.id.tv_watch_video);
                // The guide URL is optional; when the preference is absent or empty, the link
                // stays hidden.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("empty_folder", Context.MODE_PRIVATE);
                String videoUrl = null;
                if (sharedPreferences != null) {
                    videoUrl = sharedPreferences.getString("sdcard_permission_guide_video_url", null);
                }
                if (!TextUtils.isEmpty(videoUrl)) {
                    final String url = videoUrl;
                    View.OnClickListener watchVideoButtonOnClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    };
                    // LinkMovementMethod is what lets the TextView pass taps to the clickable
                    // span, which covers the whole label. The transparent highlight color
                    // suppresses the tap highlight.
                    watchVideoButton.setMovementMethod(LinkMovementMethod.getInstance());
                    SpannableString spannableString = new SpannableString(getString(R.string.watch_video_guide));
                    spannableString.setSpan(new ClickableTextSpan(this, watchVideoButtonOnClickListener, spannableString),
                            0, spannableString.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    watchVideoButton.setText(spannableString);
                    watchVideoButton.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
                    watchVideoButton.setVisibility(View.VISIBLE);
                } else {
                    watchVideoButton.setVisibility(View.GONE);
                }
            }
            // When shouldCheckDocumentUi applies and the documents UI app is disabled, the user is
            // first sent to the enable guide, whose result is handled as
            // requestHowToEnableDocumentUi. Otherwise the permission guide opens directly, which
            // also bumps the request counter.
            builder.setPositiveButton(state == AuthorizeResult.Authorize ? R.string.authorize : R.string.authorize_again,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            RequireDocumentApiPermissionActivity activity = (RequireDocumentApiPermissionActivity) getActivity();
                            if (OsUtils.shouldCheckDocumentUi()) {
                                if (!activity.isDocumentApiEnabled()) {
                                    activity.startActivityForResult(new Intent(activity, HowToEnableDocumentUIActivity.class),
                                            requestHowToEnableDocumentUi);
                                } else {
                                    activity.showHowToEnableAndRecordRequest();
                                }
                            } else {
                                activity.showHowToEnableAndRecordRequest();
                            }
                        }
                    });

            String cancelText = getString(R.string.cancel);
            DialogInterface.OnClickListener cancelButtonClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling ends the whole flow with RESULT_CANCELED, so the caller can tell
                    // that the user declined.
                    FragmentActivity documentPermissionActivity = getActivity();
                    documentPermissionActivity.setResult(Activity.RESULT_CANCELED);
                    documentPermissionActivity.finish();
                }
            };

            builder.negativeButtonText = cancelText;
            builder.negativeButtonListener = cancelButtonClickListener;

            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * Failure states take precedence over purpose. AuthorizeFailed with DeleteOriginalFile
         * yields the failed message. Authorize with DeleteOriginalFile yields the delete-specific
         * message. Authorize with MakeSdcardWritable falls through to the default.
         */
        public final int getMessageResId(DocumentPurpose purpose, AuthorizeResult state) {
            int resId = R.string.msg_authorize_sdcard_permission;
            if (state == AuthorizeResult.AuthorizeFailed) {
                resId = R.string.msg_authorize_sdcard_permission_failed;
            } else if (state == AuthorizeResult.AuthorizeFailedWrongSelection) {
                resId = R.string.msg_authorize_sdcard_permission_failed_choose_root_directory;
            } else if (purpose == DocumentPurpose.DeleteOriginalFile) {
                resId = R.string.msg_authorize_sdcard_permission_for_delete_original_file;
            }
            return resId;
        }
    }

    public enum DocumentPurpose {
        DeleteOriginalFile,
        MakeSdcardWritable,
    }

    public enum AuthorizeResult {
        Authorize,
        AuthorizeFailed,
        AuthorizeFailedWrongSelection,
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The caller passes the DocumentPurpose ordinal under the extra "usage". Without it there
        // is nothing to explain, so the activity closes at once.
        int purposeIndex = intent.getIntExtra("usage", -1);
        if (purposeIndex < 0) {
            logger.error("No purpose set.", null);
            finish();
            return;
        }

        // On recreation the fragment manager restores the existing dialog, so showing it again
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            SdcardPermissionDialog.newInstance(DocumentPurpose.values()[purposeIndex], AuthorizeResult.Authorize)
                    .showSafely(this, "dialog_tag_request_sdcard_permission");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DocumentPurpose purpose = DocumentPurpose.DeleteOriginalFile;
        // Result of the folder picker. A tree URI is accepted only if it is the SD card root.
        if (requestCode == requestOpenDocumentTree) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }

                // 在所选目录中创建临时文件，若该文件出现在 SD 卡根路径下，则所选目录为 SD 卡根目录
                boolean rootDirectory = false;
                SdcardHelper.logger.debug("==>isSdcardRoot");
                String sdcardPath = SdcardHelper.getSecondaryExternalStoragePath();
                // Without a secondary storage path the root test cannot run, so rootDirectory
                // stays false and the wrong-selection dialog is shown.
                if (sdcardPath == null) {
                    SdcardHelper.logger.debug("No SecondaryExternalStorage");
                } else {
                    DocumentFile treeDocumentFile = DocumentFile.fromTreeUri(this, uri);
                    if (treeDocumentFile != null) {
                        // A random UUID name makes a clash with an existing file unlikely, so
                        // finding that exact name at the card path identifies where the picked
                        // tree points.
                        String testFileName = UUID.randomUUID().toString() + ".txt";
                        DocumentFile testFile = null;
                        boolean createFailed = false;
                        // createFile can throw SecurityException when the grant does not allow
                        // writing; that case is treated as not the root.
                        try {
                            testFile = treeDocumentFile.createFile("text/plain", testFileName);
                        } catch (SecurityException e) {
                            i_2.a().b(e);
                            SdcardHelper.logger.error(null, e);
                            createFailed = true;
                        }
                        if (!createFailed) {
                            if (testFile != null && testFile.exists()) {
                                // The file was created through the picked tree. It appears
                                // directly under the card's filesystem path only when that tree is
                                // the card root. For example, picking the card's Music folder
                                // would place it one level deeper, so this check would fail.
                                if (new File(sdcardPath + "/" + testFileName).exists()) {
                                    SdcardHelper.logger.debug("Is sdcard root: true");
                                    testFile.delete();
                                    rootDirectory = true;
                                } else {
                                    SdcardHelper.logger.debug("Is sdcard root: false");
                                }
                            } else {
                                SdcardHelper.logger.debug("documentFile is null or create file failed, isSdcardRoot is false");
                            }
                        }
                    }
                }

                if (!rootDirectory) {
                    SdcardPermissionDialog.newInstance(purpose, AuthorizeResult.AuthorizeFailedWrongSelection)
                            .showSafely(this, "dialog_tag_request_sdcard_permission");
                    return;
                }

                // The tree URI is saved under sdcard_top_tree_url for later SD card writes.
                // takePersistableUriPermission keeps the read and write grant across device
                // restarts.
                SharedPreferences.Editor editor = EmptyFolderConfig.configProxy.getEditor(this);
                if (editor != null) {
                    editor.putString("sdcard_top_tree_url", uri.toString());
                    editor.apply();
                }
                getContentResolver().takePersistableUriPermission(uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                setResult(RESULT_OK);
                finish();
            } else {
                // The picker was cancelled or failed, so the dialog reopens in the failed state
                // and the user can retry or cancel.
                SdcardPermissionDialog.newInstance(purpose, AuthorizeResult.AuthorizeFailed)
                        .showSafely(this, "dialog_tag_request_sdcard_permission");
            }
        } else if (requestCode == 1) {
            if (isDocumentApiEnabled()) {
                showHowToEnableAndRecordRequest();
            } else {
                Intent sdCardIntent = new Intent(this, HowToEnableDocumentUIActivity.class);
                startActivityForResult(sdCardIntent, requestHowToEnableDocumentUi);
            }
        } else if (requestCode == requestHowToEnableDocumentApi) {
            // Any return from the permission guide, whatever its result code, opens the system
            // folder picker. FLAG_ACTIVITY_NO_HISTORY keeps the picker off the back stack.
            final Intent granePermisionIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            granePermisionIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivityForResult(granePermisionIntent, requestOpenDocumentTree);

        } else if (requestCode == requestHowToEnableDocumentUi) {
            // succeed tracks whether the settings screen could be opened. If no activity handles
            // it, the flow skips to the permission guide instead of stalling.
            boolean succeed = true;
            if (resultCode == RESULT_OK) {
                try {
                    Intent documentUiIntent = new Intent();
                    documentUiIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    documentUiIntent.setData(Uri.parse("package:com.android.documentsui"));
                    documentUiIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivityForResult(documentUiIntent, 1);
                } catch (ActivityNotFoundException e) {
                    logger.error(null, e);
                    succeed = false;
                }
                if (!succeed) {
                    showHowToEnableAndRecordRequest();
                }
            } else {
                // Leaving the enable guide without RESULT_OK ends the flow.
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reports whether the system documents UI package is enabled. A device where that package is
     * not installed counts as disabled.
     */
    public final boolean isDocumentApiEnabled() {
        PackageManager packageManager = getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo("com.android.documentsui", 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the permission guide, whose result triggers the folder picker, and counts how many
     * times the request has been made. The count is read from the "empty_folder" preferences and
     * written back incremented through the config editor. For example, a stored 2 becomes 3, and a
     * missing value goes from 0 to 1.
     */
    public final void showHowToEnableAndRecordRequest() {
        Intent openDocumentApiIntent = new Intent(this, HowToEnableDocumentApiPermissionActivity.class);
        startActivityForResult(openDocumentApiIntent,
                requestHowToEnableDocumentApi);
        // A fade animation replaces the default activity transition into the guide.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        SharedPreferences sharedPreferences = getSharedPreferences("empty_folder", Context.MODE_PRIVATE);
        int requestSdCardPermissionTime = 0;
        if (sharedPreferences != null) {
            requestSdCardPermissionTime = sharedPreferences.getInt("request_sdcard_permission_times", 0);
        }
        SharedPreferences.Editor editor = EmptyFolderConfig.configProxy.getEditor(this);
        if (editor != null) {
            editor.putInt("request_sdcard_permission_times", ++requestSdCardPermissionTime);
            editor.apply();
        }
    }
}
