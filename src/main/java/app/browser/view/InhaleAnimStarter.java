package app.browser.view;

import com.alsato.boost.securebrowser.ui.view.ExitInhaleAnimView;

/**
 * Starts sucking the page's screenshot in once the view is laid out.
 */
public final class InhaleAnimStarter implements Runnable {
    public final ExitInhaleAnimView view;

    public InhaleAnimStarter(ExitInhaleAnimView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.startInhaleAnimation();
    }
}
