package app.antivirus.model;

public class SafeThreat extends ThreatItem {
    public SafeThreat(String title, String details, int iconResId, int category) {
        super(title, details, iconResId, category);
    }
}
