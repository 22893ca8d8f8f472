package com.welvelix.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.welvelix.common.ui.MarketHost;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Asks the user to rate the app with one to five stars. Once stars are picked the main button turns into
 * "Rate on Google Play" (five stars) or "Feedback" (fewer); pressing it hands the stars to
 * {@link #onPrimaryButtonClick(int)}.
 */
public class BaseRateStarsDialogFragment extends DialogFragment {
    public static final int[] STAR_VIEW_IDS = {R.id.iv_star_1, R.id.iv_star_2, R.id.iv_star_3, R.id.iv_star_4, R.id.iv_star_5};

    public int stars;
    public ImageView[] starViews = new ImageView[STAR_VIEW_IDS.length];
    public Button primaryButton;

    public String getAppName() {
        Context context = getContext();
        return context == null ? "" : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_rate_stars, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getString(R.string.title_rate_stars, getAppName()));
        for (int i = 0; i < STAR_VIEW_IDS.length; i++) {
            final int starNumber = i + 1;
            starViews[i] = view.findViewById(STAR_VIEW_IDS[i]);
            starViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStarsRated(starNumber);
                }
            });
        }
        primaryButton = view.findViewById(R.id.btn_primary);
        primaryButton.setEnabled(false);
        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrimaryButtonClick(stars);
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.btn_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        showStars();
        return new AlertDialog.Builder(requireActivity()).setView(view).create();
    }

    public void onStarsRated(int starNumber) {
        stars = starNumber;
        showStars();
    }

    public void showStars() {
        for (int i = 0; i < starViews.length; i++) {
            if (starViews[i] != null) {
                starViews[i].setImageResource(i < stars ? R.drawable.ic_rate_star_filled : R.drawable.ic_rate_star_empty);
                starViews[i].setSelected(i < stars);
            }
        }
        if (primaryButton != null && stars > 0) {
            primaryButton.setEnabled(true);
            primaryButton.setText(stars >= 5 ? R.string.rate_on_google_play : R.string.feedback);
        }
    }

    /**
     * Five stars lead to the store page; apps that collect feedback for fewer stars override this.
     */
    public void onPrimaryButtonClick(int stars) {
        Activity activity = getActivity();
        if (activity != null && stars >= 5) {
            MarketHost.openMarketOrStore(activity, activity.getPackageName(), null, null, null, true);
        }
    }
}
