package core.cleaner.app.antivirus.ui.model;

import app.antivirus.model.SafeThreat;

public class SafeThreatGroup extends ThreatListItem<SafeThreat> {
}
