/*
 * Lists apps in a three column grid for first-run lock setup, lets the user pick several, and
 * keeps the enable button's label in step with the number picked. The presenter calls onAppsLoaded
 * with all apps and the already locked ones, which become the starting selection. On failure it
 * calls onLoadError, which disables the button. Selection changes from the adapter reach
 * selectionChangedListener, which rewrites the label, while the click itself goes to
 * EnableClickListener.
 */
package com.alsato.boost.applock.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.applock.ui.presenter.InitAppLockPresenter;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import com.alsato.boost.common.ui.activity.BaseActivity;
import app.common.ui.adapter.SelectableAdapter;
import com.alsato.boost.applock.model.AppInfo;
import app.cleaner.main.lock.ui.activity.EnableClickListener;
import app.cleaner.main.lock.ui.activity.InitBackListener;
import app.lock.ui.adapter.AppGridAdapter;
import applock.contract.InitAppLockView;
import com.welvelix.common.Logger2;
import com.welvelix.common.ui.mvp.view.BindPresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;
import java.util.Set;

/**
 * The first time to enable the AppLock page.
 * 初始化启用AppLock页面，即首次启用AppLock的引导页面
 */
@BindPresenter(InitAppLockPresenter.class)
public class InitAppLockActivity extends BaseActivity implements InitAppLockView {

    public ProgressBar progressBar;
    public AppGridAdapter adapter;
    public Button enableButton;

    static {
        // Runs once, when the class is loaded.
        Logger2.create(InitAppLockActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_init_app_lock);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_app_lock));
        configure.setLeftButton(new InitBackListener(this));
        configure.build();

        ThinkRecyclerView recyclerView = findViewById(R.id.rv_apps);
        // A fixed size lets RecyclerView skip resizing itself when adapter contents change.
        recyclerView.setHasFixedSize(true);
        final RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new AppGridAdapter(this);
        // Multi-select lets adapter.selected hold more than one app at a time.
        adapter.multiSelect = true;
        adapter.listener = adapterItemListener;
        adapter.appsChangeListener = selectionChangedListener;
        recyclerView.setAdapter(adapter);

        progressBar = findViewById(R.id.cpb_loading);
        progressBar.setIndeterminate(true);

        enableButton = findViewById(R.id.btn_enable);
        // Starts at a count of zero until a selection change rewrites it.
        enableButton.setText(getString(R.string.btn_enable_applock, 0));
        enableButton.setOnClickListener(new EnableClickListener(this));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onAppsLoaded(List<AppInfo> appList, Set<AppInfo> lockedApps) {
        progressBar.setVisibility(View.GONE);

        adapter.apps = appList;
        adapter.selected.clear();
        adapter.selected.clear();
        // The selection is rebuilt from lockedApps, so apps that are already locked start checked.
        adapter.selected.addAll(lockedApps);
        adapter.notifySelectionChanged();
        adapter.notifyDataSetChanged();

        enableButton.setEnabled(true);
    }

    @Override
    public void onLoadError(String message) {
        // The list is left as it was; only the button is disabled, so nothing can be enabled
        // without loaded data.
        enableButton.setEnabled(false);
    }

    /**
     * Overrides nothing and is handed to the adapter as its item listener.
     */
    public final AppGridAdapter.OnAppSelectListener adapterItemListener = new AppGridAdapter.OnAppSelectListener() {

    };

    public final SelectableAdapter.AppsChangeListener selectionChangedListener
            = new SelectableAdapter.AppsChangeListener() {
        @Override
        public void onAppsChanged(SelectableAdapter adapter) {
            // Reads the activity's adapter field, not the parameter of the same name; for example,
            // three selected apps put 3 in the label.
            enableButton.setText(getString(R.string.btn_enable_applock,
                    InitAppLockActivity.this.adapter.selected.size()));
        }
    };
}
