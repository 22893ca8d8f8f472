package shared.boost.app.junk.ui.view;

import com.alsato.boost.mireria.ui.view.JunkCleaningView;

public class CleaningStartRunnable implements Runnable {
    public final JunkCleaningView junkCleaningView;

    public CleaningStartRunnable(JunkCleaningView junkCleaningView) {
        this.junkCleaningView = junkCleaningView;
    }

    @Override
    public void run() {
        junkCleaningView.startCleaning();
    }
}
