/*
 * Lists the games the user may add to the boost list and passes each add tap to AddGamePresenter.
 * onCreate sets up the title bar, a vertical list backed by AddGameAdapter and an indeterminate
 * loading bar. onStart asks the presenter to load the addable games, which come back through
 * showLoading and showGames. removeGame drops a single entry from the list on screen.
 */
package com.alsato.boost.gameboost.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alsato.boost.gameboost.model.GameApp;
import com.alsato.boost.gameboost.ui.presenter.AddGamePresenter;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import f.clean.boost.common.business.base.util.ListUtils;
import com.alsato.boost.common.ui.activity.BaseActivity;
import f.clean.boost.gameboost.ui.activity.AddGameBackClickListener;
import f.clean.boost.gameboost.ui.adapter.AddGameAdapter;
import f.clean.boost.gameboost.ui.contract.AddGameContract;
import f.clean.boost.gameboost.ui.contract.AddGameView;
import com.welvelix.common.Logger2;
import com.welvelix.common.ui.mvp.view.UsePresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;

@UsePresenter(AddGamePresenter.class)
public class AddGameActivity extends BaseActivity<AddGameContract> implements AddGameView {

    static {
        Logger2.forClass(GameBoostMainActivity.class);
    }

    public ProgressBar loadingBar;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void removeGame(GameApp gameApp) {
        // A null entry is ignored and the list is not refreshed.
        if (gameApp == null) {
            return;
        }
        // Removal relies on GameApp.equals, so it matches by package and activity name rather than
        // by the same object.
        if (!ListUtils.isEmpty(adapter.games)) {
            adapter.games.remove(gameApp);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGames(List<GameApp> gameApps) {
        loadingBar.setVisibility(View.GONE);
        // The adapter keeps the given list itself, so later removeGame calls remove from the
        // caller's list too.
        adapter.games = gameApps;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_games);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_add_games));
        configure.setLeftButton(new AddGameBackClickListener(this));
        configure.build();
        ThinkRecyclerView recyclerView = findViewById(R.id.rv_apps);
        adapter = new AddGameAdapter(this);
        adapter.callback = adapterCallback;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // The bar is looked up in onCreate, before onStart starts loading, so showLoading and
        // showGames find it set.
        loadingBar = findViewById(R.id.cpb_loading);
        loadingBar.setIndeterminate(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so the list reloads whenever the screen comes back to the
        // foreground.
        getPresenter().loadAddableGames();
    }

    public AddGameAdapter adapter;

    public final AddGameAdapter.Callback adapterCallback = new AddGameAdapter.Callback() {
        @Override
        public void onAddClicked(GameApp gameApp) {
            getPresenter().addGame(gameApp);
        }
    };
}
