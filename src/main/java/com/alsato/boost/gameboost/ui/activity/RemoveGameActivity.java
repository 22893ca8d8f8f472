/*
 * Lets the user pick several boost games and remove them together. onCreate builds the title bar,
 * a selectable three-column grid backed by RemoveGameAdapter and a remove button that starts
 * disabled. It then asks RemoveGamePresenter to load the removable games, which come back through
 * showLoading and showGames. Tapping a game toggles its selection, and RemoveSelectionListener is
 * given the button so that selection changes can update it. closeView simply finishes the
 * activity.
 */
package com.alsato.boost.gameboost.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alsato.boost.gameboost.model.GameApp;
import com.alsato.boost.gameboost.ui.presenter.RemoveGamePresenter;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import com.alsato.boost.common.ui.activity.BaseActivity;
import f.clean.boost.gameboost.ui.activity.RemoveClickListener;
import f.clean.boost.gameboost.ui.activity.RemoveLeftButtonListener;
import f.clean.boost.gameboost.ui.activity.RemoveSelectionListener;
import f.clean.boost.gameboost.ui.adapter.RemoveGameAdapter;
import f.clean.boost.gameboost.ui.contract.RemoveGameContract;
import f.clean.boost.gameboost.ui.contract.RemoveGameView;
import com.welvelix.common.ui.mvp.view.UsePresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;

@UsePresenter(RemoveGamePresenter.class)
public class RemoveGameActivity extends BaseActivity<RemoveGameContract> implements RemoveGameView {

    public ProgressBar loadingBar;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGames(List<GameApp> gameApps) {
        loadingBar.setVisibility(View.GONE);
        adapter.games = gameApps;
        // Selections are cleared on each reload so that none of them refers to a game that is
        // missing from the new list.
        adapter.selectedGames.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_games);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_remove_games));
        configure.setLeftButton(new RemoveLeftButtonListener(this));
        configure.build();
        ThinkRecyclerView recyclerView = findViewById(R.id.rv_apps);
        adapter = new RemoveGameAdapter(this);
        adapter.callback = adapterCallback;
        adapter.setSelectable(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        Button removeBtn = findViewById(R.id.btn_remove);
        removeBtn.setOnClickListener(new RemoveClickListener(this));
        // Enabled once a game gets selected
        removeBtn.setEnabled(false);
        // The bar is looked up before the load request below, so showLoading can use it.
        loadingBar = findViewById(R.id.cpb_loading);
        adapter.selectionListener = new RemoveSelectionListener(this, removeBtn);
        // Loading starts here rather than in onStart, so it runs once each time the activity is
        // created.
        getPresenter().loadRemovableGames();
    }

    public RemoveGameAdapter adapter;

    public final RemoveGameAdapter.Callback adapterCallback = new RemoveGameAdapter.Callback() {
        @Override
        public void onGameClicked(GameApp gameApp) {
            // Each tap flips the selection of that game.
            adapter.toggleSelection(gameApp);
        }
    };
}
