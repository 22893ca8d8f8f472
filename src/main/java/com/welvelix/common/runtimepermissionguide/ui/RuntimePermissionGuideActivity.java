package com.welvelix.common.runtimepermissionguide.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welvelix.common.runtimepermissionguide.ui.view.RippleView;
import com.welvelix.common.runtimepermissionguide.ui.view.ToggleView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Shows how to grant a refused permission in the app's system settings (a switch being turned on)
 * and opens those settings.
 */
public class RuntimePermissionGuideActivity extends AppCompatActivity {
    public ValueAnimator animator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_runtime_permission_guide);
        String title = getIntent().getStringExtra(RuntimePermissionRequestActivity.EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_permission_name)).setText(title);
        }
        final ToggleView toggleView = findViewById(R.id.v_toggle);
        final RippleView rippleView = findViewById(R.id.v_ripple);
        rippleView.showRipple = true;
        toggleView.startToggle();
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                rippleView.setFraction(fraction);
                toggleView.setProgress(fraction * 2);
            }
        });
        animator.start();
        findViewById(R.id.btn_open_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null)));
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroy();
    }
}
