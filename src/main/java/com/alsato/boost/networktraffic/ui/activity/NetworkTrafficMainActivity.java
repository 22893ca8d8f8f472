/*
 * Shows network traffic totals, a per-period chart and a per-app list once usage access is
 * granted. On start it either shows the grant prompt or asks the presenter to scan while a scan
 * animation plays. The presenter calls back showScanComplete, which stops the animation and
 * records the scan time. It then feeds the period entries to updateTotals and updateChart and the
 * per-app result to showResult. Both the segment control and the sort dialog sort the list through
 * applySortType, and the scanComplete flag keeps a later onStart from starting another scan.
 */
package com.alsato.boost.networktraffic.ui.activity;

import trafficmodel.TrafficEntry;
import trafficmodel.TrafficResult;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import usageaccess.UsageAccessUtils;

import trafficadapter.AppsAdapter;

import app.ads.core.AdManager;
import com.alsato.boost.common.ui.view.ScanAnimationView;
import com.alsato.boost.networktraffic.ui.presenter.NetworkTrafficMainPresenter;
import com.alsato.boost.networktraffic.ui.view.NetworkTrafficChart;
import com.alsato.boost.networktraffic.ui.view.SegmentControl;
import com.github.mikephil.charting.data.BarEntry;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import trafficcontract.NetworkTrafficPresenter;
import trafficcontract.NetworkTrafficView;

import trafficchart.AxisLabelFormatter;

import trafficui.SimpleAdapter;

import ed.i_2;
import ed.j_2;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import formatutils.FormatUtils;

import com.welvelix.common.ui.mvp.view.RequiresPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.alsato.boost.common.ui.activity.BaseMvpActivity;

import com.welvelix.common.Logger;

/**
 * Serves as the presenter's view and as the listener of its own apps adapter, which is wired up in
 * onCreate.
 */
@RequiresPresenter(NetworkTrafficMainPresenter.class)
public class NetworkTrafficMainActivity extends BaseMvpActivity<NetworkTrafficPresenter> implements NetworkTrafficView, AppsAdapter.Listener {

    public static final Logger LOG = new Logger("NetworkTrafficMainActivity");

    /**
     * Scan type sent to the presenter and read again by updateChart to choose the x-axis label
     * format.
     */
    public int scanType;
    public View usageGrantView;
    public View preparingView;
    public ScanAnimationView scanAnimationView;
    public View resultView;
    public SegmentControl segmentControl;
    public TextView mobileTotalText;
    public TextView wifiTotalText;
    public NetworkTrafficChart barChart;
    public TextView sortByText;
    public ThinkRecyclerView appsRecyclerView;
    public AppsAdapter adapter;
    public View separatorView;
    public View emptyView;
    public ProgressBar loadingProgressBar;

    /**
     * Set when the first result is shown and never cleared in this class, so returning to the
     * screen keeps the current result instead of rescanning.
     */
    public boolean scanComplete = false;

    /**
     * Main-thread handler created in onCreate; applySortType posts its scroll-to-top work through
     * it.
     */
    public Handler handler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_network_traffic_main);

        handler = new Handler(Looper.getMainLooper());

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleParams = titleBar.getConfigure();
        titleParams.setTitleText(TitleBar.TitleMode.View, getString(R.string.title_network_traffic));
        titleParams.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleParams.build();

        usageGrantView = findViewById(R.id.v_grant_usage);
        Button goToGrantButton = usageGrantView.findViewById(R.id.btn_grant);
        goToGrantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system usage-access screen; on return, onStart checks the permission
                // again and starts the scan if it was granted.
                UsageAccessUtils.jumpToUsageAccess(NetworkTrafficMainActivity.this);
            }
        });

        preparingView = findViewById(R.id.rl_preparing);
        scanAnimationView = findViewById(R.id.preparing_scan_view);

        resultView = findViewById(R.id.ll_result);

        // segment control
        segmentControl = findViewById(R.id.seg_control);
        segmentControl.setPadding(3.0F);
        Drawable bg = ContextCompat.getDrawable(this, R.drawable.bg_segment_control_view);
        segmentControl.setBackground(bg);
        segmentControl.populate(
                new SimpleAdapter(this),
                new SegmentControl.ButtonStyle(
                        ContextCompat.getDrawable(this, R.drawable.bg_state_button_normal),
                        ContextCompat.getDrawable(this, R.drawable.bg_state_button_selected), null, null, null, null,
                        ContextCompat.getColor(this, R.color.text_title_opacity_50),
                        ContextCompat.getColor(this, R.color.text_title), 1),
                3.0F
        );
        segmentControl.setListener(new SegmentControl.OnSegmentSelectedListener() {
            @Override
            public void onSegmentSelected(int position) {
                // The selected position is used directly as the sort type, so positions must line
                // up with applySortType's cases 0, 1 and 2; any other value only logs an error.
                applySortType(position, true);
            }
        });

        // 顶部展示
        mobileTotalText = findViewById(R.id.tv_mobile_total);
        wifiTotalText = findViewById(R.id.tv_wifi_total);

        // chart
        barChart = findViewById(R.id.bar_chart);

        // top app list
        // 跳转到 排序选择
        findViewById(R.id.ll_sort_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int initialTypeIndex = SortTypeDialogFragment.INITIAL_TYPE;
                SortTypeDialogFragment dialogFragment = new SortTypeDialogFragment();
                Bundle args = new Bundle();
                args.putInt("current_type_index", initialTypeIndex);
                dialogFragment.setArguments(args);
                // Shows the sort dialog under the tag TrafficStatsType; picking an item calls back
                // into applySortType on this activity.
                dialogFragment.show(getSupportFragmentManager(), "TrafficStatsType");
            }
        });
        sortByText = findViewById(R.id.tv_sort_by);
        appsRecyclerView = findViewById(R.id.rv_apps);
        appsRecyclerView.setHasFixedSize(true);
        separatorView = findViewById(R.id.v_separator);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        appsRecyclerView.setLayoutManager(linearLayoutManager);
        appsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The separator under the list header shows only while the list is scrolled past
                // its first row, that is when the first visible position is above 0.
                showAppsHeadSeparator(linearLayoutManager.findFirstVisibleItemPosition() > 0);
            }
        });
        adapter = new AppsAdapter(this);
        // Item callbacks from the adapter come back to this activity through AppsAdapter.Listener.
        adapter.listener = this;
        appsRecyclerView.setAdapter(adapter);
        emptyView = findViewById(R.id.tv_empty_view);

        loadingProgressBar = findViewById(R.id.pb_loading);

        // 标记是否进入过 网络流量 页面
        if (savedInstanceState == null) {
            // Runs only on a fresh create, not on recreation from saved state, and marks in the
            // network_traffic preferences that the page has been opened.
            SharedPreferences settings = getSharedPreferences("network_traffic", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = (settings == null) ? null : settings.edit();
            if (editor != null) {
                editor.putBoolean("has_entered_network_traffic", true);
                editor.apply();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Checked on every start, so granting access in system settings and coming back starts the
        // scan without reopening the page.
        if (UsageAccessUtils.isUsageAccessGranted(this)) {
            if (scanComplete) {
                LOG.debug("is showing result");
            } else {
                LOG.debug("not showing result, start scan");
                // The grant prompt is hidden and the preparing view with its animation is shown;
                // showScanComplete hides them again.
                usageGrantView.setVisibility(View.GONE);
                // The scan type is reset to 0 before each scan; updateChart reads this same field
                // later to format the axis labels.
                scanType = 0;
                // 5122 becomes the presenter's minimum duration in milliseconds, so the result is
                // held back until at least that long after the scan started and the animation
                // stays visible.
                getPresenter().startScan(scanType, 5122L);
                preparingView.setVisibility(View.VISIBLE);
                scanAnimationView.setVisibility(View.VISIBLE);
                scanAnimationView.startScanAnimation();
            }
        } else {
            // Without usage access, only the grant prompt is shown and no scan starts.
            usageGrantView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void finish() {
        // An interstitial ad is requested before the activity closes; the title bar's back button
        // also reaches this method.
        AdManager.getInstance().showInterstitialAd(this, "I_NetworkTraffic", null);
        super.finish();
    }

    /**
     * Dialog listing the three traffic types. The index of the picked item is passed as the sort
     * type, so the array order wifi, mobile, both must match applySortType's cases 0, 1 and 2.
     */
    public static class SortTypeDialogFragment extends ThinkDialogFragment<NetworkTrafficMainActivity> {
        public static final int INITIAL_TYPE = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            String[] sortTypes = new String[] {
                    getString(R.string.wifi), getString(R.string.mobile), getString(R.string.both_types)
            };
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.network_traffic_types);
            builder.setItems(sortTypes, (dialog, which) -> {
                // getActivity returns null if the fragment is no longer attached; in that case the
                // pick is dropped.
                NetworkTrafficMainActivity host = (NetworkTrafficMainActivity) getActivity();
                if (host != null) {
                    host.applySortType(which, true);
                }
            });
            return builder.create();
        }
    }

    @Override
    public final void showScanStart() {
        LOG.debug("==> showScanStart");
    }

    @Override
    public final void showScanComplete(Pair<List<TrafficEntry>, TrafficResult> usedDataForAllModeAsyncRunner) {
        LOG.debug("==> showScanComplete");
        // The result is marked as shown first, so a later onStart will not restart the scan.
        scanComplete = true;
        scanAnimationView.stopScanAnimation();
        scanAnimationView.setVisibility(View.GONE);
        preparingView.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.GONE);
        // Segment clicks are enabled only now that there is data to sort.
        segmentControl.setClickIsEnabled(true);

        // The completion time is saved as last_network_traffic_scan_time in the same
        // network_traffic preferences used in onCreate.
        long currentTime = System.currentTimeMillis();
        Context context = getContext();
        SharedPreferences prefs = context.getSharedPreferences("network_traffic", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = (prefs == null) ? null : prefs.edit();
        if (editor != null) {
            editor.putLong("last_network_traffic_scan_time", currentTime);
            editor.apply();
        }

        // A null pair is treated as an empty scan: both totals read 0, the chart is cleared and
        // the empty view is shown.
        if (usedDataForAllModeAsyncRunner == null) {
            updateTotals(new ArrayList<TrafficEntry>());
            updateChart(new ArrayList<TrafficEntry>());
            showResult(null);
        } else {
            // The pair's first element holds the per-period entries used for the totals and the
            // chart; the second holds the per-app result for the list.
            updateTotals(usedDataForAllModeAsyncRunner.first);
            updateChart(usedDataForAllModeAsyncRunner.first);
            showResult(usedDataForAllModeAsyncRunner.second);
        }
    }

    @Override
    public final Context getContext() {
        // Returns the activity itself; the presenter uses it to build its scan task.
        return this;
    }

    /**
     * Handles each of the three sort types the same way: it sets the sort label, sets the
     * adapter's sort type, then posts a scroll to the top with the separator shown. The scroll is
     * posted to the main handler so that it runs after the current message has finished. Any other
     * value is only logged and changes nothing.
     */
    public final void applySortType(int sortType, boolean autoScrollToTop) {
        switch (sortType) {
            case 0:
                sortByText.setText(getString(R.string.wifi));
                adapter.setSortType(0, autoScrollToTop);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showAppsHeadSeparator(true);
                        appsRecyclerView.scrollToPosition(0);
                    }
                });
                break;
            case 1:
                sortByText.setText(getString(R.string.mobile));
                adapter.setSortType(1, autoScrollToTop);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showAppsHeadSeparator(true);
                        appsRecyclerView.scrollToPosition(0);
                    }
                });
                break;
            case 2:
                sortByText.setText(getString(R.string.both_types));
                adapter.setSortType(2, autoScrollToTop);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showAppsHeadSeparator(true);
                        appsRecyclerView.scrollToPosition(0);
                    }
                });
                break;
            default:
                LOG.error("unknown sort type", null);
                break;
        }
    }

    /**
     * Shows or hides the separator between the list header and the rows.
     */
    private void showAppsHeadSeparator(boolean isShow) {
        separatorView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The result panel is shown only when the result has at least one app; a null result, null
     * items or an empty list show the empty view instead. The adapter's current sort type is then
     * applied again, so new items appear sorted with the list at the top.
     */
    public final void showResult(TrafficResult result) {
        if (result != null && result.items != null && !result.items.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            resultView.setVisibility(View.VISIBLE);

            adapter.apps = result.items;
            applySortType(adapter.sortType, true);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            resultView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one stacked bar per entry, with the x value equal to its index, and one label per bar
     * in the same order. For example, three entries give bars at x 0, 1 and 2, labelled first to
     * last. Null or empty input clears the chart data instead.
     */
    public final void updateChart(List<TrafficEntry> trafficEntryList) {
        NetworkTrafficChart chart = barChart;
        int viewShowType = scanType;
        if (trafficEntryList != null && !trafficEntryList.isEmpty()) {
            // one stacked bar per entry: mobile bytes, then wifi bytes
            ArrayList<BarEntry> barEntries = new ArrayList<>();
            ArrayList<String> xLabels = new ArrayList<>();
            int size = trafficEntryList.size();
            for (int i = 0; i < size; i++) {
                TrafficEntry entry = trafficEntryList.get(i);
                long time = entry.time;
                Long mobileBytes = entry.mobileBytes;
                Long wifiBytes = entry.wifiBytes;
                barEntries.add(new BarEntry(i, new float[]{mobileBytes.floatValue(), wifiBytes.floatValue()}));
                // Scan types 0 and 1 get date labels from FormatUtils, while type 2 gets 24-hour
                // HH:mm times in the default locale.
                if (viewShowType == 0 || viewShowType == 1) {
                    xLabels.add(FormatUtils.formatDate(time));
                } else if (viewShowType == 2) {
                    Date date = new Date();
                    date.setTime(time);
                    xLabels.add(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date));
                }
            }
            fd.b dataSet = new fd.b(barEntries);
            dataSet.j = false;
            // There are two colors, one per stack value, in the same order as the values: the
            // mobile color for mobile bytes and the primary color for wifi bytes.
            int[] colors = {ContextCompat.getColor(chart.getContext(), R.color.mobile),
                    ContextCompat.getColor(chart.getContext(), R.color.colorPrimary)};
            ArrayList<Integer> colorList = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                colorList.add(Integer.valueOf(colors[i]));
            }
            dataSet.a = colorList;
            fd.a_2 barData = new fd.a_2(dataSet);
            barData.j = 0.6F;
            // xLabels was filled in bar order, so label i belongs to the bar at x i.
            AxisLabelFormatter labelFormatter = new AxisLabelFormatter(xLabels);

            // x axis
            i_2 xAxis = chart.getXAxis();
            xAxis.G = 2;
            xAxis.r = false;
            xAxis.e = ContextCompat.getColor(chart.getContext(), R.color.th_text_tertiary);
            xAxis.o = 1.0F;
            xAxis.p = true;
            xAxis.f = labelFormatter;
            chart.getAxisRight().a = false;

            // left axis starts at zero and shows four labels
            j_2 axisLeft = chart.getAxisLeft();
            axisLeft.i = chart.getResources().getColor(R.color.transparent);
            axisLeft.e = ContextCompat.getColor(chart.getContext(), R.color.th_text_tertiary);
            axisLeft.g = ContextCompat.getColor(chart.getContext(), R.color.th_content_bg_h);
            // Left-axis values go through the chart's byte-size formatter, because the bar values
            // are byte counts.
            axisLeft.f = new NetworkTrafficChart.ByteSizeValueFormatter();
            axisLeft.A = true;
            axisLeft.D = 0.0F;
            axisLeft.E = Math.abs(axisLeft.C - 0.0F);
            axisLeft.n = 4;
            axisLeft.q = false;

            chart.setDrawGridBackground(false);
            chart.setPadding(0, 0, 0, 0);
            chart.setData(barData);
            chart.setFitBars(true);
            chart.getDescription().a = false;
            chart.getLegend().a = false;
            // Scaling and touch are turned off, so the chart is for display only.
            chart.setScaleEnabled(false);
            chart.setTouchEnabled(false);
            chart.invalidate();
            return;
        }
        // With no entries the chart data is set to null and the chart is redrawn empty.
        chart.setData(null);
        chart.invalidate();
    }

    /**
     * Sums mobile and wifi bytes over all entries and shows each sum as a formatted size; a null
     * list shows both as 0. For example, entries of 100 mobile/300 wifi and 50 mobile/0 wifi show
     * totals of 150 and 300 bytes.
     */
    public final void updateTotals(List<TrafficEntry> trafficEntryList) {
        long mobileTotal = 0;
        long wifiTotal = 0;

        if (trafficEntryList == null) {
            mobileTotalText.setText(FormatUtils.formatSize(mobileTotal));
            wifiTotalText.setText(FormatUtils.formatSize(wifiTotal));
            return;
        }

        int size = trafficEntryList.size();
        for (int i = 0; i < size; i++) {
            TrafficEntry entry = trafficEntryList.get(i);
            // The entry fields are Long objects, so each one is unboxed as it is added.
            mobileTotal += entry.mobileBytes;
            wifiTotal += entry.wifiBytes;
        }

        mobileTotalText.setText(FormatUtils.formatSize(mobileTotal));
        wifiTotalText.setText(FormatUtils.formatSize(wifiTotal));
    }
}
