/*
 * Turns a chapter index into its title by way of the chapter catalog.
 */
package book.engine.text.model.catalog;

/** The book's table of contents. */
public class BookDirectory {
    public ChapterCatalog catalog;

    /** The title of the chapter at index, null when there is none. */
    public String getChapterTitle(int index, String chapterId) {
        // The catalog and the bounds are checked first, so with three chapters, indexes -1 and 3
        // both return null instead of throwing.
        return catalog != null && index >= 0 && index < catalog.chapters.size()
                ? catalog.getChapter(index).title : null;
    }
}
