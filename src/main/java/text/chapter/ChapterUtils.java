/*
 * Converts zero-based chapter indexes to one-based numbers, e.g. 5 to 6.
 */
package text.chapter;

public final class ChapterUtils {
    /** Chapter numbers count from 1, indexes from 0. */
    public static int toChapterNumber(int index) {
        return index + 1;
    }
}
