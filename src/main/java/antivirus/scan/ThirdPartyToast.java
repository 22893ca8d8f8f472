/*
 * Runnable that the scan engine posts to the main thread to show a long toast. The toast gives the
 * number of results the third-party scanner returned, out of the total package count.
 */
package antivirus.scan;

import app.helper.CommonHelper;

public final class ThirdPartyToast implements java.lang.Runnable {

    public final  antivirus.scan.ScanEngine engine;
    public final  java.util.List apps;
    public final  int total;

    @java.lang.Override
    public final  void run() {
        android.widget.Toast.makeText(engine.appContext, CommonHelper.newBuilderString("Find ").append(apps.size()).append("/").append(total).append(" apps from 3rd party").toString(), 1).show();
    }

    public ThirdPartyToast(final  antivirus.scan.ScanEngine engine, final  java.util.List apps, final  int total) {
        this.engine = engine;
        this.apps = apps;
        this.total = total;
    }
}
