/*
 * Asks the user whether to lock a named app and, if they agree, adds it to the locked-app table.
 * showDialog copies the app name and package from the launching intent into the fragment's
 * arguments and shows a non-cancelable RecommendToLockDialogFragment. The fragment builds a custom
 * view with a tip image, the app name in formatted text and the app's icon loaded by Glide.
 * Cancel, Lock and dismissal each close the host activity.
 */
package com.alsato.boost.applock.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alsato.boost.applock.config.ConfigChangeController;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.alsato.boost.applock.business.AppLockManager;
import com.alsato.boost.applock.model.AppInfo;
import app.tools.core.ui.activity.DialogActivity;
import app.dialog.ChoiceDialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class RecommendToLockDialogActivity extends DialogActivity {

    @Override
    public void showDialog() {
        Intent intent = getIntent();
        String appName = intent.getStringExtra("app_name");
        String pkgName = intent.getStringExtra("package_name");

        RecommendToLockDialogFragment fragment = new RecommendToLockDialogFragment();
        // Not cancelable, so Back or an outside tap does not dismiss it; the two buttons end it.
        fragment.setCancelable(false);
        Bundle bundle = new Bundle();
        // Passed as arguments rather than fields, so the values come back if the fragment is
        // recreated.
        bundle.putString("app_name", appName);
        bundle.putString("package_name", pkgName);
        fragment.setArguments(bundle);
        fragment.showSafely(this, "RecommendToLockDialogFragment");
    }

    public static class RecommendToLockDialogFragment extends ChoiceDialogFragment {

        public static final int DEFAULT_INT = 0;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle intent = getArguments();
            final String appName = intent.getString("app_name");
            final String packageName = intent.getString("package_name");
            // The application context is captured up front for the toast shown as the host closes.
            final Context appContext = getContext().getApplicationContext();

            @SuppressLint("InflateParams")
            View view = View.inflate(getContext(), R.layout.dialog_common_tip, null);
            ImageView ivTip = view.findViewById(R.id.iv_tip);
            ivTip.setImageResource(R.drawable.img_vector_recommend_to_lock);

            TextView tvTip = view.findViewById(R.id.tv_desc);
            ImageView ivAppIcon = view.findViewById(R.id.iv_app_icon);
            // The string is parsed as HTML after the app name is inserted, so markup in the
            // resource is rendered.
            tvTip.setText(Html.fromHtml(getString(R.string.dialog_title_recommend_to_lock, appName)));
            RequestManager imageRequestManager = Glide.with(view);
            AppInfo appInfo = new AppInfo(packageName);
            RequestBuilder<Drawable> iconRequest = imageRequestManager.asDrawable();
            // The icon is requested with an AppInfo built from the package name as the load model.
            iconRequest.load(appInfo);
            iconRequest.into(ivAppIcon);

            Button btnNegative = view.findViewById(R.id.btn_negative);
            btnNegative.setText(R.string.cancel);
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeHost();
                }
            });
            Button btnPositive = view.findViewById(R.id.btn_positive);
            btnPositive.setText(R.string.lock);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLockManager lockManager = AppLockManager.getInstance(getContext());
                    ContentValues values = new ContentValues();
                    values.put("package_name", packageName);
                    // SQLiteDatabase.insert returns the new row ID, or -1 on failure, so the
                    // config change is sent only when a row was added.
                    if (lockManager.lockedAppDao.dbHelper.getWritableDatabase().insert("locked_app", null, values) > 0L) {
                        ConfigChangeController.sendConfigChanged(lockManager.context, 4);
                    }
                    // The toast and closing follow the insert attempt whatever it returned.
                    Toast.makeText(appContext, R.string.toast_lock_succeed, Toast.LENGTH_SHORT).show();
                    closeHost();
                }
            });

            Builder builder = new Builder(getContext());
            // The title area gets GONE because the custom view carries its own text.
            builder.titleDisabled = View.GONE;
            builder.customView = view;

            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // Dismissal also closes the host activity.
            closeHost();
        }
    }
}
