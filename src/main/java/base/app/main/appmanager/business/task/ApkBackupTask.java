package base.app.main.appmanager.business.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.welvelix.common.Logger;

import base.app.main.appmanager.business.BackupPaths;
import base.app.main.appmanager.ui.contract.AppManagerView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Copies the APK files of the given apps into the backup folder as "name_version.apk",
 * showing progress and the result on the app manager screen.
 */
public class ApkBackupTask extends AsyncTask<Void, Integer, Integer> {
    public static final Logger LOG = Logger.forClass(ApkBackupTask.class);

    public final AppManagerView view;
    public final Context context;
    public final List<String> packageNames;

    public ApkBackupTask(AppManagerView view, List<String> packageNames) {
        this.view = view;
        this.context = view.getContext().getApplicationContext();
        this.packageNames = packageNames;
    }

    @Override
    protected void onPreExecute() {
        view.showBackupProgressDialog(view.getContext().getString(R.string.backup), packageNames.size());
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        File folder = new File(BackupPaths.getBackupPath());
        if (!folder.exists() && !folder.mkdirs()) {
            LOG.error("Cannot create backup folder " + folder);
            return 0;
        }
        int succeeded = 0;
        for (int i = 0; i < packageNames.size(); i++) {
            publishProgress(i + 1);
            if (backup(packageNames.get(i), folder)) {
                succeeded++;
            }
        }
        return succeeded;
    }

    public boolean backup(String packageName, File folder) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo == null || applicationInfo.sourceDir == null) {
                return false;
            }
            String name = String.valueOf(pm.getApplicationLabel(applicationInfo)).replaceAll("[\\\\/:*?\"<>|]", "_");
            String fileName = name + (packageInfo.versionName == null ? "" : "_" + packageInfo.versionName) + ".apk";
            copy(new File(applicationInfo.sourceDir), new File(folder, fileName));
            return true;
        } catch (PackageManager.NameNotFoundException | IOException e) {
            LOG.error("Failed to back up " + packageName, e);
            return false;
        }
    }

    public static void copy(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        view.updateBackupProgress(values[0], packageNames.size());
    }

    @Override
    protected void onPostExecute(Integer succeeded) {
        view.showBackupResult(succeeded == packageNames.size(), succeeded, packageNames.size());
    }
}
