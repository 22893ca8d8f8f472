package core.cleaner.app.antivirus.ui.model;

import app.antivirus.model.SuggestionThreat;

public class SuggestionThreatGroup extends ThreatListItem<SuggestionThreat> {
}
