package com.welvelix.common.runtimepermissionguide.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A see-through screen that asks for runtime permissions. A permission the user has refused for
 * good can only be granted in the system settings, so then the settings guide opens instead.
 */
public class RuntimePermissionRequestActivity extends AppCompatActivity {
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_TITLE = "title";
    public static final int REQUEST_CODE = 1;

    public String[] permissions;

    public static void start(Context context, String[] permissions, String title) {
        context.startActivity(new Intent(context, RuntimePermissionRequestActivity.class)
                .putExtra(EXTRA_PERMISSIONS, permissions).putExtra(EXTRA_TITLE, title)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            setResult(RESULT_OK);
            finish();
        } else if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] requested, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requested, grantResults);
        boolean allGranted = true;
        boolean deniedForGood = false;
        for (int i = 0; i < requested.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, requested[i])) {
                    deniedForGood = true;
                }
            }
        }
        if (!allGranted && deniedForGood) {
            startActivity(new Intent(this, RuntimePermissionGuideActivity.class)
                    .putExtra(EXTRA_TITLE, getIntent().getStringExtra(EXTRA_TITLE)));
        }
        setResult(allGranted ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
