package app.antivirus.model;

public class RiskThreat extends ThreatItem {
    public RiskThreat(String title, String details, int iconResId, int category) {
        super(title, details, iconResId, category);
    }
}
