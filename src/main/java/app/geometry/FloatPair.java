/*
 * Immutable pair of two float values, set once by the constructor.
 */
package app.geometry;

public class FloatPair {
    public final float first;
    public final float second;


    public FloatPair(float first, float second) {
        this.first = first;
        this.second = second;
    }
}
