package shared.boost.app.junk.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.alsato.boost.mireria.model.junkItem.JunkItem;
import com.alsato.boost.mireria.ui.presenter.CleanJunkPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JunkFinderTest {
    private Context context;
    private File root;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        root = Environment.getExternalStorageDirectory();
    }

    static void install(Context context, String packageName, String label) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
    }

    static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private static JunkItem only(List<JunkItem> items) {
        assertEquals(1, items.size());
        return items.get(0);
    }

    @Test
    public void findsApkCacheAndResidualFilesAndCleansOnlyTheChosenOnes() throws IOException {
        install(context, "com.example.game", "Example Game");
        File apk = write(new File(root, "Download/old.apk"), 1000);
        File cache = write(new File(root, "Android/data/com.example.game/cache/c.tmp"), 2000);
        File residual = write(new File(root, "Android/data/com.removed.app/files/r.dat"), 3000);
        write(new File(root, "Android/data/com.example.game/files/keep.dat"), 500);

        JunkFinder finder = new JunkFinder(context);
        finder.scan(null);

        JunkItem apkItem = only(finder.categoryInfos.get(JunkFinder.CATEGORY_APK).items);
        assertEquals(1000, apkItem.size.get());
        JunkItem cacheItem = only(finder.categoryInfos.get(JunkFinder.CATEGORY_CACHE).items);
        assertEquals("Example Game", cacheItem.title);
        assertEquals(2000, cacheItem.size.get());
        JunkItem residualItem = only(finder.categoryInfos.get(JunkFinder.CATEGORY_RESIDUAL_FILES).items);
        assertEquals(3000, residualItem.size.get());

        long cleaned = CleanJunkPresenter.cleanJunkItems(context, Arrays.asList(apkItem, residualItem));

        assertEquals(4000, cleaned);
        assertFalse(apk.exists());
        assertFalse(residual.exists());
        assertTrue(cache.exists());
    }

    @Test
    public void residualFilesOfARemovedAppKeepTheNameItHad() throws IOException {
        install(context, "com.example.notes", "Notes Pro");
        JunkFinder finder = new JunkFinder(context);
        finder.prepare();
        shadowOf(context.getPackageManager()).removePackage("com.example.notes");
        write(new File(root, "Android/obb/com.example.notes/main.obb"), 100);

        finder.prepare();
        finder.scan(null);

        JunkItem item = only(finder.categoryInfos.get(JunkFinder.CATEGORY_RESIDUAL_FILES).items);
        assertEquals("Notes Pro", item.title);
        assertTrue(finder.categoryInfos.get(JunkFinder.CATEGORY_CACHE).items.isEmpty());
    }
}
