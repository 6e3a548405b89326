/*
 * Base for book text models: subclasses fill textModel in read, and load runs that read unless the
 * model is canceled, rethrowing its IOException unchecked. The flags are volatile so a loading
 * thread and the UI thread see each other's writes.
 */
package engine.reader.app.model;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

import java.io.IOException;
import java.io.UncheckedIOException;

import novel.app.reader.core.BookInfo;

public abstract class BookModel {
    /** True once the end of the book has been read. */
    public volatile boolean loaded;
    public volatile boolean canceled;
    protected ZLTextModel textModel;

    public abstract BookInfo getInfo();

    public ZLTextModel getTextModel() {
        return textModel;
    }

    protected abstract void read() throws IOException;

    /** Reads the model's next part; a canceled model reads nothing. */
    public static void load(BookModel model) {
        if (model.canceled) return;
        try {
            model.read();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
