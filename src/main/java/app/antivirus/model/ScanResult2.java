package app.antivirus.model;

import java.util.List;

/**
 * What an antivirus scan found, by group.
 */
public class ScanResult2 {
    public List<RiskThreat> appRisks;
    public List<RiskThreat> virusRisks;
    public List<RiskThreat> malwareRisks;
    public List<SuggestionThreat> suggestions;
    public List<SafeThreat> safeItems;

    public int getRiskCount() {
        return appRisks.size() + virusRisks.size() + malwareRisks.size();
    }

    public int getSuggestionCount() {
        return suggestions.size();
    }
}
