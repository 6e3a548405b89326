/*
 * Declares a single check of whether a book passes, given a parameter string.
 */
package book.filter;

import org.geometerplus.fbreader.book.Book;

public interface BookFilter {
  public boolean accept(Book book, String params);
}
