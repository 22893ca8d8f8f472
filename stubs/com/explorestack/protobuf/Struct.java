// Stand-in for Appodeal's shaded protobuf runtime (com.explorestack.protobuf, not served by the registry):
// google.protobuf.Struct, a map of named values.
package com.explorestack.protobuf;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Struct {
    private final Map<String, Object> fields;

    private Struct(Map<String, Object> fields) {
        this.fields = Collections.unmodifiableMap(new LinkedHashMap<>(fields));
    }

    public Map<String, Object> getFieldsMap() {
        return fields;
    }

    public static Builder newBuilder(Struct prototype) {
        return new Builder().mergeFrom(prototype);
    }

    public static final class Builder {
        private final Map<String, Object> fields = new LinkedHashMap<>();

        public Builder putFields(String key, Object value) {
            fields.put(key, value);
            return this;
        }

        public Builder mergeFrom(Struct other) {
            fields.putAll(other.fields);
            return this;
        }

        public Struct buildPartial() {
            return new Struct(fields);
        }
    }
}
