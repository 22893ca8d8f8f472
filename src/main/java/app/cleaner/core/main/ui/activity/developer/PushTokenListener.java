package app.cleaner.core.main.ui.activity.developer;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.alsato.boost.main.ui.activity.developer.MiscInfoDebugActivity;

/**
 * Shows the push instance token once messaging hands it over.
 */
public class PushTokenListener implements OnCompleteListener<String> {
    public final MiscInfoDebugActivity activity;

    public PushTokenListener(MiscInfoDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<String> task) {
        if (!task.isSuccessful()) {
            MiscInfoDebugActivity.logger.e("Push instance token cannot be read", task.getException());
            return;
        }
        activity.pushInstanceToken = task.getResult();
        activity.pushInstanceTokenItem.setValue(activity.pushInstanceToken);
    }
}
