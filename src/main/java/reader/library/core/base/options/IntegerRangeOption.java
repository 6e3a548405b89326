/*
 * Integer setting clamped to its bounds on every write, the default included.
 */
package reader.library.core.base.options;

/** A setting named by group and name whose value stays within min..max; kept in memory. */
public final class IntegerRangeOption {
    public final int min;
    public final int max;
    private int value;

    public IntegerRangeOption(String group, String name, int min, int max, int defaultValue) {
        this.min = min;
        this.max = max;
        setValue(defaultValue);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // E.g. with bounds 0 and 100, 150 becomes 100 and -5 becomes 0; if min is above max, min
        // wins.
        this.value = Math.max(min, Math.min(max, value));
    }
}
