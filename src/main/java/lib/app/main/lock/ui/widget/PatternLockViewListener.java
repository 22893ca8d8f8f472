package lib.app.main.lock.ui.widget;

import com.alsato.boost.applock.ui.view.PatternLockViewFixed;

import java.util.List;

/**
 * Told how the user draws on a {@link PatternLockViewFixed}.
 */
public interface PatternLockViewListener {

    void onStarted();

    void onProgress(List<PatternLockViewFixed.Dot> pattern);

    void onComplete(List<PatternLockViewFixed.Dot> pattern);

    void onCleared();
}
