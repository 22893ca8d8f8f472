package f.clean.boost.common.model;

import com.cleaner.app.common.model.DataKey;

/**
 * {@link DataKey} under the name the game boost knows it by.
 */
public interface AppItem extends DataKey {
}
