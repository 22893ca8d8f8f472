package core.cleaner.app.antivirus.ui.model;

import app.antivirus.model.RiskThreat;

public class RiskThreatGroup extends ThreatListItem<RiskThreat> {
}
