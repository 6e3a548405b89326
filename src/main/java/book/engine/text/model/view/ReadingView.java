/*
 * Tracks the reader's current chapter through one mutable Position, and links to the book's
 * directory so titles can be looked up.
 */
package book.engine.text.model.view;

import book.engine.text.model.catalog.BookDirectory;

/** The reader's place in the book. */
public class ReadingView {
    public final Position position = new Position();
    public BookDirectory directory;

    public String getChapterId() {
        return position.chapterId;
    }

    public static final class Position {
        public int chapterIndex;
        public String chapterId;
    }
}
