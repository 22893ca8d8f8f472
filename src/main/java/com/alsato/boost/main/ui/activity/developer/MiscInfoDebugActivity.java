/*
 * Builds a developer screen that lists build, device, channel, install and promotion values as
 * rows of a TorveTor list, and lets some rows be tapped to change or copy their value. onCreate
 * sets up the title bar and then calls populateInfoList, which rebuilds every row from preferences
 * and system services, starts the advertising id and push token lookups, and installs a new
 * adapter. One click listener acts on each row's id: it opens a dialog fragment for the launch
 * count or the version code, switches the stored promotion channel and repopulates, or copies a
 * cached id to the clipboard. The two nested dialog fragments are static and use this activity as
 * their host.
 */
package com.alsato.boost.main.ui.activity.developer;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import app.cleaner.core.common.AppPrefs;
import app.cleaner.core.common.InstallChannel;
import com.alsato.boost.common.ui.activity.BaseActivity;
import app.cleaner.core.main.ui.activity.developer.AdvertisingIdFetcher;
import app.cleaner.core.main.ui.activity.developer.LaunchCountListener;
import app.cleaner.core.main.ui.activity.developer.MiscInfoBackListener;
import app.cleaner.core.main.ui.activity.developer.PushTokenListener;
import app.cleaner.core.main.ui.activity.developer.VersionCodeShowListener;
import com.welvelix.common.Logger2;
import app.dialog.ChoiceDialogFragment;
import app.framework.common.ui.mvp.presenter.DeveloperPresenter;
import app.torvetor.IconListItemView;
import app.torvetor.ItemList;
import app.torvetor.KeyValueItemView;
import app.torvetor.TextOperationItemView;
import app.torvetor.TorveTorItemView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("ConstantConditions")
public class MiscInfoDebugActivity extends BaseActivity<DeveloperPresenter> {

    /**
     * Static logger named after the class and shared by all instances; here it records the
     * installer package before the null fallback is applied.
     */
    public static final Logger2 logger = new Logger2(MiscInfoDebugActivity.class.getSimpleName());

    /**
     * Cached advertising id read by the id 7 click branch; this class never assigns it, so copying
     * does nothing while it is null or empty.
     */
    public String advertisingId;
    /**
     * Cached push token read by the id 9 click branch; this class never assigns it, and a null or
     * empty value gives the "not found" toast instead of a copy.
     */
    public String pushInstanceToken;

    /**
     * Unlike most rows this one is kept in a field, and it is created without a value; each
     * populateInfoList call replaces it with a new object.
     */
    public TextOperationItemView advertisingIdItem;
    /**
     * Kept in a field like advertisingIdItem and created without a value; it is replaced on every
     * populateInfoList call, which also starts a new Firebase token request.
     */
    public TextOperationItemView pushInstanceTokenItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViewById, because both the title bar and the tlv_infos
        // list are looked up in it.
        setContentView(R.layout.activity_misc_info_debug);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, "Misc Info");
        configure.setLeftButton(new MiscInfoBackListener(this));
        configure.build();

        // populateInfoList needs the content view to exist, since its last steps look up
        // R.id.tlv_infos.
        populateInfoList();
    }

    /**
     * Rebuilds every row from current values each time it runs, so the channel branches of the
     * click listener call it again to show the new state. Each call creates new row objects,
     * reassigns the two row fields, starts another advertising id lookup and token request, and
     * replaces the adapter. Rows appear in the order they are added, and the second argument of
     * each row is the id the click listener checks.
     */
    public final void populateInfoList() {
        List<TorveTorItemView> torveTorItemViewList = new LinkedList<>();
        //  Build Type
        torveTorItemViewList.add(new KeyValueItemView(this, 0, "Build Type", "Release"));

        // Android Id
        String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
        // The setting is passed on as read; if it is absent, getString gives null.
        torveTorItemViewList.add(new KeyValueItemView(this, 0, "Android Id", androidId));

        // Launch Count
        TextOperationItemView ioItem = new TextOperationItemView(this, 1, "Launch Count");
        // The stored count is shown as its decimal string and is read once per populate; tapping
        // (id 1) opens the dialog offering reset and increase.
        ioItem.setValue(String.valueOf(AppPrefs.getLaunchCount(this)));
        ioItem.setThinkItemClickListener(itemClickListener);
        torveTorItemViewList.add(ioItem);

        //  Fresh Install Version Code
        TextOperationItemView freshInstallVersionCodeItemView = new TextOperationItemView(this, 10, "Fresh Install Version Code");
        // Tapping (id 10) passes this same stored value to the edit dialog as its starting text.
        freshInstallVersionCodeItemView.setValue(String.valueOf(AppPrefs.getFreshInstallVersionCode(this)));
        freshInstallVersionCodeItemView.setThinkItemClickListener(itemClickListener);
        torveTorItemViewList.add(freshInstallVersionCodeItemView);

        // Install Channel
        TextOperationItemView ocItem2 = new TextOperationItemView(this, 2, "Initial Channel");
        // Shows the initial channel's name; tapping (id 2) switches it between NineApps and
        // Global.
        ocItem2.setValue(InstallChannel.getInitialChannel(this).name);
        ocItem2.setThinkItemClickListener(itemClickListener);
        torveTorItemViewList.add(ocItem2);

        // Build Channel
        TextOperationItemView ocItem = new TextOperationItemView(this, 3, "Build Channel");
        // Tapping (id 3) stores this build channel's code as the promotion channel.
        ocItem.setValue(InstallChannel.getBuildChannel().name);
        ocItem.setThinkItemClickListener(itemClickListener);
        torveTorItemViewList.add(ocItem);

        // Google Advertising Id
        advertisingIdItem = new TextOperationItemView(this, 7, "Google Advertising Id");
        // Tapping copies the advertisingId field, not the text shown in this row.
        advertisingIdItem.setThinkItemClickListener(itemClickListener);
        torveTorItemViewList.add(advertisingIdItem);

        // Fetch Google Advertising Id
        AsyncTask.execute(new AdvertisingIdFetcher(this));

        // Push Instance Token
        pushInstanceTokenItem = new TextOperationItemView(this, 9, "Push Instance Token");
        // Tapping copies the pushInstanceToken field.
        pushInstanceTokenItem.setThinkItemClickListener(itemClickListener);
        torveTorItemViewList.add(pushInstanceTokenItem);

        // BatteryDrainApp installer app
        TextOperationItemView installerAppItemView = new TextOperationItemView(this, 8, "BatteryDrainApp Installer");
        String installerPackageName = getPackageManager().getInstallerPackageName(getPackageName());
        // The log shows the raw value, so a null installer is logged as null even though the row
        // shows "unknown".
        logger.d("app installer: " + installerPackageName);
        if (installerPackageName == null) {
            installerPackageName = "unknown";
        }
        installerAppItemView.setValue(installerPackageName);
        installerAppItemView.setThinkItemClickListener(itemClickListener);
        torveTorItemViewList.add(installerAppItemView);

        // Promotion Source
        TextOperationItemView promotionSourceItem = new TextOperationItemView(this, 41, "Promotion Source");
        // This row gets no click listener, so it only displays a value; when the
        // "promotion_source" key is absent, setValue receives null.
        SharedPreferences sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        String promotionSourceValue = null;
        if (sharedPreferences != null) {
            promotionSourceValue = sharedPreferences.getString("promotion_source", null);
        }
        promotionSourceItem.setValue(promotionSourceValue);
        torveTorItemViewList.add(promotionSourceItem);

        // The adapter is replaced as a whole, so repopulating discards the previous row objects
        // together with their listeners.
        TorveTor torveTor = findViewById(R.id.tlv_infos);
        torveTor.setAdapter(new ItemList(torveTorItemViewList));

        // The token request completes asynchronously and its result goes to PushTokenListener
        // along with this activity; every populateInfoList call issues a new request.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new PushTokenListener(this));
    }

    /**
     * Created during construction, before onCreate, so it is already non-null when
     * populateInfoList attaches it to rows. Taps on the installer row (id 8) match no branch and
     * do nothing.
     */
    public final IconListItemView.ItemClickListener itemClickListener = new IconListItemView.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position, int id) {
            if (id == 1) {
                LaunchCountDialogFragment dialogFragment = new LaunchCountDialogFragment();
                dialogFragment.show(getSupportFragmentManager(), "LaunchCountDialogFragment");
            } else if (id == 2) {
                // Example: if the initial channel is NineApps, the target is Global; for Global or
                // any other channel the target is NineApps, so repeated taps alternate between the
                // two.
                InstallChannel.Channel currentChannel = InstallChannel.getInitialChannel(getApplicationContext());
                InstallChannel.Channel targetChannel;
                if (currentChannel == InstallChannel.Channel.NineApps) {
                    targetChannel = InstallChannel.Channel.Global;
                } else {
                    targetChannel = InstallChannel.Channel.NineApps;
                }

                // The new channel's code is stored as the promotion channel, and its name goes to
                // "promotion_source" through the config proxy editor; that write is skipped when
                // the editor is null.
                AppPrefs.setPromotionChannel(MiscInfoDebugActivity.this, targetChannel.code);
                SharedPreferences.Editor editor = AppPrefs.configProxy.getEditor(MiscInfoDebugActivity.this);
                if (editor != null) {
                    editor.putString("promotion_source", targetChannel.name);
                    editor.apply();
                }
                // Repopulates so the Initial Channel and Promotion Source rows read the newly
                // stored values again.
                populateInfoList();
            } else if (id == 3) {
                AppPrefs.setPromotionChannel(MiscInfoDebugActivity.this, InstallChannel.getBuildChannel().code);
                populateInfoList();
            } else if (id == 9) {
                // TextUtils.isEmpty treats both null and "" as empty.
                if (!TextUtils.isEmpty(pushInstanceToken)) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // The label is null, so only the token text is placed on the clipboard.
                    ClipData clip = ClipData.newPlainText(null, pushInstanceToken);
                    clipboard.setPrimaryClip(clip);

                    Toast.makeText(MiscInfoDebugActivity.this, "Already copied to ClipBoard.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MiscInfoDebugActivity.this, "PushInstanceToken is not found", Toast.LENGTH_SHORT).show();
                }
            } else if (id == 7) {
                // Copy to Clipboard
                if (!TextUtils.isEmpty(advertisingId)) {
                    // Reached only with a non-empty id; unlike the push token branch, an empty
                    // advertising id shows no message at all.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(null, advertisingId);
                    clipboard.setPrimaryClip(clip);

                    Toast.makeText(MiscInfoDebugActivity.this, "Already copied to ClipBoard.", Toast.LENGTH_SHORT).show();

                }
            } else if (id == 10) {
                // The current stored value reaches the dialog through its arguments bundle under
                // "version_code", which onCreateDialog reads back.
                long freshInstallVersionCode = AppPrefs.getFreshInstallVersionCode(MiscInfoDebugActivity.this);
                UpdateVersionCodeDialogFragment dialogFragment = new UpdateVersionCodeDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("version_code", freshInstallVersionCode);
                dialogFragment.setArguments(bundle);
                dialogFragment.showSafely(MiscInfoDebugActivity.this, "UpdateVersionCodeDialogFragment");
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Static, so the fragment manager can recreate it without a reference to an outer activity
     * instance; the type parameter names its host activity.
     */
    public static class LaunchCountDialogFragment extends ChoiceDialogFragment<MiscInfoDebugActivity> {
        @SuppressWarnings("ConstantConditions")
        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The item ids 0 and 1 tell the two choices apart when LaunchCountListener is called.
            ArrayList<ListItem> listData = new ArrayList<>();
            listData.add(new ListItem(0, "Reset to 0"));
            listData.add(new ListItem(1, "Increase"));

            Builder builder = new Builder(getActivity());
            builder.title = "Launch Count";
            builder.listItems = listData;
            builder.listItemListener = new LaunchCountListener(this);
            builder.adapter = null;
            return builder.create();
        }
    }

    /**
     * Shows a single numeric text field prefilled with the version code passed in its arguments.
     */
    public static class UpdateVersionCodeDialogFragment extends ChoiceDialogFragment<MiscInfoDebugActivity> {

        @SuppressWarnings("ConstantConditions")
        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Bundle arguments = getArguments();
            // getLong returns 0 when the key is absent, so a missing argument makes the field show
            // "0".
            final long versionCode = arguments.getLong("version_code");

            MaterialEditText editText = new MaterialEditText(getActivity());
            editText.setMetTextColor(ContextCompat.getColor(getActivity(), R.color.th_dialog_content_text));
            editText.setFloatingLabel(2);
            editText.setHint("Version Code");
            editText.setText(String.valueOf(versionCode));
            editText.setFloatingLabelText(null);
            editText.setSingleLine(true);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins come from the dialog content padding dimensions, so the field lines up
            // with the rest of the dialog content.
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            editText.setLayoutParams(layoutParams);
            // TYPE_CLASS_NUMBER brings up a numeric keyboard for the field, which starts with the
            // stored value as its text.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);

            Builder builder = new Builder(getActivity());
            builder.title = "Update Version Code";
            builder.customView = editText;
            // The OK button gets no click listener here; the fragment, the dialog and the field
            // are passed to VersionCodeShowListener, which is set before returning because the
            // dialog is shown after onCreateDialog returns.
            builder.setPositiveButton(R.string.ok, null);
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new VersionCodeShowListener(this, dialog, editText));
            return dialog;
        }
    }

}
