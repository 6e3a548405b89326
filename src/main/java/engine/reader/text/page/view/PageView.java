package engine.reader.text.page.view;

/** One page on the screen. */
public class PageView {
    /** The page's index in the book. */
    public int index;
}
