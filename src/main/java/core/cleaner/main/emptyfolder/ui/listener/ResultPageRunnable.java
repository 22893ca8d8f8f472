package core.cleaner.main.emptyfolder.ui.listener;

import com.alsato.boost.emptyfolder.ui.activity.CleanEmptyFolderActivity;

public class ResultPageRunnable implements Runnable {
    public final CleanEmptyFolderActivity activity;

    public ResultPageRunnable(CleanEmptyFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.showResultAd();
        }
    }
}
