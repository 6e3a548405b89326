/*
 * Makes every book filter a view element, built with three zero arguments.
 */
package book.filter;

import engine.reader.text.page.view.ViewElement;

public abstract class AbstractBookFilter extends ViewElement {
  protected AbstractBookFilter() {
    super(0, 0, 0);
  }
}
