/*
 * Shows the apps already on the phone-boost white list, with a header that shows their count and
 * an empty view when the list is empty. The bound presenter calls showLoading and showApps.
 * Tapping an item asks the presenter to remove it, and onAppRemoved updates the adapter and the
 * header to match.
 */
package com.alsato.boost.phoneboost.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.phoneboost.ui.presenter.PhoneBoostWhiteListMainPresenter;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.helper.CommonHelper;
import app.boost.model.AppInfoItem;
import app.main.core.lib.tools.app.holder.AppHolder;
import com.alsato.boost.common.ui.activity.BaseActivity;
import core.app.main.boost.ui.listener.AddButtonClickListener;
import core.app.main.boost.ui.listener.WhiteListBackListener;
import core.app.main.boost.ui.adapter.WhiteListAdapter;
import core.app.main.boost.ui.contract.WhiteListMainActions;
import core.app.main.boost.ui.contract.WhiteListMainView;
import com.welvelix.common.ui.mvp.view.BindPresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

@BindPresenter(PhoneBoostWhiteListMainPresenter.class)
public class PhoneBoostWhiteListMainActivity extends BaseActivity<WhiteListMainActions>
        implements WhiteListMainView {
    /**
     * Shown only while the list has entries, with the count placed in countTextView.
     */
    public View headerView;
    public TextView countTextView;
    public WhiteListAdapter adapter;
    public ProgressBar loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost_white_list);

        TitleBar titleBar = findViewById(R.id.title_bar);
        final ArrayList<TitleBar.TitleButtonData> titleButtons = new ArrayList<>();
        titleButtons.add(new TitleBar.TitleButtonData(
                new TitleBar.IconSource(R.drawable.ic_vector_add),
                new TitleBar.TitleText(R.string.add),
                new AddButtonClickListener(this)
        ));

        TitleBar.Configure configure = titleBar.getConfigure();
        TitleBar.TitleMode titleMode = TitleBar.TitleMode.View;
        CommonHelper.setTitleText(titleBar, R.string.title_white_list, configure, titleMode);
        titleBar.titleButtons = titleButtons;
        configure.setLeftButton(new WhiteListBackListener(this));
        configure.build();

        headerView = findViewById(R.id.v_header);
        countTextView = findViewById(R.id.tv_count);
        loadingView = findViewById(R.id.cpb_loading);
        View emptyView = findViewById(R.id.v_empty_view);

        loadingView.setIndeterminate(true);

        ThinkRecyclerView appsRecyclerView = findViewById(R.id.rv_apps);
        appsRecyclerView.setHasFixedSize(true);
        // The recycler view shows this view in place of the list when the adapter has no items.
        appsRecyclerView.setEmptyView(emptyView);
        adapter = new WhiteListAdapter(this, false);
        // itemClickListener is a field declared later, but it is set at construction, so it is
        // non-null here.
        adapter.itemClickListener = itemClickListener;
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        appsRecyclerView.setLayoutManager(layoutManager);
        appsRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showApps(List<AppInfoItem> list) {
        // A null or empty list hides the header; a list of 4 apps shows the header with "4".
        if (list == null || list.isEmpty()) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            countTextView.setText(String.valueOf(list.size()));
        }
        loadingView.setVisibility(View.GONE);
        // The same list, possibly null, backs both the full and the shown views of the adapter.
        adapter.allApps = list;
        adapter.shownApps = list;
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onAppRemoved(AppInfoItem appInfoItem) {
        if (appInfoItem != null) {
            List<AppInfoItem> list = adapter.shownApps;
            // Returns early when the list is empty or indexOf gives -1, meaning the item is not
            // shown.
            if (AppHolder.isEmpty(list) || list.indexOf(appInfoItem) <= -1) {
                return;
            }
            if (!AppHolder.isEmpty(adapter.shownApps)) {
                adapter.allApps.remove(appInfoItem);
                adapter.shownApps.remove(appInfoItem);
            }
            adapter.notifyDataSetChanged();

            // list is the adapter's shownApps, so its size here is after the removal; removing the
            // only app hides the header.
            if (AppHolder.isEmpty(list)) {
                headerView.setVisibility(View.GONE);
            } else {
                headerView.setVisibility(View.VISIBLE);
                countTextView.setText(String.valueOf(list.size()));
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    public final WhiteListAdapter.ItemClickListener itemClickListener = new WhiteListAdapter.ItemClickListener() {
        @Override
        public void onItemClick(WhiteListAdapter whiteListAdapter, int position, AppInfoItem appInfoItem) {
            // Only asks the presenter to remove the app; the adapter changes in onAppRemoved.
            getPresenter().removeApp(appInfoItem);
        }
    };
}
