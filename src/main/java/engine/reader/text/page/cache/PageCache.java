/*
 * Keeps a book's page texts and saves copies of them in two process-wide maps keyed by book id
 * plus mode name, e.g. "b1" and PLAIN_OFFLINE give "b1PLAIN_OFFLINE". save stores a copy and, when
 * keepBackup is set, moves the copy it replaces into the backup map. restore and restoreBackup
 * copy a stored cache's pages and flags into this one.
 */
package engine.reader.text.page.cache;

import java.util.HashMap;
import java.util.Map;

import novel.app.reader.core.BookInfo;

/** A book's pages; saved caches live in memory for the process, the one saved before as backup. */
public class PageCache {
    private static final Map<String, PageCache> SAVED = new HashMap<>();
    private static final Map<String, PageCache> BACKUPS = new HashMap<>();
    public PageList pages = new PageList();
    public boolean complete;
    public boolean keepBackup;

    public PageCache() {
    }

    /** The book's id and mode name a cache when it is saved or restored. */
    public PageCache(String bookId, BookInfo info, long time, CacheMode mode, PageList pages,
            boolean keepBackup) {
        if (pages != null) this.pages = pages;
        this.keepBackup = keepBackup;
    }

    public void addPage(String key, String page, String bookPath, long time, CacheMode mode) {
        pages.add(page);
    }

    public boolean save(String bookId, CacheMode mode) {
        // The saved entry gets its own PageList, so pages added to this cache later do not change
        // what was saved.
        PageCache copy = new PageCache(bookId, null, -1L, mode, new PageList(pages), keepBackup);
        copy.complete = complete;
        synchronized (SAVED) {
            PageCache before = SAVED.put(bookId + mode, copy);
            // With keepBackup off the replaced copy is dropped, and any older backup for the key
            // stays.
            if (keepBackup && before != null) BACKUPS.put(bookId + mode, before);
        }
        return true;
    }

    public boolean restore(String bookId, CacheMode mode) {
        return restoreFrom(SAVED, bookId + mode);
    }

    public boolean restoreBackup(String bookId, CacheMode mode) {
        return restoreFrom(BACKUPS, bookId + mode);
    }

    private boolean restoreFrom(Map<String, PageCache> store, String key) {
        PageCache saved;
        // The SAVED monitor also guards BACKUPS, so a lookup never overlaps a save.
        synchronized (SAVED) {
            saved = store.get(key);
        }
        if (saved == null) return false;
        // Copied again so later edits here leave the stored entry intact; on a miss every field
        // stays unchanged.
        pages = new PageList(saved.pages);
        complete = saved.complete;
        keepBackup = saved.keepBackup;
        return true;
    }
}
