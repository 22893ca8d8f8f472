package lib.common.core.ad;

/**
 * An ad vendor's SDK as the app starts it.
 */
public interface AdProvider {
    boolean isInitialized();
}
