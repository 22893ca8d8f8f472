/*
 * Hosts three tabs (apps, sensitive permissions and special access) in a ViewPager2, under a title
 * bar that can switch into search mode. Search text reaches the apps tab's list filter through the
 * adapter's currentFragment, which is set when position 0 is created, or recovered by fragment tag
 * after recreation. Switching back to view mode clears the search text and the filter; in search
 * mode, back returns to view mode instead of closing. Each onCreate also records entry data in
 * shared preferences.
 */
package com.alsato.boost.permissionmanager.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alsato.boost.common.ui.activity.BaseMvpActivity;

import app.ads.core.AdManager;
import com.alsato.boost.permissionmanager.ui.persenter.PermissionManagerAppPresenter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welvelix.common.ui.view.TitleBar;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;

import com.welvelix.common.Logger;

import permissionfragment.AppsFragment;
import permissionfragment.SensitivePermissionsFragment;
import permissionfragment.SpecialAccessFragment;

import permissionmain.PermissionManagerView;

import tabconfig.TabTitles;

public class PermissionManagerMainActivity extends BaseMvpActivity<PermissionManagerAppPresenter> implements PermissionManagerView
{
    public static final Logger LOG;
    public TitleBar titleBar;
    /**
     * Also the route by which search reaches the apps tab.
     */
    public PermissionPagerAdapter pagerAdapter;
    /**
     * Created in the constructor so it already exists when setupTitleBar installs it on the title
     * bar.
     */
    public final TitleBar.OnModeChangeListener titleListener;

    public PermissionManagerMainActivity() {
        this.titleListener = new TitleBar.OnModeChangeListener() {
            @Override
            public final void onModeChanged(final TitleBar.TitleMode oldMode, final TitleBar.TitleMode mode) {
                if (mode == TitleBar.TitleMode.View) {
                    onTitleModeChangedToView();
                }
                else if (mode == TitleBar.TitleMode.Search) {
                    PermissionManagerMainActivity.LOG.log("onTitle Mode changed to search");
                }
                else {
                    // Any mode other than View or Search closes the screen.
                    PermissionManagerMainActivity.this.finish();
                }
            }

            private void onTitleModeChangedToView() {
                // Clearing the text and passing null to the filter brings back the unfiltered apps
                // list.
                titleBar.setSearchText(null);
                final AppsFragment mainFragment = pagerAdapter.currentFragment;
                // currentFragment is null until the apps tab is created or restored.
                if (mainFragment != null) {
                    mainFragment.appsAdapter.filter.filter(null);
                }
            }
        };
    }

    /**
     * Removes every title button and returns the bar to view mode.
     */
    @Override
    public final void resetTitleBar() {
        final ArrayList<TitleBar.TitleButtonData> titleItems = new ArrayList<>();
        final TitleBar.Configure titleConfigure = this.titleBar.getConfigure();
        this.titleBar.titleButtons = titleItems;
        titleConfigure.build();
        this.titleBar.setTitleMode(TitleBar.TitleMode.View);
    }

    @Override
    public final void finish() {
        AdManager.getInstance().showInterstitialAd(this, "I_PermissionManager", null);
        super.finish();
    }

    @Override
    public final void setupTitleBar()
    {
        final ArrayList<TitleBar.TitleButtonData> titleItems = new ArrayList<>();
        // The search button only switches mode; the filtering itself follows text changes below.
        titleItems.add(new TitleBar.TitleButtonData(new TitleBar.IconSource(R.drawable.th_ic_vector_search), new TitleBar.TitleText(R.string.search), (button, data, position) -> titleBar.setTitleMode(TitleBar.TitleMode.Search)));
        final TitleBar.Configure titleConfigure = this.titleBar.getConfigure();
        this.titleBar.titleButtons = titleItems;
        this.titleBar.searchListener = new TitleBar.OnSearchListener()
        {
            // Submitting adds nothing, because the list is already filtered on each text change.
            @Override
            public final void onSearch(final String text) {
            }

            @Override
            public final void onSearchTextChanged(final String text) {
                android.support.v4.media.b.y("onSearchTextChanged: ", text, PermissionManagerMainActivity.LOG);
                final AppsFragment mainFragment = pagerAdapter.currentFragment;
                if (mainFragment != null) {
                    mainFragment.appsAdapter.filter.filter(text);
                }
            }
        };
        this.titleBar.searchModeViews.exitButton.setOnClickListener(v -> titleBar.setTitleMode(TitleBar.TitleMode.View));
        this.titleBar.modeChangeListener = titleListener;
        titleConfigure.build();
    }

    @Override
    public final void onBackPressed() {
        // In search mode, back only leaves search; otherwise it follows the default back
        // behaviour.
        if (this.titleBar.getTitleMode() == TitleBar.TitleMode.Search) {
            this.titleBar.setTitleMode(TitleBar.TitleMode.View);
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_permissionmanager_main);
        final TitleBar.Configure configure = (this.titleBar = (TitleBar) this.findViewById(R.id.title_bar)).getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, this.getString(R.string.title_permission_manager));
        // The left button closes the screen through finish, so the interstitial is requested.
        configure.setLeftButton(v -> finish());
        configure.build();
        final ArrayList<String> tabTitleList = new ArrayList<>();
        tabTitleList.add(this.getString(R.string.apps));
        tabTitleList.add(this.getString(R.string.title_sensitive_permissions));
        tabTitleList.add(this.getString(R.string.text_permission_manager_special_access));
        final ViewPager2 viewPager2 = this.findViewById(R.id.vp_content);
        viewPager2.setAdapter(this.pagerAdapter = new PermissionPagerAdapter(this));
        // After recreation, ViewPager2 restores its fragments without calling createFragment, so
        // the apps fragment is found by tag. "f0" follows the adapter's "f" + item id naming,
        // where item ids default to positions.
        if (savedInstanceState != null && this.getSupportFragmentManager().findFragmentByTag("f0") instanceof AppsFragment) {
            this.pagerAdapter.currentFragment = (AppsFragment) this.getSupportFragmentManager().findFragmentByTag("f0");
        }
        // The titles must stay in the same order as the positions in createFragment.
        new TabLayoutMediator((TabLayout) this.findViewById(R.id.tl_tabs), viewPager2, new TabTitles(tabTitleList)).attach();
        // The first-entry flag is written only on a fresh start, not after recreation.
        if (savedInstanceState == null) {
            final SharedPreferences prefs = this.getSharedPreferences("permission_manager", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = (prefs == null) ? null : prefs.edit();
            if (editor != null) {
                editor.putBoolean("has_entered_permission_manager", true);
                editor.apply();
            }
        }
        // The last entry time, in milliseconds since the epoch, is written on every onCreate,
        // including recreation.
        final long currentTimeMillis = System.currentTimeMillis();
        final SharedPreferences prefs2 = this.getSharedPreferences("permission_manager", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor2 = (prefs2 == null) ? null : prefs2.edit();
        if (editor2 != null) {
            editor2.putLong("permission_manager_last_entry_time", currentTimeMillis);
            editor2.apply();
        }
    }

    static {
        LOG = new Logger("PermissionManagerMainActivity");
    }

    /**
     * Creates the three tab fragments and keeps a reference to the apps tab for search.
     */
    public static final class PermissionPagerAdapter extends FragmentStateAdapter
    {
        public AppsFragment currentFragment;

        public PermissionPagerAdapter(@NonNull final FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            this.currentFragment = null;
        }

        @Override
        @NonNull
        public final Fragment createFragment(final int position) {
            // Position 0 stores its fragment in currentFragment. A position outside 0 to 2 falls
            // back to a new AppsFragment that is not stored.
            switch (position) {
                default: {
                    return new AppsFragment();
                }
                case 2: {
                    return new SpecialAccessFragment();
                }
                case 1: {
                    return new SensitivePermissionsFragment();
                }
                case 0: {
                    return this.currentFragment = new AppsFragment();
                }
            }
        }

        @Override
        public final int getItemCount() {
            // Must equal the number of tab titles added in onCreate.
            return 3;
        }
    }
}
