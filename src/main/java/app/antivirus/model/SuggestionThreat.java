package app.antivirus.model;

public class SuggestionThreat extends ThreatItem {
    public SuggestionThreat(String title, String details, int iconResId, int category) {
        super(title, details, iconResId, category);
    }
}
