package app.tools.core.common.widget.ui.helper;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;

import com.alsato.boost.widget.receiver.AddWidgetBroadcastReceiver;

import java.util.List;

/**
 * The app's home-screen widgets: whether one is on the home screen, and asking the launcher to add one.
 */
public class WidgetHelper {

    private static List<AppWidgetProviderInfo> getProviders(Context context) {
        return AppWidgetManager.getInstance(context).getInstalledProvidersForPackage(context.getPackageName(), null);
    }

    public static boolean isWidgetAdded(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (AppWidgetProviderInfo provider : getProviders(context)) {
            if (manager.getAppWidgetIds(provider.provider).length > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the launcher to pin the app's first widget; AddWidgetBroadcastReceiver hears when it is added.
     *
     * @return whether the launcher was asked
     */
    public static boolean requestAddWidget(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        List<AppWidgetProviderInfo> providers = getProviders(context);
        if (providers.isEmpty() || !manager.isRequestPinAppWidgetSupported()) {
            return false;
        }
        Intent callbackIntent = new Intent(context, AddWidgetBroadcastReceiver.class).putExtra("type", "phone_status");
        PendingIntent callback = PendingIntent.getBroadcast(context, 0, callbackIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return manager.requestPinAppWidget(providers.get(0).provider, null, callback);
    }
}
