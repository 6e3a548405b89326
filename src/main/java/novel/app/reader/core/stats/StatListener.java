/*
 * Receives the reader's statistics events, with or without a value, each carrying the book, a
 * category and a label.
 */
package novel.app.reader.core.stats;

/** Handed in by the host to receive the reader's statistics events. */
public interface StatListener {
    void onEvent(StatEvent event, String value, String bookPath, String bookTitle, String category,
            String label);

    void onStatusEvent(StatEvent event, String category, String label, String bookPath, String bookTitle);
}
