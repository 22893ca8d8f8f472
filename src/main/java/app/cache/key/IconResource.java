/*
 * Plain holder pairing a package and a name with a drawable resource id.
 */
package app.cache.key;

import androidx.annotation.DrawableRes;

public class IconResource {
    public String packageName;
    public String name;
    @DrawableRes public int iconRes;
}
