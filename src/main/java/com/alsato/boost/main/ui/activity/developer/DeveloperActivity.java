/*
 * Builds a developer settings screen from four lists of item views (infos, common, optimize,
 * features), each handed to a TorveTor from the layout through OutlineSupport.setListAdapter.
 * Every item carries a numeric id. Plain rows report clicks to the shared
 * DeveloperItemClickListener, and toggle rows report to toggleButtonClickListener, whose switch on
 * that id writes preference flags, changes logging and ad debugging, or ends the process. The list
 * methods read current values from preferences and remote config each time they run, so
 * populateCommonList is run again after the fake region is cleared. The nested dialog fragments
 * offer an install time choice, a country code field and a number picker from 0 to 99, and give
 * the fragment to listeners built for them.
 */
package com.alsato.boost.main.ui.activity.developer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import lib.ads.core.AdDebugController;
import app.ads.core.AdManager;
import app.cleaner.core.common.AppPrefs;
import app.util.RegionHelper;
import com.alsato.boost.common.ui.activity.BaseActivity;
import lib.app.core.diary.business.AppDiaryController;
import shared.boost.app.junk.ui.listener.BackClickListener;
import lib.app.core.main.ui.activity.developer.ChangeInstallTimeListener;
import lib.app.core.main.ui.activity.developer.DeveloperItemClickListener;
import lib.app.core.main.ui.activity.developer.FakeRegionClickListener;
import lib.app.core.main.ui.activity.developer.OkClickListener;
import lib.app.core.main.ui.activity.developer.SaveClickListener;
import lib.base.common.ConfigProxy;
import com.welvelix.common.Logger;
import app.remoteconfig.condition.RemoteConfig;
import app.remoteconfig.condition.RemoteConfigController;
import lib.base.common.remoteconfig.RemoteConfigPrefs;
import lib.base.common.remoteconfig.RemoteConfigValues;
import app.dialog.ChoiceDialogFragment;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import app.torvetor.IconListItemView;
import app.torvetor.KeyValueItemView;
import app.torvetor.TextOperationItemView;
import app.torvetor.ToggleItemView;
import lib.support.generated.outline.OutlineSupport;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DeveloperActivity extends BaseActivity<BasePresenter> {
    public static final int REQUEST_CODE = 0;
    /**
     * One listener instance is shared by every plain row given a click listener in all four lists,
     * and it is built with this activity.
     */
    public final IconListItemView.ItemClickListener itemClickListener = new DeveloperItemClickListener(this);
    /**
     * Shared by every toggle row; the id given to each ToggleItemView (8, 9, 101, 102, 104, 202,
     * 208 or 210) selects the branch run below.
     */
    public final ToggleItemView.ToggleClickListener toggleButtonClickListener = new ToggleItemView.ToggleClickListener() {

        @Override
        public boolean onToggleIntercept(View view, int position, int id, boolean isChecked) {
            // Only toggle 102 is intercepted, and only when isChecked is false: the fake region
            // dialog is shown and false is returned, while every other id, and 102 with isChecked
            // true, returns true.
            if (id != 102 || isChecked) {
                return true;
            }
            new FakeRegionDialogFragment().show(DeveloperActivity.this.getSupportFragmentManager(), "UseFakeRegionDialogFragment");
            return false;
        }

        @Override
        public void onToggleChanged(View view, int position, int id, boolean isChecked) {
            // Ids 8 and 9 are matched here and all others fall through to the inner switch, so the
            // two switches act as one switch on id; an unknown id does nothing.
            switch (id) {
                case 8: {
                    // Toggle 8 stores the remote config test flag through the remote-config
                    // preference proxy; apply() writes asynchronously, and a null editor just
                    // skips that step.
                    ConfigProxy configProxy = RemoteConfigPrefs.configProxy;
                    SharedPreferences.Editor editor = configProxy.getEditor(DeveloperActivity.this);
                    if (editor != null) {
                        editor.putBoolean("test_enabled", isChecked);
                        editor.apply();
                    }
                    // Commit pending changes and kill the process
                    SharedPreferences.Editor commitEditor = configProxy.getEditor(DeveloperActivity.this);
                    if (commitEditor != null) {
                        commitEditor.commit();
                    }
                    // Ends this app's own process right after the commit, for toggle 8 here and
                    // likewise for toggle 9 below.
                    Process.killProcess(Process.myPid());
                    return;
                }
                // Toggle 9 follows the same store, commit and kill sequence as toggle 8 for the
                // force_refresh_enabled key, which populateInfosList shows from the
                // app_remote_config preferences file.
                case 9: {
                    ConfigProxy configProxy = RemoteConfigPrefs.configProxy;
                    SharedPreferences.Editor editor = configProxy.getEditor(DeveloperActivity.this);
                    if (editor != null) {
                        editor.putBoolean("force_refresh_enabled", isChecked);
                        editor.apply();
                    }
                    // Commit pending changes and kill the process
                    SharedPreferences.Editor commitEditor = configProxy.getEditor(DeveloperActivity.this);
                    if (commitEditor != null) {
                        commitEditor.commit();
                    }
                    Process.killProcess(Process.myPid());
                    return;
                }
                default:
                    switch (id) {
                        // Toggle 101 saves debug_enabled, then sets the logger level and enables
                        // or disables the ad debug controller to match; a null controller skips
                        // the ad step and leaves only the log level changed.
                        case 101: {
                            SharedPreferences.Editor editor = AppPrefs.configProxy.getEditor(DeveloperActivity.this);
                            if (editor != null) {
                                editor.putBoolean("debug_enabled", isChecked);
                                editor.apply();
                            }
                            if (isChecked) {
                                // Level 1 is set when turned on and level 6 below when turned off;
                                // the two branches differ only in that and in enable versus
                                // disable.
                                Logger.setLogLevel(1);
                                AdDebugController adDebugController = AdManager.getInstance().debugController;
                                if (adDebugController != null) {
                                    adDebugController.enable();
                                    return;
                                }
                                return;
                            }
                            Logger.setLogLevel(6);
                            AdDebugController adDebugController2 = AdManager.getInstance().debugController;
                            if (adDebugController2 != null) {
                                adDebugController2.disable();
                                return;
                            }
                            return;
                        }
                        case 102:
                            // Unchecking 102 clears the stored fake region and rebuilds the common
                            // list so the toggle and its RegionHelper comment show the cleared
                            // state; checking it does nothing in this handler.
                            if (!isChecked) {
                                AppPrefs.setFakeRegion(DeveloperActivity.this, null);
                                DeveloperActivity.this.populateCommonList();
                                return;
                            }
                            return;
                        case 104: {
                            // Ids 104, 202, 208 and 210 each only store their flag under a fixed
                            // key through the AppPrefs proxy, with no list rebuilt afterwards.
                            SharedPreferences.Editor editor = AppPrefs.configProxy.getEditor(DeveloperActivity.this);
                            if (editor != null) {
                                editor.putBoolean("use_staging_server", isChecked);
                                editor.apply();
                            }
                            return;
                        }
                        case 202: {
                            SharedPreferences.Editor editor = AppPrefs.configProxy.getEditor(DeveloperActivity.this);
                            if (editor != null) {
                                editor.putBoolean("always_optimize_enabled", isChecked);
                                editor.apply();
                            }
                            return;
                        }
                        case 208: {
                            SharedPreferences.Editor editor = AppPrefs.configProxy.getEditor(DeveloperActivity.this);
                            if (editor != null) {
                                editor.putBoolean("always_add_shortcut_enabled", isChecked);
                                editor.apply();
                            }
                            return;
                        }
                        case 210: {
                            SharedPreferences.Editor editor = AppPrefs.configProxy.getEditor(DeveloperActivity.this);
                            if (editor != null) {
                                editor.putBoolean("is_toast_perform_sync_enabled", isChecked);
                                editor.apply();
                            }
                            return;
                        }
                        default:
                            return;
                    }
            }
        }
    };

    /**
     * Builds the optimize list, reading each start state at call time: 201 and 207 are plain rows,
     * while 202, 208 and 210 are toggles written back by the handler above.
     */
    public final void populateOptimizeList() {
        ArrayList arrayList = new ArrayList();
        TextOperationItemView textOperationItemView2 = new TextOperationItemView(this, 201, "Reset Optimize Record");
        textOperationItemView2.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView2);
        ToggleItemView toggleItemView = new ToggleItemView(this, 202, "Always Do Optimize", AppPrefs.isAlwaysOptimizeEnabled(this));
        toggleItemView.setToggleButtonClickListener(this.toggleButtonClickListener);
        arrayList.add(toggleItemView);
        TextOperationItemView textOperationItemView3 = new TextOperationItemView(this, 207, "Enable NC Debug");
        SharedPreferences sharedPreferences = getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        // Shows the NC debug flag as the text true or false; if getSharedPreferences returned
        // null, or the key is absent, false is shown.
        textOperationItemView3.setValue(String.valueOf(sharedPreferences == null ? false : sharedPreferences.getBoolean("nc_debug_enabled", false)));
        textOperationItemView3.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView3);
        SharedPreferences mainPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        // The start state is read straight from the main preferences file, false when the key is
        // absent, while the handler writes this key through AppPrefs.configProxy.
        ToggleItemView toggleItemView2 = new ToggleItemView(this, 208, "Always Add Shortcut",
                mainPreferences != null ? mainPreferences.getBoolean("always_add_shortcut_enabled", false) : false);
        toggleItemView2.setToggleButtonClickListener(this.toggleButtonClickListener);
        arrayList.add(toggleItemView2);
        ToggleItemView toggleItemView3 = new ToggleItemView(this, 210, "Toast when Account Sync", AppPrefs.isToastPerformSyncEnabled(this));
        toggleItemView3.setToggleButtonClickListener(this.toggleButtonClickListener);
        arrayList.add(toggleItemView3);
        // Replaces the content of tlv_app with these five rows each time the method runs.
        OutlineSupport.setListAdapter(arrayList, (TorveTor) findViewById(R.id.tlv_app));
    }

    /**
     * Each call builds fresh item views from current preferences and sets them on tlv_common,
     * which is why the fake region branch can call it to redraw the list.
     */
    public final void populateCommonList() {
        ArrayList arrayList = new ArrayList();
        ToggleItemView toggleItemView = new ToggleItemView(this, 101, "Enable Debug Log", AppPrefs.isDebugEnabled(this));
        toggleItemView.setToggleButtonClickListener(this.toggleButtonClickListener);
        arrayList.add(toggleItemView);
        // The toggle starts on only when a non-empty fake region is stored; both null and an empty
        // string start it off.
        ToggleItemView toggleItemView2 = new ToggleItemView(this, 102, "Use Fake Region", !TextUtils.isEmpty(AppPrefs.getFakeRegion(this)));
        toggleItemView2.setComment(RegionHelper.getComment(this));
        toggleItemView2.setToggleButtonClickListener(this.toggleButtonClickListener);
        arrayList.add(toggleItemView2);
        TextOperationItemView textOperationItemView = new TextOperationItemView(this, 310, "License");
        textOperationItemView.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView);
        TextOperationItemView textOperationItemView2 = new TextOperationItemView(this, 103, "Clear Glide Cache");
        textOperationItemView2.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView2);
        ToggleItemView toggleItemView3 = new ToggleItemView(this, 104, "Use Staging Server", AppPrefs.isUseStagingServer(this));
        toggleItemView3.setToggleButtonClickListener(this.toggleButtonClickListener);
        arrayList.add(toggleItemView3);
        TextOperationItemView textOperationItemView3 = new TextOperationItemView(this, 105, "Make a Crash");
        textOperationItemView3.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView3);
        TextOperationItemView textOperationItemView4 = new TextOperationItemView(this, 106, "Permissions");
        textOperationItemView4.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView4);
        OutlineSupport.setListAdapter(arrayList, (TorveTor) findViewById(R.id.tlv_common));
    }

    /**
     * Builds the infos list; Build Time is a read-only KeyValueItemView, the other rows are
     * clickable rows or toggles, and each value is read once per call.
     */
    public final void populateInfosList() {
        ArrayList arrayList = new ArrayList();
        Locale locale = Locale.US;
        // A fixed epoch-millisecond constant is formatted on a 24-hour pattern in the device's
        // default time zone; Locale.US keeps the digits ASCII.
        String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale).format(new Date(1670336140213L));
        arrayList.add(new KeyValueItemView(this, 0, "Build Time", format));
        TextOperationItemView textOperationItemView = new TextOperationItemView(this, 1, "Install Time");
        // The install time is treated as epoch milliseconds and formatted with the same pattern,
        // so 0 would show the epoch start in the local time zone.
        textOperationItemView.setValue(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale).format(new Date(AppPrefs.getInstallTime(this))));
        textOperationItemView.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView);
        TextOperationItemView textOperationItemView2 = new TextOperationItemView(this, 2, "User Random Number");
        textOperationItemView2.setValue(String.valueOf(AppPrefs.getUserRandomNumber(this)));
        textOperationItemView2.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView2);
        TextOperationItemView textOperationItemView3 = new TextOperationItemView(this, 6, "Misc Infos");
        textOperationItemView3.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView3);
        // The start state for toggle 8 comes from RemoteConfigPrefs, the class whose configProxy
        // the handler writes through.
        boolean isRemoteConfigTestEnabled = RemoteConfigPrefs.isRemoteConfigTestEnabled(this);
        ToggleItemView toggleItemView = new ToggleItemView(this, 8, "Enable Remote Config Test", isRemoteConfigTestEnabled);
        toggleItemView.setToggleButtonClickListener(this.toggleButtonClickListener);
        arrayList.add(toggleItemView);
        TextOperationItemView textOperationItemView4 = new TextOperationItemView(this, 7, "Remote Config Version ID");
        RemoteConfigController remoteConfigController = RemoteConfig.getInstance();
        String versionId;
        // Until the remote config controller is ready a warning is logged and versionId stays
        // null; String.valueOf on a null String reference uses the Object overload and shows the
        // text null rather than throwing.
        if (!remoteConfigController.ready) {
            versionId = null;
            RemoteConfigController.logger.w("getVersionId. RemoteConfigController is not ready, return default", null);
        } else {
            // Once the controller is ready, the com_VersionId value is read and turned to text,
            // and a null value here also shows as null.
            versionId = String.valueOf(RemoteConfigValues.getValue("com_VersionId"));
        }
        textOperationItemView4.setValue(String.valueOf(versionId));
        textOperationItemView4.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView4);
        // The force refresh start state is read directly from the app_remote_config file, false if
        // the file or key is missing.
        SharedPreferences remoteConfigPreferences = getSharedPreferences("app_remote_config", Context.MODE_PRIVATE);
        boolean isForceRefreshEnabled = remoteConfigPreferences != null ? remoteConfigPreferences.getBoolean("force_refresh_enabled", false) : false;
        ToggleItemView toggleItemView2 = new ToggleItemView(this, 9, "Remote Config Force Refresh", isForceRefreshEnabled);
        toggleItemView2.setToggleButtonClickListener(this.toggleButtonClickListener);
        arrayList.add(toggleItemView2);
        OutlineSupport.setListAdapter(arrayList, (TorveTor) findViewById(R.id.tlv_infos));
    }

    /**
     * setContentView must run before any findViewById below, since the title bar and all four
     * lists are looked up in activity_developer; the back button gets a BackClickListener bound to
     * this activity.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_developer);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, "Developer");
        configure.setLeftButton(new BackClickListener(this));
        configure.build();
        // The three helper lists are filled first, then the features list is built inline, and all
        // four share itemClickListener.
        populateInfosList();
        populateCommonList();
        populateOptimizeList();
        ArrayList arrayList = new ArrayList();
        TextOperationItemView textOperationItemView = new TextOperationItemView(this, 311, "Antivirus");
        textOperationItemView.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView);
        TextOperationItemView textOperationItemView2 = new TextOperationItemView(this, 301, "App Lock");
        textOperationItemView2.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView2);
        TextOperationItemView textOperationItemView3 = new TextOperationItemView(this, 303, "Similar Photos");
        textOperationItemView3.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView3);
        TextOperationItemView textOperationItemView4 = new TextOperationItemView(this, 305, "Hibernate Apps");
        textOperationItemView4.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView4);
        Logger cysaRelLogger = AppDiaryController.logger;
        // App Diary is added only on API level 22 or higher, so the features list has eight rows
        // there and seven on older devices, where id 308 never appears.
        if (Build.VERSION.SDK_INT >= 22) {
            TextOperationItemView textOperationItemView5 = new TextOperationItemView(this, 308, "App Diary");
            textOperationItemView5.setThinkItemClickListener(this.itemClickListener);
            arrayList.add(textOperationItemView5);
        }
        TextOperationItemView textOperationItemView6 = new TextOperationItemView(this, 306, "Junk Clean");
        textOperationItemView6.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView6);
        TextOperationItemView textOperationItemView7 = new TextOperationItemView(this, 313, "Notification Reminder");
        textOperationItemView7.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView7);
        TextOperationItemView textOperationItemView8 = new TextOperationItemView(this, 309, "Ads");
        textOperationItemView8.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView8);
        OutlineSupport.setListAdapter(arrayList, (TorveTor) findViewById(R.id.tlv_features));
    }

    /**
     * Offers two choices with ids 0 and 1 as a plain list with no single-choice items, and a
     * ChangeInstallTimeListener built with this fragment is set as the list item listener.
     */
    public static class ChangeInstallTimeDialogFragment extends ChoiceDialogFragment<DeveloperActivity> {
        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle bundle) {
            ArrayList<ChoiceDialogFragment.ListItem> arrayList = new ArrayList<>();
            arrayList.add(new ChoiceDialogFragment.ListItem(0, "Reset to Show Ads"));
            arrayList.add(new ChoiceDialogFragment.ListItem(1, "Set to Current"));
            ChoiceDialogFragment.Builder builder = new ChoiceDialogFragment.Builder(getActivity());
            builder.title = "Change Install Time";
            ChangeInstallTimeListener changeInstallTimeListener = new ChangeInstallTimeListener(this);
            builder.listItems = arrayList;
            builder.listItemListener = changeInstallTimeListener;
            builder.singleChoiceItems = null;
            return builder.create();
        }
    }

    /**
     * Asks for a country code in a single-line edit text, kept in a public field after creation;
     * the positive button's click listener is replaced in onResume.
     */
    public static class FakeRegionDialogFragment extends ChoiceDialogFragment<DeveloperActivity> {
        public static final int REQUEST_CODE = 0;
        public MaterialEditText countryCodeEditText;

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle bundle) {
            // Without a context the edit text cannot be built, so the base class's buildDialog()
            // is returned and countryCodeEditText stays null.
            if (getContext() == null) {
                return buildDialog();
            }
            this.countryCodeEditText = new MaterialEditText(getContext());
            this.countryCodeEditText.setMetTextColor(ContextCompat.getColor(getContext(), R.color.th_dialog_content_text));
            this.countryCodeEditText.setFloatingLabel(2);
            this.countryCodeEditText.setHint("Country Code");
            this.countryCodeEditText.setFloatingLabelText(null);
            this.countryCodeEditText.setSingleLine(true);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and the margins reuse the
            // dialog's horizontal and vertical content padding on each side.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical), getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            this.countryCodeEditText.setLayoutParams(layoutParams);
            ChoiceDialogFragment.Builder builder = new ChoiceDialogFragment.Builder(getActivity());
            builder.title = "Fake Region";
            builder.customView = this.countryCodeEditText;
            // OkClickListener.INSTANCE is only the listener given at build time; onResume puts
            // another listener directly on the button.
            builder.setPositiveButton(R.string.ok, OkClickListener.INSTANCE);
            return builder.create();
        }

        /**
         * The positive button exists only once the dialog is shown, which DialogFragment does
         * before onResume; a listener set directly on the button bypasses AlertDialog's automatic
         * dismiss, so FakeRegionClickListener, built with this fragment, handles the click and
         * whether to close. The cast needs getDialog() to return an AlertDialog.
         */
        @Override
        public void onResume() {
            super.onResume();
            ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new FakeRegionClickListener(this));
        }
    }

    /**
     * Needs an activity and arguments holding currentNumber; without either it falls back to
     * buildDialog().
     */
    public static class UserRandomNumberDialogFragment extends ChoiceDialogFragment<DeveloperActivity> {
        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle bundle) {
            if (getActivity() == null || getArguments() == null) {
                return buildDialog();
            }
            FrameLayout frameLayout = new FrameLayout(getActivity());
            NumberPicker numberPicker = new NumberPicker(getActivity());
            // The range is 0 to 99 with wrapping off, set before setValue so an out-of-range
            // currentNumber is clamped, for example 150 shows 99 and -3 shows 0; a missing key
            // gives getInt's default of 0.
            numberPicker.setMaxValue(99);
            numberPicker.setMinValue(0);
            numberPicker.setWrapSelectorWheel(false);
            numberPicker.setValue(getArguments().getInt("currentNumber"));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            // Gravity 1 centres the wrap-sized picker horizontally inside the FrameLayout.
            layoutParams.gravity = 1;
            numberPicker.setLayoutParams(layoutParams);
            frameLayout.addView(numberPicker);
            ChoiceDialogFragment.Builder builder = new ChoiceDialogFragment.Builder(getActivity());
            builder.title = "User Random Number";
            builder.customView = frameLayout;
            // Cancel has no listener and only closes the dialog, while Save hands this fragment
            // and the picker to SaveClickListener so the picked value can be read when the button
            // is clicked.
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.save, new SaveClickListener(this, numberPicker));
            return builder.create();
        }
    }
}
