package app.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    @Test
    public void withoutATokenTheUserInfoUpdateIsStillScheduled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushManager manager = PushManager.getInstance(app);

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new TokenCompleteListener(manager))
                .addOnFailureListener(new TokenFailureListener(manager));
        shadowOf(Looper.getMainLooper()).idle();

        List<WorkInfo> works = WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork("push_work_unique_name_update_user_info").get();
        assertEquals(1, works.size());
        assertEquals(WorkInfo.State.ENQUEUED, works.get(0).getState());
    }
}
