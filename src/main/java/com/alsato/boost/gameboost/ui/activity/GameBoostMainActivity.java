/*
 * Main game boost screen. It shows the user's boost games in a three-column grid, lets the user
 * add, launch or remove games, and suggests creating a game shortcut when the user leaves.
 * GameBoostMainPresenter loads the games on every onStart and returns them through showGames,
 * which collapses lists longer than six entries. onCreate records that the feature was opened,
 * updates the guide suggestion and starts an ad load whose handle is destroyed in onDestroy. Back
 * presses go through showCreateShortcutDialogIfNeeded, which may show a dialog instead of leaving.
 */
package com.alsato.boost.gameboost.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alsato.boost.gameboost.model.GameApp;
import com.alsato.boost.gameboost.ui.presenter.GameBoostMainPresenter;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.ads.core.AdManager;
import com.alsato.boost.common.ui.activity.BaseActivity;
import f.clean.boost.gameboost.GameBoostController;
import f.clean.boost.gameboost.config.GameBoostPrefs;
import f.clean.boost.gameboost.ui.activity.AdLoadListener;
import f.clean.boost.gameboost.ui.activity.BoostSpanSizeLookup;
import f.clean.boost.gameboost.ui.activity.CancelClickListener;
import f.clean.boost.gameboost.ui.activity.CreateShortcutListener;
import f.clean.boost.gameboost.ui.activity.MainLeftButtonListener;
import f.clean.boost.gameboost.ui.activity.ShortcutClickListener;
import f.clean.boost.gameboost.ui.adapter.GameBoostMainAdapter;
import f.clean.boost.gameboost.ui.contract.GameBoostMainContract;
import f.clean.boost.gameboost.ui.contract.GameBoostMainView;
import com.welvelix.common.Logger2;
import app.dialog.ChoiceDialogFragment;
import com.welvelix.common.ui.mvp.view.UsePresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

@UsePresenter(GameBoostMainPresenter.class)
public class GameBoostMainActivity extends BaseActivity<GameBoostMainContract> implements GameBoostMainView {

    public static final Logger2 log = new Logger2(GameBoostMainActivity.class.getSimpleName());

    public GameBoostMainAdapter adapter;

    /**
     * The handle from the ad load started in onCreate, kept only so it can be released in
     * onDestroy.
     */
    public AdManager.AdLoadHandle subscription;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        getPresenter().loadGameBoostGames();
        // An ad is shown only if one has already finished loading; otherwise the start goes on
        // without one.
        if (AdManager.getInstance().isLoaded()) {
            AdManager.getInstance().showAd(this, "I_GameBoost", null);
        }
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs only when no dialog was shown, so while the preference is on
        // and games exist, a back press opens the dialog instead of closing the screen.
        if (showCreateShortcutDialogIfNeeded()) {
            super.onBackPressed();
        }
    }

    // Returns true when leaving may go on, false when the shortcut suggestion was shown instead
    public final boolean showCreateShortcutDialogIfNeeded() {
        SharedPreferences preferences = getSharedPreferences("game_booster", Context.MODE_PRIVATE);
        // A missing preferences object and an unset key both count as true, so the suggestion is
        // on by default.
        boolean shouldCreateShortcut = preferences == null ? true : preferences.getBoolean("should_create_game_shortcut", true);
        if (shouldCreateShortcut) {
            List<GameApp> games = adapter.games;
            // A null or empty game list never brings up the dialog.
            if ((games == null ? 0 : games.size()) > 0) {
                Bundle bundle = new Bundle();
                // The dialog fragment reads this flag in onCreateDialog.
                bundle.putBoolean("shud_cancel_finish", true);
                SuggestCreateGameShortcutDialogFragment fragment = new SuggestCreateGameShortcutDialogFragment();
                fragment.setArguments(bundle);
                fragment.showSafely(this, "SuggestCreateGameShortcutDialogFragment");
                return false;
            }
        }
        return true;
    }

    @Override
    public void showGames(List<GameApp> games) {
        adapter.games = games;
        // For example, 8 games make hasMore true and collapse the grid to the first 6, while
        // exactly 6 games are all shown without collapsing.
        boolean hasMore = games != null && games.size() > 6;
        adapter.hasMoreGames = hasMore;
        adapter.isCollapsed = hasMore;
        if (hasMore) {
            // The collapsed list shows only the first 6 games
            adapter.displayedGames = adapter.games.subList(0, 6);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_boost_main);

        TitleBar titleBar = findViewById(R.id.title_bar);
        ArrayList<TitleBar.TitleButtonData> titleButtonInfoList = new ArrayList<>();
        // The only title-bar action: a text button with no icon that leads to shortcut creation.
        TitleBar.TitleButtonData titleButtonInfo = new TitleBar.TitleButtonData(
                new TitleBar.IconSource(null),
                new TitleBar.TitleText(R.string.desc_create_game_shortcut),
                new ShortcutClickListener(GameBoostMainActivity.this));
        titleButtonInfoList.add(titleButtonInfo);

        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_game_boost));
        titleBar.titleButtons = titleButtonInfoList;
        configure.setMoreButtonForced(TitleBar.TitleMode.View, true);
        configure.setLeftButton(new MainLeftButtonListener(this));
        configure.build();

        ThinkRecyclerView recyclerView = findViewById(R.id.rv_games);
        // The grid has three columns, and BoostSpanSizeLookup decides how many columns each item
        // spans.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new BoostSpanSizeLookup(this, layoutManager));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GameBoostMainAdapter(this);
        adapter.callback = adapterCallback;
        recyclerView.setAdapter(adapter);
        // Item animations are turned off, so the full refresh in showGames redraws without
        // transitions.
        recyclerView.setItemAnimator(null);
        SharedPreferences.Editor editor = GameBoostPrefs.getEditor(this);
        // Marks the screen as opened; if no editor is available, the flag is simply not written.
        if (editor != null) {
            editor.putBoolean("has_opened_game_boost", true);
            editor.apply();
        }
        GameBoostController.updateGuideSuggest(this, false);
        subscription = AdManager.getInstance().load(new AdLoadListener(this));
    }

    public final GameBoostMainAdapter.Callback adapterCallback = new GameBoostMainAdapter.Callback() {
        @Override
        public void onAddClicked() {
            startActivity(new Intent(GameBoostMainActivity.this, AddGameActivity.class));
        }

        @Override
        public void onGameClicked(GameApp gameApp) {
            // A tap launches the game through GameBoostController.
            GameBoostController.startGame(GameBoostMainActivity.this, gameApp);
        }

        @Override
        public void onGameLongClicked(GameApp gameApp) {
            // A long press opens the removal screen and does not pass along which game was
            // pressed.
            startActivity(new Intent(GameBoostMainActivity.this, RemoveGameActivity.class));
        }
    };

    /**
     * A dialog offering to create a game shortcut; showCreateShortcutDialogIfNeeded shows it with
     * shud_cancel_finish set to true.
     */
    public static class SuggestCreateGameShortcutDialogFragment extends ChoiceDialogFragment<GameBoostMainActivity> {

        public static final int requestCode = 0;

        public boolean shouldCancelFinish;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Without arguments, shouldCancelFinish keeps its default of false.
                shouldCancelFinish = bundle.getBoolean("shud_cancel_finish", false);
            }
            View dialogView = View.inflate(getContext(), R.layout.dialog_suggest_create_game_boost_shortcut, null);
            Button cancelBtn = dialogView.findViewById(R.id.btn_cancel);
            Button createBtn = dialogView.findViewById(R.id.btn_create);
            cancelBtn.setOnClickListener(new CancelClickListener(this));
            createBtn.setOnClickListener(new CreateShortcutListener(this));
            Builder builder = new Builder(getContext());
            builder.titleDisabled = 8;
            builder.customView = dialogView;
            return builder.create();
        }
    }
}
