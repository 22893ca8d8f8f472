/*
 * Shows the block history records the presenter loads and lets the user check and delete some of
 * them. onCreate builds the title bar and list, then asks the presenter to refresh. The presenter
 * calls showLoading, which clears the adapter and shows a spinner, and later showCallBlockHistory,
 * which fills the adapter and stores the current time as the last time history was viewed. The
 * adapter reports the number of checked rows, and the delete button is enabled only while that
 * number is above zero. Pressing delete hands the adapter's selection to the presenter.
 */
package com.alsato.boost.callassistant.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alsato.boost.callassistant.ui.presenter.CallBlockHistoryPresenter;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.cleaner.boost.callassistant.business.CallAssistantConfig;
import base.app.core.calls.model.BlockHistoryRecord;
import base.app.core.calls.ui.adapter.CallBlockHistoryAdapter;
import base.app.core.calls.ui.contract.CallBlockHistoryMvpPresenter;
import base.app.core.calls.ui.contract.CallBlockHistoryMvpView;
import com.alsato.boost.common.ui.activity.BaseActivity;
import com.welvelix.common.Logger;
import com.welvelix.common.ui.mvp.view.RequiresPresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;

@RequiresPresenter(CallBlockHistoryPresenter.class)
public class CallBlockHistoryActivity extends BaseActivity<CallBlockHistoryMvpPresenter>
        implements CallBlockHistoryMvpView {

    public static final Logger LOG =
            Logger.createLogger(CallBlockHistoryActivity.class);

    public CallBlockHistoryAdapter historyAdapter;
    public Button deleteButton;
    public ProgressBar loadingView;
    /**
     * Receives the checked-row count from the adapter, which is the only place the delete button's
     * enabled state changes after setup.
     */
    public final CallBlockHistoryAdapter.AdapterListener itemListener = new CallBlockHistoryAdapter.AdapterListener() {

        @Override
        public void onSelectionChanged(int selectedCount) {
            // For example, 3 checked rows enable the button and 0 disable it.
            deleteButton.setEnabled(selectedCount > 0);
        }
    };

    @Override
    public void showCallBlockHistory(List<BlockHistoryRecord> callBlockHistories) {
        LOG.info("==> showCallBlockHistory, size: " + callBlockHistories.size());
        // Clears the adapter's loading flag set by showLoading before the real rows are bound.
        historyAdapter.setLoading(false);
        loadingView.setVisibility(View.GONE);

        historyAdapter.setData(callBlockHistories);
        historyAdapter.notifyDataSetChanged();

        // Stored on every successful load, so each viewing of the list moves the last-viewed time
        // forward.
        CallAssistantConfig.setLastViewBlockHistoryTime(this, System.currentTimeMillis());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_block_history);
        initTitleBar();
        initHistoryList();
        // Called after initHistoryList so the presenter's callbacks find historyAdapter and
        // loadingView set.
        getPresenter().refreshBlockHistory();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Sets the title and a back button that just finishes the activity.
     */
    public final void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, getString(R.string.call_block_history));
        configure.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallBlockHistoryActivity.this.finish();
            }
        });
        configure.build();
    }

    public final void initHistoryList() {
        loadingView = findViewById(R.id.cpb_loading);

        ThinkRecyclerView historyRecyclerView = findViewById(R.id.rv_block_history);

        historyAdapter = new CallBlockHistoryAdapter(this);
        historyAdapter.setSelectable(true);
        historyAdapter.setListener(itemListener);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        historyRecyclerView.setLayoutManager(linearLayoutManager);
        historyRecyclerView.setAdapter(historyAdapter);
        // The empty view is what the list shows when the adapter has no rows, including while
        // loading after setData(null).
        historyRecyclerView.setEmptyView(findViewById(R.id.v_empty_view));

        deleteButton = findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CallBlockHistoryMvpPresenter) getPresenter()).deleteBlockHistory(historyAdapter.selectedItems);
            }
        });
        // Disabled until the adapter reports at least one checked row.
        deleteButton.setEnabled(false);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setIndeterminate(true);

        historyAdapter.setLoading(true);
        // Drops the old rows so stale records are not shown or selectable while a new load is in
        // progress.
        historyAdapter.setData(null);
        historyAdapter.notifyDataSetChanged();
    }
}
