package app.common.core.permission.model;

/**
 * A permission or setting the app guides the user to, by type: 1 display over other apps,
 * 2 auto start, 3 background running, 4 keep alive (anti-killed), 5 usage access, 6 lock screen
 * or auto start (by maker), 7 calls, 8 battery optimization, 9 accessibility, 10 pop-up while in
 * background, 11 start in background, 13 floating notification, 14 other maker settings,
 * 15 exact alarms.
 */
public class PermissionGuideItem {
    public final int type;

    public PermissionGuideItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
