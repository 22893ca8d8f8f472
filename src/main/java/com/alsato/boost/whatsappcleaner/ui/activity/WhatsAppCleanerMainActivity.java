/*
 * Runs the WhatsApp junk scan screen. It records in preferences that the screen was opened, asks
 * the presenter to scan whenever storage access is held, and switches between a scanning view and
 * a result view. showScanStart moves to the scanning state. showScanResult holds that state until
 * at least four seconds after startTime, then switches either at once or through runnables posted
 * on the main-thread handler. The total size and the per-type list are refreshed on every result,
 * and the handler's pending posts are dropped in onDestroy.
 */
package com.alsato.boost.whatsappcleaner.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alsato.boost.common.ui.view.ScanAnimationView;
import com.alsato.boost.whatsappcleaner.ui.presenter.WhatsAppCleanerMainPresenter;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.ads.core.AdManager;
import app.cleaner.core.common.CysaRelNavigator;
import app.cleaner.core.common.ui.activity.StoragePermissionActivity;
import app.cleaner.core.whatsapp.config.PreferenceHelper;
import app.cleaner.core.whatsapp.model.JunkScanResult;
import app.cleaner.core.whatsapp.ui.activity.DelayedResultRunnable;
import app.cleaner.core.whatsapp.ui.activity.MainTitleBarListener;
import app.cleaner.core.whatsapp.ui.activity.RecycleBinClickListener;
import app.cleaner.core.whatsapp.ui.activity.ResultReadyRunnable;
import app.whatsapp.junk.list.JunkMessageAdapter;
import app.cleaner.core.whatsapp.ui.contract.MainPresenter;
import app.cleaner.core.whatsapp.ui.contract.MainView;
import com.welvelix.common.Logger2;
import com.welvelix.common.ui.mvp.view.BindPresenter;
import app.file.util.FormatUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

/**
 * whatsapp Cleaner 主界面
 */

@BindPresenter(WhatsAppCleanerMainPresenter.class)
public class WhatsAppCleanerMainActivity extends StoragePermissionActivity<MainPresenter> implements MainView {

    public static final Logger2 logger = new Logger2(WhatsAppCleanerMainActivity.class.getSimpleName());


    /**
     * State values for updateState; currentState starts at 0, which matches neither.
     */
    public static final int STATE_SCANNING = 1;
    public static final int STATE_FINISH = 2;
    public JunkMessageAdapter junkAdapter;
    public TextView totalSizeView;
    public TextView sizeUnitView;
    public int currentState; // 当前的状态值
    public ThinkRecyclerView junkRecyclerView;
    public ScanAnimationView scanAnimationView;
    public View preparingView;
    public View resultView;
    public boolean waitingForResult = true; // 是否是等待数据返回状态
    /**
     * Main-thread handler that carries the delayed result posts; onDestroy removes them.
     */
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_cleaner_main);

        List<TitleBar.TitleButtonData> rightTitleButtons = new ArrayList<>();
        rightTitleButtons.add(new TitleBar.TitleButtonData(
                new TitleBar.IconSource(R.drawable.ic_vector_recycle_bin), new TitleBar.TitleText(R.string.recycle_bin),
                new RecycleBinClickListener(this)));
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View,
                titleBar.getContext().getString(R.string.title_whatsapp_cleaner));
        titleBar.titleButtons = rightTitleButtons;
        configure.setLeftButton(new MainTitleBarListener(this));
        configure.build();

        preparingView = findViewById(R.id.rl_preparing); // 准备的View
        resultView = findViewById(R.id.v_scan); // 结果View
        scanAnimationView = findViewById(R.id.preparing_scan_view); // 扫描动画View
        totalSizeView = findViewById(R.id.tv_total_size);
        sizeUnitView = findViewById(R.id.tv_size_unit);
        junkRecyclerView = findViewById(R.id.rv_junk);

        junkAdapter = new JunkMessageAdapter(this);
        junkRecyclerView.setAdapter(junkAdapter);
        junkAdapter.itemClickListener = adapterListener;
        junkRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        junkRecyclerView.setHasFixedSize(true);

        handler = new Handler(Looper.getMainLooper());

        // 标记用户已进入过WhatsApp Cleaner主界面
        SharedPreferences.Editor editor = PreferenceHelper.getEditor(this);
        // The flag is written only when an editor is available.
        if (editor != null) {
            editor.putBoolean("has_entered_whatsapp_cleaner", true);
            editor.apply();
        }

        checkStoragePermission();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 在API 30以上检查文件管理权限，否则检查存储权限，有权限时开始扫描
        boolean canScan;
        // This runs on every onStart, so a scan starts again each time the screen returns to the
        // foreground with access held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            canScan = CysaRelNavigator.hasStoragePermission(this);
        } else {
            canScan = permissionHelper.hasPermissions(STORAGE_PERMISSIONS);
        }
        if (canScan) {
            getPresenter().startScan();
        }
    }

    @Override
    public void onStoragePermissionChanged() {
        // 不需要处理，因为在onStart里面处理

    }

    @Override
    public void onStoragePermissionGranted() {
        // Scans straight away once access is given.
        getPresenter().startScan();
    }

    @Override
    public int getTitleResId() {
        return R.string.title_whatsapp_cleaner;
    }

    @Override
    public void onDestroy() {
        AdManager.getInstance().notifyPageDestroyed(this, "I_WhatsAppCleaner", null);
        // Removes every pending post, so the delayed result runnables cannot run after the screen
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public final JunkMessageAdapter.ItemClickListener adapterListener = new ItemClickHandler(this);

    /**
     * Opens the files of a type from the result list.
     */
    public static final class ItemClickHandler implements JunkMessageAdapter.ItemClickListener {
        public final WhatsAppCleanerMainActivity this$0;

        public ItemClickHandler(WhatsAppCleanerMainActivity activity) {
            this.this$0 = activity;
        }
    }


    @Override
    public void showScanStart(String fromWhere) {
        // 如果扫描准备工作完成后，仍在等待结果，此时更新状态为正在扫描
        if (!isFinishing() && waitingForResult) {
            updateState(STATE_SCANNING);
        }
    }

    @Override
    public void showScanResult(JunkScanResult result) {
        // 得到结果，切换到STATE_FINISH状态
        if (waitingForResult) {
            // For example, a result 1500 ms after startTime gives a delay of 2500 ms. A result
            // after 5000 ms gives -1000, and the state switches at once.
            long delay = 4 * 1000 - (SystemClock.elapsedRealtime() - startTime); // 至少需要展示四秒钟的进度值

            if (delay <= 0) {
                updateState(STATE_FINISH);
            } else {
                handler.postDelayed(new DelayedResultRunnable(this), delay);
            }

            // Posted after the first runnable with the same delay, so on this handler it runs
            // after that one. With a delay of 0 or less, it runs on the next pass of the loop.
            handler.postDelayed(new ResultReadyRunnable(this), delay);
            // Later results skip the timing block and only refresh the size and the list.
            waitingForResult = false;
        }

        String totalSize = FormatUtils.formatSize(result.totalSize);
        // Splits at the last space, so "12.5 MB" puts "12.5" in totalSizeView and "MB" in
        // sizeUnitView.
        int index = totalSize.lastIndexOf(" ");
        totalSizeView.setText(totalSize.substring(0, index));
        sizeUnitView.setText(totalSize.substring(index + 1));

        // 更新UI
        junkAdapter.junkItems = result.junkItems;
        junkAdapter.notifyDataSetChanged();
    }


    @Override
    @Nullable
    public String getPageName() {
        //不需要
        return null;
    }

    @Override
    public void onPageSetup() {
        // 不需要处理
    }

    @Override
    public Context getContext() {
        return this;
    }

    public final void updateState(int newState) {
        // A repeated call with the current state does nothing, so the scan animation is not
        // restarted.
        if (currentState == newState) {
            return;
        }
        currentState = newState;

        if (currentState == STATE_SCANNING) {
            // 准备过程
            preparingView.setVisibility(View.VISIBLE);
            resultView.setVisibility(View.GONE);
            scanAnimationView.startScanAnimation();
        } else if (currentState == STATE_FINISH) {
            scanAnimationView.stopScanAnimation();
            preparingView.setVisibility(View.GONE);
            resultView.setVisibility(View.VISIBLE);
            junkRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            // 准备完成
            preparingView.setVisibility(View.GONE);
            resultView.setVisibility(View.VISIBLE);
            junkRecyclerView.setVisibility(View.VISIBLE);
        }
    }

}
