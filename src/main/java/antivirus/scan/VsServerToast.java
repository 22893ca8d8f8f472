/*
 * Runnable for the main thread that shows a long toast with how many apps the cloud server lookup
 * matched, out of the total package count.
 */
package antivirus.scan;

import app.helper.CommonHelper;

public final class VsServerToast implements java.lang.Runnable {

    public final  antivirus.scan.ScanEngine engine;
    public final  int found;
    public final  int total;

    @java.lang.Override
    public final  void run() {
        android.widget.Toast.makeText(engine.appContext, CommonHelper.concatFive("Find ", found, "/", total, " apps from VSServer"), 1).show();
    }

    public VsServerToast(final  antivirus.scan.ScanEngine engine, final  int found, final  int total) {
        this.engine = engine;
        this.found = found;
        this.total = total;
    }
}
