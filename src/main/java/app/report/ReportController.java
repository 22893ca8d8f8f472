/*
 * Lazily created singleton that readies FeatureManager for reporting: its constructor installs a
 * default data sender and registers PreferenceFeatureHandler under the id PreferenceReport. It
 * also holds a ConfigKey named dr_config and a timestamp field. Creating it is what lets
 * FeatureReportTask's sender and handler checks pass.
 */
package app.report;

import com.welvelix.common.config.ConfigKey;
import com.welvelix.common.Logger2;

import app.license.info.FeatureManager;
import app.license.info.Item;

public class ReportController {
    public static final Logger2 LOG = new Logger2("DRController");

    public static ReportController instance;

    public final ConfigKey config;

    public long timestamp;

    public ReportController() {
        // DEFAULT_SENDER is declared below but, being static, is set when the class loads, before
        // any instance is built, so it is not null here.
        FeatureManager.getInstance().dataSender = DEFAULT_SENDER;

        // 프리퍼런스 핸들러를 기본으로 넣어준다.
        FeatureManager.getInstance().featureHandlers.put("PreferenceReport", new PreferenceFeatureHandler());

        config = new ConfigKey("dr_config");
    }

    public static final Item DEFAULT_SENDER = new Item() {
    };

    public static ReportController getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // building an instance.
        if (instance == null) {
            synchronized (ReportController.class) {
                if (instance == null) {
                    instance = new ReportController();
                }
            }
        }
        return instance;
    }
}
