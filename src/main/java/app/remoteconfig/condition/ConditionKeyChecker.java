package app.remoteconfig.condition;

public class ConditionKeyChecker implements ConditionKeyResolver.KeyChecker {
    public final ConditionProcessor processor;

    public ConditionKeyChecker(ConditionProcessor processor) {
        this.processor = processor;
    }

    @Override
    public boolean hasKey(String key) {
        return processor.source.hasKey(key);
    }
}
