// Stand-in for Appodeal's shaded protobuf runtime (com.explorestack.protobuf, not served by the registry):
// a list of strings whose elements may still be raw UTF-8 bytes.
package com.explorestack.protobuf;

import java.util.List;

public interface LazyStringList extends List<String> {
    /** The element as stored: a String or a byte[]. */
    Object getRaw(int index);
}
