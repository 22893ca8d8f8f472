/*
 * Wraps a single FloatPair reference in a final field set by the constructor.
 */
package app.geometry.holder;

import app.geometry.FloatPair;

public class FloatPairHolder {
    public final FloatPair pair;

    public FloatPairHolder(FloatPair pair) {
        this.pair = pair;
    }
}
