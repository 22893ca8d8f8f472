/*
 * When a token request completes, successful or not, it logs the outcome and starts the periodic
 * user-info work; under the KEEP policy, repeated completions leave the existing schedule in
 * place.
 */
package app.push;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class TokenCompleteListener implements OnCompleteListener<String> {
    public final PushManager manager;

    public TokenCompleteListener(PushManager pushManager) {
        this.manager = pushManager;
    }

    @Override
    public void onComplete(@NonNull Task<String> task) {
        PushManager.LOG.debug("getToken ==> complete, isSuccessful:" + task.isSuccessful());
        PushManager.startUpdateUserInfoPeriodicWork(this.manager);
    }
}
