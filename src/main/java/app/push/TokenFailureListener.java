/*
 * On a token request failure, it logs the message and still starts the periodic user-info work, so
 * the refresh is scheduled even without a token.
 */
package app.push;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

public class TokenFailureListener implements OnFailureListener {
    public final PushManager manager;

    public TokenFailureListener(PushManager pushManager) {
        this.manager = pushManager;
    }

    @Override
    public void onFailure(@NonNull Exception exception) {
        PushManager.LOG.error("getToken: " + exception.getMessage(), null);
        PushManager.startUpdateUserInfoPeriodicWork(this.manager);
    }
}
