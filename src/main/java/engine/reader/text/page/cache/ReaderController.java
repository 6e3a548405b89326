/*
 * Tracks the open book's loaded chunks, a status for each page and the loading flags other threads
 * poll. appendPages adds a chunk and moves pageCount to its end. saveCache writes the chunk list
 * as tab-separated lines, and loadCache or loadBackupCache read one back into chunks without text
 * models. Methods that touch chunks or statuses synchronize on the controller, so loaders and
 * readers can use them from different threads.
 */
package engine.reader.text.page.cache;

import android.net.Uri;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the open book: its chunks, page statuses and page cache. The chunk list is saved
 * as a file in cacheDir, the one saved before it kept as backup.
 */
public class ReaderController {
    public volatile boolean loadFailed;
    public volatile boolean bookLoadFailed;
    public volatile boolean chunksLoaded;
    public volatile boolean refreshPending;
    public volatile int pageCount;
    public final List<ChapterChunk> chunks = new ArrayList<>();
    public PageCache pageCache;
    /**
     * Defaults to a folder under the JVM temp directory; callers may point it elsewhere before
     * saving or loading.
     */
    public File cacheDir = new File(System.getProperty("java.io.tmpdir"), "reader-cache");
    private final List<PageStatus> statuses = new ArrayList<>();

    private File cacheFile(String bookId, CacheMode mode, boolean backup) {
        // The id is URI-encoded so a '/' in it makes no subfolder, e.g. "a/b" with PLAIN_OFFLINE
        // gives "a%2Fb.PLAIN_OFFLINE", and its backup ends in ".bak".
        return new File(cacheDir, Uri.encode(bookId) + "." + mode + (backup ? ".bak" : ""));
    }

    public boolean loadCache(String bookId, CacheMode mode) {
        return readChunks(cacheFile(bookId, mode, false));
    }

    public boolean loadBackupCache(String bookId, CacheMode mode) {
        return readChunks(cacheFile(bookId, mode, true));
    }

    // one chunk a line: start, count, book path, chapter id
    private synchronized boolean readChunks(File file) {
        List<ChapterChunk> read = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                // At most four fields, so a tab inside the chapter id stays in the last one; a
                // short line or a non-numeric number throws and rejects the whole file. E.g.
                // "40\t25\t/b.txt\tsrc/b1@40" gives start 40, count 25 and id "src/b1@40+25".
                String[] f = line.split("\t", 4);
                // the chunk is read back with the count it was saved with
                read.add(new ChapterChunk(Integer.parseInt(f[0]), Integer.parseInt(f[1]), null, f[3] + "+" + f[1], f[2]));
            }
        } catch (IOException | RuntimeException e) {
            return false;
        }
        // Chunks are replaced only after the whole file has parsed, so a failed read leaves the
        // current list as it was.
        chunks.clear();
        chunks.addAll(read);
        return true;
    }

    public synchronized boolean saveCache(String bookId, CacheMode mode) {
        List<String> lines = new ArrayList<>();
        for (ChapterChunk c : chunks) {
            // One line per chunk in list order, fields in the order readChunks expects.
            lines.add(c.start + "\t" + c.count + "\t" + c.bookPath + "\t" + c.chapterId);
        }
        File file = cacheFile(bookId, mode, false);
        try {
            cacheDir.mkdirs();
            // The earlier file is renamed to the backup name first, so the last two saves survive;
            // with no earlier file renameTo just returns false and the write goes on.
            file.renameTo(cacheFile(bookId, mode, true));
            // Files.write creates the file or truncates an existing one.
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void setPageCache(PageCache cache) {
        pageCache = cache;
    }

    public synchronized ChapterChunk getChunk(int i) {
        // An index out of range gives null instead of throwing.
        return i >= 0 && i < chunks.size() ? chunks.get(i) : null;
    }

    /** Adds the chunk of pages from start, in place of any chunks from there on. */
    public synchronized void appendPages(int start, int count, ZLTextModel textModel, CacheMode mode,
            String chapterId, String bookPath) {
        // Dropping every chunk that starts at or after start lets a reload replace the tail, e.g.
        // chunks at 0, 20 and 40 plus a new chunk at 20 of 30 pages leave 0 and 20 and set
        // pageCount to 50.
        chunks.removeIf(c -> c.start >= start);
        chunks.add(new ChapterChunk(start, count, textModel, chapterId, bookPath));
        pageCount = start + count;
    }

    public synchronized void setPageStatus(int start, int count, PageStatus status) {
        while (statuses.size() < start + count) statuses.add(PageStatus.NONE);
        // The list first grows with NONE up to start + count, so any gap before start reads as
        // NONE; e.g. size 10, start 15 and count 5 give 20 entries, with 10 to 14 still NONE.
        for (int i = start; i < start + count; i++) statuses.set(i, status);
    }

    public synchronized PageStatus getPageStatus(int index) {
        // A negative index or one never set reads as NONE.
        return index >= 0 && index < statuses.size() ? statuses.get(index) : PageStatus.NONE;
    }

    /** Clears a refresh asked for during loading; the view redraws from the page cache. */
    public void refresh() {
        refreshPending = false;
    }
}
