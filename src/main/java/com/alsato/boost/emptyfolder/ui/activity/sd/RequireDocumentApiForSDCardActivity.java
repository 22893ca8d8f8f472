/*
 * Drives the flow that gets a persistable document-tree grant for the SD card root. onCreate reads
 * a purpose ordinal from the intent and shows PermissionDialogFragment. From there,
 * launchPermissionGuide opens the guide screen, and when that screen returns the system folder
 * picker opens. onActivityResult checks the picked tree with isSdcardRoot, then saves its URI and
 * finishes with RESULT_OK; a wrong or cancelled pick reshows the dialog in a failed state. A
 * separate branch checks whether the documents app is enabled and walks through its settings page
 * or HowToEnableDocumentUIActivity before starting the permission guide.
 */
package com.alsato.boost.emptyfolder.ui.activity.sd;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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

import com.alsato.boost.common.ui.activity.BaseActivity;
import core.cleaner.main.emptyfolder.config.EmptyFolderConfig;
import lib.app.main.emptyfolder.storage.SdcardStorageHelper;
import lib.app.main.emptyfolder.ui.activity.sd.AuthorizeClickListener;
import lib.app.main.emptyfolder.ui.activity.sd.CancelClickListener;
import lib.app.main.emptyfolder.ui.activity.sd.VideoLinkSpan;
import lib.app.main.emptyfolder.ui.activity.sd.WatchVideoClickListener;
import com.welvelix.common.CrashReporter;
import com.welvelix.common.Logger2;
import app.dialog.ChoiceDialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.io.File;
import java.util.UUID;

public class RequireDocumentApiForSDCardActivity extends BaseActivity
{
    public static final Logger2 LOG = new Logger2(RequireDocumentApiForSDCardActivity.class.getSimpleName());

    /**
     * The four request codes are distinct, and onActivityResult uses them to tell the returning
     * screens apart; any other code goes to the base class.
     */
    private static final int REQUEST_CODE_DOCUMENTS_UI_SETTINGS = 1;
    private static final int REQUEST_CODE_SELECT_ROOT_DIRECTORY = 2;
    public static final int REQUEST_CODE_OPEN_DOCUMENTS_UI_APP = 4;
    private static final int REQUEST_CODE_GRANT_PERMISSION = 3;

    public static class PermissionDialogFragment extends ChoiceDialogFragment<RequireDocumentApiForSDCardActivity>
    {
        /**
         * Both enums are stored as ordinals in the arguments so the fragment can be rebuilt after
         * recreation; reordering either enum changes what saved arguments mean. The fragment is
         * made non-cancelable here so the flag is set before it is shown.
         */
        public static PermissionDialogFragment newInstance(SdcardPurpose purpose, AuthorizeState state)
        {
            PermissionDialogFragment fragment = new PermissionDialogFragment();

            Bundle args = new Bundle();
            args.putInt("state", state.ordinal());
            args.putInt("purpose", purpose.ordinal());
            fragment.setArguments(args);

            fragment.setCancelable(false);

            return fragment;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            Bundle args = getArguments();
            SdcardPurpose purpose = SdcardPurpose.values()[args.getInt("purpose")];
            AuthorizeState state = AuthorizeState.values()[args.getInt("state")];
            ChoiceDialogFragment.Builder builder = new ChoiceDialogFragment.Builder(getActivity());

            // The first request uses the plain builder title and message. Any failed state instead
            // inflates a custom layout with a warning icon, its own title and message views, and
            // an optional video link. For example, AuthorizeFailedWrongSelection with
            // DeleteOriginalFile gives the attention title, the choose-root-directory message and
            // the authorize-again button.
            if (state == AuthorizeState.Authorize)
            {
                int titleResId = R.string.dialog_title_make_sdcard_writable;
                if (purpose == SdcardPurpose.DeleteOriginalFile)
                {
                    titleResId = R.string.dialog_title_attention;
                }

                builder.setTitle(titleResId);
                builder.messageResId = getMessageResId(purpose, state);
            }
            else
            {
                View view = View.inflate(getActivity(), R.layout.dialog_confirm_grant_sdcard_write_permission, null);
                builder.customView = view;

                builder.setIconRes(R.drawable.img_vector_dialog_title_warning);

                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                int titleResId = R.string.dialog_title_make_sdcard_writable;
                if (purpose == SdcardPurpose.DeleteOriginalFile)
                {
                    titleResId = R.string.dialog_title_attention;
                }
                tvTitle.setText(titleResId);

                TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
                tvMessage.setText(getMessageResId(purpose, state));
                tvMessage.setVisibility(View.VISIBLE);

                TextView tvWatchVideo = (TextView) view.findViewById(R.id.tv_watch_video);
                // The guide video URL comes from the empty_folder preferences; a null or empty
                // value hides the link view entirely.
                SharedPreferences preferences = getActivity().getSharedPreferences("empty_folder", Context.MODE_PRIVATE);
                String videoUrl = null;
                if (preferences != null)
                {
                    videoUrl = preferences.getString("sdcard_permission_guide_video_url", null);
                }
                if (!TextUtils.isEmpty(videoUrl))
                {
                    WatchVideoClickListener videoClickListener = new WatchVideoClickListener(this, videoUrl);
                    // LinkMovementMethod lets the span receive taps. The span covers the whole
                    // string, and the transparent highlight color below keeps tapped text from
                    // being tinted.
                    tvWatchVideo.setMovementMethod(LinkMovementMethod.getInstance());
                    String watchVideoGuide = getString(R.string.watch_video_guide);
                    SpannableString spannableString = new SpannableString(watchVideoGuide);
                    VideoLinkSpan linkSpan = new VideoLinkSpan(this, videoClickListener, spannableString);
                    spannableString.setSpan(linkSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    tvWatchVideo.setText(spannableString);
                    tvWatchVideo.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
                    tvWatchVideo.setVisibility(View.VISIBLE);
                }
                else
                {
                    tvWatchVideo.setVisibility(View.GONE);
                }

            }

            // Only the positive label depends on state: authorize on the first request,
            // authorize-again after any failure.
            int positiveButtonTextId = R.string.authorize;
            if (state != AuthorizeState.Authorize)
            {
                positiveButtonTextId = R.string.authorize_again;
            }
            builder.setPositiveButton(positiveButtonTextId, new AuthorizeClickListener(this));

            String negativeButtonText = getString(R.string.cancel);
            CancelClickListener negativeListener = new CancelClickListener(this);
            builder.negativeText = negativeButtonText;
            builder.negativeListener = negativeListener;

            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * Failure states take priority over purpose, so both failed states return their own
         * message whatever the purpose. Only the first request chooses between the delete-original
         * message and the general one. For example, Authorize with MakeSdcardWritable returns the
         * general message.
         */
        public final int getMessageResId(SdcardPurpose purpose, AuthorizeState state)
        {
            int messageResId;
            if (state == AuthorizeState.AuthorizeFailed)
            {
                messageResId = R.string.msg_authorize_sdcard_permission_failed;
            }
            else if (state == AuthorizeState.AuthorizeFailedWrongSelection)
            {
                messageResId = R.string.msg_authorize_sdcard_permission_failed_choose_root_directory;
            }
            else
            {
                if (purpose == SdcardPurpose.DeleteOriginalFile)
                {
                    messageResId = R.string.msg_authorize_sdcard_permission_for_delete_original_file;
                }
                else
                {
                    messageResId = R.string.msg_authorize_sdcard_permission;
                }
            }

            return messageResId;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The usage extra is an SdcardPurpose ordinal. The -1 default marks a missing extra, which
        // is logged and ends the activity before any dialog appears.
        int index = intent.getIntExtra("usage", -1);
        if (index < 0)
        {
            LOG.e("No purpose set.", null);
            finish();
            return;
        }

        // A restored activity gets its dialog fragment back from the fragment manager, so a new
        // one is shown only on a fresh start.
        if (savedInstanceState == null)
        {
            PermissionDialogFragment.newInstance(SdcardPurpose.values()[index], AuthorizeState.Authorize).showSafely(this, "dialog_tag_request_sdcard_permission");
        }
    }

    /**
     * Opens the guide screen with a fade transition; its result, whatever it is, comes back under
     * code 3 and leads to the folder picker. The launch count is read from empty_folder
     * preferences, starting at 0 when absent, and the incremented value is written through the
     * EmptyFolderConfig editor, so a first launch stores 1.
     */
    public final void launchPermissionGuide()
    {
        Intent intent = new Intent(this, HowToEnableDocumentApiPermissionActivity.class);
        startActivityForResult(intent, REQUEST_CODE_GRANT_PERMISSION);
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        SharedPreferences preferences = getSharedPreferences("empty_folder", Context.MODE_PRIVATE);
        int requestTimes = 0;
        if (preferences != null)
        {
            requestTimes = preferences.getInt("request_sdcard_permission_times", 0);
        }
        requestTimes++;
        SharedPreferences.Editor editor = EmptyFolderConfig.getEditor(this);
        if (editor != null)
        {
            editor.putInt("request_sdcard_permission_times", requestTimes);
            editor.apply();
        }
    }

    /**
     * Reports the enabled flag of the system documents package; a device without that package
     * counts as disabled.
     */
    public final boolean isDocumentsUiEnabled()
    {
        PackageManager pm = getPackageManager();
        try
        {
            ApplicationInfo info = pm.getApplicationInfo("com.android.documentsui", 0);
            return info.enabled;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }
    }

    // Creates a temporary file through the tree URI and checks whether it shows up at the root of the secondary storage
    private boolean isSdcardRoot(Uri treeUri)
    {
        Logger2 storageLog = SdcardStorageHelper.LOG;
        storageLog.d("==>isSdcardRoot");
        // Without a secondary storage path there is nothing to compare against, so the answer is
        // false.
        String sdcardPath = SdcardStorageHelper.getSecondaryStoragePath();
        if (sdcardPath == null)
        {
            storageLog.d("No SecondaryExternalStorage");
            return false;
        }

        DocumentFile documentFile = DocumentFile.fromTreeUri(this, treeUri);
        if (documentFile == null)
        {
            return false;
        }

        // A random UUID name keeps the probe from colliding with an existing file.
        String testFileName = UUID.randomUUID().toString() + ".txt";
        DocumentFile testFile;
        try
        {
            testFile = documentFile.createFile("text/plain", testFileName);
        }
        catch (SecurityException e)
        {
            // A provider that refuses the write throws SecurityException; the exception is
            // reported and the tree is treated as not being the root.
            CrashReporter.getInstance().recordException(e);
            SdcardStorageHelper.LOG.e(null, e);
            return false;
        }

        if (testFile == null || !testFile.exists())
        {
            storageLog.d("documentFile is null or create file failed, isSdcardRoot is false");
            return false;
        }

        // The probe is created through the tree but looked up by plain path at the storage root,
        // so it appears there only if the tree is the root itself. For example, picking a
        // subfolder puts the probe one level down, the path check fails and the method returns
        // false. The probe is deleted in both outcomes.
        if (new File(sdcardPath + "/" + testFileName).exists())
        {
            storageLog.d("Is sdcard root: true");
            testFile.delete();
            return true;
        }
        storageLog.d("Is sdcard root: false");
        testFile.delete();
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == REQUEST_CODE_SELECT_ROOT_DIRECTORY)
        {
            if (resultCode == RESULT_OK)
            {
                final Uri treeUri = data.getData();
                if (treeUri == null)
                {
                    return;
                }

                // 检查选择的目录是不是 SD 卡的根目录
                boolean isSdcardRoot = isSdcardRoot(treeUri);
                // Any pick other than the root reshows the dialog in the wrong-selection state,
                // and nothing is saved or granted.
                if (!isSdcardRoot)
                {
                    PermissionDialogFragment.newInstance(SdcardPurpose.DeleteOriginalFile, AuthorizeState.AuthorizeFailedWrongSelection).showSafely(this, "dialog_tag_request_sdcard_permission");
                    return;
                }

                SharedPreferences.Editor editor = EmptyFolderConfig.CONFIG.edit(this);
                if (editor != null)
                {
                    editor.putString("sdcard_top_tree_url", treeUri.toString());
                    editor.apply();
                }

                // Taking the persistable grant keeps read and write access to the tree across
                // device restarts.
                getContentResolver().takePersistableUriPermission(treeUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                setResult(RESULT_OK);
                finish();
            }
            else
            {
                // A cancelled picker reshows the dialog in the failed state; with
                // DeleteOriginalFile this gives the attention title and the generic failure
                // message.
                PermissionDialogFragment.newInstance(SdcardPurpose.DeleteOriginalFile, AuthorizeState.AuthorizeFailed).showSafely(this, "dialog_tag_request_sdcard_permission");
            }
        }
        else if (requestCode == REQUEST_CODE_DOCUMENTS_UI_SETTINGS)
        {
            // On return from the documents app settings page, the permission guide starts if the
            // app is now enabled. Otherwise the user is sent to the enabling guide, whose result
            // comes back under code 4.
            if (isDocumentsUiEnabled())
            {
                launchPermissionGuide();
            }
            else
            {
                startActivityForResult(new Intent(this, HowToEnableDocumentUIActivity.class), REQUEST_CODE_OPEN_DOCUMENTS_UI_APP);
            }
        }
        else if (requestCode == REQUEST_CODE_GRANT_PERMISSION)
        {
            // 打开授权文件夹对话框
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            // NO_HISTORY keeps the picker out of the back stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivityForResult(intent, REQUEST_CODE_SELECT_ROOT_DIRECTORY);
        }
        else if (requestCode == REQUEST_CODE_OPEN_DOCUMENTS_UI_APP)
        {
            // On OK from the enabling guide, the settings page for the documents package opens
            // under code 1, which loops back to the enabled check above. If no activity handles
            // that intent, the permission guide starts directly. Any other result ends this
            // activity.
            if (resultCode == RESULT_OK)
            {
                // 跳转到程序详情界面
                boolean success;
                try
                {
                    final Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:com.android.documentsui"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivityForResult(intent, REQUEST_CODE_DOCUMENTS_UI_SETTINGS);
                    success = true;
                }
                catch (ActivityNotFoundException e)
                {
                    success = false;
                    LOG.e(null, e);
                }

                if (!success)
                {
                    launchPermissionGuide();
                }
            }
            else
            {
                finish();
            }

        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Passed by ordinal in intent extras and fragment arguments, so the order of the constants is
     * part of the contract.
     */
    public enum SdcardPurpose
    {
        DeleteOriginalFile,
        MakeSdcardWritable
    }

    /**
     * Passed by ordinal in fragment arguments. Authorize is the first request, and the two failed
     * states select the retry layout.
     */
    public enum AuthorizeState
    {
        Authorize,
        AuthorizeFailed,
        AuthorizeFailedWrongSelection
    }
}
