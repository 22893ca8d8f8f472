/*
 * Shows the saved games in a three-column grid where every cell is selectable, and removes the
 * chosen ones. onCreate wires the title bar, adapter, remove button and selection callback, then
 * asks the presenter to load. The presenter answers through showLoading and showGames.
 */
package com.alsato.boost.gameassistant.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alsato.boost.gameassistant.model.GameApp;
import com.alsato.boost.gameassistant.ui.presenter.RemoveGamePresenter;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import com.welvelix.common.ui.mvp.view.RequiresPresenter;

import java.util.List;

import com.alsato.boost.common.ui.activity.BaseMvpActivity;

import gameactions.BackClickListener;
import gameactions.RemoveClickListener;
import gameactions.SelectionListener;

import gameadapter.RemoveGameAdapter;

import gamecontract.RemoveGamePresenterInterface;
import gamecontract.RemoveGameView;

import selectadapter.SelectableAdapter;

/**
 * 移出游戏列表操作页面
 */
@RequiresPresenter(RemoveGamePresenter.class)
public class RemoveGameActivity extends BaseMvpActivity<RemoveGamePresenterInterface> implements RemoveGameView {

    public ProgressBar loadingBar;
    public RemoveGameAdapter adapter;
    /**
     * Handed to the adapter as its AdapterListener; the class declares no methods of its own.
     */
    public final EmptyAdapterListener listener = new EmptyAdapterListener();

    @Override
    public final void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showGames(List<GameApp> games) {
        // The selection is cleared along with the list swap because selected entries from an
        // earlier list would not match the new rows; notifyDataSetChanged then redraws every cell.
        loadingBar.setVisibility(View.GONE);
        adapter.games = games;
        adapter.selectedGames.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final Context getContext() {
        // Presenters build their tasks from view.getContext(), so they receive this activity.
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remove_games);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleResId(R.string.title_remove_games);
        configure.setUpButtonListener(new BackClickListener(this));
        configure.apply();

        ThinkRecyclerView rvApps = findViewById(R.id.rv_apps);
        adapter = new RemoveGameAdapter(this);
        adapter.adapterListener = listener;
        // Switch the adapter into select mode and notify its callback once
        if (!adapter.inSelectMode) {
            adapter.inSelectMode = true;
            // At this point selectCallback is whatever the adapter's constructor left, hence the
            // null check; the activity's SelectionListener is attached only further down, so it is
            // not told about this initial switch.
            SelectableAdapter.SelectCallback callback = adapter.selectCallback;
            if (callback != null) {
                callback.onSelectModeChanged();
            }
        }
        // Three cells per row; setHasFixedSize lets RecyclerView skip re-measuring itself when
        // items change.
        rvApps.setLayoutManager(new GridLayoutManager(RemoveGameActivity.this, 3));
        rvApps.setAdapter(adapter);
        rvApps.setHasFixedSize(true);

        Button removeButton = findViewById(R.id.btn_remove);
        removeButton.setOnClickListener(new RemoveClickListener(this));
        // Starts disabled; SelectionListener is given this button when it is created below.
        removeButton.setEnabled(false);

        loadingBar = findViewById(R.id.cpb_loading);

        SelectableAdapter.SelectCallback selectCallback = new SelectionListener(this, removeButton);
        adapter.selectCallback = selectCallback;
        // Loading starts last, after loadingBar and the adapter exist, because the presenter's
        // callbacks reach showLoading and showGames, which dereference both.
        getPresenter().loadGames();
    }

}
