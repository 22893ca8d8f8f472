/*
 * Holds a label together with the application-level context taken from whatever context is passed
 * in.
 */
package billing.inventory;

import android.content.Context;

public class BillingConfig {
    public String label = null;
    public Context appContext;
    public BillingConfig(Context context, String label) {
        this.appContext = context.getApplicationContext();
        this.label = label;
    }
}
