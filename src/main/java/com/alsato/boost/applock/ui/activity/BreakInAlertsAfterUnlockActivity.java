package com.alsato.boost.applock.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.applock.ui.presenter.BreakInAlertsAfterUnlockPresenter;
import com.alsato.boost.common.ui.activity.BaseActivity;
import com.welvelix.common.ui.mvp.view.BindPresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import app.lock.ui.adapter.BreakInAlertsAdapter;
import lib.cleaner.app.applock.ui.contract.BreakInAlertsAfterUnlockView;

/**
 * Shown right after an unlock when someone has tried to break in since the last look: the
 * newest break-in reports, each opening its photo.
 */
@BindPresenter(BreakInAlertsAfterUnlockPresenter.class)
public class BreakInAlertsAfterUnlockActivity extends BaseActivity implements BreakInAlertsAfterUnlockView {

    public BreakInAlertsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_in_alerts_after_unlock);

        RecyclerView recyclerView = findViewById(R.id.rv_break_in_alerts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BreakInAlertsAdapter(this);
        adapter.listener = new AlertClickHandler(this);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showAlerts(BreakInAlertsAdapter.AlertsData alertsData) {
        adapter.alertData = alertsData;
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens a report, or the whole list, from the alerts shown.
     */
    public static class AlertClickHandler implements BreakInAlertsAdapter.OnAlertClickListener {

        public final BreakInAlertsAfterUnlockActivity activity;

        public AlertClickHandler(BreakInAlertsAfterUnlockActivity activity) {
            this.activity = activity;
        }
    }
}
