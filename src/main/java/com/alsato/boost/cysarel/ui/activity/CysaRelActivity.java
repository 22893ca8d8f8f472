package com.alsato.boost.cysarel.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alsato.boost.common.ui.activity.BaseActivity;
import com.alsato.boost.cysarel.ui.fragment.TodayAppUsageFragment;
import com.alsato.boost.cysarel.ui.fragment.YearlyAppUsageFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welvelix.common.ui.view.TitleBar;

import cysarel.listener.FinishActivityListener;
import cysarel.listener.OpenSettingsMenuListener;
import cysarel.listener.ShowHelpClickListener;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app diary: today's and this year's screen time per app, biggest first.
 */
public class CysaRelActivity extends BaseActivity {
    public static int requestCode = 1001;

    public TitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_diary);

        titleBar = findViewById(R.id.title_bar);
        List<TitleBar.TitleButtonData> buttons = new ArrayList<>();
        buttons.add(new TitleBar.TitleButtonData(new TitleBar.IconSource(R.drawable.ic_vector_setting),
                new TitleBar.TitleText(R.string.settings), new OpenSettingsMenuListener(this)));
        titleBar.titleButtons = buttons;
        titleBar.getConfigure()
                .setTitleText(TitleBar.TitleMode.View, getString(R.string.title_app_diary))
                .setLeftButton(new FinishActivityListener(this))
                .build();
        findViewById(R.id.iv_help).setOnClickListener(new ShowHelpClickListener(this));

        ViewPager2 viewPager = findViewById(R.id.vp_content);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return position == 0 ? new TodayAppUsageFragment() : new YearlyAppUsageFragment();
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        new TabLayoutMediator((TabLayout) findViewById(R.id.tl_tabs), viewPager, (tab, position) ->
                tab.setText(position == 0 ? R.string.today : R.string.this_year)).attach();
    }
}
