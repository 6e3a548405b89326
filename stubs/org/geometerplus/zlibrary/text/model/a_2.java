// Stand-in for the reader engine's text model (org.geometerplus.zlibrary.text.model): the
// paragraphs of a chunk of a book, laid out one page per paragraph.
package org.geometerplus.zlibrary.text.model;

import java.util.List;

import engine.reader.text.page.cache.PageList;

public class a_2 {
    private final PageList pages;

    public a_2(List<String> paragraphs) {
        pages = new PageList(paragraphs);
    }

    /** The pages. */
    public PageList a() {
        return pages;
    }

    /** The paragraph count. */
    public int g() {
        return pages.size();
    }

    /** Pages before paragraph n. */
    public int b(int n) {
        return Math.max(0, Math.min(n, pages.size()));
    }
}
