package com.alsato.boost.networkanalysis.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.common.ui.activity.FCBaseActivity;
import com.alsato.boost.networkanalysis.NetworkAnalysisManager;
import com.alsato.boost.networkanalysis.business.NetworkMonitor;
import com.alsato.boost.networkanalysis.ui.adapter.AppNetworkInfoAdapter;
import com.alsato.boost.networkanalysis.ui.contract.NetworkAnalysisMainContract;
import com.alsato.boost.networkanalysis.ui.presenter.NetworkAnalysisMainPresenter;
import com.alsato.boost.networkanalysis.ui.view.CircleGradientView;
import com.welvelix.common.ui.mvp.view.RequiresPresenter;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.common.util.FileSizeFormatter;

import java.util.HashSet;
import java.util.List;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import d.h.a.u.c.AppNetworkInfo;

/**
 * Network analysis: the device's live download and upload speed, and each app's network use today;
 * the user picks apps and stops them.
 */
@RequiresPresenter(NetworkAnalysisMainPresenter.class)
public class NetworkAnalysisMainActivity extends FCBaseActivity<NetworkAnalysisMainContract.P> implements NetworkAnalysisMainContract.V {
    public static final long SPEED_REFRESH_MS = 1000;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public AppNetworkInfoAdapter adapter;
    public CircleGradientView circleGradientView;
    public TextView downloadSpeedText;
    public TextView uploadSpeedText;
    public TextView emptyText;
    public Button stopButton;
    public final Runnable speedUpdater = new Runnable() {
        @Override
        public void run() {
            showSpeed();
            handler.postDelayed(this, SPEED_REFRESH_MS);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_analysis_main);
        initTitleBar();
        initView();
        getPresenter().loadAppNetworkInfos();
    }

    public void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getConfigure()
                .setTitleText(TitleBar.TitleMode.View, getString(R.string.title_network_analysis))
                .setLeftButton(v -> finish())
                .build();
    }

    public void initView() {
        circleGradientView = findViewById(R.id.v_circle_gradient);
        downloadSpeedText = findViewById(R.id.tv_download_speed);
        uploadSpeedText = findViewById(R.id.tv_upload_speed);
        emptyText = findViewById(R.id.tv_empty);
        stopButton = findViewById(R.id.btn_stop);
        RecyclerView recyclerView = findViewById(R.id.rv_apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppNetworkInfoAdapter(this);
        adapter.setIsInEditMode(true);
        adapter.setSelectChangedListener(changedAdapter -> updateStopButton());
        recyclerView.setAdapter(adapter);
        stopButton.setOnClickListener(v -> getPresenter().stopApps(adapter.getSelectedApps()));
        updateStopButton();
    }

    public void updateStopButton() {
        int count = adapter.getSelectedApps().size();
        stopButton.setEnabled(count > 0);
        stopButton.setText(count > 0 ? getString(R.string.btn_stop_apps_count, count) : getString(R.string.btn_stop_apps));
    }

    public void showSpeed() {
        NetworkMonitor monitor = NetworkAnalysisManager.getInstance(this).networkMonitor;
        downloadSpeedText.setText(getString(R.string.text_speed_per_second, FileSizeFormatter.formatFileSize(monitor.downloadSpeed)));
        uploadSpeedText.setText(getString(R.string.text_speed_per_second, FileSizeFormatter.formatFileSize(monitor.uploadSpeed)));
    }

    @Override
    public void onStart() {
        super.onStart();
        NetworkMonitor monitor = NetworkAnalysisManager.getInstance(this).networkMonitor;
        if (!monitor.monitoring) {
            monitor.restartMonitoring();
        }
        handler.post(speedUpdater);
    }

    @Override
    public void onStop() {
        handler.removeCallbacks(speedUpdater);
        super.onStop();
    }

    @Override
    public void showLoading() {
        circleGradientView.setShudWave(true);
        emptyText.setVisibility(View.GONE);
    }

    @Override
    public void showAppNetworkInfos(List<AppNetworkInfo> apps, boolean hasNetwork) {
        circleGradientView.setShudWave(false);
        adapter.setData(apps);
        adapter.setHasNetwork(hasNetwork);
        adapter.setSelected(new HashSet<>());
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAppsStopped(int count) {
        Toast.makeText(this, getResources().getQuantityString(R.plurals.toast_apps_stopped, count, count), Toast.LENGTH_SHORT).show();
    }
}
