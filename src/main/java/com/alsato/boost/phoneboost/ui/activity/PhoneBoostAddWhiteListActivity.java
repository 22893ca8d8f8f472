/*
 * Lists apps that can be added to the phone-boost white list and lets the user filter them with a
 * title-bar search. The bound presenter calls showLoading and showApps. Item taps go through
 * AddWhiteListItemListener, and onAppAdded drops the added app from the adapter. searchKeyword is
 * reapplied after each list change, so an active search stays in effect, and leaving search mode
 * clears it.
 */
package com.alsato.boost.phoneboost.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.phoneboost.ui.presenter.PhoneBoostAddWhiteListPresenter;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.helper.CommonHelper;
import app.boost.model.AppInfoItem;
import app.main.core.lib.tools.app.holder.AppHolder;
import com.alsato.boost.common.ui.activity.BaseActivity;
import core.app.main.boost.ui.listener.AddWhiteListBackListener;
import core.app.main.boost.ui.listener.AddWhiteListItemListener;
import core.app.main.boost.ui.listener.AddWhiteListRightClickListener;
import core.app.main.boost.ui.listener.AddWhiteListSearchListener;
import core.app.main.boost.ui.listener.SearchButtonClickListener;
import core.app.main.boost.ui.adapter.WhiteListAdapter;
import core.app.main.boost.ui.contract.AddWhiteListActions;
import core.app.main.boost.ui.contract.AddWhiteListView;
import com.welvelix.common.Logger2;
import com.welvelix.common.ui.mvp.view.BindPresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

@BindPresenter(PhoneBoostAddWhiteListPresenter.class)
public class PhoneBoostAddWhiteListActivity extends BaseActivity<AddWhiteListActions>
        implements AddWhiteListView {
    public static final Logger2 LOG = Logger2.forClass(PhoneBoostAddWhiteListActivity.class);
    public WhiteListAdapter adapter;
    public ProgressBar loadingView;

    public TitleBar titleBar;
    /**
     * Null or empty means no filter; it is cleared when the title bar returns to View mode.
     */
    public String searchKeyword = null;

    /**
     * Field initializers run at construction, so this listener exists before onCreate assigns it
     * to the adapter.
     */
    public final WhiteListAdapter.ItemClickListener adapterListener = new AddWhiteListItemListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_phone_boost_white_list);

        titleBar = findViewById(R.id.title_bar);
        final ArrayList<TitleBar.TitleButtonData> titleButtons = new ArrayList<>();
        titleButtons.add(new TitleBar.TitleButtonData(
                new TitleBar.IconSource(R.drawable.th_ic_vector_search),
                new TitleBar.TitleText(R.string.search),
                new SearchButtonClickListener(this)
        ));

        TitleBar.Configure configure = titleBar.getConfigure();
        TitleBar.TitleMode titleMode = TitleBar.TitleMode.View;
        CommonHelper.setTitleText(titleBar, R.string.title_add_to_white_list, configure, titleMode);
        titleBar.titleButtons = titleButtons;
        configure.setLeftButton(new AddWhiteListBackListener(this));

        TitleBar bar = titleBar;
        bar.searchListener = new AddWhiteListSearchListener(this);
        bar.rightButtonClickListener = new AddWhiteListRightClickListener(this);
        // titleModeListener is declared lower in the file, but as an instance field it is
        // initialized at construction, so it is already non-null here.
        bar.modeChangeListener = titleModeListener;

        // Built after the buttons and all listeners are assigned, so the configuration includes
        // them.
        configure.build();

        ThinkRecyclerView appsRecyclerView = findViewById(R.id.rv_apps);
        loadingView = findViewById(R.id.cpb_loading);
        loadingView.setIndeterminate(true);

        appsRecyclerView.setHasFixedSize(true);
        adapter = new WhiteListAdapter(this, true);
        adapter.itemClickListener = adapterListener;

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        appsRecyclerView.setLayoutManager(layoutManager);
        appsRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showApps(List<AppInfoItem> runningAppsForCurrentUser) {
        loadingView.setVisibility(View.GONE);
        // Both fields point at the same list until the filter runs, so removals through either
        // field affect the other.
        adapter.allApps = runningAppsForCurrentUser;
        adapter.shownApps = runningAppsForCurrentUser;
        adapter.notifyDataSetChanged();

        // Reapplies a keyword that was typed before loading finished, so the fresh list is
        // narrowed at once.
        if (!TextUtils.isEmpty(searchKeyword)) {
            adapter.appFilter.filter(searchKeyword);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onAppAdded(AppInfoItem appInfoItem) {
        // A null item changes nothing. Otherwise the item is removed from both lists and the view
        // refreshed.
        if (appInfoItem != null) {
            if (!AppHolder.isEmpty(adapter.shownApps)) {
                // When both fields share one list, the first remove drops the item, and the second
                // removes a further element only if an equal one remains.
                adapter.allApps.remove(appInfoItem);
                adapter.shownApps.remove(appInfoItem);
            }
            adapter.notifyDataSetChanged();

            // Runs the filter again so the visible list matches the keyword after the removal.
            if (!TextUtils.isEmpty(searchKeyword)) {
                adapter.appFilter.filter(searchKeyword);
            }
        }
    }


    public final TitleBar.OnModeChangeListener titleModeListener = new TitleBar.OnModeChangeListener() {
        @Override
        public void onModeChanged(TitleBar.TitleMode previous, TitleBar.TitleMode current) {
            // Going back to View mode clears the search text and keyword, and filter(null) brings
            // back the full list.
            if (current == TitleBar.TitleMode.View) {
                titleBar.setSearchText(null);
                searchKeyword = null;
                adapter.appFilter.filter(null);
            } else if (current == TitleBar.TitleMode.Search) {
                LOG.debug("onTitle Mode changed to search");
            } else {
                // Only the View and Search modes are expected here; any other mode is logged as an
                // error.
                LOG.error("Should not changed to this mode: " + current, null);
            }
        }
    };

    @Override
    public void onBackPressed() {
        TitleBar.TitleMode titleMode = titleBar.getTitleMode();
        // In search mode, back leaves search instead of closing the screen.
        if (titleMode == TitleBar.TitleMode.Search) {
            titleBar.setTitleMode(TitleBar.TitleMode.View);
            return;
        }

        super.onBackPressed();
    }

}
