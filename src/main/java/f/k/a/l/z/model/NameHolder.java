/*
 * Mutable holder for a single string value, set at construction.
 */
package f.k.a.l.z.model;

public class NameHolder {
    public String value;

    public NameHolder(String value) {
        this.value = value;
    }
}
