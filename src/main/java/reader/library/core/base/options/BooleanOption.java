/*
 * Mutable boolean setting that starts at its default, with a public field read and written
 * directly.
 */
package reader.library.core.base.options;

/** A setting named by group and name; the value is kept in memory. */
public final class BooleanOption {
    public boolean value;

    public BooleanOption(String group, String name, boolean defaultValue) {
        this.value = defaultValue;
    }
}
