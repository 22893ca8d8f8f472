/*
 * Builds the app lock's advanced options list and routes taps to the matching screen. initView
 * probes the device cameras and adds the break-in alert item only when a front-facing camera is
 * found, then always adds the disguise item; both items share one click listener keyed by item id.
 * That listener reads flags from the "app_lock" preferences to decide whether a first-run guide or
 * the feature screen opens. A runtime permission helper for the camera is created in onCreate,
 * consulted on break-in taps and released in onDestroy.
 */
package com.alsato.boost.applock.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alsato.boost.applock.ui.activity.BreakInAlertListActivity;
import com.alsato.boost.applock.ui.activity.BreakInAlertPermissionGuideActivity;
import com.alsato.boost.applock.ui.activity.DisguiseLockActivity;
import com.alsato.boost.applock.ui.activity.DisguiseLockGuideActivity;
import com.welvelix.common.ui.mvp.view.PresentableFragment;
import com.welvelix.common.ui.torvetor.TorveTor;

import lib.boost.core.applock.business.CameraSupportHelper;
import lib.boost.core.applock.config.BreakInAlertHelper;
import lib.framework.core.permission.runtime.RuntimePermissionHelper;
import app.torvetor.IconListItemView;
import app.torvetor.ItemList;
import app.torvetor.TextOperationItemView;
import app.torvetor.TorveTorItemView;
import com.welvelix.common.CrashReporter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.Objects;

public class AppLockAdvancedFragment extends PresentableFragment {
    /**
     * Ids given to each list item and matched in the click listener to tell the two rows apart.
     */
    private static final int ITEM_ID_BREAK_IN_ALERT = 1;
    private static final int ITEM_ID_DISGUISE = 2;

    /**
     * The permissions checked before the break-in alert list may open; only the camera is listed.
     */
    private String[] mNeededPermissions = new String[]{Manifest.permission.CAMERA};
    private RuntimePermissionHelper mRuntimePermissionHelper;

    private final IconListItemView.ItemClickListener mOnThinkItemClickListener = new IconListItemView.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position, int id) {
            FragmentActivity activity = getActivity();

            // Each branch returns early without an activity, because the target screens are
            // started from it.
            if (id == ITEM_ID_BREAK_IN_ALERT) {
                if (activity == null) {
                    return;
                }

                SharedPreferences preferences = getContext().getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                // A missing preferences object is treated the same as a guide that was never
                // shown.
                boolean hasShownBreakInAlertPermissionGuide = preferences != null &&
                        preferences.getBoolean("has_shown_break_in_alert_permission_guide", false);

                // 第一次进入的时候需要显示说明和权限申请
                if (!hasShownBreakInAlertPermissionGuide ||
                        (BreakInAlertHelper.isBreakInAlertEnabled(getContext()) &&
                                !mRuntimePermissionHelper.hasPermissions(mNeededPermissions))
                ) {
                    // The guide opens if it was never shown, or if the alert is switched on but
                    // camera permission is missing. For example, an enabled alert whose permission
                    // was revoked sends the user back to the guide even after the first run.
                    Intent intent = new Intent(activity, BreakInAlertPermissionGuideActivity.class);
                    activity.startActivity(intent);

                    // 剩下的情况都会跳转 list
                } else {
                    Intent intent = new Intent(activity, BreakInAlertListActivity.class);
                    activity.startActivity(intent);
                }
            } else if (id == ITEM_ID_DISGUISE) {
                if (activity == null) {
                    return;
                }

                SharedPreferences preferences = activity.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                boolean hasShownDisguiseLockGuide = preferences != null &&
                        preferences.getBoolean("shown_disguise_lock_guide", false);
                // 第一次进入的时候需要显示说明
                if (!hasShownDisguiseLockGuide) {
                    Intent intent = new Intent(activity, DisguiseLockGuideActivity.class);
                    // Tells the guide screen to go on into the disguise lock screen once the user
                    // finishes it.
                    intent.putExtra("should_open_disguise_lock_after_done", true);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, DisguiseLockActivity.class);
                    activity.startActivity(intent);
                }
            }
        }
    };

    private void initView(View view) {
        ArrayList<TorveTorItemView> thinkItemBaseList = new ArrayList<>();

        // Check whether the device has a front camera
        CameraSupportHelper cameraSupportHelper = CameraSupportHelper.getInstance(getContext());
        Objects.requireNonNull(cameraSupportHelper);
        boolean hasFrontCamera = false;
        // The labeled block lets a failed check jump past the camera scan, which leaves
        // hasFrontCamera false.
        checkCamera:
        {
            try {
                // Without any camera feature there is nothing to scan, so the break-in item is
                // left out.
                if (!cameraSupportHelper.appContext.getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
                    break checkCamera;
                }
            } catch (Exception e) {
                CameraSupportHelper.gDebug.error("Exception", e);
                break checkCamera;
            }
            try {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                int numberOfCameras = Camera.getNumberOfCameras();
                // Cameras are scanned in index order and the scan stops at the first front-facing
                // one. For example, with a back camera at index 0 and a front one at index 1, two
                // lookups run and the flag becomes true.
                for (int cameraIndex = 0; cameraIndex < numberOfCameras; cameraIndex++) {
                    Camera.getCameraInfo(cameraIndex, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        hasFrontCamera = true;
                        break;
                    }
                }
            } catch (Exception e) {
                // A failure while querying cameras is logged and reported but does not stop the
                // screen from building; the flag keeps whatever value it had reached.
                CameraSupportHelper.gDebug.error("Exception", e);
                CrashReporter.getInstance().recordException(e);
            }
        }

        // Break in alert
        if (hasFrontCamera) {
            TextOperationItemView breakInAlertItem = new TextOperationItemView(getContext(), ITEM_ID_BREAK_IN_ALERT, getString(R.string.item_text_applock_break_in_alert));
            breakInAlertItem.setComment(getString(R.string.item_comment_applock_break_in_alert));
            breakInAlertItem.setBigIcon(R.drawable.ic_vector_camera);
            breakInAlertItem.setThinkItemClickListener(mOnThinkItemClickListener);
            thinkItemBaseList.add(breakInAlertItem);
        }

        // Disguise
        TextOperationItemView disguiseLockItem = new TextOperationItemView(getContext(), ITEM_ID_DISGUISE, getString(R.string.item_text_applock_disguise));
        disguiseLockItem.setComment(getString(R.string.item_comment_applock_disguise));
        disguiseLockItem.setBigIcon(R.drawable.ic_vector_disguise);
        disguiseLockItem.setThinkItemClickListener(mOnThinkItemClickListener);
        thinkItemBaseList.add(disguiseLockItem);

        // Rows appear in insertion order: the break-in alert first when present, then the disguise
        // item.
        ItemList adapter = new ItemList(thinkItemBaseList);
        TorveTor torveTor = (TorveTor) view.findViewById(R.id.tl_advanced);
        torveTor.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化一个权限申请助手
        mRuntimePermissionHelper = new RuntimePermissionHelper(getContext(), R.string.title_break_in_alerts);
        // Created in onCreate, before any row exists, so the break-in tap can query it; destroy in
        // onDestroy is its counterpart.
        mRuntimePermissionHelper.init();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_applock_advanced, container, false);

        initView(view);

        return view;
    }

    @Override
    public void onDestroy() {
        // Released before the superclass teardown, as the counterpart of the setup in onCreate.
        mRuntimePermissionHelper.destroy();

        super.onDestroy();
    }
}
