package com.welvelix.common.runtimepermissionguide.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RuntimePermissionRequestActivityTest {
    private static Intent request() {
        return new Intent(RuntimeEnvironment.getApplication(), RuntimePermissionRequestActivity.class)
                .putExtra(RuntimePermissionRequestActivity.EXTRA_PERMISSIONS, new String[]{Manifest.permission.CAMERA})
                .putExtra(RuntimePermissionRequestActivity.EXTRA_TITLE, "Camera");
    }

    @Test
    public void permissionRefusedForGoodOpensTheSettingsGuide() {
        RuntimePermissionRequestActivity activity = Robolectric.buildActivity(RuntimePermissionRequestActivity.class, request()).setup().get();

        activity.onRequestPermissionsResult(RuntimePermissionRequestActivity.REQUEST_CODE,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RuntimePermissionGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Camera", next.getStringExtra(RuntimePermissionRequestActivity.EXTRA_TITLE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedPermissionFinishesWithoutAsking() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        RuntimePermissionRequestActivity activity = Robolectric.buildActivity(RuntimePermissionRequestActivity.class, request()).setup().get();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
