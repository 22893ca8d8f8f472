/*
 * Logs whether a topic subscription task succeeded or failed, naming the topic; it neither retries
 * nor reports the result further.
 */
package app.push;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class TopicSubscribeListener implements OnCompleteListener<Void> {

    public final String topic;

    /**
     * The manager argument is ignored; only the topic name is kept for the log messages.
     */
    public TopicSubscribeListener(PushManager pushManager, String name) {
        this.topic = name;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            PushManager.LOG.debug("SubscribeToTopic " + topic + " succeeded");
        } else {
            PushManager.LOG.error("SubscribeToTopic " + topic + " failed", null);
        }
    }
}
