/*
 * Lets the user pick apps to lock from a list that the presenter loads. onCreate wires the title
 * bar (search button, search listener, mode changes), the list adapter and the fast scroller, then
 * asks the presenter to load apps. The presenter reports back through showLoading and showAppList.
 * Selection changes in the adapter drive updateSaveButton, and a click on save hands the adapter's
 * selected apps to the presenter.
 */
package com.alsato.boost.applock.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alsato.boost.applock.ui.adapter.AppListAdapter;
import app.lock.ui.adapter.AppListItem;
import com.alsato.boost.applock.ui.contract.AddAppLockPresenterApi;
import com.alsato.boost.applock.ui.contract.AddAppLockView;
import com.alsato.boost.applock.ui.presenter.AddAppLockPresenter;
import com.welvelix.common.Logger;
import com.welvelix.common.ui.mvp.view.BindPresenter;
import com.welvelix.common.ui.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.common.ui.view.TitleBar.TitleMode;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

@BindPresenter(AddAppLockPresenter.class)
public class AddAppLockActivity extends AppLockBaseActivity<AddAppLockPresenterApi> implements AddAppLockView, View.OnClickListener {
    public static final Logger LOG = Logger.create(AddAppLockActivity.class);

    public TitleBar mTitleBar;
    public ProgressBar mProgressBar;
    public VerticalRecyclerViewFastScroller mFastScroller;
    public Button mSaveButton;

    public AppListAdapter mAppAdapter;

    /**
     * Going back to View mode clears the search text and resets the adapter filter with a null
     * query. Search mode only logs. Any other mode closes the activity.
     */
    public final TitleBar.OnModeChangeListener mTitleBarListener = new TitleBar.OnModeChangeListener() {
        @Override
        public void onModeChanged(TitleMode oldMode, TitleMode newMode) {
            if (newMode == TitleMode.View) {
                mTitleBar.setSearchText(null);
                mAppAdapter.filter.filter(null);
            } else if (newMode == TitleMode.Search) {
                LOG.info("onTitle Mode changed to search");
            } else {
                finish();
            }
        }
    };

    /**
     * Keeps the save button's enabled state in step with the adapter's current selection.
     */
    public final AppListAdapter.ItemListener mAdapterListener = new AppListAdapter.ItemListener() {
        @Override
        public void onSelectionChanged(AppListAdapter adapter) {
            updateSaveButton(AddAppLockActivity.this);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_applock);

        List<TitleBar.TitleButtonData> titleButtons = new ArrayList<>();
        TitleBar.TitleButtonData searchButton = new TitleBar.TitleButtonData(new TitleBar.IconSource(R.drawable.th_ic_vector_search),
                new TitleBar.TitleText(R.string.search), new AddAppLockSearchClickListener(this));
        titleButtons.add(searchButton);

        mTitleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = mTitleBar.getConfigure();
        configure.setTitleText(TitleMode.View, mTitleBar.getContext().getString(R.string.title_add_applock));
        mTitleBar.titleButtons = titleButtons;
        mTitleBar.searchListener = new AddAppLockTitleSearchListener(this);
        mTitleBar.rightButtonClickListener = new AddAppLockRightButtonListener(this);
        configure.setLeftButton(new AddAppLockLeftButtonListener(this));
        // All listeners and buttons are assigned before configure.build() applies the
        // configuration.
        mTitleBar.modeChangeListener = mTitleBarListener;
        configure.build();

        ThinkRecyclerView rvApps = (ThinkRecyclerView) findViewById(R.id.rv_apps);
        rvApps.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvApps.setLayoutManager(layoutManager);

        mAppAdapter = new AppListAdapter(this);
        mAppAdapter.listener = mAdapterListener;
        rvApps.setAdapter(mAppAdapter);

        mFastScroller = findViewById(R.id.fast_scroller);
        // The progress bar and save button are looked up only inside this branch, so both fields
        // stay null when the layout has no fast scroller view.
        if (mFastScroller != null) {
            mFastScroller.setRecyclerView(rvApps);
            mFastScroller.setTimeout(1000L);

            rvApps.addOnScrollListener(mFastScroller.getOnScrollListener());

            mProgressBar = findViewById(R.id.cpb_loading);
            mProgressBar.setIndeterminate(true);

            mSaveButton = findViewById(R.id.btn_save);
            // Starts disabled because nothing is selected yet; updateSaveButton enables it once
            // the selection is non-empty.
            mSaveButton.setEnabled(false);
            mSaveButton.setOnClickListener(this);
        }

        // Called last, after the adapter and views exist, because the presenter's results land in
        // showAppList, which uses them.
        getPresenter().loadApps();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            getPresenter().saveApps(mAppAdapter.selectedApps);
        }
    }

    @Override
    public void showAppList(List<AppListItem> itemList) {
        mProgressBar.setVisibility(View.GONE);
        AppListAdapter adapter = mAppAdapter;
        adapter.sourceList = itemList;
        adapter.displayList.clear();
        if (itemList != null) {
            adapter.displayList.addAll(itemList);
        }
        adapter.refreshDisplayList();
        mFastScroller.setInUse(mAppAdapter.getItemCount() >= 50);
        mAppAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public void showLoading(String message) {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Enables save only when at least one app is selected: 0 selected disables it, 1 or more
     * enables it.
     */
    public static void updateSaveButton(AddAppLockActivity activity) {

        if (activity.mAppAdapter.selectedApps.size() > 0) {
            activity.mSaveButton.setEnabled(true);
        } else {
            activity.mSaveButton.setEnabled(false);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
