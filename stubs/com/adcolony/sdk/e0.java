// Stand-in for the AdColony SDK's request holder (the SDK is not served by the registry).
package com.adcolony.sdk;

import java.util.ArrayList;
import java.util.List;

public class e0 {
    public static class a {
        public final List<String> parts = new ArrayList<>();

        public a a(String part) {
            parts.add(part);
            return this;
        }
    }
}
