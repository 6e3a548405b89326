/*
 * Loads a book's text into a ZLTextModel, either all of it or the slice picked by its chapter id.
 * read pulls every line from the book's BookSource, cuts the slice, wraps it and sets loaded. A
 * non-lazy model reads in its constructor; a lazy one waits for BookModel.load.
 */
package content.model;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import engine.reader.app.model.BookModel;
import novel.app.reader.core.BookInfo;

/**
 * Reads a book's lines: the whole book when it has no chapter id, else the chunk starting at the
 * line its id names after '@' (none: the whole book), of the line count named after '+' or else of
 * chunkSize lines (0: to the end). A chunk of a named count is loaded whole.
 */
public class ChunkedBookModel extends BookModel {
    private static final Pattern FIRST_LINE = Pattern.compile("@(\\d+)(?:\\+(\\d+))?$");
    public final Book book;
    public int chunkSize = 200;

    public ChunkedBookModel(Book book, boolean lazy) {
        this.book = book;
        if (!lazy) {
            try {
                read();
            } catch (IOException e) {
                // An unreadable source leaves textModel null and loaded false, so a later load can
                // try again.
                textModel = null; // left unloaded
            }
        }
    }

    public void setChunkSize(int lines) {
        chunkSize = lines;
    }

    @Override
    public BookInfo getInfo() {
        return book.getBookInfo();
    }

    @Override
    protected void read() throws IOException {
        List<String> lines = book.bookSource.lines();
        String id = book.chapterId;
        Matcher m = id == null ? null : FIRST_LINE.matcher(id);
        int first = 0, end = lines.size();
        boolean counted = false;
        if (m != null && m.find()) {
            // first is clamped to the line count so subList never starts past the end; e.g. "@500"
            // on a 300-line book gives an empty slice at 300.
            first = Math.min(Integer.parseInt(m.group(1)), end);
            counted = m.group(2) != null;
            int size = counted ? Integer.parseInt(m.group(2)) : chunkSize;
            // A size of 0 or less leaves end at the last line; otherwise end is clamped, e.g.
            // first 180 with chunkSize 200 on 300 lines ends at 300.
            if (size > 0) end = Math.min(end, first + size);
        }
        textModel = new ZLTextModel(lines.subList(first, end));
        // loaded means no further chunk follows: the slice reached the last line, or its count was
        // given in the id.
        loaded = end == lines.size() || counted;
    }
}
