/*
 * String setting that starts at its default and can be replaced by setValue, null included.
 */
package reader.library.core.base.options;

/** A setting named by group and name; the value is kept in memory. */
public final class StringOption {
    private String value;

    public StringOption(String group, String name, String defaultValue) {
        this.value = defaultValue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
