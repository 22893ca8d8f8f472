/*
 * Builds a 50 dp square scan item from view_item_scan and drives its states. startScanAnimation
 * shows the progress area and spins the circle endlessly at full icon opacity. stopScanAnimation
 * hides the circle, dims the icon to 0.4 and cancels the spin. setNumber writes the count and
 * flips from the scan layout to the result layout with two inflated animator sets. The rotation
 * animator is created on the first start and reused after that.
 */
package com.alsato.boost.antivirus.ui.view;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import com.welvelix.common.util.DimensionUtils;

public class ItemScanView extends LinearLayout {
    public RelativeLayout scanLayout;
    public RelativeLayout resultLayout;
    public FrameLayout progressLayout;
    public TextView progressNumView;
    public TextView numberView;
    public ImageView iconView;
    public ImageView circleView;
    public ObjectAnimator animator;

    /**
     * Read only when the animator is first created, so changing it after the first
     * startScanAnimation does not alter the spin speed.
     */
    public long animationDuration = 1000;

    public Context context;

    public ItemScanView(Context context) {
        super(context, null, 0);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        // Inflated without a parent and then added with an explicit 50 dp width and height, so
        // those sizes apply instead of the layout's own root size.
        RelativeLayout view = (RelativeLayout) View.inflate(context, R.layout.view_item_scan, null);
        int size = DimensionUtils.dpToPx(this.context, 50);
        addView(view, new LinearLayout.LayoutParams(size, size));

        // These lookups search this view's children, which now include the inflated layout.
        circleView = findViewById(R.id.iv_circle);
        iconView = findViewById(R.id.iv_icon);
        scanLayout = findViewById(R.id.rl_scan);
        resultLayout = findViewById(R.id.rl_result);
        numberView = findViewById(R.id.tv_num);
        progressLayout = findViewById(R.id.fl_progress);
        progressNumView = findViewById(R.id.tv_progress_num);
    }


    public void startScanAnimation() {
        progressLayout.setVisibility(View.VISIBLE);
        circleView.setVisibility(View.VISIBLE);
        iconView.setAlpha(1.0f);
        // Gives one 0 to 359 degree turn per animationDuration, linear and repeating forever, so
        // the spin runs at a constant speed until cancelled.
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(circleView, View.ROTATION, 0f, 359f);
            animator.setDuration(animationDuration);
            animator.setRepeatCount(Animation.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
        }
        // isStarted keeps a second call from restarting a spin that is already running.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }


    /**
     * progressLayout is left visible; only the circle is hidden and the icon dimmed.
     */
    public void stopScanAnimation() {
        circleView.setVisibility(View.GONE);
        iconView.setAlpha(0.4f);
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }

    @Deprecated
    public void setNumber(int num) {
        numberView.setText(String.valueOf(num));

        AnimatorSet animatorInSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.flip_anim_in);
        AnimatorSet animatorOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.flip_anim_out);

        // Camera distance is scaled by screen density so the flip's perspective matches across
        // screens; for example, density 2.0 gives 3200.
        float scale = getResources().getDisplayMetrics().density;
        float distance = scale * 1600;
        scanLayout.setCameraDistance(distance);
        resultLayout.setCameraDistance(distance);

        // The out set flips scanLayout away while the in set flips resultLayout in at the same
        // time; resultLayout is made visible right after both start.
        animatorOutSet.setTarget(scanLayout);
        animatorInSet.setTarget(resultLayout);
        animatorOutSet.start();
        animatorInSet.start();
        resultLayout.setVisibility(View.VISIBLE);
    }


    public void setProgressNum(int num) {
        progressNumView.setText(String.valueOf(num));
    }


    public void setProgressNumColor(@ColorInt int color) {
        progressNumView.setTextColor(color);
    }
}
