package com.alsato.boost.main.ui.presenter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alsato.boost.common.ui.activity.SuggestUpgradePremiumActivity;
import com.cleaner.app.boost.business.GameBoostDataManager;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.cleaner.core.common.AppPrefs;
import app.cleaner.core.common.PremiumHelper;
import app.tools.core.common.MainTheme;
import app.tools.core.main.ui.contract.MainPresenterContract;
import app.tools.core.main.ui.contract.MainView;
import app.util.BatteryUtils;

/**
 * The main screen's presenter: reads the memory and battery figures off the main thread and picks the
 * screen's colours by how full the memory is.
 */
public class MainPresenter extends BasePresenter<MainView> implements MainPresenterContract {
    private static final int MEMORY_DANGER_PERCENT = 80;
    private static final int MEMORY_WARNING_PERCENT = 60;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public boolean showPendingPromptIfNeeded() {
        MainView view = getView();
        if (view == null) {
            return false;
        }
        Context context = view.getContext();
        if (!AppPrefs.isSuggestUpgradePremiumPending(context) || PremiumHelper.isPremium(context)) {
            return false;
        }
        context.startActivity(new Intent(context, SuggestUpgradePremiumActivity.class));
        return true;
    }

    @Override
    public void initGames() {
        MainView view = getView();
        if (view == null) {
            return;
        }
        final Context context = view.getContext().getApplicationContext();
        executor.execute(() -> GameBoostDataManager.getInstance(context).initGames());
    }

    @Override
    public void loadData() {
        MainView view = getView();
        if (view == null) {
            return;
        }
        final Context context = view.getContext().getApplicationContext();
        executor.execute(() -> {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
            long total = memoryInfo.totalMem;
            long used = total - memoryInfo.availMem;
            int memoryPercent = total <= 0 ? 0 : (int) (used * 100 / total);
            int batteryPercent = BatteryUtils.getBatteryPercent(context);
            MainTheme theme = MainTheme.get(context);
            MainTheme.ThemeColors colors = memoryPercent >= MEMORY_DANGER_PERCENT ? theme.initialColors
                    : memoryPercent >= MEMORY_WARNING_PERCENT ? theme.middleColors : theme.finalColors;
            mainHandler.post(() -> {
                MainView mainView = getView();
                if (mainView == null) {
                    return;
                }
                mainView.updateMemoryUsage(memoryPercent, used, total);
                mainView.setFeatureUsagePercent(batteryPercent);
                mainView.applyThemeColors(colors);
            });
        });
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
