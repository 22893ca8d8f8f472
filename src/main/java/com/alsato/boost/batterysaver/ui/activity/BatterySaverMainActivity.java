/*
 * Shows battery-saver scan results as a selectable three-column grid, keeps the selected-count
 * label and hibernate button in step with the selection, and on tap hands the selection to
 * HibernateAppActivity. onCreate calls the presenter's startScan, which reports back through
 * showLoading and showScanResult; selection changes arrive through adapterListener.
 */
package com.alsato.boost.batterysaver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.batterysaver.ui.presenter.BatterySaverMainPresenter;
import com.welvelix.common.ui.view.TitleBar;

import shared.cleaner.app.batterysaver.model.AppPowerItem;
import shared.cleaner.app.batterysaver.ui.activity.BackButtonListener;
import shared.cleaner.app.batterysaver.ui.activity.DefaultIconLoader;
import shared.cleaner.app.batterysaver.ui.adapter.AppsAdapter;
import shared.cleaner.app.batterysaver.ui.contract.BatterySaverMainContract;
import shared.cleaner.app.batterysaver.ui.contract.BatterySaverMainView;
import com.alsato.boost.common.ui.activity.BaseActivity;
import app.ui.adapter.SelectableAdapter;
import app.cleaner.core.main.reminder.UsageTracker;
import com.toolkit.common.tracker.Analytics;
import com.welvelix.common.ui.mvp.view.RequiresPresenter;
import app.file.util.CallbackRegistry;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

@RequiresPresenter(BatterySaverMainPresenter.class)
public class BatterySaverMainActivity extends BaseActivity<BatterySaverMainContract> implements BatterySaverMainView, View.OnClickListener
{
	public TextView hibernatedCountView;
	public TextView appsCountView;
	public RecyclerView appsRecyclerView;
	public ProgressBar loadingView;
	public Button hibernateButton;
	public AppsAdapter appsAdapter;

	public final AppsAdapter.IconLoader iconLoader = DefaultIconLoader.INSTANCE;

	@Override
	public Context getContext()
	{
		// Gives the presenter a context through the view contract.
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_battery_saver_main);

		hibernatedCountView = findViewById(R.id.tv_hibernated_count);
		appsCountView = findViewById(R.id.tv_apps_count);
		appsRecyclerView = findViewById(R.id.rv_apps);
		loadingView = findViewById(R.id.cpb_loading);
		hibernateButton = findViewById(R.id.btn_hibernate);
		hibernateButton.setOnClickListener(this);

		appsAdapter = new AppsAdapter(BatterySaverMainActivity.this);
		appsAdapter.setSelectable(true);
		appsAdapter.mListener = adapterListener;
		appsAdapter.iconLoader = iconLoader;
		appsRecyclerView.setLayoutManager(new GridLayoutManager(BatterySaverMainActivity.this, 3));
		appsRecyclerView.setHasFixedSize(true);
		appsRecyclerView.setAdapter(appsAdapter);

		ArrayList<TitleBar.TitleButtonData> buttonInfos = new ArrayList<>();
		TitleBar titleBar = ((TitleBar) findViewById(R.id.title_bar));
		TitleBar.Configure configure = titleBar.getConfigure();
		configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_battery_saver));
		configure.setLeftButton(new BackButtonListener(this));
		// An empty list, so the title bar gets no extra buttons besides the back button.
		titleBar.titleButtons = buttonInfos;
		configure.build();

		getPresenter().startScan();

		// Records a use of this screen with UsageTracker.
		UsageTracker.getInstance(BatterySaverMainActivity.this).recordUsage(3);
	}

	@Override
	public void showLoading()
	{
		loadingView.setVisibility(View.VISIBLE);
		appsRecyclerView.setVisibility(View.GONE);
	}

	@Override
	public void showScanResult(List<AppPowerItem> appPowerItems, Set<AppPowerItem> selectedItems)
	{
		loadingView.setVisibility(View.GONE);
		appsRecyclerView.setVisibility(View.VISIBLE);
		hibernateButton.setVisibility(View.VISIBLE);

		// Items are replaced and the old selection cleared before the full refresh; the
		// presenter's preselected items are then copied in and the selection refresh follows.
		appsAdapter.items = appPowerItems;
		appsAdapter.selectedItems.clear();
		appsAdapter.notifyDataSetChanged();

		appsAdapter.selectedItems.clear();
		appsAdapter.selectedItems.addAll(selectedItems);
		appsAdapter.notifySelectionChanged();

		// A null list shows "/0" through DEFAULT_COUNT. Example: 12 apps with 5 preselected shows
		// "5" and "/12".
		int appsCount = appPowerItems != null ? appPowerItems.size() : DEFAULT_COUNT;
		appsCountView.setText("/" + appsCount);

		int selectedCount = appsAdapter.selectedItems.size();
		hibernatedCountView.setText(String.valueOf(selectedCount));
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btn_hibernate)
		{
			// The selection goes through CallbackRegistry under a fixed key rather than as an
			// intent extra; the analytics event records the selected count under "range", and the
			// screen finishes after launching.
			Set<AppPowerItem> selectedItems = appsAdapter.selectedItems;
			Intent intent = new Intent(BatterySaverMainActivity.this, HibernateAppActivity.class);
			CallbackRegistry.getInstance().entries.put("hibernate_app://selected_hibernate_apps", selectedItems);
			HibernateAppActivity.launchedInApp = true;
			startActivity(intent);
			Analytics analytics = Analytics.getInstance();
			HashMap<String, Object> params = new HashMap<>();
			params.put("range", appsAdapter.selectedItems.size());
			analytics.sendEvent("do_battery_saver", params);
			finish();
		}
	}

	public final SelectableAdapter.AppsChangeListener adapterListener = new SelectableAdapter.AppsChangeListener()
	{
		@Override
		public void onSelectionChanged(SelectableAdapter adapter)
		{
			int selectedCount = appsAdapter.selectedItems.size();
			hibernatedCountView.setText(String.valueOf(selectedCount));
			// Example: 3 selected shows "3" and an enabled button whose text is formatted with 3;
			// 0 selected shows the default text and disables the button, so hibernating cannot
			// start with an empty selection.
			if (selectedCount > 0)
			{
				String buttonText = getString(R.string.btn_hibernate_apps, selectedCount);
				hibernateButton.setText(buttonText);
				hibernateButton.setEnabled(true);
			}
			else
			{
				hibernateButton.setText(R.string.btn_hibernate);
				hibernateButton.setEnabled(false);
			}
		}
	};

	/**
	 * Count shown when the scan delivers a null list.
	 */
	public static final int DEFAULT_COUNT = 0;
}
