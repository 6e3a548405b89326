// Stand-in for the FBReader engine's book.
package org.geometerplus.fbreader.book;

import content.source.format.BookSource;
import novel.app.reader.core.BookInfo;
import novel.shell.host.bridge.ReadingRecord;

public class Book {
    public String id;
    public String title;
    /** Key of the chapter the book was last read at. */
    public String chapterKey;
    /** The book's text, null until the host gives its url. */
    public BookSource bookSource;
    /** The chunk the models read; null for the whole book. */
    public String chapterId;
    public String type;
    public String source;
    /** How to load: 0 or 1 whole, -1 resume at position. */
    public int loadMode;
    public long loadTime;
    /** Last read position "chapter:paragraph:char", and its paragraph. */
    public String position;
    public int paragraph;

    public Book() {
    }

    public Book(BookSource text, String id) {
        this.bookSource = text;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public BookInfo getBookInfo() {
        return new BookInfo(id, title);
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setLoadMode(int loadMode, long loadTime) {
        this.loadMode = loadMode;
        this.loadTime = loadTime;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public String getType() {
        return type;
    }

    public int getParagraph() {
        return paragraph;
    }

    public String getPosition() {
        return position;
    }

    public String getSource() {
        return source;
    }

    public ReadingRecord toReadingRecord() {
        ReadingRecord record = new ReadingRecord();
        record.bookId = id;
        record.bookTitle = title;
        record.chapterKey = chapterKey;
        return record;
    }
}
