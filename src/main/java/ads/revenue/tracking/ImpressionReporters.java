/*
 * Holds one process-wide list of impression reporters, created lazily, so callers can hand every
 * IlrdInfo to the same fixed set of reporters.
 */
package ads.revenue.tracking;

import android.content.Context;

import app.ads.core.IlrdInfo;
import com.welvelix.common.Logger;

import java.util.ArrayList;
import java.util.List;

public class ImpressionReporters {

    public final static Logger logger = Logger.forClass(ImpressionReporters.class);

    public static volatile ImpressionReporters instance;

    public final List<ImpressionReporter> reporters = new ArrayList<>();

    /**
     * Registration order is the list order, and the list is built once per instance.
     */
    public ImpressionReporters() {
        reporters.add(new AdImpressionReporter());
        reporters.add(new TotalRevenueReporter());
        reporters.add(new ThRevenueReporter());
        reporters.add(new AroReporter());
        reporters.add(new Taichi3Reporter());
        reporters.add(new Taichi4Reporter());
        reporters.add(new TaichiThresholdReporter());
    }

    /**
     * Double-checked locking on the volatile field makes concurrent first calls share a single
     * instance.
     */
    public static ImpressionReporters getInstance() {
        if (instance == null) {
            synchronized (ImpressionReporters.class) {
                if (instance == null) {
                    instance = new ImpressionReporters();
                }
            }
        }
        return instance;
    }

    public interface ImpressionReporter {

        void report(Context context, IlrdInfo ilrdInfo);
    }
}
