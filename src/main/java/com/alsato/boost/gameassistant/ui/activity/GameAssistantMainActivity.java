/*
 * Main game booster screen, showing the games in a three-column grid, a title-bar menu item for
 * creating a shortcut, and an ad that is loaded on create and destroyed with the activity. Each
 * start reloads games through the presenter, whose result arrives in showGames and is cut to the
 * first six entries when there are more. A fresh creation records in the game_booster preferences
 * that the screen was opened, and turns off new-game reminders. Pressing back first offers a
 * shortcut dialog while should_create_game_shortcut is absent or true and at least one game is
 * listed.
 */
package com.alsato.boost.gameassistant.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import c.e_2;
import c.p_2;

import com.velvotra.core.Ads;
import com.facebook.internal.i0_2;
import com.alsato.boost.gameassistant.model.GameApp;
import com.alsato.boost.gameassistant.ui.presenter.GameAssistantMainPresenter;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import com.alsato.boost.common.ui.activity.BaseMvpActivity;

import contract.GameAssistantMainPresenterContract;
import contract.GameAssistantMainViewContract;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import intents.IntentHelper;

import java.util.ArrayList;

import listadapter.GameAssistantAdapter;

import com.welvelix.common.Logger;

import com.welvelix.common.ui.mvp.view.RequiresPresenter;

@RequiresPresenter(GameAssistantMainPresenter.class)
public class GameAssistantMainActivity extends BaseMvpActivity<GameAssistantMainPresenterContract> implements GameAssistantMainViewContract {

    public static final Logger LOG = new Logger("GameAssistantMainActivity");

    public GameAssistantAdapter adapter;
    public Ads.LoadedAd adHandle;

    public final GameAssistantAdapter.Listener itemListener = new GameAssistantAdapter.Listener() {
        @Override
        public void onGameItemClick(GameApp gameApp) {

        }

        @Override
        public void onMoreClick() {
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_assistant_main);

        TitleBar titleBar = findViewById(R.id.title_bar);

        ArrayList<TitleBar.MenuItemInfo> titleMenuItemList = new ArrayList<>();
        titleMenuItemList.add(new TitleBar.MenuItemInfo(
                new TitleBar.MenuIcon(),
                new TitleBar.MenuText(R.string.desc_create_game_shortcut),
                new p_2(this, 11)));
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_game_boost);
        // The one-item menu list is assigned to the title bar before apply, so apply shows it
        // along with the title and back listener.
        titleBar.menuItems = titleMenuItemList;
        configure.setMenuItemsVisible(true);
        configure.setOnBackListener(new t4.a_2(this, 11));
        configure.apply();

        ThinkRecyclerView recyclerView = findViewById(R.id.rv_games);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // Three spans per row. The lookup, which is given this layout manager, decides how many
        // spans each position takes.
        layoutManager.setSpanSizeLookup(new s8.c_2(this, layoutManager));
        recyclerView.setLayoutManager(layoutManager);

        adapter = new GameAssistantAdapter(this);
        adapter.listener = itemListener;
        recyclerView.setAdapter(adapter);
        // With no item animator, notifyDataSetChanged redraws the grid without change animations.
        recyclerView.setItemAnimator(null);

        IntentHelper.handle(getIntent());

        adHandle = Ads.getInstance().loadAd(new e_2(this, 12));

        // Runs only on a fresh creation, not when the activity is recreated from saved state. Both
        // flags are saved with apply, which writes to disk asynchronously.
        if (savedInstanceState == null) {
            // Save game boost has opened flag.
            SharedPreferences sp = getSharedPreferences("game_booster", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp == null ? null : sp.edit();
            if(editor != null) {
                editor.putBoolean("has_opened_game_boost", true);
                editor.apply();
            }

            // Stop reminding about new games.
            sp = getSharedPreferences("game_booster", Context.MODE_PRIVATE);
            editor = sp == null ? null : sp.edit();
            if(editor != null) {
                editor.putBoolean("should_remind_new_games", false);
                editor.apply();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // tryShowCreateShortcutDialog returns false when it shows the dialog. In that case the
        // back press is consumed, so the screen closes only when no dialog is offered.
        if (tryShowCreateShortcutDialog()) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        if (adHandle != null) {
            // Releases the ad loaded in onCreate before the activity goes away.
            adHandle.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        getPresenter().loadGames();
        IntentHelper.handle(getIntent());
        // The interstitial is requested on each start, but only when the ad library reports that
        // one is ready.
        if (Ads.getInstance().isReady()) {
            Ads.getInstance().showInterstitialAd(this, "I_GameBoost", null);
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showGames(ArrayList games) {
        adapter.games = games;
        // More than six games, e.g. nine, sets both hasMore and collapsed and limits shownGames to
        // the first six. With six or fewer, shownGames is left as it was.
        adapter.hasMore = games != null && games.size() > 6;
        adapter.collapsed = adapter.hasMore;
        if (adapter.hasMore) {
            // subList returns a view backed by games, not a copy, so it shares that list's
            // contents.
            adapter.shownGames = adapter.games.subList(0, 6);
        }
        adapter.notifyDataSetChanged();
    }

    public final boolean tryShowCreateShortcutDialog() {
        SharedPreferences sp = getSharedPreferences("game_booster", Context.MODE_PRIVATE);
        // A missing preferences object or missing key counts as true, so the dialog keeps being
        // offered until the key is set to false.
        boolean shudSuggest = sp == null ? true : sp.getBoolean("should_create_game_shortcut", true);
        // Counts every game the adapter holds, not only the six shown.
        int selectedGamesCount = adapter.games == null ? 0 : adapter.games.size();
        if (shudSuggest && selectedGamesCount > 0) {
            SuggestCreateGameShortcutDialogFragment.showSelf(true, this);
            return false;
        } else {
            return true;
        }
    }

    public static class SuggestCreateGameShortcutDialogFragment extends BaseDialogFragment<GameAssistantMainActivity> {
        public static final int defaultValue = 0;

        /**
         * The flag travels in the fragment's arguments Bundle, so it survives the fragment being
         * recreated.
         */
        private static void showSelf(boolean cancelFinish, GameAssistantMainActivity activity) {
            Bundle args = new Bundle();
            args.putBoolean("shud_cancel_finish", cancelFinish);
            SuggestCreateGameShortcutDialogFragment dialogFragment = new SuggestCreateGameShortcutDialogFragment();
            dialogFragment.setArguments(args);
            dialogFragment.showDialog(activity,
                    "SuggestCreateGameShortcutDialogFragment");
        }

        public boolean cancelFinish;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                // Defaults to false when the key is absent; without any arguments the field keeps
                // its own default of false.
                cancelFinish = arguments.getBoolean("shud_cancel_finish", false);
            }

            View customView = View.inflate(getContext(),
                    R.layout.dialog_suggest_create_game_boost_shortcut, null);
            Button cancelButton = customView.findViewById(R.id.btn_cancel);
            Button createButton = customView.findViewById(R.id.btn_create);

            cancelButton.setOnClickListener(new i0_2(this, 12));

            createButton.setOnClickListener(new t4.b(this, 11));

            BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(getContext());
            builder.titleVisibility = 8;
            builder.customView = customView;

            return builder.create();
        }
    }
}
