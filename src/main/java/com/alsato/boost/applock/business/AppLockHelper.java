package com.alsato.boost.applock.business;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alsato.boost.applock.ui.activity.AppLockEntryActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import app.dialog.ChoiceDialogFragment;

/**
 * Suggests the app lock to users who have not set it up.
 */
public class AppLockHelper {

    @SuppressLint("StaticFieldLeak")
    public static volatile AppLockHelper instance;

    public final Context context;

    public AppLockHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppLockHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AppLockHelper.class) {
                if (instance == null) {
                    instance = new AppLockHelper(context);
                }
            }
        }
        return instance;
    }

    public void showEnablePrompt(FragmentActivity activity) {
        new EnablePromptDialogFragment().showSafely(activity, "EnableAppLockPromptDialogFragment");
    }

    public static class EnablePromptDialogFragment extends ChoiceDialogFragment<FragmentActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Builder builder = new Builder(getContext());
            builder.setTitle(R.string.dialog_title_enable_applock);
            builder.messageResId = R.string.dialog_msg_enable_applock;
            builder.setPositiveButton(R.string.enable, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Context context = getContext();
                    if (context != null) {
                        context.startActivity(new Intent(context, AppLockEntryActivity.class));
                    }
                }
            });
            builder.setNegativeButton(R.string.not_now, null);
            return builder.create();
        }
    }
}
