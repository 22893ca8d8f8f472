package common.app.base.binder;

import android.os.Binder;

/**
 * The binder the keep-alive services hand out, so that each binds the other.
 */
public abstract class KeepAliveBinder extends Binder {
}
