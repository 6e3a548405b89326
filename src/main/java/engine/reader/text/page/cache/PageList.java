/*
 * ArrayList of page strings; PageCache uses its copy constructor to keep saved pages apart from
 * live ones.
 */
package engine.reader.text.page.cache;

import java.util.ArrayList;
import java.util.Collection;

/** Page texts in reading order. */
public class PageList extends ArrayList<String> {
    public PageList() {
    }

    public PageList(Collection<String> pages) {
        super(pages);
    }
}
