/*
 * Holds the page now on screen, set by callers and read through getCurrentPage.
 */
package engine.reader.text.page.view;

/** Shows the book page by page. */
public class ReaderView {
    public PageView currentPage;

    public PageView getCurrentPage() {
        return currentPage;
    }
}
