package androidx.core.app;

/**
 * A {@link JobIntentService} that survives the SecurityException some devices throw when a finished
 * job's work is dequeued after the app lost its job scheduler slot. It lives in JobIntentService's
 * package because dequeueWork() is package-private.
 */
public abstract class ThinkJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            return null;
        }
    }
}
