/*
 * Provides a debug screen for junk cleaning, built as a list of four items. A toggle saves the
 * "show junk paths" flag to preferences. The other three items share one click listener, which
 * receives this activity. The presenter reports back through the view callbacks, which show a
 * progress dialog, dismiss it by the same tag, and display toasts. The cleaned-size total is read
 * from AppPrefs once, when the list is built.
 */
package com.alsato.boost.mireria.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alsato.boost.mireria.ui.presenter.MireRiaDeveloperPresenter;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import app.cleaner.core.common.AppPrefs;
import com.alsato.boost.common.ui.activity.BaseActivity;
import shared.boost.app.junk.LastCheckTimeStore;
import shared.boost.app.junk.ui.contract.JunkCleanDeveloperView;
import shared.boost.app.junk.ui.contract.JunkDeveloperPresenter;
import shared.boost.app.junk.ui.listener.BackClickListener;
import shared.boost.app.junk.ui.listener.DeveloperItemClickListener;
import app.helper.CommonHelper;
import com.welvelix.common.ui.mvp.view.BindPresenter;
import app.torvetor.IconListItemView;
import app.torvetor.TextOperationItemView;
import app.torvetor.ToggleItemView;
import app.file.util.FormatUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;

@BindPresenter(MireRiaDeveloperPresenter.class)
public class MireRiaDeveloperActivity extends BaseActivity<JunkDeveloperPresenter> implements JunkCleanDeveloperView {
    /**
     * Item ids passed to the list views. The toggle listener compares the id it receives against
     * these values, so each one must stay unique.
     */
    private static final int DEVELOPER_ITEM_ID_SHOW_JUNK_PATHS = 1;
    private static final int DEVELOPER_ITEM_ID_CREATE_JUNKS = 2;
    private static final int DEVELOPER_ITEM_ID_CLEAN_EMPTY_FOLDERS = 3;
    private static final int DEVELOPER_ITEM_ID_CLEAR_CLEANED_SIZE_SUM = 4;
    /**
     * The same tag is used to show and to dismiss the progress dialog, so it must not change
     * between the two calls.
     */
    private static final String PROGRESS_DIALOG_TAG = "cleaning_empty_folders_progress_dialog";

    public final ToggleItemView.ToggleClickListener toggleListener = new ToggleItemView.ToggleClickListener() {
        @Override
        public boolean onToggleIntercept(View toggleView, int position, int id, boolean checked) {
            // Returns true for every position, id, and state without checking them.
            return true;
        }

        @Override
        public void onToggleChanged(View toggleView, int position, int id, boolean checked) {
            // Only the show-junk-paths toggle is saved. Any other id reaching this listener is
            // ignored.
            if (id == DEVELOPER_ITEM_ID_SHOW_JUNK_PATHS) {
                SharedPreferences.Editor editor = LastCheckTimeStore.configProxy.edit(MireRiaDeveloperActivity.this);
                if (editor != null) {
                    editor.putBoolean("show_junk_paths_enabled", checked);
                    editor.apply();
                }
            }
        }
    };
    public final IconListItemView.ItemClickListener itemClickListener = new DeveloperItemClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_developer);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, "Junk Clean");
        configure.setLeftButton(new BackClickListener(this));
        configure.build();
        setupItems();
    }

    @Override
    public void onEmptyFoldersCleaned(int deleteCount) {
        // Dismisses the dialog by tag before the toast, so the result shows after the progress
        // dialog goes away.
        dismissDialogFragmentSafely(PROGRESS_DIALOG_TAG);
        Toast.makeText(this, deleteCount + " empty folders cleaned!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void showCleaningEmptyFoldersProgress(String folderCount) {
        getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = "Cleaning...";
        // The string passed in by the presenter is stored as the dialog parameter's id, not as its
        // message.
        parameter.id = folderCount;

        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("parameter", parameter);
        progressDialogFragment.setArguments(args);
        // No listener is attached to the progress dialog.
        progressDialogFragment.listener = null;
        progressDialogFragment.show(getSupportFragmentManager(), PROGRESS_DIALOG_TAG);
    }

    @Override
    public void onCreateJunksComplete() {
        Toast.makeText(this, "Create junks complete.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    public final void setupItems() {
        ArrayList torveTorItems = new ArrayList<>();

        // The toggle starts from the saved flag, so the screen reflects earlier choices each time
        // it opens.
        ToggleItemView toggleItemView = new ToggleItemView(this, DEVELOPER_ITEM_ID_SHOW_JUNK_PATHS, "Show Junk Paths", LastCheckTimeStore.isShowJunkPathsEnabled(this));
        toggleItemView.setToggleButtonClickListener(toggleListener);
        torveTorItems.add(toggleItemView);

        IconListItemView item1 = new TextOperationItemView(this, DEVELOPER_ITEM_ID_CREATE_JUNKS, "Create Junks");
        item1.setThinkItemClickListener(itemClickListener);
        torveTorItems.add(item1);

        IconListItemView item2 = new TextOperationItemView(this, DEVELOPER_ITEM_ID_CLEAN_EMPTY_FOLDERS, "Clean Empty Folders");
        item2.setThinkItemClickListener(itemClickListener);
        torveTorItems.add(item2);

        TextOperationItemView item3 = new TextOperationItemView(this, DEVELOPER_ITEM_ID_CLEAR_CLEANED_SIZE_SUM, "Clear Cleaned Size Sum");
        // The total is formatted once here and is not refreshed after the clear item is clicked.
        long cleanedSize = AppPrefs.getCleanedJunkSizeSum(this);
        item3.setValue(FormatUtils.formatSize(cleanedSize));
        item3.setThinkItemClickListener(itemClickListener);
        torveTorItems.add(item3);

        // The list holds the toggle plus three operation items, bound to the TorveTor view with id
        // tl_main.
        CommonHelper.setListAdapter(torveTorItems, (TorveTor) findViewById(R.id.tl_main));
    }
}
