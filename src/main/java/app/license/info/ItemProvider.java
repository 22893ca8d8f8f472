/*
 * Supplies a list of key/value pairs for a given Context; each KeyValue pairs a string key with an
 * untyped value.
 */
package app.license.info;

import android.content.Context;

import java.util.List;

public interface ItemProvider {
    List<KeyValue> getItems(Context context);

    public static class KeyValue {
        public String key;
        public Object value;

        public KeyValue(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
