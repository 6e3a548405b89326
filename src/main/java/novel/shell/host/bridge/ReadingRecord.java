/*
 * Mutable fields handed to ReaderCallback.interceptClose to describe the position being left.
 */
package novel.shell.host.bridge;

/** Where the reader was in a book when it closed. */
public final class ReadingRecord {
    public String bookId;
    public String bookTitle;
    public int chapterIndex;
    public String chapterId;
    public int chapterNumber;
    public String chapterTitle;
    public String chapterKey;
}
