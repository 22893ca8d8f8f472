/*
 * The main app lock screen: a ViewPager with an app-list tab and an advanced tab, a settings title
 * button, and a chain of permission prompts on each start. onStart first checks usage access; if
 * that is supported and not granted, it shows a non-cancelable dialog and stops there. Otherwise
 * it prompts for the float-window permission, immediately on the first start and after 1000 ms on
 * later starts. The shared mHandler carries those delayed posts and is cleared in onDestroy.
 * showAppMenu opens a per-app dialog identified only by package name.
 */
package com.alsato.boost.applock.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alsato.boost.applock.config.AppLockSettings;
import com.alsato.boost.applock.model.AppInfo;
import com.alsato.boost.applock.ui.fragment.AppLockAdvancedFragment;
import com.alsato.boost.applock.ui.fragment.AppLockAppListFragment;
import com.alsato.boost.common.CysaRelNavigator;
import com.google.android.material.tabs.TabLayout;
import com.welvelix.common.Logger;
import com.welvelix.common.session.AppSessionHelper;
import app.dialog.ChoiceDialogFragment;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.common.ui.view.TitleBar.TitleMode;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

public class AppLockMainActivity extends AppLockBaseActivity {
    public static final Logger LOG = Logger.create(AppLockMainActivity.class);

    public AppPagerAdapter mPagerAdapter;
    public TitleBar mTitleBar;
    /**
     * Stays true until the first onStart that gets past the usage-access check. It decides whether
     * the float-window prompt is shown at once or delayed.
     */
    public boolean mIsFirstStart = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's content out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_applock_main);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar = titleBar;
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleMode.View, titleBar.getContext().getString(R.string.title_app_lock));

        List<TitleBar.TitleButtonData> titleButtons = new ArrayList<>();
        TitleBar.TitleButtonData settingsButton = new TitleBar.TitleButtonData(new TitleBar.IconSource(R.drawable.ic_vector_setting),
                new TitleBar.TitleText(R.string.settings), new MainSettingsClickListener(this));
        titleButtons.add(settingsButton);
        titleBar.titleButtons = titleButtons;

        configure.setLeftButton(new MainLeftButtonListener(this));
        configure.build();

        ViewPager pager = (ViewPager) findViewById(R.id.vp_content);
        // With only two pages, a limit of 3 keeps both fragments alive while switching tabs.
        pager.setOffscreenPageLimit(3);
        mPagerAdapter = new AppPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(mPagerAdapter);

        TabLayout tabs = (TabLayout) findViewById(R.id.tl_tabs);
        tabs.setupWithViewPager(pager);
    }

    @Override
    public void onDestroy() {
        // Drops any pending delayed float-window prompt so it cannot run after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // In search mode, Back returns the title bar to View mode instead of leaving the screen.
        if (mTitleBar.getTitleMode() == TitleMode.Search) {
            mTitleBar.setTitleMode(TitleMode.View);
            return;
        }

        super.onBackPressed();
    }

    /**
     * Maps position 0 to the app-list fragment and 1 to the advanced fragment. getItem and
     * getPageTitle return null for any other position, which getCount of 2 never requests.
     */
    public class AppPagerAdapter extends FragmentPagerAdapter {

        public AppPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The superclass reuses a fragment already held by the FragmentManager and calls
            // getItem only when none exists.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);

            if (position == 0) {
                AppLockAppListFragment appTabFragment = (AppLockAppListFragment) fragment;
            }
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new AppLockAppListFragment();
            }

            if (position == 1) {
                return new AppLockAdvancedFragment();
            }

            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getString(R.string.app);
            }

            if (position == 1) {
                return getString(R.string.advanced);
            }

            return null;
        }
    }

    /**
     * Only the package name goes into the arguments bundle, so the dialog can rebuild the app info
     * and icon itself after being recreated.
     */
    public void showAppMenu(AppInfo appInfo) {
        String packageName = appInfo.packageName;

        AppMenuDialogFragment fragment = new AppMenuDialogFragment();
        Bundle args = new Bundle();
        args.putString("packageName", packageName);
        fragment.setArguments(args);
        fragment.showSafely(this, "AppMenuDialogFragment");
    }

    public static class AppMenuDialogFragment extends ChoiceDialogFragment<AppLockMainActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The order of these texts fixes each item's position in the list given to
            // AppMenuItemClickListener.
            final String[] menuTexts = {
                    getString(R.string.item_title_do_not_lock_app),
                    getString(R.string.launch)
            };

            Bundle args = getArguments();
            String packageName = args.getString("packageName");
            AppInfo appInfo = new AppInfo(packageName);

            // If the package is not installed, the icon stays null and the dialog is still built
            // without one.
            Drawable appIcon = null;
            try {
                appIcon = ((AppLockMainActivity) getActivity()).getPackageManager().getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            ChoiceDialogFragment.Builder builder = new ChoiceDialogFragment.Builder(getContext());
            builder.titleIcon = appIcon;
            // loadLabel must run before label is read, or the title would be whatever label held
            // before loading.
            appInfo.loadLabel(getActivity());
            builder.title = appInfo.label;
            builder.setItems(menuTexts, new AppMenuItemClickListener(this, packageName, appInfo));
            return builder.create();
        }
    }

    /**
     * Shows the prompt only when the permission is missing and no dialog with this tag is
     * attached, so the immediate and delayed calls cannot stack duplicates.
     */
    public final void showGrantFloatWindowDialog() {
        if (!CysaRelNavigator.isFloatWindowGranted(this)
                && getSupportFragmentManager().findFragmentByTag("GrantFloatWindowDialogFragment") == null) {
            GrantFloatWindowDialogFragment fragment = new GrantFloatWindowDialogFragment();
            fragment.showSafely(this, "GrantFloatWindowDialogFragment");
        }
    }

    public static class GrantFloatWindowDialogFragment extends ChoiceDialogFragment<AppLockMainActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Uses a custom tip layout with the app icon hidden, and wires its own two buttons
            // instead of the builder's buttons.
            View customView = View.inflate(getContext(), R.layout.dialog_common_tip, null);
            ((ImageView) customView.findViewById(R.id.iv_tip)).setImageResource(R.drawable.img_vector_attention);
            ((ImageView) customView.findViewById(R.id.iv_app_icon)).setVisibility(View.GONE);
            TextView tvDesc = (TextView) customView.findViewById(R.id.tv_desc);
            tvDesc.setText(R.string.dialog_msg_applock_grant_permission);

            Button btnNegative = (Button) customView.findViewById(R.id.btn_negative);
            btnNegative.setText(R.string.not_now);
            btnNegative.setOnClickListener(new GrantFloatWindowNotNowListener(this));

            Button btnPositive = (Button) customView.findViewById(R.id.btn_positive);
            btnPositive.setText(R.string.th_continue);
            btnPositive.setOnClickListener(new GrantFloatWindowContinueListener(this));

            Builder builder = new Builder(getContext());
            // Hides the builder's title, since the custom view carries all the content.
            builder.titleDisabled = View.GONE;
            builder.customView = customView;
            return builder.create();
        }
    }

    public Handler mHandler = new Handler();

    @Override
    public void onStart() {
        super.onStart();

        AppSessionHelper.recordSessionStart(this);

        // Removes any previous usage-access dialog first, so showing it again on a later start
        // does not stack a second copy.
        dismissDialogByTag("GrantUsageAccessDialogFragment");
        if (CysaRelNavigator.isUsageAccessSupported() && !CysaRelNavigator.isUsageAccessGranted(this)) {
            SharedPreferences prefs = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            // The negative button is offered only if the guide has been shown before, so the first
            // time only OK is available; a null prefs object counts as never shown.
            boolean hasShownGuide = prefs != null && prefs.getBoolean("has_shown_usage_access_guide", false);
            GrantUsageAccessDialogFragment fragment = new GrantUsageAccessDialogFragment();
            // The user cannot dismiss the dialog by tapping outside it or pressing Back; one of
            // its buttons must be chosen.
            fragment.setCancelable(false);
            Bundle args = new Bundle();
            args.putBoolean("show_negative_button", hasShownGuide);
            fragment.setArguments(args);
            fragment.showSafely(this, "GrantUsageAccessDialogFragment");
            // Returning here skips the float-window prompt while usage access is missing, and
            // leaves mIsFirstStart unchanged.
            return;
        }

        if (mIsFirstStart) {
            dismissDialogByTag("GrantFloatWindowDialogFragment");
            showGrantFloatWindowDialog();
            mIsFirstStart = false;
        } else {
            // On later starts the prompt waits 1000 ms; onDestroy cancels it if the activity goes
            // away first.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGrantFloatWindowDialog();
                }
            }, 1000);
        }
    }

    public static class GrantUsageAccessDialogFragment extends ChoiceDialogFragment<AppLockMainActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Defaults to true when the argument is missing, so the negative button is then shown.
            boolean showNegativeButton = getArguments().getBoolean("show_negative_button", true);

            Builder builder = new Builder(getContext());
            builder.setTitle(R.string.dialog_title_applock_grant_usage_access);
            builder.messageResId = R.string.dialog_msg_applock_grant_usage_access;
            builder.setPositiveButton(R.string.ok, new GrantUsageAccessPositiveListener(this));
            if (showNegativeButton) {
                builder.setNegativeButton(R.string.not_now, new GrantUsageAccessNegativeListener(this));
            }
            return builder.create();
        }

        @Override
        public void onStart() {
            super.onStart();
            Context context = getContext();
            if (context != null) {
                // The dialog exists only from onStart on, so the negative button can be recolored
                // here but not in onCreateDialog.
                Button negativeButton = ((AlertDialog) getDialog()).getButton(Dialog.BUTTON_NEGATIVE);
                negativeButton.setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
            }

            Context context2 = getContext();
            // Records, under the key the activity's onStart reads, that the guide has been shown.
            SharedPreferences.Editor editor = AppLockSettings.Prefs.getEditor(context2);
            if (editor != null) {
                editor.putBoolean("has_shown_usage_access_guide", true);
                editor.apply();
            }
        }
    }
}
