/*
 * Runs the CPU cooling screen. onCreate records the entry time, binds views, paints the middle
 * theme colour and, on first creation only, asks the presenter to check the temperature. The
 * presenter then drives the view: showCoolingDown starts the scan animation and updateTemperature
 * shows the reading. Next comes either showTemperatureNormal, or updateColorfulBgColors, which
 * fades to the final colour over 4 s. Both paths end in showResult, which animates the check icon
 * and posts DelayedResultTask 500 ms after the animation ends. The back key is ignored once that
 * animation starts.
 */
package com.alsato.boost.cpucooler.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alsato.boost.common.ui.view.ColorfulBgView;
import com.alsato.boost.common.ui.view.ScanAnimationView;
import com.alsato.boost.cpucooler.ui.presenter.CpuCoolerPresenter;

import app.tools.core.common.MainTheme;
import shared.app.boost.common.ThermalUtils;
import f.k.a.l.z.model.StringPair;
import f.k.a.l.z.model.NameHolder;
import com.alsato.boost.common.ui.activity.MvpActivity;
import shared.app.boost.cpucooler.business.CpuTemperatureReader;
import shared.app.boost.cpucooler.config.CoolingRecordUtils;
import shared.app.boost.cpucooler.ui.activity.BgColorUpdateListener;
import shared.app.boost.cpucooler.ui.activity.DelayedResultTask;
import shared.app.boost.cpucooler.ui.activity.OkIconUpdateListener;
import shared.app.boost.cpucooler.ui.contract.CpuCoolerPresenterContract;
import shared.app.boost.cpucooler.ui.contract.CpuCoolerView;
import app.cleaner.core.main.reminder.UsageTracker;
import com.welvelix.common.ui.mvp.view.RequiresPresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

@RequiresPresenter(CpuCoolerPresenter.class)
public class CpuCoolerActivity extends MvpActivity<CpuCoolerPresenterContract> implements CpuCoolerView {
    /**
     * Passed as the count when the temperature is fine. The text that branch shows does not use
     * the count.
     */
    public final static int defaultCoolingValue = 0;
    //彩色背景
    public ColorfulBgView colorfulBgView;
    //顶部提示
    public TextView titleTextView;
    //结果动画开始后为true，此时不允许返回
    public boolean isResultAnimating = false;
    //温度文字
    public TextView temperatureTextView;
    //中间的扫描动画
    public ScanAnimationView mScanAnimatView;
    //扫描的数据结果
    public StringPair coolingResult;
    //完成的小勾
    public ImageView okImageView;
    /**
     * Handed to showTaskResultPage together with the result pair.
     */
    public final NameHolder tracker = new NameHolder("N_TR_CpuCooler");

    @Override
    public void updateColorfulBgColors(final int coolingApps) {
        // Fades from the middle theme primary colour to the final one. BgColorUpdateListener
        // receives every frame.
        final MainTheme.ThemeColors fromColorSet = MainTheme.get(CpuCoolerActivity.this).middleColors;
        final MainTheme.ThemeColors toColorSet = MainTheme.get(CpuCoolerActivity.this).finalColors;

        final ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), fromColorSet.primaryColor, toColorSet.primaryColor);
        colorAnimation.setDuration(4000);
        colorAnimation.setInterpolator(new LinearInterpolator());
        colorAnimation.addUpdateListener(new BgColorUpdateListener(this));
        colorAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Only after the fade ends is the cooled-apps result shown.
                showResult(false, coolingApps);
            }
        });
        colorAnimation.start();
    }

    @Override
    public void startScanning() {
        // Uses coolingResult and okImageView, which are set only in showResult, so this must run
        // after it.
        showTaskResultPage(3, R.id.main, coolingResult, tracker, okImageView, 500);
    }

    /**
     * 扫描结束后显示结果
     */
    public final void showResult(boolean isTemperatureOk, int coolingApps) {
        // The scan animation is stopped before it is hidden.
        mScanAnimatView.stopAnimation();
        mScanAnimatView.setVisibility(View.GONE);
        String resultText;
        long duration;
        // Example: false with 5 apps shows text_apps_cooled formatted with 5 and uses a 500 ms
        // icon animation. True shows text_temperature_is_ok, hides the temperature and uses 700
        // ms.
        if (!isTemperatureOk) {
            //降温数值
            resultText = getString(R.string.text_apps_cooled, coolingApps);
            duration = 500;
        } else {
            //温度正常
            resultText = getString(R.string.text_temperature_is_ok);
            temperatureTextView.setVisibility(View.GONE);
            duration = 700;
        }

        // Pairs the screen title with the result text for the result page.
        coolingResult = new StringPair(getString(R.string.title_cpu_cooler), resultText);
        titleTextView.setText(resultText);
        //完成的小勾
        okImageView = findViewById(R.id.iv_ok);
        okImageView.setVisibility(View.VISIBLE);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.addUpdateListener(new OkIconUpdateListener(this));
        valueAnimator.setDuration(duration);
        //先加速后减速
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Nothing in this class resets this flag, so back stays blocked for the rest of
                // the activity.
                isResultAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator callbacks arrive on the thread that started the animator, and this
                // Handler binds to that thread's looper.
                Handler handler = new Handler();
                handler.postDelayed(new DelayedResultTask(CpuCoolerActivity.this), 500);
            }
        });
        valueAnimator.start();
    }

    @Override
    public void showTemperatureNormal() {
        // Jumps straight to the final colour without the 4 s fade.
        int endColor = MainTheme.get(CpuCoolerActivity.this).finalColors.primaryColor;
        getWindow().setStatusBarColor(endColor);
        colorfulBgView.setColors(endColor, endColor);
        showResult(true, defaultCoolingValue);
    }

    @Override
    public void showCoolingDown() {
        //降温显示
        titleTextView.setText(R.string.cooling_down);
        mScanAnimatView.startAnimation();
    }

    @Override
    public void updateTemperature(float temperature) {
        //更新温度文字
        TextView temperatureTv = this.temperatureTextView;
        // Unit code 1 means Celsius; any other value converts the reading, which arrives in
        // Celsius, to Fahrenheit.
        boolean useCelsius = ThermalUtils.getTemperatureUnit(this) == 1;

        String temperatureString;
        if (useCelsius) {
            temperatureString = getString(R.string.temperature_in_c, temperature);
        } else {
            temperatureString = getString(R.string.temperature_in_f, CpuTemperatureReader.celsiusToFahrenheit(temperature));
        }

        temperatureTv.setText(temperatureString);
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the result animation is running or after it has run.
        if (!isResultAnimating) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts loading the interstitial for this page before the layout is set.
        loadTaskResultInterstitialAd(getPageId());
        setContentView(R.layout.activity_cpu_cooler);

        // Stores wall-clock time; if no editor is returned, the visit goes unrecorded.
        long nowMillis = System.currentTimeMillis();
        SharedPreferences.Editor editor = CoolingRecordUtils.getEditor(this);
        if (editor != null) {
            editor.putLong("last_enter_cpu_cooler_time", nowMillis);
            editor.apply();
        }

        //绘制系统栏背景
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //彩色背景
        colorfulBgView = findViewById(R.id.bg_colorful);
        //显示的title
        titleTextView = findViewById(R.id.tv_title);
        //中央扫描动画
        mScanAnimatView = findViewById(R.id.cool_down_anim);
        //显示当前温度
        temperatureTextView = findViewById(R.id.tv_temperature);


        //设置状态栏颜色
        MainTheme.ThemeColors colorSet = MainTheme.get(this).middleColors;
        // The status bar and background both begin at the middle primary colour, which is also
        // where updateColorfulBgColors starts its fade.
        getWindow().setStatusBarColor(colorSet.primaryColor);
        colorfulBgView.setColors(colorSet.primaryColor, colorSet.primaryColor);


        // After a recreation the presenter is not asked again, so the scan does not restart.
        if (savedInstanceState == null) {
            getPresenter().checkCpuTemperature();
        }

        UsageTracker.getInstance(this).record(2);
    }

    @Override
    public void onDestroy() {
        // Guarded in case onCreate never reached the line that binds this view.
        if (mScanAnimatView != null) {
            mScanAnimatView.stopAnimation();
        }
        super.onDestroy();
    }

    @Nullable
    public String getPageId() {
        // Also passed to loadTaskResultInterstitialAd in onCreate.
        return "I_TR_CpuCooler";
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void openTaskResult() {
        // Despite its name, startScanning opens the task result page.
        startScanning();
    }
}
