/*
 * Drives the CPU cooler screen. On a check it either shows the normal state, when a cooling ran in
 * the last three minutes, or reads the temperature, shows it and starts a background detect task.
 * The task reports back through taskCallback, which shows cooling, then stores the cooling time
 * and picks the final view. Between onStart and onStop, temperature events arrive on the main
 * thread and can only lower the shown value.
 */
package com.alsato.boost.cpucooler.ui.presenter;

import android.content.Context;

import shared.app.boost.common.ThermalUtils;
import shared.app.boost.cpucooler.config.CoolingRecordUtils;
import shared.app.boost.cpucooler.business.CpuTemperatureReader;
import f.k.a.l.c.c.TemperatureDetectTask;
import f.k.a.l.d.CpuTemperatureEvent;
import shared.app.boost.cpucooler.ui.contract.CpuCoolerPresenterContract;
import shared.app.boost.cpucooler.ui.contract.CpuCoolerView;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.TraceLogger;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 这个presenter包办了整个页面各种状态的处理
 */
public class CpuCoolerPresenter extends BasePresenter<CpuCoolerView> implements CpuCoolerPresenterContract {
    public static final TraceLogger logger = TraceLogger.forClass(CpuCoolerPresenter.class);

    public TemperatureDetectTask temperatureTask;
    /**
     * Lowest temperature shown so far; events update the view only when they drop below it.
     */
    public float lastTemperature;

    public CpuCoolerPresenter() {
    }

    @Override
    public void checkCpuTemperature() {
        CpuCoolerView view = this.view;
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        CpuTemperatureReader temperatureReader = CpuTemperatureReader.getInstance(context);
        Objects.requireNonNull(temperatureReader);
        long currentTimeMillis = System.currentTimeMillis();
        long lastCoolTime = CoolingRecordUtils.getLastCoolTime(temperatureReader.context);
        // 三分钟内已降温过，则直接显示已降温状态
        boolean recentlyCooled = currentTimeMillis >= lastCoolTime && currentTimeMillis - lastCoolTime <= 180000L;
        // The window is 180000 ms, three minutes: cooled at t and checked at t+200000 gives 200000
        // > 180000, so a new reading runs. A stored time later than now fails the first test and
        // also forces a reading.
        if (recentlyCooled && !ThermalUtils.shouldAlwaysDetect(temperatureReader.context)) {
            view.showTemperatureNormal();
        } else {
            float temperature = temperatureReader.readTemperature(1);
            logger.log("Temperature, " + temperature);
            view.updateTemperature(temperature);
            lastTemperature = temperature;

            // 开始启动检测温度
            temperatureTask = new TemperatureDetectTask(view.getContext());
            // The callback is set before execute so the task's reports reach this presenter.
            temperatureTask.callback = taskCallback;
            TaskExecutor.execute(temperatureTask, new Void[0]);
        }
    }

    @Override
    public void onDropView() {
        if (temperatureTask != null) {
            // The callback is cleared before cancelling, so the task can no longer call into this
            // presenter or its view.
            temperatureTask.callback = null;
            temperatureTask.cancel(true);
            temperatureTask = null;
        }
    }

    @Override
    public void onStart() {
        // The check keeps repeated onStart calls from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCpuTemperatureUpdateEvent(CpuTemperatureEvent event) {
        CpuCoolerView view = this.view;
        if (view == null) {
            return;
        }

        // Higher readings are ignored: with 45.0 shown, an event of 47.0 leaves the view at 45.0.
        if (lastTemperature > event.temperature) {
            view.updateTemperature(event.temperature);
            lastTemperature = event.temperature;
        }
    }

    public final TemperatureDetectTask.TemperatureTaskCallback taskCallback = new TemperatureDetectTask.TemperatureTaskCallback() {
        @Override
        public void onCoolingStart() {
            CpuCoolerView view = CpuCoolerPresenter.this.view;
            if (view != null) {
                view.showCoolingDown();
            }
        }

        @Override
        public void onCoolingFinished(int cooledApps) {
            CpuCoolerView view = CpuCoolerPresenter.this.view;
            if (view == null) {
                return;
            }
            // Storing the time here makes checkCpuTemperature show the normal state for the next
            // three minutes.
            CoolingRecordUtils.setLastCoolTime(view.getContext(), System.currentTimeMillis());
            // A positive count colours the background by that count; zero or less means nothing
            // was cooled, so the normal state shows.
            if (cooledApps > 0) {
                view.updateColorfulBgColors(cooledApps);
            } else {
                view.showTemperatureNormal();
            }
        }
    };
}
