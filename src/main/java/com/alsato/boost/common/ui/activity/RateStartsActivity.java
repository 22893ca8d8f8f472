/*
 * A dialog-only activity hosting a non-cancelable star-rating dialog; dismissing the dialog
 * finishes the activity.
 */
package com.alsato.boost.common.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.alsato.boost.main.ui.dialog.FCRateStarsDialogFragment;
import com.welvelix.common.ui.activity.BaseDialogActivity;

public class RateStartsActivity extends BaseDialogActivity {
    public void showDialog() {
        // show throws IllegalStateException once the activity's state is saved; then the dialog is
        // simply not shown.
        try {
            DialogFragment fragment = new RateStarsDialogFragment();
            fragment.setCancelable(false);
            fragment.show(getSupportFragmentManager(), "ActivityRateStarsDialogFragment");
        } catch (IllegalStateException e) {
        }
    }

    public static class RateStarsDialogFragment extends FCRateStarsDialogFragment {

        public void onDismiss(@NonNull DialogInterface dialog) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            super.onDismiss(dialog);
        }

        public void onStarsRated(final int starNumber) {
            // Posts to the current thread's looper so the parent's handling runs after the current
            // call, and skips it if the fragment has lost its activity by then.
            new Handler().post(new Runnable() {
                public void run() {
                    if (RateStarsDialogFragment.this.getActivity() != null) {
                        RateStarsDialogFragment.super.onStarsRated(starNumber);
                    }
                }
            });
        }
    }
}
