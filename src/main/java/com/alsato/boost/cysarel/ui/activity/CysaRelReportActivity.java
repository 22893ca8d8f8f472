package com.alsato.boost.cysarel.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import java.util.Collections;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.file.util.AppUtils;
import app.framework.core.ui.ActionPopupMenu;
import core.app.feature.diary.business.UsageStatsHelper;
import cysarel.listener.DisableReportClickListener;
import cysarel.listener.DismissDialogClickListener;
import cysarel.listener.OpenFeaturePageClickListener;
import cysarel.listener.ShowConfirmDisableDialogCallback;
import cysarel.model.AppUsageData;
import cysarel.model.AppUsageKey;
import cysarel.report.AppDiaryReport;

/**
 * The app diary's daily report over the current screen: today's total time and the most used apps,
 * a way into the app diary, and the menu that turns the report off.
 */
public class CysaRelReportActivity extends DialogFragmentActivity {
    public static final int TOP_APP_COUNT = 3;
    public static final int MENU_ITEM_DISABLE = 1;

    @Override
    public void showDialogFragment() {
        new ReportDialogFragment().showSafely(this, "CysaRelReportDialogFragment");
    }

    public static class ReportDialogFragment extends ThinkDialogFragment<CysaRelReportActivity> {
        public final Handler handler = new Handler(Looper.getMainLooper());
        public TextView totalTimeText;
        public LinearLayout appsLayout;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_app_diary_report, null);
            totalTimeText = view.findViewById(R.id.tv_total_time);
            appsLayout = view.findViewById(R.id.ll_apps);
            view.findViewById(R.id.iv_close).setOnClickListener(new DismissDialogClickListener(this));
            view.findViewById(R.id.btn_view_details).setOnClickListener(new OpenFeaturePageClickListener(this));
            view.findViewById(R.id.iv_more).setOnClickListener(this::showMenu);
            Context context = getActivity().getApplicationContext();
            new Thread(() -> {
                AppUsageData usageData = UsageStatsHelper.getInstance(context).queryTodayUsage();
                handler.post(() -> showUsage(usageData));
            }).start();
            return new AlertDialog.Builder(getActivity()).setView(view).create();
        }

        public void showMenu(View anchor) {
            ActionPopupMenu menu = new ActionPopupMenu(getActivity(), anchor);
            menu.items = Collections.singletonList(new ActionPopupMenu.ActionPopupMenuItem(MENU_ITEM_DISABLE, getString(R.string.text_disable_daily_report)));
            menu.listener = new ShowConfirmDisableDialogCallback(this);
            menu.show();
        }

        public void showUsage(AppUsageData usageData) {
            Activity activity = getActivity();
            if (activity == null || totalTimeText == null) {
                return;
            }
            totalTimeText.setText(AppDiaryReport.formatDuration(activity, usageData.totalUsedTime));
            appsLayout.removeAllViews();
            for (int i = 0; i < usageData.appUsageList.size() && i < TOP_APP_COUNT; i++) {
                AppUsageKey app = usageData.appUsageList.get(i);
                TextView appText = new TextView(activity);
                appText.setText(activity.getString(R.string.text_app_usage_line,
                        AppUtils.getAppName(activity, app.packageName), AppDiaryReport.formatDuration(activity, app.totalUsedTime)));
                appsLayout.addView(appText);
            }
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            dismissActivity();
        }
    }

    public static class ConfirmDisableDialogFragment extends ThinkDialogFragment<CysaRelReportActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new ThinkDialogFragment.DialogBuilder(getActivity())
                    .setTitle(R.string.text_disable_daily_report)
                    .setMessage(R.string.text_confirm_disable_daily_report)
                    .setPositiveButton(R.string.disable, new DisableReportClickListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }
    }
}
