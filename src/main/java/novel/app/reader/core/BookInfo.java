/*
 * Immutable id and title of a book, returned by models and passed to the host's listeners.
 */
package novel.app.reader.core;

public class BookInfo {
    public final String id;
    public final String title;

    public BookInfo(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
