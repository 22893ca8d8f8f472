/*
 * Screen listing games the user can add, with its presenter chosen through the RequiresPresenter
 * annotation. onCreate sets up the title bar, a vertical list with its adapter, and an
 * indeterminate progress bar. onStart asks the presenter to load games every time the screen
 * starts. The presenter reports back through showLoading, showApps and onGameAdded, which update
 * the progress bar and the adapter's list.
 */
package com.alsato.boost.gameassistant.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alsato.boost.gameassistant.model.GameApp;
import com.alsato.boost.gameassistant.ui.presenter.AddGamePresenter;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import com.alsato.boost.common.ui.activity.BaseMvpActivity;

import contract.AddGamePresenterContract;
import contract.AddGameViewContract;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import listadapter.AddGameAdapter;

import java.util.ArrayList;

import com.welvelix.common.Logger;

import com.welvelix.common.ui.mvp.view.RequiresPresenter;

import utils.CommonUtils;

@RequiresPresenter(AddGamePresenter.class)
public class AddGameActivity extends BaseMvpActivity<AddGamePresenterContract> implements AddGameViewContract {

    private static final Logger LOG = Logger.forClass(GameAssistantMainActivity.class);

    public AddGameAdapter adapter;
    public ProgressBar loadingBar;

    public final AddGameAdapter.Listener adapterListener = new AddGameAdapter.Listener() {
        @Override
        public void onSelectToggled(GameApp app) {

        }
    };

    @Override
    public final void onStart() {
        super.onStart();

        // Runs on every start, not only the first, so the list is reloaded when the user returns
        // to this screen.
        getPresenter().loadGames();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_games);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_add_games);
        configure.setOnBackListener(new s8.a_2(this));
        configure.apply();

        ThinkRecyclerView recyclerView = findViewById(R.id.rv_apps);

        // adapter and loadingBar are set here, so onCreate must run before any presenter callback
        // below uses them.
        adapter = new AddGameAdapter(this);
        adapter.listener = adapterListener;

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        loadingBar = findViewById(R.id.cpb_loading);
        loadingBar.setIndeterminate(true);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showApps(ArrayList apps) {
        loadingBar.setVisibility(View.GONE);
        // The adapter keeps the same list object, so later removals in onGameAdded change this
        // list.
        adapter.apps = apps;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onGameAdded(GameApp game) {
        if (game == null) {
            return;
        }

        if (!CommonUtils.isEmpty(adapter.apps)) {
            // remove relies on GameApp.equals, which matches on package and activity name, so a
            // different instance of the same game is still removed.
            adapter.apps.remove(game);
        }
        // The list is redrawn even when nothing was removed.
        adapter.notifyDataSetChanged();
    }
}
