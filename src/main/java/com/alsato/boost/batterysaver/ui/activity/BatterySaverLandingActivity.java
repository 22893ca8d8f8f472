/*
 * Splash screen for the battery saver: it saves the entry time, starts a background battery scan
 * where allowed, plays a rotating icon and animated dots, and after four seconds moves to
 * BatterySaverMainActivity. When the scan reports no apps, that timed move is cancelled and
 * HibernateAppActivity opens instead with a nothing-to-hibernate flag. onDestroy removes the timed
 * move and stops both animators.
 */
package com.alsato.boost.batterysaver.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsato.boost.networkanalysis.ui.view.CircleGradientView;

import shared.cleaner.app.batterysaver.business.BatterySaverPrefs;
import shared.cleaner.app.batterysaver.business.BatterySaverScanTask;
import shared.cleaner.app.batterysaver.model.AppPowerItem;
import shared.cleaner.app.batterysaver.ui.activity.DotsUpdateListener;
import shared.cleaner.app.common.AppDiaryNavigator;
import app.main.core.lib.tools.app.holder.AppHolder;
import com.alsato.boost.common.ui.activity.BaseActivity;
import com.welvelix.common.TaskExecutor;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;
import java.util.Set;

public class BatterySaverLandingActivity extends BaseActivity
{
	public Handler handler;
	public ImageView scanIcon;
	public TextView descText;

	public ObjectAnimator rotateAnimator;
	public ValueAnimator dotsAnimator;

	/**
	 * Four dot frames for the loading text; the dots animator runs from 0 up to this length.
	 */
	public static final String[] LOADING_FRAMES = new String[]{"     ", ".    ", ". .  ", ". . ."};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_battery_saver_landing);

		handler = new Handler();
		scanIcon = findViewById(R.id.iv_scan);
		descText = findViewById(R.id.tv_desc);

		CircleGradientView circleGradientView = findViewById(R.id.v_circle_gradient);
		circleGradientView.setShudWave(false);

		long now = System.currentTimeMillis();
		SharedPreferences.Editor editor = BatterySaverPrefs.CONFIG.edit(this);
		// When no editor is returned the entry time is not saved.
		if (editor != null)
		{
			editor.putLong("last_time_enter_battery_saver", now);
			editor.apply();
		}

		// Execute scan task
		if (Build.VERSION.SDK_INT < 26)
		{
			BatterySaverScanTask task = new BatterySaverScanTask(BatterySaverLandingActivity.this);
			task.listener = scanListener;
			TaskExecutor.execute(task, new Void[0]);
		}
		else
		{
			// From API 26 the scan needs usage-stats permission; without it no scan runs and only
			// the four-second timer moves on.
			boolean hasUserPerm = AppDiaryNavigator.hasUsageStatsPermission(BatterySaverLandingActivity.this);

			if (hasUserPerm)
			{
				BatterySaverScanTask task = new BatterySaverScanTask(BatterySaverLandingActivity.this);
				task.listener = scanListener;
				TaskExecutor.execute(task, new Void[0]);
			}

		}

		// Fallback move after 4000 ms; the empty-result branch removes it.
		handler.postDelayed(navigateToMainRunnable, 4000);

		// Start animate
		if (rotateAnimator != null)
		{
			rotateAnimator.cancel();
		}
		// One full turn every 2000 ms at constant speed, repeated until onDestroy cancels it.
		rotateAnimator = ObjectAnimator.ofFloat(scanIcon, View.ROTATION, 0f, 360f);
		rotateAnimator.setDuration(2000);
		rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		rotateAnimator.setInterpolator(new LinearInterpolator());
		rotateAnimator.start();

		// Animate dots
		if (dotsAnimator == null)
		{
			// Built only while the field is null, then started on each onCreate.
			dotsAnimator = ValueAnimator.ofInt(0, LOADING_FRAMES.length).setDuration(2000);
			dotsAnimator.setRepeatCount(ValueAnimator.INFINITE);
			dotsAnimator.addUpdateListener(new DotsUpdateListener(BatterySaverLandingActivity.this));
		}
		dotsAnimator.start();
	}

	@Override
	public void onDestroy()
	{
		handler.removeCallbacks(navigateToMainRunnable);
		if (rotateAnimator != null)
		{
			rotateAnimator.cancel();
			rotateAnimator = null;
		}
		if (dotsAnimator != null)
		{
			dotsAnimator.cancel();
			dotsAnimator = null;
		}
		super.onDestroy();
	}

	public final BatterySaverScanTask.ScanListener scanListener = new BatterySaverScanTask.ScanListener()
	{
		@Override
		public void onScanning(String runningPackage)
		{
			// Do nothing
		}

		@Override
		public void onScanFinished(List<AppPowerItem> appPowerItems, Set<AppPowerItem> selectedItems)
		{
			// Only an empty result changes the flow: the main-screen move is replaced by a
			// HibernateAppActivity launch 1500 ms later. A non-empty result leaves the four-second
			// move in place.
			if (AppHolder.isListEmpty(appPowerItems))
			{
				handler.removeCallbacks(navigateToMainRunnable);
				handler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						Activity activity = BatterySaverLandingActivity.this;
						Intent intent = new Intent(activity, HibernateAppActivity.class);
						intent.putExtra("no_need_to_hibernate", true);
						HibernateAppActivity.launchedInApp = true;
						activity.startActivity(intent);
						finish();
					}
				}, 1500);
			}
		}
	};

	public final Runnable navigateToMainRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			// Skips navigation when the activity is already finishing.
			if (isFinishing())
			{
				return;
			}

			Intent intent = new Intent(BatterySaverLandingActivity.this, BatterySaverMainActivity.class);
			startActivity(intent);
			finish();
		}
	};

}
