package com.alsato.boost.cpucooler.ui.presenter;

import android.content.Context;

import f.k.a.k.ThermalUtils;
import f.k.a.l.CoolingRecordUtils;
import f.k.a.l.c.CpuTemperatureReader;
import f.k.a.l.c.c.TemperatureDetectTask;
import f.k.a.l.d.CpuTemperatureEvent;
import f.k.a.l.e.b.CpuCoolerContract;
import f.k.a.l.e.b.CpuCoolerView;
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
public class CpuCoolerPresenter extends BasePresenter<CpuCoolerView> implements CpuCoolerContract {
    public static final TraceLogger logger = TraceLogger.forClass(CpuCoolerPresenter.class);

    public TemperatureDetectTask temperatureTask;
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
        if (recentlyCooled && !ThermalUtils.shouldAlwaysDetect(temperatureReader.context)) {
            view.showAlreadyCooled();
        } else {
            float temperature = temperatureReader.readTemperature(1);
            logger.log("Temperature, " + temperature);
            view.showTemperature(temperature);
            lastTemperature = temperature;

            // 开始启动检测温度
            temperatureTask = new TemperatureDetectTask(view.getContext());
            temperatureTask.callback = taskCallback;
            TaskExecutor.execute(temperatureTask, new Void[0]);
        }
    }

    @Override
    public void onTearDown() {
        if (temperatureTask != null) {
            temperatureTask.callback = null;
            temperatureTask.cancel(true);
            temperatureTask = null;
        }
    }

    @Override
    public void onStart() {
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

        if (lastTemperature > event.temperature) {
            view.showTemperature(event.temperature);
            lastTemperature = event.temperature;
        }
    }

    public final TemperatureDetectTask.TemperatureTaskCallback taskCallback = new TemperatureDetectTask.TemperatureTaskCallback() {
    };
}
