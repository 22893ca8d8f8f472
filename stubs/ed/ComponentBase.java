/*
 * Stand-in for MPAndroidChart's ComponentBase (the chart library is not served): a part of the
 * chart that may be switched off (a) and its text colour (e).
 */
package ed;

import android.graphics.Color;

public class ComponentBase {
    public boolean a = true;
    public int e = Color.BLACK;
}
