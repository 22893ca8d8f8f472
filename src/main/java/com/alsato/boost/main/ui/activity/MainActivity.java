/*
 * Hosts the app's home screen: it builds the header with memory and storage usage, the feature
 * grid and list, the navigation drawer, the boost button with its rocket animation, and the title
 * bar whose background fades in as the page scrolls. On a fresh launch, onCreate sends the launch
 * intent through shortcut, widget and external checkers, then walks a chain of one-shot prompts
 * guarded by a shared handled flag, so each fresh launch opens at most one of them. After that
 * chain it always starts license checking, file guard and data loading, and it bumps the launch
 * counter only after the prompts have read it. onStart and onStop pair the usage animations,
 * badges and EventBus registration, and onResume and onPause pair the rocket's float animation.
 * The nested dialog fragments count how often they were shown in preferences, and the launch-count
 * rules read those counts on later launches.
 */
package com.alsato.boost.main.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.alsato.boost.common.ui.view.ColorfulBgHalfView;
import com.alsato.boost.main.ui.activity.developer.DeveloperActivity;
import com.alsato.boost.main.ui.presenter.MainPresenter;
import com.alsato.boost.main.ui.view.FeaturesGridView;
import com.alsato.boost.main.ui.view.FeaturesListView;
import com.alsato.boost.main.ui.view.FullSizeScrollView;
import com.alsato.boost.main.ui.view.RocketAnimationView;
import com.alsato.boost.main.ui.view.shadow.ShadowLayout;
import com.alsato.boost.notificationclean.ui.activity.NotificationCleanMainActivity;
import com.google.android.material.navigation.NavigationView;
import com.welvelix.common.appupdate.UpdateController;
import com.welvelix.common.ui.view.TitleBar;

import app.ads.core.AdManager;
import app.antivirus.AntivirusPrefs;
import com.alsato.boost.applock.business.AppLockHelper;
import app.cleaner.core.common.AppPrefs;
import app.tools.core.common.MainTheme;
import app.tools.core.common.NotificationAccessHelper;
import app.cleaner.core.common.PremiumHelper;
import app.tools.core.common.ProFeatureHelper;
import com.alsato.boost.common.ui.activity.BaseActivity;
import app.util.MemoryStorageInfo;
import app.util.RegionHelper;
import app.tools.core.common.widget.ui.helper.WidgetHelper;
import shared.boost.app.junk.LastCheckTimeStore;
import app.tools.core.main.intent.ExternalIntentChecker;
import app.tools.core.main.intent.ShortcutIntentChecker;
import app.tools.core.main.intent.WidgetIntentChecker;
import app.tools.core.main.ui.animation.RocketAnimatorListener;
import app.tools.core.main.ui.contract.MainPresenterContract;
import app.tools.core.main.ui.contract.MainView;
import app.tools.core.main.ui.listener.AddWidgetClickListener;
import app.tools.core.main.ui.listener.AddWidgetDialogCloseListener;
import app.tools.core.main.ui.listener.AddWidgetDialogTryListener;
import app.tools.core.main.ui.listener.AddWidgetPopupTryListener;
import app.tools.core.main.ui.listener.DrawerItemSelectedListener;
import app.tools.core.main.ui.listener.ExitReminderAdListener;
import app.tools.core.main.ui.listener.ExitReminderExitListener;
import app.tools.core.main.ui.listener.ExitReminderKeyListener;
import app.tools.core.main.ui.listener.ExitReminderTryNowListener;
import app.tools.core.main.ui.listener.FeaturesGridListener;
import app.tools.core.main.ui.listener.FeaturesListClickListener;
import app.tools.core.main.ui.listener.IconResizeRunnable;
import app.tools.core.main.ui.listener.IgnoreBatteryCloseListener;
import app.tools.core.main.ui.listener.IgnoreBatteryEnableListener;
import app.tools.core.main.ui.listener.PremiumMenuClickListener;
import app.tools.core.main.ui.listener.PrimaryButtonClickListener;
import app.tools.core.main.ui.listener.RamUsageUpdateListener;
import app.tools.core.main.ui.listener.RocketAnimationListener;
import app.tools.core.main.ui.listener.RocketLaunchEndCallback;
import app.tools.core.main.ui.listener.StorageUsageUpdateListener;
import app.tools.core.main.ui.listener.TitleBarMenuClickListener;
import app.cleaner.core.notificationclean.business.NotificationCacheManager;
import app.cleaner.core.notificationclean.business.NotificationCleanPrefs;
import app.tools.core.settings.helper.SystemSettingsHelper;
import com.welvelix.common.Logger;
import com.toolkit.common.tracker.Analytics;
import app.report.ConfigProvider;
import base.kit.common.view.bar.FileGuardManager;
import app.remoteconfig.condition.ConfigEntry;
import app.remoteconfig.condition.ConfigKey;
import app.remoteconfig.condition.RemoteConfig;
import com.welvelix.common.session.AppSessionHelper;
import shared.toolkit.common.util.BatteryOptimizationHelper;
import app.dialog.ChoiceDialogFragment;
import com.welvelix.common.ui.mvp.view.BindPresenter;
import app.file.util.FormatUtils;
import app.license.billing.iab.LicenseConfig;
import app.toolkit.license.business.LicenseManager;
import app.license.billing.iab.IabController;
import app.toolkit.license.business.iab.LicenseRefreshRunnable;
import app.license.billing.iab.PurchaseController;
import app.toolkit.license.ui.LicenseCheckHelper;
import alsato.cleaner.boost.privacy.antivirus.mini.R;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Main screen activity; its presenter is bound through the annotation, and it receives scroll
 * callbacks from FullSizeScrollView to fade the title bar and status bar.
 */
@BindPresenter(MainPresenter.class)
public class MainActivity extends BaseActivity<MainPresenterContract> implements MainView,
		FullSizeScrollView.TranslucentListener {
	public static final Logger LOG = new Logger(MainActivity.class.getSimpleName());

	/**
	 * Static, so the value lives as long as the process and not only this activity instance;
	 * onBackPressed sets it to false after showing an exit reminder, so a later back press in the
	 * same process skips straight to the press-again-to-exit path.
	 */
	public static boolean firstTimeShowExitReminder = true;
	//顶部工具栏
	public TitleBar mTitleBar;
	public FullSizeScrollView mScrollView;
	public DrawerLayout mDrawerLayout;
	public NavigationView mNavigationView;
	//其他零散的视图
	public ShadowLayout mPrimaryShadowLayout;
	public RocketAnimationView mRocketAnimationView;
	public FeaturesGridView mFeaturesGridView;
	public Button mPrimaryButton;
	// 顶部背景
	public ColorfulBgHalfView mColorfulBgView;
	public View mPrimaryLayout;
	public ImageView mBgImage;
	public LinearLayout mRamLayout;
	public LinearLayout mStorageLayout;
	// 顶部内存&存储百分比
	public TextView mRamText;
	public TextView mMemUsageText;
	public TextView mStorageText;
	public TextView mStorageUsageText;
	public View mStorageBlock;
	public View mRamBlock;
	public TextView mStorageTitle;
	public TextView mRamTitle;
	public ImageView mRamArrow;
	public ImageView mStorageArrow;

	public ValueAnimator mRamAnimator;
	public ValueAnimator mStorageAnimator;
	/**
	 * Holds SystemClock.elapsedRealtime of the last back press that only showed the toast; the
	 * starting value 0 means the first press never falls inside the 3000 ms exit window.
	 */
	public long mLastBackPressTime = 0L;
	/**
	 * Theme primary color remembered by applyThemeColors, so onScrollChanged can put it back on
	 * the status bar when the page returns to the very top.
	 */
	public int mStatusBarColor;
	/**
	 * Scroll fraction from 0 (top) to 1 (target point), kept so onStart can restore the title bar
	 * alpha after the activity comes back.
	 */
	public float mScrollProgress;
	/**
	 * Add-widget popup, null until its ViewStub is first inflated in onCreate; dispatchTouchEvent
	 * hides it on any touch outside its bounds.
	 */
	public View mPopupAddWidgets;

	/**
	 * Shared listener for the feature list, built once with this activity and attached in
	 * onCreate.
	 */
	public final FeaturesListView.FeaturesListViewListener mFeaturesListListener
			= new FeaturesListClickListener(this);

	public FileGuardManager mFileGuardManager;

	/**
	 * Created in onCreate and used again in onStart and onStop for pending license checks and
	 * EventBus registration, so onCreate must run first.
	 */
	public LicenseCheckHelper mLicenseCheckHelper;

	// When icon is clicked, make it animation
	public boolean mIsIconAnimating = false;
	/**
	 * Shared by the RAM and storage header blocks; while mIsIconAnimating is true further clicks
	 * are ignored, so rapid taps do not stack resize animations.
	 */
	public final View.OnClickListener iconClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			//正在点击中不继续动画
			if (mIsIconAnimating) {
				return;
			}
			// Set before posting so a second click arriving during the delay is rejected; the
			// IconResizeRunnable gets this activity and the clicked view, and it runs after the
			// duration read from the integer resource.
			mIsIconAnimating = true;
			//控制图标变大并且变回原大小的动画时间
			int duration = v.getResources()
					.getInteger(R.integer.duration_resize_feature_icon_bigger);
			v.postDelayed(new IconResizeRunnable(MainActivity.this, v), duration);
		}
	};

	/**
	 * Request code 257 is handled here entirely: on Marshmallow and later it asks
	 * BatteryOptimizationHelper whether the app is now exempt and logs that as success or failed,
	 * with the MainUI source.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		if (requestCode == 257) {
			// The battery-optimization query exists only from API 23, so older devices log nothing
			// for this request.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				boolean success =
						BatteryOptimizationHelper.isIgnoringBatteryOptimization(this);
				Map<String, Object> resultMap = new HashMap<>();
				resultMap.put("result", success ? "success" : "failed");
				resultMap.put("from", "MainUI");
				Analytics.getInstance().logEvent("PER_IgnoreBattery", resultMap);
			}
			// Returning here means super never sees code 257; every other request code goes to the
			// base class.
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sets up all views, applies feature and premium switches to the drawer, fills the usage
	 * header once, and on a fresh launch (no saved state) routes the intent and runs the prompt
	 * chain before billing, file guard, games and data loading start.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		//初始化：顶部工具栏
		initTitleBar();
		//其他零散的视图
		FeaturesListView featuresListView = findViewById(R.id.v_feature_list);
		featuresListView.setFeaturesListViewListener(mFeaturesListListener);
		mPrimaryShadowLayout = findViewById(R.id.shadowLayout_primary_button);
		mRocketAnimationView = findViewById(R.id.fl_rocket_animation);
		mRocketAnimationView.setRocketAnimationViewListener(new RocketAnimationListener(this));
		//关闭左右阴影
		mPrimaryShadowLayout.setShadowHiddenLeft(true);
		mPrimaryShadowLayout.setShadowHiddenRight(true);
		//上下滑动控制
		mScrollView = findViewById(R.id.sv_main);
		mFeaturesGridView = findViewById(R.id.v_feature_grids);
		mPrimaryLayout = findViewById(R.id.rl_primary);
		// 顶部背景
		mBgImage = findViewById(R.id.iv_bg);
		//初始化：清理按钮
		mPrimaryButton = findViewById(R.id.btn_primary);
		mPrimaryButton.setOnClickListener(new PrimaryButtonClickListener(this));
		mRamLayout = findViewById(R.id.ll_ram);
		mRamLayout.setOnClickListener(iconClickListener);
		mStorageLayout = findViewById(R.id.ll_storage);
		mStorageLayout.setOnClickListener(iconClickListener);
		// 抽屉视图区域
		mDrawerLayout = findViewById(R.id.dl_main);
		// 抽屉
		mNavigationView = findViewById(R.id.nav_view);
		// A null tint list stops NavigationView from recoloring the drawer icons, so each icon
		// keeps the colors in its own drawable.
		mNavigationView.setItemIconTintList(null);
		mNavigationView.setItemTextColor(ColorStateList.valueOf(0xFF414D5B));
		mColorfulBgView = findViewById(R.id.bg_colorful);
		//初始化：上下滑动监听器
		mScrollView.setTranslucentListener(this);

		// From Android 12 the scroll view always allows over-scroll, which turns on the system
		// stretch effect when the user drags past either end.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			mScrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		}

		//初始化：抽屉，部分项目需要动态控制
		//点赞按钮的字符串
		mNavigationView.getMenu().findItem(R.id.item_like)
				.setTitle(getString(R.string.item_text_i_like_the_app, getString(R.string.app_name)));
		//开发者使用的工具项目
		if (AppPrefs.isDeveloperMode(this)) {
			final MenuItem developerMenu = mNavigationView.getMenu().add("Developer");
			developerMenu.setIcon(R.drawable.ic_vector_bug);
			developerMenu.setIntent(new Intent(this, DeveloperActivity.class));
		}
		// Three cases for the remove-ads drawer item: hidden when the pro feature is off, renamed
		// to the premium title and shown for premium users, otherwise left as the menu resource
		// defines it.
		if (!ProFeatureHelper.isFeatureEnabled()) {
			mNavigationView.getMenu().findItem(R.id.item_remove_ads).setVisible(false);
		} else if (PremiumHelper.isPremium(this)) {
			final MenuItem itemRemoveAds = mNavigationView.getMenu().findItem(R.id.item_remove_ads);
			itemRemoveAds.setTitle(getString(R.string.my_premium));
			itemRemoveAds.setVisible(true);
		}
		//抽屉控制
		mNavigationView.setNavigationItemSelectedListener(new DrawerItemSelectedListener(this));

		// 顶部内存&存储占用比例信息
		mRamText = findViewById(R.id.tv_ram);
		mMemUsageText = findViewById(R.id.tv_mem_usage);
		mStorageText = findViewById(R.id.tv_storage);
		mStorageUsageText = findViewById(R.id.tv_storage_usage);

		// 长条
		mStorageBlock = findViewById(R.id.v_block_storage);
		mRamBlock = findViewById(R.id.v_block_ram);
		// 灰色字体
		mStorageTitle = findViewById(R.id.storage_tt);
		mRamTitle = findViewById(R.id.ram_tt);
		// 向外箭头
		mStorageArrow = findViewById(R.id.iv_arrow_storage);
		mRamArrow = findViewById(R.id.iv_arrow_ram);

		// Integer percent of used over total, multiplied by 100 before dividing so the value is
		// not truncated to 0; for example 3 GB used of 8 GB gives 300 / 8 = 37.
		final int memUsagePercentage = (int) (MemoryStorageInfo.getUsedStorage(this) * 100L
				/ MemoryStorageInfo.getTotalStorage(this));
		mRamText.setText(String.valueOf(memUsagePercentage));
		mMemUsageText
				.setText(getString(R.string.desc_usage_in_total,
						FormatUtils.formatSize(MemoryStorageInfo.getUsedStorage(this)),
						FormatUtils.formatSize(MemoryStorageInfo.getTotalStorage(this))));

		final long usedStorage = MemoryStorageInfo.getExternalStorageUsed();
		final long totalStorage = MemoryStorageInfo.getExternalStorageTotal();
		// A zero from either external-storage query shows dashes instead of a percentage, which
		// also keeps the division below from running with a zero total.
		if (usedStorage != 0 && totalStorage != 0) {
			final int storagePercentage = (int) (100L * usedStorage / totalStorage);
			mStorageText.setText(String.valueOf(storagePercentage));
			mStorageUsageText
					.setText(getString(R.string.desc_usage_in_total, FormatUtils.formatSize(usedStorage), FormatUtils.formatSize(totalStorage)));
		} else {
			mStorageText.setText("--");
			mStorageUsageText.setText(getString(R.string.desc_usage_in_total, "--", "--"));
		}

		//初始化：中央功能显示 - 功能区
		mFeaturesGridView.setFeaturesGridViewListener(new FeaturesGridListener(this));
		mScrollProgress = 0f;
		//改变系统设置
		final SystemSettingsHelper systemSettingsHelper = new SystemSettingsHelper(this);
		// Below Android O the write-settings permission is requested at once on every onCreate,
		// even when state is restored; from O on it is only opened later as a step of the
		// fresh-launch chain.
		if (systemSettingsHelper.isPermissionNeeded() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			systemSettingsHelper.requestPermission(this);
			AppPrefs.setSystemSettingsRequested(this, true);
		}
		// Window.setStatusBarColor, used by onScrollChanged and applyThemeColors, only takes
		// effect while this flag is set.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		//处理快捷、插件、第三方的跳转动作
		if (null == savedInstanceState) {
			// Runs only on a fresh creation, not after recreation, so rotating the device does not
			// route the intent again or show another prompt; each later step checks handled, so
			// the first match wins.
			final Intent intent = getIntent();
			boolean handled = false;
			if (null != intent) {
				if (ShortcutIntentChecker.matches(this, intent)
						|| WidgetIntentChecker.matches(this, intent)
						|| ExternalIntentChecker.matches(this, intent)) {
					handled = true;
				}
			}
			// Only launches that none of the intent checkers claimed are logged as opening from
			// the launcher.
			if (!handled) {
				Map<String, Object> trackMap = new HashMap<>();
				trackMap.put("from", "Launcher");
				trackMap.put("to", "MainActivity");
				Analytics.getInstance().logEvent("OTH_AppOpenTrack", trackMap);
			}
			// 是否跳转圣诞节 Sale
			if (!handled
					&& !PremiumHelper.isPremium(this)
					&& RemoteConfig.getInstance().getBoolean(
					"app",
					"IsChristmasSaleEnabled",
					false)) {

				// 当前时间 当前年内第几天
				final Calendar calendar = Calendar.getInstance();
				// Today's day-of-year (1 to 366) is compared with the integer stored under
				// show_christmas_sale_year, whose default of 0 lets the page open as long as
				// nothing has been stored under that key.
				final int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
				SharedPreferences m = getSharedPreferences("main", Context.MODE_PRIVATE);
				final int lastShownChristmasSalePageYear
						= (null == m) ? 0 : m.getInt("show_christmas_sale_year", 0);
				if (dayOfYear > lastShownChristmasSalePageYear) {
					ChristmasSaleActivity.launch(this, false);
					Analytics.getInstance().logEvent("enter_christmas_sale_from_main", null);
					handled = true;
				}
			}

			// 是否跳转春节 Sale
			if (!handled
					&& !PremiumHelper.isPremium(this)
					&& RemoteConfig.getInstance().getBoolean(
					"app", "IsSpringFestivalSaleEnabled",
					false)) {
				// The spring festival page needs a region code of SG, HK or TW, or a locale
				// language containing zh, and then the same day-of-year against stored-value test
				// as the Christmas page, using its own key.
				final String regionCode = RegionHelper.getRegionCode(this);
				final boolean regionOK = "SG".equalsIgnoreCase(regionCode)
						|| "HK".equalsIgnoreCase(regionCode)
						|| "TW".equalsIgnoreCase(regionCode)
						|| ConfigProvider.getLocale().getLanguage().contains("zh");
				if (regionOK) {
					final Calendar calendar = Calendar.getInstance();
					final int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
					SharedPreferences m = getSharedPreferences("main", Context.MODE_PRIVATE);
					final int lastShownPageYear
							= (null == m) ? 0 : m.getInt("show_spring_festival_sale_year", 0);
					if (dayOfYear > lastShownPageYear) {
						Intent saleIntent = new Intent(this, SpringFestivalSaleActivity.class);
						saleIntent.putExtra("intent_key_jump_from_notification", false);
						startActivity(saleIntent);
						Analytics.getInstance().logEvent("enter_spring_festival_sale_from_main", null);
						handled = true;
					}
				}
			}
			// 在第 3、10、20、30、50 次打开时跳转升级页面
			if (!handled && !PremiumHelper.isPremium(this)) {
				// The counter is read from the main preferences before it is increased and written
				// back through AppPrefs.configProxy, so on the first counted launch times is 0 and
				// the stored value becomes 1.
				SharedPreferences m = getSharedPreferences("main", Context.MODE_PRIVATE);
				final int times
						= (null == m) ? 0 : m.getInt("open_upgrade_when_app_open_times", 0);

				SharedPreferences.Editor m2 = AppPrefs.configProxy.edit(this);
				if (null != m2) {
					m2.putInt("open_upgrade_when_app_open_times", times + 1);
					m2.apply();
				}

				// Because the value is read before the increment, the upgrade page opens when the
				// previous count is 3, 10, 20, 30 or 50, that is on the 4th, 11th, 21st, 31st and
				// 51st counted launch of a non-premium user; a launch that earlier steps already
				// handled is not counted.
				if (times == 3 || times == 10 || times == 20 || times == 30 || times == 50) {
					AppLicenseUpgradeActivity.start(this, "AppOpen");
					handled = true;
				}
			}

			if (!handled) {
				// The presenter reports whether it showed a pending prompt; true stops the chain
				// just as the local prompts do.
				handled = getPresenter().showPendingPromptIfNeeded();
			}

			if (!handled) {
				//控制弹窗次数
				final int launchCount = AppPrefs.getLaunchCount(this);
				// Suggest user to ignore battery optimization, at most 5 times
				// Shows on launch 1, 6, 11, 16, 21 ...
				// 弹窗控制 忽略电池优化权限
				if (launchCount >= 1 && (launchCount - 1) % 5 == 0) {
					// The launch count read here is the value before this launch's own increment
					// at the end of onCreate, so launches 1, 6, 11 and so on are the counts that
					// pass (launchCount - 1) % 5 == 0.
					SharedPreferences m = getSharedPreferences("main", Context.MODE_PRIVATE);
					final int hasShownTimes
							= (null == m) ? 0 : m.getInt("has_shown_ignore_battery_optimization_times", 0);

					// Shown only while fewer than 5 showings have been recorded, on API 23 and
					// later, and while the app is not yet exempt from battery optimization; the
					// dialog's onStart records the showing.
					if (hasShownTimes < 5 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
							&& !BatteryOptimizationHelper.isIgnoringBatteryOptimization(this)) {
						SuggestIgnoreBatteryOptimizationDialogFragment dialog
								= new SuggestIgnoreBatteryOptimizationDialogFragment();
						dialog.setCancelable(false);
						dialog.showSafely(this, "SuggestIgnoreBatteryOptimizationDialogFragment");
						handled = true;
					}
				}
				// Suggest user to add widget, maximum of 3 times
				// Shows on launch 2, 7, 12 ...
				// 弹窗控制 创建快捷插件
				if (!handled && launchCount >= 2 && (launchCount - 2) % 5 == 0) {
					// Limit of 3 showings, recorded by the dialog's own onStart, and skipped once
					// WidgetHelper reports that a widget has been added.
					SharedPreferences m = getSharedPreferences("main", Context.MODE_PRIVATE);
					final int hasShowTimes
							= (null == m) ? 0 : m.getInt("has_shown_add_widget_dialog_times", 0);
					if (hasShowTimes < 3 && !WidgetHelper.isWidgetAdded(this)) {
						SuggestAddWidgetDialogFragment dialog = new SuggestAddWidgetDialogFragment();
						dialog.setCancelable(false);
						dialog.showSafely(this, "SuggestAddWidgetDialogFragment");
						handled = true;
					}
				}
				// Suggest user to add widget by popup, maximum of 3 times
				// Shows on launch 3, 8, 13 ...
				// 弹窗控制 创建快捷插件
				if (!handled && launchCount >= 3 && (launchCount - 3) % 5 == 0) {
					// Unlike the dialog, this popup is inline, so its shown counter is increased
					// right here and not in a lifecycle callback.
					SharedPreferences m = getSharedPreferences("main", Context.MODE_PRIVATE);
					final int hasShowTimes
							= (null == m) ? 0 : m.getInt("has_shown_add_widget_pop_times", 0);
					if (hasShowTimes < 3 && !WidgetHelper.isWidgetAdded(this)) {
						ViewStub viewStub = findViewById(R.id.vs_popup_add_widgets);
						// The ViewStub can only be inflated once, so the result is cached; when
						// the pro feature is on, a 44 dp end margin is added, which changes where
						// the popup sits in its RelativeLayout parent.
						if (null == mPopupAddWidgets) {
							mPopupAddWidgets = viewStub.inflate();
							if (ProFeatureHelper.isFeatureEnabled()) {
								RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPopupAddWidgets
										.getLayoutParams();
								layoutParams.setMarginEnd(ConfigProvider.dpToPx(this, 44.0F));
								mPopupAddWidgets.setLayoutParams(layoutParams);
							}
						}
						View view = mPopupAddWidgets.findViewById(R.id.btn_try);
						view.setOnClickListener(new AddWidgetPopupTryListener(this));

						SharedPreferences.Editor m2 = AppPrefs.configProxy.edit(this);
						if (null != m2) {
							m2.putInt("has_shown_add_widget_pop_times", hasShowTimes + 1);
							m2.apply();
						}

						handled = true;
					}
				}
				// Suggest user to remove ads
				// 弹窗控制 购买去广告
				if (!handled && launchCount >= 5) {
					// Opens from the 5th counted launch on for non-premium users while the stored
					// flag stays true; a missing preferences object counts as true.
					SharedPreferences m = getSharedPreferences("main", Context.MODE_PRIVATE);
					final boolean shouldShowSuggestRemoveAds
							= (null == m) || m.getBoolean("should_show_suggest_remove_ads", true);
					if (shouldShowSuggestRemoveAds && ProFeatureHelper.isFeatureEnabled() && !PremiumHelper
							.isPremium(this)) {
						Intent intent2 = new Intent(this, SuggestRemoveAdsActivity.class);
						overridePendingTransition(0, 0);
						startActivity(intent2);
						handled = true;
					}
				}
				// 弹窗控制 通知栏清理入口
				if (!handled && launchCount >= 2) {
					// Opens when auto guide is still on and the notification cache is empty or
					// access to notifications is missing; auto guide is then switched off, so this
					// step runs at most once while the flag stays false.
					SharedPreferences m = getSharedPreferences("notification_clean",
							Context.MODE_PRIVATE);
					final boolean shouldAutoGuide = (null == m) || m.getBoolean("should_auto_guide_notification_clean", true);
					if (shouldAutoGuide
							&& (
							!NotificationCacheManager.getInstance(this).hasCachedNotifications()
									|| !NotificationAccessHelper.hasNotificationAccess(this)
					)
					) {
						Intent intent2 = new Intent(this, NotificationCleanMainActivity.class);
						startActivity(intent2);
						NotificationCleanPrefs.setShouldAutoGuide(this, false);
						handled = true;
					}
				}
				// 弹窗控制 应用锁启用提示
				if (!handled && launchCount >= 5) {
					// Requires that the prompt has never been shown and that the app_lock
					// preferences are not marked inited; the shown flag is stored right away so
					// the prompt is not offered again.
					SharedPreferences m = getSharedPreferences("main", Context.MODE_PRIVATE);
					final boolean hasShownPrompt
							= (null != m) && m.getBoolean("has_shown_enable_prompt_for_applock", false);
					if (!hasShownPrompt) {
						SharedPreferences m2 = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
						final boolean hasInited
								= (null != m2) && m2.getBoolean("inited", false);
						if (!hasInited) {
							AppLockHelper.getInstance(this).showEnablePrompt(this);

							SharedPreferences.Editor m3 = AppPrefs.configProxy.edit(this);
							if (null != m3) {
								m3.putBoolean("has_shown_enable_prompt_for_applock", true);
								m3.apply();
							}

							handled = true;
						}
					}
				}
			}

			//如果需要处理系统设置，跳转过去并设置标识
			if (!handled) {
				// On Android O and later the system settings screen is opened only if nothing
				// earlier in the chain handled the launch, and the request is then recorded in
				// AppPrefs.
				final SystemSettingsHelper systemSettingsHelper2 = new SystemSettingsHelper(this);
				if (systemSettingsHelper2.isPermissionNeeded()
						&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					systemSettingsHelper2.openSettings(this);
					AppPrefs.setSystemSettingsRequested(this, true);
					handled = true;
				}
			}
			// 检查新版本
			if (!handled) {
				// Checks for a new version from remote config only when the launch opened nothing
				// else and the activity is not finishing.
				UpdateController updateController = UpdateController.getInstance();
				if (!isFinishing()) {
					if (updateController.updateListener == null) {
						// UpdateController must have its updateListener set before this point; if
						// it is missing, onCreate throws here.
						throw new IllegalStateException("Not inited");
					}
					Context applicationContext = getApplicationContext();
					UpdateController.LOG.d("Check new version. Current version: 30107");
					UpdateController.VersionInfo versionInfo;
					// No version info is built until remote config is initialized or while the
					// com_AppUpdate entry is absent, and a null versionInfo skips the update
					// prompt entirely.
					if (RemoteConfig.getInstance().initialized) {
						versionInfo = new UpdateController.VersionInfo();
						ConfigEntry entry = RemoteConfig.getInstance().getEntry(new ConfigKey("com_AppUpdate"), null);
						UpdateController.LOG.d("Update data: " + entry);
						if (entry != null) {
							versionInfo.versionCode = entry.getLong("LatestVersionCode", 0L);
							versionInfo.versionName = entry.source.getString(entry.data, "LatestVersionName", null);
							versionInfo.minAndroidVersionCode = entry.getLong("LatestVersionMinAndroidVersionCode", 0L);
							versionInfo.backKeyExitEnabled = entry.getBoolean("BackKeyExitEnabled", false);
							Locale locale = ConfigProvider.getLocale();
							// Localized descriptions fall back in three steps; for en-US the keys
							// tried are LatestVersionDescription_en_US, then
							// LatestVersionDescription_en, then LatestVersionDescription.
							if (locale != null && (versionInfo.descriptions = UpdateController.readStringArray(entry,
									"LatestVersionDescription_" + locale.getLanguage().toLowerCase() + "_"
											+ locale.getCountry().toUpperCase())) == null) {
								versionInfo.descriptions = UpdateController.readStringArray(entry,
										"LatestVersionDescription_" + locale.getLanguage().toLowerCase());
							}
							if (versionInfo.descriptions == null) {
								versionInfo.descriptions = UpdateController.readStringArray(entry, "LatestVersionDescription");
							}
							String[] descriptions = versionInfo.descriptions;
							if (descriptions != null && descriptions.length > 0) {
								for (int index = 0; index < descriptions.length; index++) {
									descriptions[index] = descriptions[index].trim();
								}
							}
							// OpenUrl is the default, so only a case-insensitive InAppUpdate
							// selects the in-app mode, and a missing or unknown value becomes
							// OpenUrl.
							String updateMode = entry.source.getString(entry.data, "LatestVersionUpdateMode", null);
							UpdateController.UpdateMode openUrlMode = UpdateController.UpdateMode.OpenUrl;
							if ("OpenUrl".equalsIgnoreCase(updateMode)) {
								versionInfo.updateMode = openUrlMode;
							} else if ("InAppUpdate".equalsIgnoreCase(updateMode)) {
								versionInfo.updateMode = UpdateController.UpdateMode.InAppUpdate;
							} else {
								versionInfo.updateMode = openUrlMode;
							}
							versionInfo.openUrl = entry.source.getString(entry.data, "LatestVersionOpenUrl", null);
							// The value may come as Integer, another Number, or a numeric String;
							// a string such as 12.0 is parsed as a double and truncated to 12, and
							// anything unparsable or missing ends as 0.
							Object minSkippableValue = entry.source.getValue(entry.data, "LatestVersionMinSkippableVersionCode");
							Integer minSkippableVersionCode;
							if (minSkippableValue instanceof Integer) {
								minSkippableVersionCode = (Integer) minSkippableValue;
							} else if (minSkippableValue instanceof Number) {
								minSkippableVersionCode = ((Number) minSkippableValue).intValue();
							} else if (minSkippableValue instanceof String) {
								try {
									minSkippableVersionCode = (int) Double.parseDouble((String) minSkippableValue);
								} catch (NumberFormatException e) {
									minSkippableVersionCode = null;
								}
							} else {
								minSkippableVersionCode = null;
							}
							versionInfo.minSkippableVersionCode = minSkippableVersionCode != null ? minSkippableVersionCode : 0;
							// Defaults when keys are missing: unskippable mode ShowNextTime,
							// frequency Daily, and null image URL and open URL.
							versionInfo.unskippableMode = entry.source.getString(entry.data, "LatestVersionUnskippableMode", "ShowNextTime");
							versionInfo.imageUrl = entry.source.getString(entry.data, "LatestVersionImageUrl", null);
							versionInfo.frequencyMode = entry.source.getString(entry.data, "LatestVersionFrequencyMode", "Daily");
							versionInfo.updateByGpForeground = entry.getBoolean("UpdateByGPForeground", false);
							if (locale != null && (versionInfo.title = entry.getString("LatestVersionTitle_"
									+ locale.getLanguage().toLowerCase() + "_"
									+ locale.getCountry().toUpperCase(), null)) == null) {
								versionInfo.title = entry.getString("LatestVersionTitle_"
										+ locale.getLanguage().toLowerCase(), null);
							}
							if (versionInfo.title == null) {
								versionInfo.title = entry.source.getString(entry.data, "LatestVersionTitle", null);
							}
							// This only logs an error when ForceUpdate is configured without a
							// positive minimum skippable version code; the version info is still
							// used.
							if ("ForceUpdate".equalsIgnoreCase(versionInfo.unskippableMode)
									&& versionInfo.minSkippableVersionCode <= 0L) {
								UpdateController.LOG.e("LatestVersionUnskippableMode ForceUpdate can not work without LatestVersionUnskippableMode",
										null);
							}
							UpdateController.LOG.d(versionInfo.toString());
						} else {
							versionInfo = null;
						}
					} else {
						versionInfo = null;
					}
					if (versionInfo != null) {
						// 30107 is the version code this code logs as current; the update check is
						// skipped when the remote minimum is above it, and LastCheckTime is then
						// left unchanged.
						if (30107 < versionInfo.minAndroidVersionCode) {
							UpdateController.LOG.d("Current support min android version code is "
									+ versionInfo.minAndroidVersionCode + ", skip check update.");
						} else {
							// Daily shows the update at most once per 86,400,000 ms (24 hours),
							// and also when no check was stored (value of 0 or less) or when the
							// clock has moved back (negative gap); Launch and unknown modes show
							// it on every launch that reaches this point.
							if ("Daily".equalsIgnoreCase(versionInfo.frequencyMode)) {
								long lastCheckTime = updateController.configProxy.getLong(applicationContext, "LastCheckTime", -1L);
								long sinceLastCheck = System.currentTimeMillis() - lastCheckTime;
								if (lastCheckTime <= 0L || sinceLastCheck > 86400000L || sinceLastCheck < 0L) {
									updateController.showUpdateIfNeeded(this, applicationContext, 30107, versionInfo);
								}
							} else if ("Launch".equalsIgnoreCase(versionInfo.frequencyMode)) {
								updateController.showUpdateIfNeeded(this, applicationContext, 30107, versionInfo);
							} else {
								updateController.showUpdateIfNeeded(this, applicationContext, 30107, versionInfo);
							}
							// Written after every check that passes the minimum version test,
							// whether or not showUpdateIfNeeded showed anything, which starts a
							// new 24-hour Daily window.
							updateController.configProxy.setLong(applicationContext, "LastCheckTime", System.currentTimeMillis());
						}
					}
				}
			}
		}
		//Billing
		mLicenseCheckHelper = new LicenseCheckHelper(this);
		LicenseCheckHelper licenseCheckHelper = mLicenseCheckHelper;
		// Double-checked locking, so only one PurchaseController becomes the shared IabController
		// instance even if two threads get here together.
		if (IabController.instance == null) {
			synchronized (IabController.class) {
				if (IabController.instance == null) {
					IabController.instance = new PurchaseController(this);
				}
			}
		}
		// The helper shares the singleton controller, and its billing client is told to connect on
		// every onCreate, including recreations.
		licenseCheckHelper.iabController = IabController.instance;
		((PurchaseController) licenseCheckHelper.iabController).billingClient.connect();
		LicenseManager.getInstance(mLicenseCheckHelper.context);
		PurchaseController purchaseController = (PurchaseController) mLicenseCheckHelper.iabController;
		PurchaseController.LOG.d("==> checkLicenseIfNeeded");
		// The refresh timestamp is stored first, then LicenseRefreshRunnable is run on a new
		// background thread so license refreshing does not block onCreate.
		long refreshTime = System.currentTimeMillis();
		LicenseConfig licenseConfig = purchaseController.licenseConfig;
		licenseConfig.configProxy.setLong(licenseConfig.context, "RefreshLicenseTimestamp", refreshTime);
		new Thread(new LicenseRefreshRunnable(purchaseController)).start();

		/*
		文件保护的初始化
		 */
		mFileGuardManager = new FileGuardManager(this, R.string.title_gv_file_guard);
		// Started on every creation; onDestroy calls stop on the same instance, so the two stay
		// paired.
		mFileGuardManager.start();

		/*
		游戏初始化
		 */
		{
			// Game data is initialized through the presenter while should_init_games stays true,
			// and a missing preferences object also counts as true.
			SharedPreferences m = getSharedPreferences("game_booster", Context.MODE_PRIVATE);
			final boolean shouldInitGames = (null == m) || m.getBoolean("should_init_games", true);
			if (shouldInitGames) {
				getPresenter().initGames();
			}
		}

		// Loads the screen's data through the presenter after all views exist, so the MainView
		// callbacks below can touch any field.
		getPresenter().loadData();

		/*
		数据的上报打点汇总
		 */
		{
			if (savedInstanceState == null) {
				// The launch count is increased only here, after the prompt chain has read it, and
				// only on fresh creation, so recreations do not count as launches.
				AppPrefs.setLaunchCount(this, AppPrefs.getLaunchCount(this) + 1);
				Map<String, Object> enterMap = new HashMap<>();
				ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo vpnInfo;
				// Short-circuit order keeps getNetworkInfo from running when the service is
				// missing, and keeps isConnected from running on a null result; the flag goes into
				// the enter_main_page event.
				final boolean vpnConnected = connectivityManager != null
						&& (vpnInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN)) != null
						&& vpnInfo.isConnected();
				enterMap.put("use_vpn", vpnConnected);
				Analytics.getInstance().logEvent("enter_main_page", enterMap);

				SharedPreferences m = getSharedPreferences("main", Context.MODE_PRIVATE);
				// Day-1 retention is considered while need_report_retention_day_1 stays true; when
				// more than 172,800,000 ms (two days) have passed since the first launch,
				// setRetentionReported is called and no event is logged.
				if ((null == m) || m.getBoolean("need_report_retention_day_1", true)) {
					// 如果当前时间减去初次启动时间超过 2 天，则直接标记不再上报次日留存
					if (System.currentTimeMillis() - AppPrefs.getFirstLaunchTime(this) > 172800000L) {
						AppPrefs.setRetentionReported(this, false);
					} else {
						final long firstLaunchTime = AppPrefs.getFirstLaunchTime(this);
						final long now = System.currentTimeMillis();
						boolean shouldReport = true;
						// 至少间隔 8 小时，且处于相邻的两天
						if (now - firstLaunchTime >= 28800000L) {
							Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
							calendar.set(2021, 1, 1);
							final long baseTime = calendar.getTimeInMillis();
							// The Calendar keeps the current time of day, so the base instant has
							// the same clock time as now, and the difference of floor-divided day
							// counts equals the elapsed time rounded up to whole days; for example
							// 10 hours since first launch gives 1 and reports, 30 hours gives 2
							// and does not, and with the 8-hour minimum the event is logged
							// between 8 and 24 hours after the first launch, up to a
							// daylight-saving hour.
							if ((now - baseTime) / 86400000L - (firstLaunchTime - baseTime) / 86400000L != 1L) {
								shouldReport = false;
							}
						} else {
							shouldReport = false;
						}
						if (shouldReport) {
							Analytics.getInstance().logEvent("retention_day_1", null);
							AppPrefs.setRetentionReported(this, false);
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the title bar: a menu button on the left that opens the drawer through its listener,
	 * an add-widget button on the right, and a premium button when it applies, with an empty
	 * view-mode title.
	 */
	private void initTitleBar() {
		TitleBar titleBar = findViewById(R.id.title_bar);
		ArrayList<TitleBar.TitleButtonData> rightButtons = new ArrayList<>();
		rightButtons.add(new TitleBar.TitleButtonData(new TitleBar.IconSource(R.drawable.ic_vector_add_widget),
				new TitleBar.TitleText(getString(R.string.title_widget)),
				new AddWidgetClickListener(this)));
		// The premium button is added only when the pro feature is on and the user is not premium,
		// so premium users see only the widget button.
		if (ProFeatureHelper.isFeatureEnabled() && !PremiumHelper.isPremium(this)) {
			rightButtons.add(new TitleBar.TitleButtonData(new TitleBar.IconSource(R.drawable.ic_vector_premium),
					new TitleBar.TitleText(getString(R.string.upgrade_to_premium)),
					new PremiumMenuClickListener(this)));
		}
		TitleBar.LeftButtonData leftButton = new TitleBar.LeftButtonData(new TitleBar.IconSource(R.drawable.ic_vector_menu),
				new TitleBarMenuClickListener(this));
		TitleBar.Configure configure = titleBar.getConfigure();
		titleBar.titleButtons = rightButtons;
		// The transparent color is part of the build configuration, and the plain white background
		// set afterwards is the drawable whose alpha onStart and onScrollChanged change, making
		// the bar fade from clear to white.
		titleBar.titleBackgroundColor = ContextCompat.getColor(titleBar.getContext(), R.color.transparent);
		titleBar.buttonColor = ContextCompat.getColor(this, R.color.titlebar_button_color);
		titleBar.leftButtonData = leftButton;
		TitleBar.TitleMode titleMode = TitleBar.TitleMode.View;
		configure.setTitleText(titleMode, "");
		configure.build();
		mTitleBar = titleBar;
		titleBar.setBackgroundColor(0xFFFFFFFF);
	}

	/**
	 * Dialog that suggests adding a home-screen widget, built from a custom layout with try and
	 * close buttons and no title.
	 */
	public static class SuggestAddWidgetDialogFragment extends ChoiceDialogFragment<MainActivity> {

		@NonNull
		@Override
		public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
			View customView = View.inflate(getContext(),
					R.layout.dialog_suggest_add_widget, null);
			View addWidgetButton = customView.findViewById(R.id.btn_try);
			addWidgetButton.setOnClickListener(new AddWidgetDialogTryListener(this));

			View closeView = customView.findViewById(R.id.iv_close);
			closeView.setOnClickListener(new AddWidgetDialogCloseListener(this));

			ChoiceDialogFragment.Builder builder = new ChoiceDialogFragment.Builder(getContext());
			builder.titleDisabled = 8;
			builder.customView = customView;
			return builder.create();
		}

		@Override
		public void onStart() {
			// The shown counter goes up in onStart, which runs every time the fragment starts, so
			// a dialog left open while the app goes to the background and comes back is counted
			// again; onCreate stops offering it after 3.
			super.onStart();
			//Increase the has shown times
			Context context = getContext();
			SharedPreferences m = getContext().getSharedPreferences("main", Context.MODE_PRIVATE);
			final int hasShownTimes
					= (null == m) ? 0 : m.getInt("has_shown_add_widget_dialog_times", 0);
			SharedPreferences.Editor m2 = AppPrefs.configProxy.edit(context);
			if (null != m2) {
				m2.putInt("has_shown_add_widget_dialog_times", hasShownTimes + 1);
				m2.apply();
			}
		}
	}

	/**
	 * Dialog that asks the user to exempt the app from battery optimization; the enable and close
	 * buttons get listeners that hold this fragment.
	 */
	public static class SuggestIgnoreBatteryOptimizationDialogFragment extends ChoiceDialogFragment<MainActivity> {
		@NonNull
		@Override
		public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

			View customView = View.inflate(getContext(),
					R.layout.dialog_suggest_ignore_battery_optimization,
					null);
			View ignoreButton = customView.findViewById(R.id.btn_enable);
			ignoreButton.setOnClickListener(new IgnoreBatteryEnableListener(this));
			View closeView = customView.findViewById(R.id.iv_close);
			closeView.setOnClickListener(new IgnoreBatteryCloseListener(this));

			ChoiceDialogFragment.Builder builder = new ChoiceDialogFragment.Builder(getContext());
			builder.titleDisabled = 8;
			builder.customView = customView;
			return builder.create();
		}

		@Override
		public void onStart() {
			// Same counting pattern as the widget dialog: every start adds one to
			// has_shown_ignore_battery_optimization_times, and onCreate stops offering it after 5.
			super.onStart();
			//Increase the has shown times
			Context context = getContext();
			SharedPreferences m = getContext().getSharedPreferences("main", Context.MODE_PRIVATE);
			final int hasShownTimes
					= (null == m) ? 0 : m.getInt("has_shown_ignore_battery_optimization_times", 0);
			SharedPreferences.Editor m2 = AppPrefs.configProxy.edit(context);
			if (null != m2) {
				m2.putInt("has_shown_ignore_battery_optimization_times", hasShownTimes + 1);
				m2.apply();
			}
		}
	}

	/**
	 * Dialog shown on back press that suggests a feature instead of exiting; the type in its
	 * arguments selects the image and texts, and an ad is loaded into its container.
	 */
	public static class ExitReminderDialogFragment extends ChoiceDialogFragment<MainActivity> {
		public AdManager.AdLoadHandle mAdLoad;

		/**
		 * Types used by onBackPressed are 1 (battery saver), 3 (junk clean) and 4 (antivirus); the
		 * fragment is made not cancelable, so it closes only through its buttons or key listener.
		 */
		public static ExitReminderDialogFragment newInstance(int exitReminderType) {
			ExitReminderDialogFragment fragment = new ExitReminderDialogFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("exit_reminder_type", exitReminderType);
			fragment.setCancelable(false);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Nullable
		@Override
		public View onCreateView(@NonNull LayoutInflater inflater,
								 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
			final View view = View.inflate(getContext(), R.layout.dialog_exit_reminder, null);

			LinearLayout adContainer = view.findViewById(R.id.ll_ad_container);
			// The load handle is kept so onDestroy can release it; ExitReminderAdListener gets
			// this fragment and the container for the ad.
			mAdLoad = AdManager.getInstance().load(new ExitReminderAdListener(this, adContainer));

			// getDialog is used inside onCreateView, which relies on DialogFragment creating the
			// dialog before it asks for the content view.
			getDialog().setOnKeyListener(new ExitReminderKeyListener(this, view));

			final int exitReminderType = getArguments()
					.getInt("exit_reminder_type");
			int imageViewRes = 0;
			String warningString = null;
			int warningDetailsRes = 0;
			// Each known type logs its own show event and picks the matching drawable and strings;
			// for other values the resource ids stay 0 and the title stays null.
			if (exitReminderType == 1) {
				Analytics.getInstance().logEvent("show_exit_reminder_battery_saver", null);
				imageViewRes = R.drawable.img_vector_exit_dialog_battery_saver;
				warningString = getString(R.string.dialog_title_app_exit_reminder,
						getString(R.string.title_battery_saver));
				warningDetailsRes = R.string.dialog_msg_app_exit_reminder_battery_saver;
			} else if (exitReminderType == 3) {
				Analytics.getInstance().logEvent("show_exit_reminder_junk_clean", null);
				imageViewRes = R.drawable.img_vector_exit_dialog_junk_clean;
				warningString = getString(R.string.dialog_title_app_exit_reminder,
						getString(R.string.title_junk_clean));
				warningDetailsRes = R.string.dialog_msg_app_exit_reminder_junk_clean;
			} else if (exitReminderType == 4) {
				Analytics.getInstance().logEvent("show_exit_reminder_antivirus", null);
				imageViewRes = R.drawable.img_vector_exit_dialog_antivirus;
				warningString = getString(R.string.dialog_title_app_exit_reminder,
						getString(R.string.title_antivirus));
				warningDetailsRes = R.string.dialog_msg_app_exit_reminder_antivirus;
			}

			//重置退出提醒标记
			AppPrefs.setShowExitReminderFlag(getActivity(), false);

			FragmentActivity fragmentActivity = getActivity();

			final long timeNow = System.currentTimeMillis();
			// The show time and the cleared exit-reminder flag are stored as soon as the view is
			// built, whether or not the user acts on the dialog.
			SharedPreferences.Editor m = AppPrefs.configProxy.edit(fragmentActivity);
			if (null != m) {
				m.putLong("last_time_show_exit_reminder", timeNow);
				m.apply();
			}

			ImageView exitImageView = view.findViewById(R.id.iv_image);
			exitImageView.setImageResource(imageViewRes);
			TextView exitButton = view.findViewById(R.id.btn_exit);
			TextView tryNowButton = view.findViewById(R.id.btn_try_now);
			TextView titleTextView = view.findViewById(R.id.tv_warning);
			titleTextView.setText(warningString);
			TextView warningDetailsTextView = view.findViewById(R.id.tv_warning_details);
			warningDetailsTextView.setText(getString(warningDetailsRes));

			tryNowButton.setOnClickListener(new ExitReminderTryNowListener(this, exitReminderType));
			exitButton.setOnClickListener(new ExitReminderExitListener(this, exitReminderType));
			return view;
		}

		/**
		 * Destroys the ad load before the fragment goes away and clears the field, so a second
		 * onDestroy cannot destroy it twice.
		 */
		@Override
		public void onDestroy() {
			AdManager.AdLoadHandle adLoad = mAdLoad;
			if (adLoad != null) {
				adLoad.destroy();
				mAdLoad = null;
			}
			super.onDestroy();
		}
	}

	/**
	 * Restarts the rocket's float animation unless a launch animation holds the lock or it is
	 * already running, then refreshes the app session.
	 */
	@Override
	public void onResume() {
		super.onResume();
		RocketAnimationView rocketAnimationView = mRocketAnimationView;
		if (!rocketAnimationView.animationLocked && !rocketAnimationView.floatAnimator.isRunning()) {
			rocketAnimationView.floatAnimator.start();
		}
		AppSessionHelper.refreshSession(this);
	}

	/**
	 * Cancels the float animation while the screen is not in the foreground; onResume starts it
	 * again.
	 */
	@Override
	public void onPause() {
		RocketAnimationView rocketAnimationView = mRocketAnimationView;
		if (rocketAnimationView.floatAnimator.isRunning()) {
			rocketAnimationView.floatAnimator.cancel();
		}
		super.onPause();
	}

	/**
	 * Stops the file guard started in onCreate and refreshes the session before the base class
	 * tears down.
	 */
	@Override
	public void onDestroy() {
		mFileGuardManager.stop();
		AppSessionHelper.refreshSession(this);
		super.onDestroy();
	}

	/**
	 * Any touch outside the visible add-widget popup hides it, and the event is still passed on,
	 * so the tap also reaches the view underneath.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (mPopupAddWidgets != null && mPopupAddWidgets.getVisibility() == View.VISIBLE) {
			if (!isTouched(mPopupAddWidgets, event.getX(), event.getY())) {
				mPopupAddWidgets.setVisibility(View.GONE);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Handles intents sent to the running activity with the same shortcut, widget and external
	 * checks as onCreate, without running the prompt chain.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LOG.d("==> onNewIntent");
		boolean handled = false;

		//如果有需要处理的跳转（快捷、第三方、插件）
		if (ShortcutIntentChecker.matches(this, intent)
				|| WidgetIntentChecker.matches(this, intent)
				|| ExternalIntentChecker.matches(this, intent)) {
			handled = true;
		}
		LOG.d("toJump: " + handled);
		if (!handled) {
			Map<String, Object> customMap = new HashMap<>();
			customMap.put("from", "Launcher");
			customMap.put("to", "MainActivity");
			Analytics.getInstance().logEvent("OTH_AppOpenTrack", customMap);
		}
	}

	/**
	 * Back first closes an open drawer, then may show one exit reminder per process, and otherwise
	 * needs a second press within 3000 ms to finish.
	 */
	@Override
	public void onBackPressed() {
		if (mDrawerLayout.isDrawerOpen(mNavigationView)) {
			mDrawerLayout.closeDrawer(mNavigationView);
			return;
		}
		boolean isExitReminderHandled;
		// Once a reminder has been shown, the flag stays false for the rest of the process, so
		// every later press goes to the double-press logic.
		if (!firstTimeShowExitReminder) {
			LOG.d("Has shown exit reminder in this round");
			isExitReminderHandled = false;
		} else {
			final long nowTs = System.currentTimeMillis();
			final long lastMireRiaTs = LastCheckTimeStore.getLastCleanJunkTime(this);
			isExitReminderHandled = true;
			// Junk clean comes first, then antivirus, then battery saver: a feature is suggested
			// when its last-use time is 2 days old or more, or lies in the future; only if all
			// three were used within the last 2 days does the press fall through to exit handling.
			if (nowTs > lastMireRiaTs
					&& (nowTs - lastMireRiaTs) < TimeUnit.DAYS.toMillis(2)) {
				LOG.d("No need to remind MireRia");
				final long lastCleanThreatsTs = AntivirusPrefs.getLastCleanThreatsTime(this);
				if (nowTs > lastCleanThreatsTs
						&& (nowTs - lastCleanThreatsTs) < TimeUnit.DAYS.toMillis(2)) {
					LOG.d("No need to remind Antivirus");
					SharedPreferences m
							= this.getSharedPreferences("battery_saver", Context.MODE_PRIVATE);
					final long lastEnterBatterySaverTs
							= (null == m) ? -1 : m.getLong("last_time_enter_battery_saver", -1);
					if (nowTs > lastEnterBatterySaverTs
							&& (nowTs - lastEnterBatterySaverTs) < TimeUnit.DAYS.toMillis(2)) {
						LOG.d("No need to remind BatterySaver");
						isExitReminderHandled = false;
					} else {
						ExitReminderDialogFragment.newInstance(1)
								.showSafely(MainActivity.this, "ExitReminderDialogFragment");
						firstTimeShowExitReminder = false;
					}
				} else {
					ExitReminderDialogFragment.newInstance(4)
							.showSafely(MainActivity.this, "ExitReminderDialogFragment");
					firstTimeShowExitReminder = false;
				}
			} else {
				ExitReminderDialogFragment.newInstance(3)
						.showSafely(MainActivity.this, "ExitReminderDialogFragment");
				firstTimeShowExitReminder = false;
			}
		}
		if (isExitReminderHandled) {
			return;
		}
		// Uses elapsedRealtime, which keeps counting through sleep and ignores wall-clock changes;
		// a press within 3000 ms of the toast finishes the activity, otherwise the toast shows
		// again and the time is reset.
		if (SystemClock.elapsedRealtime() - mLastBackPressTime <= 3000) {
			finish();
		} else {
			Toast.makeText(this, R.string.th_toast_press_again_to_exit, Toast.LENGTH_SHORT).show();
			mLastBackPressTime = SystemClock.elapsedRealtime();
		}
	}

	/**
	 * Stores the exit-reminder flag in the bundle of the persistable-state overload before passing
	 * both bundles to the base class.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState, @NonNull PersistableBundle outPersistentState) {
		savedInstanceState.putBoolean("FIRST_TIME_SHOW_EXIT_REMINDER", firstTimeShowExitReminder);
		super.onSaveInstanceState(savedInstanceState, outPersistentState);
	}

	/**
	 * Refreshes everything that may change while the screen is away: system UI flags, animated
	 * usage numbers, pending license checks, EventBus registration, title alpha and feature
	 * badges.
	 */
	@Override
	public void onStart() {
		super.onStart();

		View decorView = getWindow().getDecorView();
		// Lays the content out under the status bar and asks for dark status-bar icons on the
		// light background.
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		final int memUsagePercentage = (int) (MemoryStorageInfo.getUsedStorage(this) * 100L
				/ MemoryStorageInfo.getTotalStorage(this));
		// A previous animator is stripped of its update listeners before it is canceled, so its
		// last frames cannot overwrite the numbers set by the new one.
		if (null != mRamAnimator) {
			mRamAnimator.removeAllUpdateListeners();
			mRamAnimator.cancel();
			mRamAnimator = null;
		}
		mRamAnimator = ValueAnimator.ofInt(0, memUsagePercentage);
		mRamAnimator.setDuration(500);
		mRamAnimator.setInterpolator(new LinearInterpolator());
		mRamAnimator.addUpdateListener(new RamUsageUpdateListener(this));
		mRamAnimator.start();
		mMemUsageText
				.setText(getString(R.string.desc_usage_in_total,
						FormatUtils.formatSize(MemoryStorageInfo.getUsedStorage(this)),
						FormatUtils.formatSize(MemoryStorageInfo.getTotalStorage(this))));

		final long totalStorage = MemoryStorageInfo.getExternalStorageTotal();
		final long usedStorage = MemoryStorageInfo.getExternalStorageUsed();
		// Both values must be positive to animate the storage number from 0 to its percentage;
		// otherwise only the detail text shows dashes and mStorageText keeps whatever it last
		// showed.
		if (totalStorage > 0 && usedStorage > 0) {
			final int storagePercentage = (int) (100L * usedStorage / totalStorage);
			if (null != mStorageAnimator) {
				mStorageAnimator.removeAllUpdateListeners();
				mStorageAnimator.cancel();
				mStorageAnimator = null;
			}
			mStorageAnimator = ValueAnimator.ofInt(0, storagePercentage);
			mStorageAnimator.setDuration(500);
			mStorageAnimator.setInterpolator(new LinearInterpolator());
			mStorageAnimator.addUpdateListener(new StorageUsageUpdateListener(this));
			mStorageAnimator.start();
			mStorageUsageText
					.setText(getString(R.string.desc_usage_in_total, FormatUtils.formatSize(usedStorage), FormatUtils.formatSize(totalStorage)));
		} else {
			mStorageUsageText.setText(getString(R.string.desc_usage_in_total, "--", "--"));
		}
		// Checks started earlier and not yet finished are resumed through the helper whenever the
		// screen starts again.
		final int licenseCheckInProgressCount = LicenseConfig.getInstance(mLicenseCheckHelper.context).getPendingCheckCount();
		if (licenseCheckInProgressCount != 0) {
			mLicenseCheckHelper.checkLicenseStatus(licenseCheckInProgressCount);
		}
		// Registered here and unregistered in onStop, so the helper only receives events while the
		// activity is visible.
		EventBus.getDefault().register(mLicenseCheckHelper);
		// Puts back the title bar alpha for the last scroll position, for example 0.5 gives 127.
		mTitleBar.getBackground().setAlpha((int) (mScrollProgress * 255));

		final long now = System.currentTimeMillis();

		SharedPreferences m = getSharedPreferences("app_manager",
				Context.MODE_PRIVATE);
		// Each badge index is shown when its timestamp is more than 24 hours old (48 hours for
		// index 15) and hidden otherwise; a missing app_manager timestamp of 0 always shows badge
		// 7.
		if (now - ((null == m) ? 0 : m.getLong("last_enter_app_manager_time",
				0L)) > 24 * 60 * 60 * 1000) {
			mFeaturesGridView.showBadge(7);
		} else {
			mFeaturesGridView.hideBadge(7);
		}

		if (now - LastCheckTimeStore.getLastCleanJunkTime(this) > 24 * 60 * 60 * 1000) {
			mFeaturesGridView.showBadge(1);
		} else {
			mFeaturesGridView.hideBadge(1);
		}
		if (now - AntivirusPrefs.getLastCleanThreatsTime(this) > 48 * 60 * 60 * 1000) {
			mFeaturesGridView.showBadge(15);
		} else {
			mFeaturesGridView.hideBadge(15);
		}
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(mLicenseCheckHelper);
		super.onStop();
	}

	/**
	 * Scroll listener of the page, for the gradient effect of the title bar and status bar
	 *
	 * @param scroll The scroll progress -- 0: at the top, 1: reaches the target point
	 */
	@Override
	public void onScrollChanged(float scroll) {
		//顶部工具栏的滚动透明度处理 0 -> 1
		mScrollProgress = scroll;
		// The fraction is mapped to an alpha from 0 to 255 and truncated, so 0.3 gives 76.
		mTitleBar.getBackground().setAlpha((int) (mScrollProgress * 255));

		// Only an exact 0 restores the theme color; any scrolled position, however small, makes
		// the status bar white to match the title bar.
		if (mScrollProgress == 0) {
			getWindow().setStatusBarColor(mStatusBarColor);
		} else {
			getWindow().setStatusBarColor(0xFFFFFFFF);
		}
	}

	/**
	 * MainView callback that writes the numbers directly, without an animation, and formats both
	 * byte values with FormatUtils.
	 */
	@Override
	public void updateMemoryUsage(final int usagePercentage, final long usedMem,
								  final long totalMem) {
		mRamText.setText(String.valueOf(usagePercentage));
		mMemUsageText.setText(
				getString(R.string.desc_usage_in_total, FormatUtils.formatSize(usedMem), FormatUtils.formatSize(totalMem)));
	}

	@Override
	public void setFeatureUsagePercent(int percent) {
		FeaturesGridView featuresGridView = mFeaturesGridView;
		String tagText = percent + "%";
		// Tag color steps: above 80, above 60, above 30, and 30 or below each get their own color,
		// so 75 takes the second step and exactly 80 also falls into it.
		float value = percent;
		// 根据百分比选择标签颜色
		int tagColor = value > 80.0F ? -16737980 : value > 60.0F ? -13395201 : value > 30.0F ? -30142 : -1086368;
		// Grid item 4 carries the tag; if the grid has no view at that key, the call does nothing.
		View featureView = featuresGridView.featureViews.get(4);
		if (featureView != null) {
			FeaturesGridView.FeatureItemHolder holder = (FeaturesGridView.FeatureItemHolder) featureView.getTag();
			holder.tagTextView.setText(tagText);
			holder.tagTextView.setBackgroundTintList(ColorStateList.valueOf(tagColor));
			// The tag text always ends in %, so it is never empty here; it is made visible only
			// while the item's badge is not showing, so a visible badge keeps the tag from
			// showing.
			if (TextUtils.isEmpty(tagText)) {
				holder.tagTextView.setVisibility(View.GONE);
			} else if (holder.badgeView.getVisibility() != View.VISIBLE) {
				holder.tagTextView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Recolors the screen for a theme; it may be called before any scroll, and it records the
	 * primary color for onScrollChanged.
	 */
	@Override
	public void applyThemeColors(MainTheme.ThemeColors themeColors) {
		if (mScrollProgress == 0) {
			getWindow().setStatusBarColor(themeColors.primaryColor);
		} else {
			getWindow().setStatusBarColor(0xFFFFFFFF);
		}
		mStatusBarColor = themeColors.primaryColor;
		mScrollView.setBackgroundColor(mStatusBarColor);

		ColorfulBgHalfView colorfulBgView = mColorfulBgView;
		int startColor = themeColors.primaryColor;
		int endColor = themeColors.gradientEndColor;
		// The gradient is rebuilt only when a color changes, and it spans the top four fifths of
		// the view's height at the time of the call.
		if (colorfulBgView.startColor != startColor || colorfulBgView.endColor != endColor) {
			colorfulBgView.startColor = startColor;
			colorfulBgView.endColor = endColor;
			colorfulBgView.gradient = new LinearGradient(0.0F, 0.0F, 0.0F, colorfulBgView.getHeight() * 4 / 5.0F,
					colorfulBgView.startColor, colorfulBgView.endColor, Shader.TileMode.CLAMP);
			colorfulBgView.invalidate();
		}

		mStorageBlock.setBackgroundColor(themeColors.secondaryColor);
		mRamBlock.setBackgroundColor(themeColors.secondaryColor);
		mStorageTitle.setTextColor(themeColors.secondaryColor);
		mRamTitle.setTextColor(themeColors.secondaryColor);
		mStorageArrow.setColorFilter(themeColors.secondaryColor);
		mRamArrow.setColorFilter(themeColors.secondaryColor);
		mPrimaryShadowLayout.setShadowColor(themeColors.secondaryColor);
		// 0: green, 1: orange, 2: red
		switch (themeColors.rocketType) {
			// Values of rocketType other than 0, 1 and 2 leave the button, rocket and background
			// image as they were.
			case 2:
				mPrimaryButton.setBackground(
						ContextCompat.getDrawable(this, R.drawable.bg_shape_btn_boost_red));
				mRocketAnimationView.setRocketType(2);
				mBgImage.setImageDrawable(
						ContextCompat.getDrawable(this, R.drawable.bg_red));
				break;
			case 0:
				mPrimaryButton.setBackground(
						ContextCompat.getDrawable(this, R.drawable.bg_shape_btn_boost_green));
				mRocketAnimationView.setRocketType(0);
				mBgImage.setImageDrawable(
						ContextCompat.getDrawable(this, R.drawable.bg_green));
				break;
			case 1:
				mPrimaryButton.setBackground(
						ContextCompat.getDrawable(this, R.drawable.bg_shape_btn_boost_orange));
				mRocketAnimationView.setRocketType(1);
				mBgImage.setImageDrawable(
						ContextCompat.getDrawable(this, R.drawable.bg_orange));
				break;
		}
	}

	/**
	 * MainView asks for a Context; the activity itself serves as one.
	 */
	@Override
	public Context getContext() {
		return this;
	}

	/**
	 * 判断某个view是否在被触碰了
	 *
	 * @param view 需要判断的view
	 * @param x    触碰点x坐标
	 * @param y    触碰点y坐标
	 * @return true 触碰的view false 没有触碰到
	 */
	private boolean isTouched(View view, float x, float y) {
		// A null view counts as not touched, so the caller never hides a popup that does not
		// exist.
		if (view == null) {
			return false;
		}
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int left = location[0];
		int top = location[1];
		int right = left + view.getMeasuredWidth();
		int bottom = top + view.getMeasuredHeight();
		// Bounds come from the on-screen location and the measured size and are inclusive on all
		// four edges, so a touch exactly on the border counts as inside.
		return y >= top && y <= bottom && x >= left && x <= right;
	}

	/**
	 * Start rocket animation of clean button
	 */
	public final void startRocketLaunch() {
		// Does nothing while the view holds its animation lock; otherwise the end callback is
		// built first so the listener can run it when the animation ends.
		RocketAnimationView rocketAnimationView = mRocketAnimationView;
		boolean animationLocked = rocketAnimationView.animationLocked;
		if (animationLocked) {
			return;
		}
		//Rocket动画的结束动作
		RocketLaunchEndCallback callback = new RocketLaunchEndCallback(this);

		//进行动画：先下沉，再加速升空
		if (!animationLocked) {
			// The float animation also drives the rocket image, so it is stopped first to keep the
			// two animations from fighting over translationY.
			if (rocketAnimationView.floatAnimator.isRunning()) {
				rocketAnimationView.floatAnimator.cancel();
			}
			ImageView rocketImageView = rocketAnimationView.rocketImageView;
			// The sink moves from the current translation to dpToPx of that translation plus 80,
			// over 800 ms with the default interpolator.
			ObjectAnimator sinkAnimator = ObjectAnimator.ofFloat(rocketImageView, View.TRANSLATION_Y,
					rocketImageView.getTranslationY(),
					ConfigProvider.dpToPx(rocketAnimationView.getContext(), rocketAnimationView.rocketImageView.getTranslationY() + 80.0F));
			sinkAnimator.setDuration(800L);
			// The launch starts from the same end value the sink reaches, so there is no jump, and
			// then accelerates upward to minus dpToPx(550) in 200 ms.
			ObjectAnimator launchAnimator = ObjectAnimator.ofFloat(rocketAnimationView.rocketImageView, View.TRANSLATION_Y,
					ConfigProvider.dpToPx(rocketAnimationView.getContext(), rocketAnimationView.rocketImageView.getTranslationY() + 80.0F),
					-ConfigProvider.dpToPx(rocketAnimationView.getContext(), 550.0F));
			launchAnimator.setDuration(200L);
			launchAnimator.setInterpolator(new AccelerateInterpolator());
			AnimatorSet animatorSet = new AnimatorSet();
			// playSequentially runs the launch only after the sink ends; RocketAnimatorListener
			// gets the view and the callback and is attached to the whole set.
			animatorSet.playSequentially(sinkAnimator, launchAnimator);
			animatorSet.addListener(new RocketAnimatorListener(rocketAnimationView, callback));
			animatorSet.start();
		}
	}
}
