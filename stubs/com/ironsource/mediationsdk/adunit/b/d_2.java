// Stand-in for the IronSource SDK's ad unit manager (the SDK is not served by the registry).
package com.ironsource.mediationsdk.adunit.b;

public class d_2 {
    /** A listener's entry: its index and the count it started from. */
    public class a {
        public final int index;
        public final int count;

        public a(int index, int count) {
            this.index = index;
            this.count = count;
        }
    }
}
