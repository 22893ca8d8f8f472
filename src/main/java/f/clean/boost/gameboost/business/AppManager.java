package f.clean.boost.gameboost.business;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alsato.boost.gameboost.model.GameApp;
import com.welvelix.common.Logger2;

import java.util.ArrayList;
import java.util.List;

import app.boost.model.AppInfoItem;

/**
 * Turns installed apps into games that can be started from the game boost.
 */
public class AppManager {
    public static final Logger2 log = Logger2.create(AppManager.class);
    public static AppManager instance;

    public final Context context;
    public final PackageManager packageManager;

    public static AppManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            synchronized (AppManager.class) {
                if (instance == null || instance.context != appContext) {
                    instance = new AppManager(appContext);
                }
            }
        }
        return instance;
    }

    public AppManager(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
    }

    /**
     * @return the app as a game started by its launcher activity, or null when it has none
     */
    public GameApp toGameApp(AppInfoItem app) {
        Intent launchIntent = packageManager.getLaunchIntentForPackage(app.packageName);
        if (launchIntent == null || launchIntent.getComponent() == null) {
            return null;
        }
        GameApp gameApp = new GameApp(app.packageName, launchIntent.getComponent().getClassName());
        gameApp.appLabel = app.label;
        return gameApp;
    }

    public List<GameApp> toGameApps(List<AppInfoItem> apps) {
        List<GameApp> games = new ArrayList<>();
        if (apps == null) {
            return games;
        }
        for (AppInfoItem app : apps) {
            GameApp gameApp = toGameApp(app);
            if (gameApp != null) {
                games.add(gameApp);
            }
        }
        return games;
    }

    public Intent getLaunchIntent(GameApp gameApp) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(gameApp.packageName, gameApp.activityName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
