package shared.adtiny.tracking;

import android.content.Context;

import ads.revenue.tracking.ImpressionReporters;
import app.ads.core.IlrdInfo;

/**
 * Passes one impression's revenue data to every impression reporter.
 */
public class ImpressionReporter {
    public static volatile ImpressionReporter instance;

    public static ImpressionReporter getInstance() {
        if (instance == null) {
            synchronized (ImpressionReporter.class) {
                if (instance == null) {
                    instance = new ImpressionReporter();
                }
            }
        }
        return instance;
    }

    public void report(Context context, IlrdInfo ilrdInfo) {
        for (ImpressionReporters.ImpressionReporter reporter : ImpressionReporters.getInstance().reporters) {
            reporter.report(context.getApplicationContext(), ilrdInfo);
        }
    }
}
