/*
 * Shows a developer screen of permission-related rows; which rows appear depends on the device's
 * API level, and every row shares one click listener created by PermissionItemClickListener.
 * onActivityResult reports the outcome of the floating window and battery optimization requests as
 * toasts and passes any other request code to the superclass. When the public needsAccessRecheck
 * flag is true, both onResume and onDestroy call AppSessionHelper.recheckAccess.
 */
package com.alsato.boost.main.ui.activity.developer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import com.alsato.boost.common.ui.activity.BaseActivity;
import app.cleaner.core.main.ui.activity.developer.PermissionItemClickListener;
import app.cleaner.core.main.ui.activity.developer.PermissionsBackListener;
import app.torvetor.IconListItemView;
import app.torvetor.ItemList;
import app.torvetor.TextOperationItemView;
import app.torvetor.TorveTorItemView;
import com.welvelix.common.session.AppSessionHelper;
import shared.toolkit.common.util.BatteryOptimizationHelper;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionsDeveloperActivity extends BaseActivity {

    /**
     * Request codes matched in onActivityResult: 101 is judged by the result code, 102 by the
     * current battery optimization state.
     */
    private final static int REQUEST_CODE_FLOATING = 101;
    private final static int REQUEST_CODE_BATTERY_OPTIMIZATIONS = 102;

    /**
     * Nothing in this class assigns it, so it stays false unless it is set from outside.
     */
    public boolean needsAccessRecheck = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_developer);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, "Permissions");
        configure.setLeftButton(new PermissionsBackListener(this));
        configure.build();

        // Row ids run from 105 to 111 in this order; 106, 107 and 111 are added only from API 23
        // (M), and 109 and 110 only from API 30 (R). Example: on API 28 the list holds 105, 106,
        // 107, 108 and 111, which is five rows.
        List<TorveTorItemView> torveTorItemViewList = new ArrayList<>();

        IconListItemView floatingWindowItem = new TextOperationItemView(this, 105, "Floating Window");
        floatingWindowItem.setThinkItemClickListener(itemClickListener);
        torveTorItemViewList.add(floatingWindowItem);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            IconListItemView accessRight = new TextOperationItemView(this, 106, "All Usage Access");
            accessRight.setThinkItemClickListener(itemClickListener);
            torveTorItemViewList.add(accessRight);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            IconListItemView accessRight = new TextOperationItemView(this, 107, "Usage Access");
            accessRight.setThinkItemClickListener(itemClickListener);
            torveTorItemViewList.add(accessRight);
        }

        IconListItemView notificationAccess = new TextOperationItemView(this, 108, "Notification Access");
        notificationAccess.setThinkItemClickListener(itemClickListener);
        torveTorItemViewList.add(notificationAccess);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            IconListItemView notificationAccess2 = new TextOperationItemView(this, 109, "Manage All Files Access");
            notificationAccess2.setThinkItemClickListener(itemClickListener);
            torveTorItemViewList.add(notificationAccess2);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            IconListItemView clearAppCache = new TextOperationItemView(this, 110, "Clear App Cache");
            clearAppCache.setThinkItemClickListener(itemClickListener);
            torveTorItemViewList.add(clearAppCache);
        }

        // Added after the R-only rows, so on API 30 and later it is the last of seven rows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            IconListItemView ignoreBatteryOptimization = new TextOperationItemView(this, 111, "Ignore Battery Optimization");
            ignoreBatteryOptimization.setThinkItemClickListener(itemClickListener);
            torveTorItemViewList.add(ignoreBatteryOptimization);
        }

        TorveTor torveTor = findViewById(R.id.tl_main);
        torveTor.setAdapter(new ItemList(torveTorItemViewList));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // RESULT_OK shows "OK"; any other result, including a cancel, shows "Failed".
        if (requestCode == REQUEST_CODE_FLOATING) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "OK", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_CODE_BATTERY_OPTIMIZATIONS) {
            // The result code is ignored here: success depends on whether the app now ignores
            // battery optimizations, and below API 23 no toast appears.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Toast.makeText(this, BatteryOptimizationHelper.isIgnoringBatteryOptimizations(this) ? "Success" : "Failed"
                        , Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume while the flag is set, including the return from a settings screen.
        if (needsAccessRecheck) {
            AppSessionHelper.recheckAccess(this);
        }
    }

    @Override
    public void onDestroy() {
        // Checked again on destroy, so a set flag still triggers one last recheck if the activity
        // is not resumed again.
        if (needsAccessRecheck) {
            AppSessionHelper.recheckAccess(this);
        }

        super.onDestroy();
    }

    /**
     * Created during construction, before onCreate, so the rows receive a non-null listener, which
     * holds a reference to this activity.
     */
    public final IconListItemView.ItemClickListener itemClickListener = new PermissionItemClickListener(this);

}
