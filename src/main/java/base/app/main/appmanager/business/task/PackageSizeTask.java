package base.app.main.appmanager.business.task;

import android.content.Context;
import android.os.AsyncTask;

import base.app.main.appmanager.business.AppCacheManager;
import base.app.main.appmanager.business.AppManager;
import base.app.main.appmanager.model.AppStorageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Measures the storage of the given packages one by one, reporting progress.
 */
public class PackageSizeTask extends AsyncTask<Void, Float, List<AppStorageInfo>> {

    public interface ResultListener {
        void initUI();

        void showProgress(float totalSize, float currentSize);

        void scanCompleted(List<AppStorageInfo> storageInfos);
    }

    public final Context context;
    public final List<String> packageNames;
    public ResultListener resultListener;

    public PackageSizeTask(Context context, Set<String> packageNames) {
        this.context = context.getApplicationContext();
        this.packageNames = new ArrayList<>(packageNames);
    }

    @Override
    protected void onPreExecute() {
        if (resultListener != null) {
            resultListener.initUI();
        }
    }

    @Override
    protected List<AppStorageInfo> doInBackground(Void... voids) {
        List<AppStorageInfo> infos = new ArrayList<>();
        AppManager appManager = AppManager.getInstance(context);
        for (int i = 0; i < packageNames.size() && !isCancelled(); i++) {
            AppStorageInfo info = appManager.queryStorageInfo(packageNames.get(i));
            if (info != null) {
                infos.add(info);
                AppCacheManager.INSTANCE.put(info.packageName, info);
            }
            publishProgress((float) packageNames.size(), (float) (i + 1));
        }
        return infos;
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        if (resultListener != null) {
            resultListener.showProgress(values[0], values[1]);
        }
    }

    @Override
    protected void onPostExecute(List<AppStorageInfo> infos) {
        if (resultListener != null) {
            resultListener.scanCompleted(infos);
        }
    }
}
