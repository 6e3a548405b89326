/*
 * A drawable element built from x, y and a kind code.
 */
package engine.reader.text.page.view;

/** An element drawn on a page. */
public class ViewElement {

    public ViewElement(int x, int y, int kind) {
    }
}
