package app.boost.core.autoboost.ui.view;

import com.alsato.boost.autoboost.ui.view.CountDownCloseButton;

public class CountDownStarter implements Runnable {
    public final CountDownCloseButton button;

    public CountDownStarter(CountDownCloseButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.startAnimation();
    }
}
