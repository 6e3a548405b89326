/*
 * An ordered chapter list; getChapter reads it by position and throws when the index falls outside
 * it.
 */
package book.engine.text.model.catalog;

import java.util.ArrayList;
import java.util.List;

public class ChapterCatalog {
    public final List<Chapter> chapters = new ArrayList<>();

    public Chapter getChapter(int index) {
        return chapters.get(index);
    }
}
