/*
 * Collects scan output: available bytes, running apps kept in descending memorySize order, and a
 * finished flag.
 */
package app.boost.model;

import com.alsato.boost.phoneboost.model.RunningApp;

import java.util.ArrayList;
import java.util.List;

public class ScanResult2 {
    public long availableBytes;
    public List<RunningApp> apps;
    public boolean finished = false;

    public void insertApp(RunningApp runningApp) {
        if (apps == null) {
            apps = new ArrayList<>();
        }

        // Find insert position index to keep order
        int insert = 0;
        // The position lands after every app at least as large, so ties keep arrival order: sizes
        // 50, 30, 10 plus a new 30 insert at index 2.
        for (RunningApp existed : apps) {
            if (existed.memorySize < runningApp.memorySize) {
                break;
            }
            else {
                insert ++;
            }
        }

        apps.add(insert, runningApp);
    }
}
