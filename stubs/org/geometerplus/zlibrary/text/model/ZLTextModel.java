// Stand-in for the reader engine's text model (org.geometerplus.zlibrary.text.model): the
// paragraphs of a chunk of a book, laid out one page per paragraph.
package org.geometerplus.zlibrary.text.model;

import java.util.List;

import engine.reader.text.page.cache.PageList;

public class ZLTextModel {
    private final PageList pages;

    public ZLTextModel(List<String> paragraphs) {
        pages = new PageList(paragraphs);
    }

    /** The pages. */
    public PageList getPages() {
        return pages;
    }

    /** The paragraph count. */
    public int getParagraphCount() {
        return pages.size();
    }

    /** Pages before the given paragraph. */
    public int getPagesBefore(int paragraph) {
        return Math.max(0, Math.min(paragraph, pages.size()));
    }
}
