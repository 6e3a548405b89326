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
    public BookSource g;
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
        this.g = text;
        this.id = id;
    }

    public String k() {
        return id;
    }

    public String c() {
        return title;
    }

    public BookInfo a() {
        return new BookInfo(id, title);
    }

    public void A(String chapterId) {
        this.chapterId = chapterId;
    }

    public void B(int loadMode, long loadTime) {
        this.loadMode = loadMode;
        this.loadTime = loadTime;
    }

    public int m() {
        return loadMode;
    }

    public long l() {
        return loadTime;
    }

    public String b() {
        return type;
    }

    public int d() {
        return paragraph;
    }

    public String e() {
        return position;
    }

    public String r() {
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
