package app.tools.core.main.ui.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

import app.tools.core.common.MainTheme;

/**
 * The main screen, as its presenter drives it.
 */
public interface MainView extends MvpView {
    void updateMemoryUsage(int usagePercentage, long usedMem, long totalMem);

    void setFeatureUsagePercent(int percent);

    void applyThemeColors(MainTheme.ThemeColors themeColors);
}
