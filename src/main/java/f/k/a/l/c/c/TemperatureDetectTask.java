package f.k.a.l.c.c;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import f.k.a.l.d.CpuTemperatureEvent;
import shared.app.boost.cpucooler.business.CpuTemperatureReader;

/**
 * Cools the CPU: stops the background processes of the running user apps, then reads the
 * temperature again and posts it. Its result is the number of apps stopped.
 */
public class TemperatureDetectTask extends AsyncTask<Void, Void, Integer> {

    public interface TemperatureTaskCallback {
        void onCoolingStart();

        void onCoolingFinished(int cooledApps);
    }

    public final Context context;
    public TemperatureTaskCallback callback;

    public TemperatureDetectTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onPreExecute() {
        if (callback != null) {
            callback.onCoolingStart();
        }
    }

    @Override
    public Integer doInBackground(Void... voids) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        Set<String> stopped = new HashSet<>();
        if (processes != null) {
            PackageManager packageManager = context.getPackageManager();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList == null) {
                    continue;
                }
                for (String packageName : process.pkgList) {
                    if (isCancelled()) {
                        return stopped.size();
                    }
                    if (packageName.equals(context.getPackageName()) || stopped.contains(packageName)) {
                        continue;
                    }
                    try {
                        ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            continue;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        continue;
                    }
                    activityManager.killBackgroundProcesses(packageName);
                    stopped.add(packageName);
                }
            }
        }
        EventBus.getDefault().post(new CpuTemperatureEvent(CpuTemperatureReader.getInstance(context).readTemperature(1)));
        return stopped.size();
    }

    @Override
    public void onPostExecute(Integer cooledApps) {
        if (callback != null) {
            callback.onCoolingFinished(cooledApps);
        }
    }
}
