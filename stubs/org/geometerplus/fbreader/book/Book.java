// Stand-in for the FBReader engine's book.
package org.geometerplus.fbreader.book;

import novel.shell.host.bridge.ReadingRecord;

public class Book {
    public String id;
    public String title;
    /** Key of the chapter the book was last read at. */
    public String chapterKey;

    public String k() {
        return id;
    }

    public String c() {
        return title;
    }

    public ReadingRecord toReadingRecord() {
        ReadingRecord record = new ReadingRecord();
        record.bookId = id;
        record.bookTitle = title;
        record.chapterKey = chapterKey;
        return record;
    }
}
