/*
 * Value holder that ReaderController keeps one of per loaded chunk and writes to its cache file.
 * Only textModel can change after construction, and it is null for chunks read back from that
 * file.
 */
package engine.reader.text.page.cache;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

/** Pages [start, start + count) of a book, read from the chunk chapterId names. */
public class ChapterChunk {
    public final int start;
    public final int count;
    public final String chapterId;
    public final String bookPath;
    public ZLTextModel textModel;

    public ChapterChunk(int start, int count, ZLTextModel textModel, String chapterId, String bookPath) {
        this.start = start;
        this.count = count;
        this.textModel = textModel;
        this.chapterId = chapterId;
        this.bookPath = bookPath;
    }
}
