package lib.boost.core.applock.model;

import com.alsato.boost.applock.model.AppInfo;

/**
 * A locked app shown with its icon and name ({@link AppInfo}).
 */
public class AppIconInfo extends AppInfo {

    public AppIconInfo(String packageName) {
        super(packageName);
    }
}
