/*
 * An immutable chapter entry that pairs a key with its display title.
 */
package book.engine.text.model.catalog;

public class Chapter {
    public final String key;
    public final String title;

    public Chapter(String key, String title) {
        this.key = key;
        this.title = title;
    }
}
