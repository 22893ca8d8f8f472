package app.common.appicon;

import com.cleaner.app.common.model.DataKey;

/**
 * {@link DataKey} under the name the junk list knows it by.
 */
public interface AppIconModel extends DataKey {
}
