package app.antivirus.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app the engines found infected.
 */
public class AppThreat extends RiskThreat {
    public AppThreat(String packageName, String virusName, String summary, Drawable icon, int category) {
        super(virusName, summary, 0, category);
        this.packageName = packageName;
        this.icon = icon;
    }
}
