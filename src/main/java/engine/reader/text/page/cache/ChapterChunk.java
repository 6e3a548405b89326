package engine.reader.text.page.cache;

import org.geometerplus.zlibrary.text.model.a_2;

/** Pages [start, start + count) of a book, read from the chunk chapterId names. */
public class ChapterChunk {
    public final int start;
    public final int count;
    public final String chapterId;
    public final String bookPath;
    public a_2 textModel;

    public ChapterChunk(int start, int count, a_2 textModel, String chapterId, String bookPath) {
        this.start = start;
        this.count = count;
        this.textModel = textModel;
        this.chapterId = chapterId;
        this.bookPath = bookPath;
    }
}
