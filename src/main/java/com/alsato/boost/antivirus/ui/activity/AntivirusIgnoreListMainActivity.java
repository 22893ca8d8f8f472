/*
 * Shows the apps on the antivirus ignore list, with a header giving their count, and lets each
 * entry be removed. onCreate sets up the title bar, the header and the recycler view with an empty
 * view, then asks the presenter to load the list. The presenter answers through showLoading and
 * showIgnoreList. Tapping an item's action button sends that item to the presenter's
 * removeIgnoredApp, and removeAppItem updates the adapter and the header.
 */
package com.alsato.boost.antivirus.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alsato.boost.antivirus.ui.presenter.AntivirusIgnoreListMainPresenter;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import core.app.main.antivirus.model.IgnoreListItem;
import core.app.main.antivirus.ui.activity.IgnoreListCloseClickListener;
import core.app.main.antivirus.ui.adapter.AppListAdapter;
import core.cleaner.app.antivirus.ui.contract.AntivirusIgnoreListPresenter;
import core.cleaner.app.antivirus.ui.contract.AntivirusIgnoreListView;
import app.main.core.lib.tools.app.holder.AppHolder;
import com.alsato.boost.common.ui.activity.BaseActivity;
import com.welvelix.common.ui.mvp.view.BindPresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;

@BindPresenter(AntivirusIgnoreListMainPresenter.class)
public class AntivirusIgnoreListMainActivity extends BaseActivity<AntivirusIgnoreListPresenter> implements AntivirusIgnoreListView {
    public View headerView;
    public TextView countTextView;
    public ProgressBar loadingProgressBar;
    public AppListAdapter adapter;

    /**
     * Sends only the removal request; the list is updated in removeAppItem.
     */
    public final AppListAdapter.Listener adapterListener = new AppListAdapter.Listener() {
        @Override
        public void onActionButtonClick(IgnoreListItem item) {
            getPresenter().removeIgnoredApp(item);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost_white_list);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_ignore_list));
        configure.setLeftButton(new IgnoreListCloseClickListener(this));
        configure.build();

        headerView = findViewById(R.id.v_header);
        // This and emptyView below both look up v_empty_view, so the message set here is the text
        // the recycler view shows when the list is empty.
        TextView emptyMsgTextView = findViewById(R.id.v_empty_view);
        emptyMsgTextView.setText(R.string.text_add_to_ignore_list);
        TextView descTextView = findViewById(R.id.tv_desc);
        descTextView.setText(R.string.desc_header_ignore_list);
        countTextView = findViewById(R.id.tv_count);

        loadingProgressBar = findViewById(R.id.cpb_loading);
        View emptyView = findViewById(R.id.v_empty_view);

        loadingProgressBar.setIndeterminate(true);

        ThinkRecyclerView rankRecyclerView = findViewById(R.id.rv_apps);
        rankRecyclerView.setHasFixedSize(true);
        rankRecyclerView.setEmptyView(emptyView);

        // The adapter shares the activity's lists: showIgnoreList gives it the same list for
        // allItems and displayItems.
        adapter = new AppListAdapter(this, false);
        adapter.listener = adapterListener;

        rankRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rankRecyclerView.setAdapter(adapter);

        getPresenter().loadIgnoredApps();
    }

    @Override
    public void showLoading() {
        loadingProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showIgnoreList(List<IgnoreListItem> ignoreListItems) {
        if (ignoreListItems == null || ignoreListItems.isEmpty()) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            countTextView.setText(String.valueOf(ignoreListItems.size()));
        }

        loadingProgressBar.setVisibility(View.GONE);
        adapter.allItems = ignoreListItems;
        adapter.displayItems = ignoreListItems;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void removeAppItem(IgnoreListItem selectAppItem) {
        // Ignores a null item or an empty list. indexOf uses the item's equals, so an item not
        // found returns -1 and leaves everything unchanged.
        if (selectAppItem == null) {
            return;
        }
        List<IgnoreListItem> displayItems = adapter.displayItems;
        if (AppHolder.isEmpty(displayItems)) {
            return;
        }

        int index = displayItems.indexOf(selectAppItem);
        if (index > -1) {
            if (!AppHolder.isEmpty(adapter.displayItems)) {
                adapter.allItems.remove(selectAppItem);
                adapter.displayItems.remove(selectAppItem);
            }
            adapter.notifyDataSetChanged();

            // The local variable refers to the adapter's list, so it reflects the removal. For
            // example, 3 items minus 1 shows "2", and removing the last item hides the header.
            if (AppHolder.isEmpty(displayItems)) {
                headerView.setVisibility(View.GONE);
            } else {
                headerView.setVisibility(View.VISIBLE);
                countTextView.setText(String.valueOf(displayItems.size()));
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
