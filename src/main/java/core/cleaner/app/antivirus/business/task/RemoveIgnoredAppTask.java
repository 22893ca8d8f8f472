package core.cleaner.app.antivirus.business.task;

import android.content.Context;
import android.os.AsyncTask;

import app.antivirus.model.IgnoredApp;
import app.antivirus.task.IgnoredAppStore;

/**
 * Takes an app off the ignore list.
 */
public class RemoveIgnoredAppTask extends AsyncTask<Void, Void, Boolean> {

    public interface Callback {
        void onRemoved(IgnoredApp ignoredApp, boolean removed);
    }

    public final Context context;
    public final boolean showProgress;
    public final IgnoredApp ignoredApp;
    public Callback callback;

    public RemoveIgnoredAppTask(Context context, boolean showProgress, IgnoredApp ignoredApp) {
        this.context = context.getApplicationContext();
        this.showProgress = showProgress;
        this.ignoredApp = ignoredApp;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        return IgnoredAppStore.getInstance(context).database.openHelper.getWritableDatabase()
                .delete("antivirus_ignore_app", "package_name = ?", new String[]{ignoredApp.packageName}) > 0;
    }

    @Override
    public void onPostExecute(Boolean removed) {
        if (callback != null) {
            callback.onRemoved(ignoredApp, removed);
        }
    }
}
