/*
 * Runs the antivirus scan screen: it shows the scan as it runs, lists what the scan found, and
 * then shows a result page. onCreate wires up the views and checks whether a clean was recorded
 * within a remote-config interval; if so, it may skip straight to the result page, otherwise it
 * asks the presenter to start the scan. The presenter then drives the scan phases through the
 * AntivirusView callbacks: startScanning, then app, virus and malware progress, then
 * onScanFinished, which loads three threat groups into the adapter. The scanInProgress flag links
 * startScanning, onScanFinished and onBackPressed. Request codes 0 and 1 tie the uninstall methods
 * to onActivityResult. Removing threats recolours the screen and rebuilds the list, and ends on
 * the result page once nothing is left.
 */
package com.alsato.boost.antivirus.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alsato.boost.antivirus.ui.presenter.AntivirusMainPresenter;
import com.alsato.boost.antivirus.ui.view.PreserverAnimationLinearLayoutManager;
import com.alsato.boost.antivirus.ui.view.ProgressLineView;
import com.alsato.boost.antivirus.ui.view.ScanView;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import com.welvelix.common.Logger2;
import app.remoteconfig.condition.RemoteConfig;
import app.framework.core.ui.ActionPopupMenu;
import app.framework.core.ui.ActionPopupMenu.ActionPopupMenuItem;
import app.dialog.ChoiceDialogFragment;
import com.welvelix.common.ui.mvp.view.BindPresenter;
import app.antivirus.AntivirusPrefs;
import app.antivirus.model.AppThreat;
import app.antivirus.model.RiskThreat;
import app.antivirus.model.SafeThreat;
import app.antivirus.model.ScanResult2;
import app.antivirus.model.SuggestionThreat;
import app.antivirus.model.ThreatItem;
import app.main.core.antivirus.ui.activity.ExitDialogClickListener;
import app.main.core.antivirus.ui.activity.ProgressUpdateListener;
import app.main.core.antivirus.ui.activity.ResolveClickListener;
import app.main.core.antivirus.ui.activity.ScanDoneRunnable;
import app.main.core.antivirus.ui.activity.SettingsClickListener;
import app.main.core.antivirus.ui.activity.SettingsItemListener;
import app.main.core.antivirus.ui.activity.ShowResultRunnable;
import app.main.core.antivirus.ui.activity.ThreatIgnoreClickListener;
import app.main.core.antivirus.ui.activity.ThreatIgnoreOnceListener;
import core.cleaner.app.antivirus.ui.model.RiskThreatGroup;
import core.cleaner.app.antivirus.ui.model.SafeThreatGroup;
import core.cleaner.app.antivirus.ui.model.SuggestionThreatGroup;
import com.alsato.boost.antivirus.ui.adapter.ThreatListAdapter;
import core.cleaner.app.antivirus.ui.model.ThreatListItem;
import core.cleaner.app.antivirus.ui.contract.AntivirusPresenter;
import core.cleaner.app.antivirus.ui.contract.AntivirusView;
import com.alsato.boost.antivirus.ui.view.ItemScanView;
import app.cleaner.core.common.AppPrefs;
import f.k.a.l.z.model.NameHolder;
import f.k.a.l.z.model.StringPair;
import app.main.core.common.ui.DialogUtils;
import com.alsato.boost.common.ui.activity.MvpActivity;
import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The activity acts as the view half of the presenter pair; every getPresenter() call below goes
 * to the presenter bound by this annotation.
 */
@BindPresenter(AntivirusMainPresenter.class)
public class AntivirusMainActivity extends MvpActivity<AntivirusPresenter> implements AntivirusView {

    public static final Logger2 logger = new Logger2(AntivirusMainActivity.class.getSimpleName());

    /**
     * Passed to showTaskResultPage in loadResultAd along with the result text.
     */
    public final NameHolder tracker = new NameHolder("N_TR_Antivirus");
    /**
     * Bound to the main looper, so the delayed result and scan-done runnables run on the UI thread
     * that owns these views.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * All view fields stay null until onCreate runs findViewById, so no view callback may run
     * before onCreate.
     */
    public ViewFlipper flipper;
    /**
     * The three item views are entries 0, 1 and 2 of the ScanView, taken in that order in
     * onCreate.
     */
    public ItemScanView appScanView;
    public ItemScanView virusScanView;
    public ItemScanView malwareScanView;
    public ProgressLineView progressLineView;
    public TextView progressValueText;
    public TextView percentageText;
    public ImageView scanIcon;
    public TextView scanProcedureText;
    public TextView detailsText;
    public TextView threatStateText;
    public TextView threatsDetailsText;
    public LinearLayout resultHeaderLayout;
    public LinearLayout resultLayout;
    public ImageView okImage;
    public TextView resultMessageText;
    public RelativeLayout mainLayout;

    public TitleBar titleBar;
    /**
     * Built in onCreate and hidden straight after the title bar is configured.
     */
    public TitleBar.TitleButtonData settingsItem;
    public Button resolveButton;

    /**
     * Title and message of the result page; set in showScanResult and read by loadResultAd, so it
     * is null until a result has been shown.
     */
    public StringPair resultInfo;
    /**
     * Created in startProgressAnimation and cancelled in finishAppScan once the app scan reports
     * its real number.
     */
    public ValueAnimator progressAnimator;
    /**
     * Repeats without end, so only a call to cancel stops it; startScanning replaces any earlier
     * instance.
     */
    public ObjectAnimator scanIconAnimator;

    /**
     * Starts false; while it is true, back presses made outside a scan are swallowed.
     */
    public boolean blockBackPress = false;
    /**
     * True from startScanning until onScanFinished, and checked first in onBackPressed.
     */
    public boolean scanInProgress = false;

    public ThreatListAdapter threatListAdapter;

    @Override
    public void onBackPressed() {
        // During a scan, back opens a confirmation dialog instead of leaving; onScanFinished
        // dismisses it by the same tag.
        if (scanInProgress) {
            new ConfirmExitScanDialog().showSafely(this, "ConfirmExitScanDialogFragment");
            return;
        }

        if (!blockBackPress) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The interstitial is requested before the layout is set, using the placement from
        // getInterstitialAdPlacement.
        loadTaskResultInterstitialAd(getInterstitialAdPlacement());

        setContentView(alsato.cleaner.boost.privacy.antivirus.mini.R.layout.activity_antivirus_main);
        // The status bar starts in the safe colour until updateStatusColors or showScanResult
        // changes it.
        getWindow().setStatusBarColor(getResources().getColor(alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_safe_01));

        titleBar = findViewById(R.id.title_bar);
        List<TitleBar.TitleButtonData> buttonInfos = new ArrayList<>();
        // The settings button goes into the title bar's button list, and SettingsClickListener
        // receives its clicks.
        settingsItem = new TitleBar.TitleButtonData(
                new TitleBar.IconSource(R.drawable.ic_vector_setting),
                new TitleBar.TitleText(R.string.settings), new SettingsClickListener(this)
        );
        buttonInfos.add(settingsItem);

        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, getString(R.string.title_antivirus));
        titleBar.titleBackgroundColor = ContextCompat.getColor(this, R.color.transparent);
        configure.setLeftButton(new SettingsItemListener(this));
        titleBar.titleButtons = buttonInfos;
        configure.build();
        // It is hidden only after configure.build(), so updateButtons must follow for the change
        // to show.
        settingsItem.visible = false;
        titleBar.updateButtons();

        flipper = findViewById(R.id.flipper);
        // The flipper switches pages with the scan-in and scan-out animations.
        flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.virus_scan_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.virus_scan_out));

        ScanView currentScanView = findViewById(R.id.v_scan);
        mainLayout = findViewById(R.id.main);
        // Indexes 0, 1 and 2 give the app, virus and malware rows; the scan phases later animate
        // them in that order.
        appScanView = currentScanView.getScanItem(0);
        virusScanView = currentScanView.getScanItem(1);
        malwareScanView = currentScanView.getScanItem(2);
        detailsText = findViewById(R.id.tv_details);
        progressLineView = findViewById(R.id.v_progress);
        progressValueText = findViewById(R.id.tv_progress_value);
        percentageText = findViewById(R.id.tv_percentage);
        scanIcon = findViewById(R.id.iv_scan);
        scanProcedureText = findViewById(R.id.tv_scan_procedure);
        threatStateText = findViewById(R.id.tv_threat_state);
        threatsDetailsText = findViewById(R.id.tv_threats_details);
        resolveButton = findViewById(R.id.btn_resolve);
        resolveButton.setOnClickListener(new ResolveClickListener(this));

        ThinkRecyclerView threatRecyclerView = findViewById(R.id.rv_threats);
        threatListAdapter = new ThreatListAdapter(this);
        // The listener is set before the adapter is attached, so each row's clicks go to
        // threatItemListener at the end of the class.
        threatListAdapter.listener = threatItemListener;
        threatRecyclerView.setAdapter(threatListAdapter);
        threatRecyclerView.setHasFixedSize(true);

        PreserverAnimationLinearLayoutManager layoutManager = new PreserverAnimationLinearLayoutManager(this);
        threatRecyclerView.setLayoutManager(layoutManager);

        resultHeaderLayout = findViewById(R.id.ll_result_header);
        resultLayout = findViewById(R.id.ll_result);
        okImage = findViewById(R.id.iv_ok);
        resultMessageText = findViewById(R.id.tv_result_message);

        // The count of upgraded apps not yet scanned is reset to 0 each time the screen opens.
        AntivirusPrefs.setUpgradedNonScannedAppsCount(this, 0);

        boolean shouldSkipScan = false;
        long current = System.currentTimeMillis();
        long lastCleanThreatsTime = AntivirusPrefs.getLastCleanThreatsTime(this);
        // The scan is skipped only if the last clean lies in the past and less than the remote
        // interval ago; the default is 3*60*1000 = 180000 ms. For example, a clean 60000 ms ago
        // gives 60000 < 180000. A last-clean value after the current time fails the first test, so
        // the scan runs.
        if (current > lastCleanThreatsTime && (current - lastCleanThreatsTime) < RemoteConfig.getInstance().getLong("app", "ScanVirusInEntryInterval", 3 * 60 * 1000L)) {
            // Even inside the interval, the scan still runs when scan-on-entry is turned on.
            if (!AppPrefs.shouldScanOnEntry(this)) {
                shouldSkipScan = true;
            }
        }
        if (shouldSkipScan) {
            // The skip path goes straight to the result page with resolvedJustNow false, so it
            // shows the no-threats message and leaves the clean time as it was.
            showScanResult(false);
            return;
        }

        // Show a Toast to let user know the first scan may take up to 1 minute
        SharedPreferences sp = getSharedPreferences("antivirus", Context.MODE_PRIVATE);
        // A null preferences object counts as a first visit, so the toast is shown.
        boolean hasEnteredAntivirusBefore;
        if (sp != null) {
            hasEnteredAntivirusBefore = sp.getBoolean("has_entered_antivirus", false);
        } else {
            hasEnteredAntivirusBefore = false;
        }

        if (!hasEnteredAntivirusBefore) {
            Toast.makeText(this, alsato.cleaner.boost.privacy.antivirus.mini.R.string.toast_first_time_scan_take_one_minute, Toast.LENGTH_LONG).show();
            // The flag is written through the editor from AntivirusPrefs; a null editor leaves it
            // unwritten, so the toast can appear again.
            SharedPreferences.Editor editor = AntivirusPrefs.logger.edit(this);
            if (editor != null) {
                editor.putBoolean("has_entered_antivirus", true);
                editor.apply();
            }
        }

        // Reached only when the scan was not skipped; from here the presenter drives the view
        // callbacks below.
        getPresenter().startScan();
    }

    @Override
    public Context getContext() {
        // Gives the presenter the activity as its Context.
        return this;
    }

    @Override
    public void startProgressAnimation() {
        // Counts 0 to 10 evenly over 2000 ms, about one step every 200 ms, and passes each value
        // to ProgressUpdateListener.
        progressAnimator = ValueAnimator.ofInt(0, 10);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(2000);
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this));
        progressAnimator.start();
    }

    @Override
    public void updateProgress(int progress) {
        // The same number goes to the text label and to the progress line.
        progressValueText.setText(String.valueOf(progress));
        progressLineView.setProgress(progress);
    }

    @Override
    public void updateStatusColors(int dangerCount, int suggestionCount) {
        int statusBarColor;
        // Danger wins over suggestion. With 0 dangers and 2 suggestions the suggestion colour is
        // used; with 0 of each, the safe colour.
        if (dangerCount > 0) {
            statusBarColor = alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_danger_01;
        } else if (suggestionCount > 0) {
            statusBarColor = alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_suggestion_01;
        } else {
            statusBarColor = alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_safe_01;
        }
        getWindow().setStatusBarColor(getResources().getColor(statusBarColor));

        // The same priority picks one colour for the background, the result header, the two
        // progress labels and the three scan rows.
        if (dangerCount > 0) {
            mainLayout.setBackgroundColor(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_danger_01));
            resultHeaderLayout.setBackgroundColor(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_danger_01));
            progressValueText.setTextColor(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_danger_01));
            percentageText.setTextColor(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_danger_01));

            setProgressColors(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_danger_01));
        } else if (suggestionCount > 0) {
            mainLayout.setBackgroundColor(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_suggestion_01));
            resultHeaderLayout.setBackgroundColor(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_suggestion_01));
            progressValueText.setTextColor(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_suggestion_01));
            percentageText.setTextColor(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_suggestion_01));

            setProgressColors(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_suggestion_01));
        } else {
            mainLayout.setBackgroundColor(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_safe_01));
            resultHeaderLayout.setBackgroundColor(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_safe_01));
            progressValueText.setTextColor(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_safe_01));
            percentageText.setTextColor(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_safe_01));

            setProgressColors(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_safe_01));
        }
    }

    /**
     * Applies one colour to the progress numbers of all three scan rows.
     */
    public final void setProgressColors(@ColorInt int color) {
        appScanView.setProgressNumColor(color);
        virusScanView.setProgressNumColor(color);
        malwareScanView.setProgressNumColor(color);
    }

    /**
     * @param threatCount    The number of risks.
     * @param suggestedCount The number of suggestions.
     */
    public void applyThreatLevelColors(int threatCount, int suggestedCount) {
        int statusBarColor;
        // The same priority as updateStatusColors: any risk picks danger, otherwise any suggestion
        // picks suggestion, otherwise safe. onThreatRemoved calls this after each removal.
        if (threatCount > 0) {
            statusBarColor = alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_danger_01;
        } else if (suggestedCount > 0) {
            statusBarColor = alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_suggestion_01;
        } else {
            statusBarColor = alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_safe_01;
        }
        getWindow().setStatusBarColor(getResources().getColor(statusBarColor));

        if (threatCount > 0) {
            mainLayout.setBackgroundColor(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_danger_01));
            resultHeaderLayout.setBackgroundColor(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_danger_01));
            progressValueText.setTextColor(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_danger_01));
            percentageText.setTextColor(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_danger_01));

            setProgressColors(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_danger_01));
        } else if (suggestedCount > 0) {
            mainLayout.setBackgroundColor(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_suggestion_01));
            resultHeaderLayout.setBackgroundColor(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_suggestion_01));
            progressValueText.setTextColor(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_suggestion_01));
            percentageText.setTextColor(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_suggestion_01));

            setProgressColors(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_suggestion_01));
        } else {
            mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.antivirus_safe_01));
            resultHeaderLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.antivirus_safe_01));
            progressValueText.setTextColor(ContextCompat.getColor(this, R.color.antivirus_safe_01));
            percentageText.setTextColor(ContextCompat.getColor(this, R.color.antivirus_safe_01));

            setProgressColors(ContextCompat.getColor(this, alsato.cleaner.boost.privacy.antivirus.mini.R.color.antivirus_safe_01));
        }
    }

    @Override
    public void startScanning() {
        // Set first, so a back press at any later point brings up the confirmation dialog.
        scanInProgress = true;

        // Start icon animation
        if (scanIconAnimator != null) {
            // Listeners are removed before cancelling so the old animator's end callbacks do not
            // fire, and a second call never leaves two rotations running.
            scanIconAnimator.removeAllListeners();
            scanIconAnimator.cancel();
            scanIconAnimator = null;
        }

        // One full turn every 800 ms with a linear interpolator, so the spin speed stays even
        // across each turn.
        scanIconAnimator = ObjectAnimator.ofFloat(scanIcon, View.ROTATION, 0.0F, 360.0F);
        scanIconAnimator.setInterpolator(new LinearInterpolator());
        scanIconAnimator.setDuration(800);
        scanIconAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scanIconAnimator.start();

        // Only the app row animates now; the virus and malware rows start in startVirusScanUi and
        // startMalwareScanUi.
        appScanView.startScanAnimation();
    }

    @Override
    public void updateAppScanProgress(int progressNum) {
        appScanView.setProgressNum(progressNum);
    }

    @Override
    public void finishAppScan(int progressNum) {
        // Cancelled only if it has started, which stops the 0–10 animation before the final app
        // number is written below.
        if (progressAnimator != null && progressAnimator.isStarted()) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        // The final number is written before the animation stops, so the row ends on the real
        // value.
        appScanView.setProgressNum(progressNum);
        appScanView.stopScanAnimation();
    }

    @Override
    public void setDetailsText(String text) {
        detailsText.setText(text);
    }

    @Override
    public void startVirusScanUi() {
        // Each phase changes the procedure label and then starts its own row's animation.
        scanProcedureText.setText(alsato.cleaner.boost.privacy.antivirus.mini.R.string.desc_scan_virus);
        virusScanView.startScanAnimation();
    }

    @Override
    public void updateVirusScanProgress(int progressNum) {
        virusScanView.setProgressNum(progressNum);
    }

    @Override
    public void finishVirusScan(int progressNum) {
        // As with the app row, the number is set before the animation stops.
        virusScanView.setProgressNum(progressNum);
        virusScanView.stopScanAnimation();
    }

    @Override
    public void startMalwareScanUi() {
        scanProcedureText.setText(alsato.cleaner.boost.privacy.antivirus.mini.R.string.desc_scan_malware);
        malwareScanView.startScanAnimation();
    }

    @Override
    public void setMalwareProgress(int progress) {
        // Both malware progress callbacks write to the same row number.
        malwareScanView.setProgressNum(progress);
    }

    @Override
    public void setMalwareProgressValue(int progress) {
        malwareScanView.setProgressNum(progress);
    }

    @Override
    public void showResultDelayed(boolean resolvedJustNow) {
        // The resolve button is hidden at once, while the result page follows 1800 ms later.
        resolveButton.setVisibility(View.GONE);
        // The lambda captures resolvedJustNow and passes it on unchanged.
        mainHandler.postDelayed(() -> showScanResult(resolvedJustNow), 1800L);
    }

    /**
     * Shows the final result page.
     *
     * @param resolvedJustNow Whether threats were resolved just now; if so, the clean time is recorded.
     */
    public final void showScanResult(boolean resolvedJustNow) {
        // The result page uses the primary colour, replacing any danger or suggestion colour set
        // earlier.
        mainLayout.setBackgroundColor(ContextCompat.getColor(AntivirusMainActivity.this, R.color.colorPrimary));
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));

        // The scan pages are hidden and the result layout shown in their place.
        flipper.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);

        String resultMessage;
        // Only a resolve writes the clean time. onCreate compares that time with the remote
        // interval, so after a resolve, reopening the screen soon may skip the scan.
        if (resolvedJustNow) {
            AntivirusPrefs.setLastCleanThreatsTime(this, System.currentTimeMillis());
            resultMessage = getString(R.string.text_threats_resolved);
        } else {
            resultMessage = getString(R.string.text_no_threats_found);
        }

        resultMessageText.setText(resultMessage);
        // Saved so loadResultAd can pass the same title and message to the result page.
        resultInfo = new StringPair(getString(R.string.title_antivirus), resultMessage);

        // Passing null clears the groups, so the list empties behind the result page.
        threatListAdapter.setGroups(null);
        threatListAdapter.notifyDataSetChanged();

        // ShowResultRunnable runs 500 ms later on the main thread.
        mainHandler.postDelayed(new ShowResultRunnable(this), 500L);
    }

    @Override
    public void loadResultAd() {
        // Passes the main layout id, resultInfo, tracker and okImage to the result page;
        // resultInfo is null if no result has been shown yet.
        showTaskResultPage(10, R.id.main, resultInfo, tracker, okImage, 0);
    }

    @Override
    public void openTaskResult() {
        // Has the same effect as loadResultAd.
        loadResultAd();
    }

    @Override
    public void uninstallSingleApp(ThreatItem andaItem) {
        // Request code 0 is the single-uninstall case in onActivityResult; the item and its
        // packageName are used as given.
        Uri packageURI = Uri.parse("package:" + andaItem.packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        startActivityForResult(uninstallIntent, 0);
    }

    @Override
    public void uninstallApp(ThreatItem andaItem) {
        // A null item or an empty package name returns without starting the uninstall screen.
        if (andaItem == null || TextUtils.isEmpty(andaItem.packageName)) {
            return;
        }

        Uri packageURI = Uri.parse("package:" + andaItem.packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        // Request code 1 makes onActivityResult also call onUninstallFinished.
        startActivityForResult(uninstallIntent, 1);
    }


    @Override
    public void onScanFinished(ScanResult2 scanResult) {
        // Cleared first, so back presses from now on no longer ask for confirmation.
        scanInProgress = false;

        // Closes the confirmation dialog if it is still open, since there is no scan left to exit.
        DialogUtils.dismissDialogFragment(this, "ConfirmExitScanDialogFragment");

        // Update values
        int threatCount = scanResult.getRiskCount();
        int suggestedCount = scanResult.getSuggestionCount();
        // The summary text is updated before the list is built.
        updateThreatSummary(threatCount, suggestedCount);

        // Update list
        List<ThreatListItem> averList = new ArrayList<>(3);
        // 1. Risk Group
        List<RiskThreat> risks = new ArrayList<>();
        // App, virus and malware risks are merged in that order into one new list, which becomes
        // the risk group.
        risks.addAll(scanResult.appRisks);
        risks.addAll(scanResult.virusRisks);
        risks.addAll(scanResult.malwareRisks);
        RiskThreatGroup riskGroup = new RiskThreatGroup();
        riskGroup.title = getString(R.string.text_header_risk);
        riskGroup.iconResId = R.drawable.ic_vector_result_risk;
        riskGroup.items = risks;
        // The order of the groups matters: risk is 0, suggestion is 1 and safe is 2.
        // onThreatRemoved reads them back by these indexes and casts them.
        averList.add(riskGroup);

        // 2. Suggestion Group
        List<SuggestionThreat> suggestions = scanResult.suggestions;
        SuggestionThreatGroup suggestionGroup = new SuggestionThreatGroup();
        suggestionGroup.title = getString(R.string.text_header_suggestion);
        suggestionGroup.iconResId = R.drawable.ic_vector_suggestion;
        // The suggestion list is assigned by reference, so removals in onThreatRemoved change
        // scanResult.suggestions itself; the same holds for the safe list below.
        suggestionGroup.items = suggestions;
        averList.add(suggestionGroup);

        // 3. Trusted Group
        List<SafeThreat> trusted = scanResult.safeItems;
        SafeThreatGroup trustedGroup = new SafeThreatGroup();
        trustedGroup.title = getString(R.string.text_header_safe);
        trustedGroup.iconResId = R.drawable.ic_vector_result_safe;
        trustedGroup.items = trusted;
        averList.add(trustedGroup);

        // 4. Update list.
        threatListAdapter.setGroups(averList);
        threatListAdapter.notifyDataSetChanged();

        // ScanDoneRunnable is posted for 1000 ms later, but only while the activity is not
        // finishing.
        if (!isFinishing()) {
            mainHandler.postDelayed(new ScanDoneRunnable(this), 1000L);
        }
    }

    /**
     * Refresh the current threat information.
     *
     * @param threatCount    The number of risks.
     * @param suggestedCount The number of suggestions.
     */
    public final void updateThreatSummary(int threatCount, int suggestedCount) {
        // With 3 risks, getQuantityString picks the plural form for 3 and formats 3 into it; the
        // result is parsed as HTML.
        if (threatCount > 0) {
            threatStateText.setText(alsato.cleaner.boost.privacy.antivirus.mini.R.string.text_threat_danger);
            threatsDetailsText.setText(Html.fromHtml(getResources().getQuantityString(R.plurals.desc_threats_found, threatCount, threatCount)));
        } else {
            threatStateText.setText(alsato.cleaner.boost.privacy.antivirus.mini.R.string.text_threat_safe);
            // With no risks, the suggestion plural is shown if there are any, and otherwise the
            // details line is hidden.
            if (suggestedCount > 0) {
                threatsDetailsText.setText(getResources().getQuantityString(alsato.cleaner.boost.privacy.antivirus.mini.R.plurals.text_threat_suggestion, suggestedCount, suggestedCount));
            } else {
                threatsDetailsText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Code 1, the uninstall from uninstallApp, refreshes the presenter and then reports that
        // the uninstall finished.
        if (1 == requestCode) {
            logger.debug("==> onActivityResult: REQUEST_BATCH_UNINSTALL");
            getPresenter().onResume();
            getPresenter().onUninstallFinished();
        } else if (0 == requestCode) {
            logger.debug("==> onActivityResult: REQUEST_SINGLE_UNINSTALL");
            getPresenter().onResume();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onThreatRemoved(ThreatItem threat) {
        // Update data
        ThreatListAdapter adapter = threatListAdapter;
        // With no groups loaded, nothing is removed, but the adapter is still refreshed and the
        // counts re-read.
        List<ThreatListItem> groups = adapter.allGroups;
        if (groups != null) {
            // RiskThreat is tested first, so the first type that matches picks group 0, 1 or 2.
            if (threat instanceof RiskThreat) {
                Iterator<RiskThreat> iterator = ((RiskThreatGroup) groups.get(0)).items.iterator();
                while (iterator.hasNext()) {
                    // Removing through the iterator avoids ConcurrentModificationException, and
                    // the loop removes every equal entry, not just the first.
                    if (iterator.next().equals(threat)) {
                        iterator.remove();
                    }
                }
            } else if (threat instanceof SuggestionThreat) {
                Iterator<SuggestionThreat> iterator = ((SuggestionThreatGroup) groups.get(1)).items.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().equals(threat)) {
                        iterator.remove();
                    }
                }
            } else if (threat instanceof SafeThreat) {
                Iterator<SafeThreat> iterator = ((SafeThreatGroup) groups.get(2)).items.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().equals(threat)) {
                        iterator.remove();
                    }
                }
            }
            // Keep only the groups that still have items
            adapter.visibleGroups = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                if (adapter.allGroups.get(i).getCount() != 0) {
                    adapter.visibleGroups.add(adapter.allGroups.get(i));
                }
            }
            adapter.showGroups(adapter.visibleGroups);
        }
        threatListAdapter.notifyDataSetChanged();

        // Update UI
        int threatCount = threatListAdapter.getRiskCount();
        int suggestionCount = threatListAdapter.getSuggestionCount();
        applyThreatLevelColors(threatCount, suggestionCount);
        updateThreatSummary(threatCount, suggestionCount);

        // Once both counts reach zero, the result page follows with resolvedJustNow true, which
        // writes the clean time.
        if (threatCount == 0 && suggestionCount == 0) {
            showResultDelayed(true);
        }
    }

    @Nullable
    public String getInterstitialAdPlacement() {
        return "I_TR_Antivirus";
    }

    /**
     * Kept static so Android can recreate the fragment without holding an activity instance.
     */
    public static class ConfirmExitScanDialog extends ChoiceDialogFragment<AntivirusMainActivity> {

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Builder builder = new Builder(getActivity());
            builder.setTitle(R.string.confirm);
            builder.messageResId = R.string.dialog_content_confirm_exit_scan_virus;

            // Continue has no listener; Exit is handled by ExitDialogClickListener.
            builder.setPositiveButton(R.string.th_continue, null);
            builder.setNegativeButton(R.string.exit, new ExitDialogClickListener(this));
            return builder.create();
        }

        @Override
        public void onStart() {
            // AlertDialog creates its buttons only once the dialog is shown, which happens in
            // super.onStart, so the recolouring must come after it.
            super.onStart();
            Context context = getContext();
            if (context != null) {
                // The cast assumes builder.create() returns an AlertDialog.
                Button negativeButton = ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
            }
        }
    }

    /**
     * Created with the activity, before onCreate hands it to the adapter.
     */
    public final ThreatListAdapter.ThreatItemListener threatItemListener = new ThreatListAdapter.ThreatItemListener() {

        @Override
        public void onMoreButtonClick(ThreatListAdapter adapter, int groupPosition, int position, View buttonView, ThreatItem item) {
            // When More button clicked, pop up menu list.
            if (item instanceof AppThreat) {
                ArrayList<ActionPopupMenuItem> items = new ArrayList<>(2);
                items.add(new ActionPopupMenuItem(1, getString(R.string.text_ignore_once)));
                items.add(new ActionPopupMenuItem(2, getString(R.string.text_add_to_ignore_list)));
                ActionPopupMenu popupMenu = new ActionPopupMenu(AntivirusMainActivity.this, buttonView);
                popupMenu.cancelable = true;
                popupMenu.items = items;
                popupMenu.listener = new ThreatIgnoreClickListener(AntivirusMainActivity.this, item);
                popupMenu.show();
            } else {
                ArrayList<ActionPopupMenuItem> items = new ArrayList<>(2);
                items.add(new ActionPopupMenuItem(1, getString(R.string.text_ignore_once)));
                ActionPopupMenu popupMenu = new ActionPopupMenu(AntivirusMainActivity.this, buttonView);
                popupMenu.cancelable = true;
                popupMenu.items = items;
                popupMenu.listener = new ThreatIgnoreOnceListener(AntivirusMainActivity.this, item);
                popupMenu.show();
            }
        }

        @Override
        public void onItemClick(ThreatListAdapter adapter, int groupPosition, int position, ThreatItem item) {
            // Categories 0, 1 and 2 map to protection, clipboard cleaning and uninstall; any other
            // value does nothing.
            switch (item.category) {
                case 0:
                    getPresenter().onEnableRealtimeProtection(item);
                    break;
                case 1:
                    getPresenter().onCleanClipboard(item);
                    break;
                case 2:
                    getPresenter().onUninstallRequested(item);
                    break;
            }
        }

    };

}
