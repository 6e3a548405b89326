/*
 * Drives the reader's book-loading tasks against a 450-line text file on a Robolectric reader
 * activity. Each test checks the result codes the tasks report through one shared listener. host
 * registers a request whose listener answers the library's source and book queries, book builds a
 * book with id b1, and load runs a pages task. Each test then reads the codes in got and the
 * controller's page cache and chunks. A test calls host before loading, because that request
 * answers where the book comes from.
 */
package book.loader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import content.source.format.BookSource;
import engine.reader.text.page.cache.*;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import novel.app.reader.core.*;
import novel.shell.host.bridge.holder.PlatformHolder;
import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import reader.base.task.*;

@RunWith(RobolectricTestRunner.class)
public class BookLoadTest {
    Context app = RuntimeEnvironment.getApplication();
    FBReader reader;
    ReaderController ctl = controller();
    File file = new File(app.getCacheDir(), "book.txt");
    List<String> lines = new ArrayList<>();
    List<Object> got = new ArrayList<>(); // codes, then the data of each result
    /**
     * Appends the result code and then every data item, so one result with one item adds two
     * entries, for example 0 then true.
     */
    TaskListener tl = (t, r, d) -> { got.add(r); got.addAll(Arrays.asList(d)); };

    ReaderController controller() {
        ReaderController c = new ReaderController();
        c.cacheDir = new File(app.getCacheDir(), "pages");
        return c;
    }

    @Before
    public void init() throws Exception {
        // Cleared so each test starts without a platform instance left over from another test.
        PlatformHolder.instance = null;
        reader = Robolectric.setupActivity(FBReader.class);
        for (int i = 0; i < 450; i++) lines.add("line " + i);
        Files.write(file.toPath(), lines);
    }

    /** Registers for the reader a request whose listener answers results, or fails for null. */
    LoadRequest host(Object... results) {
        // A one-slot array lets the anonymous listener reach the request before the constructor
        // call has finished.
        LoadRequest[] r = new LoadRequest[1];
        r[0] = new LoadRequest(7, new BookLoadListener() {
            public void onLoadSource(long id, BookInfo i) { answer(); }
            public void onLoadBook(long id, BookInfo i) { answer(); }
            // Status 2 marks the request failed only for host((Object[]) null); host() with no
            // arguments still stores an empty array.
            void answer() { if (results == null) r[0].status = 2; else r[0].results = results; }
        });
        new LoadTaskHolder(reader, r[0]);
        return r[0];
    }

    Book book(BookSource src, int mode) {
        Book b = new Book(src, "b1");
        b.setLoadMode(mode, 0);
        return b;
    }

    BookPagesLoadTask load(Book b, boolean skipRemote) {
        BookPagesLoadTask t = new BookPagesLoadTask(reader, "p", b, ctl, skipRemote, tl);
        t.execute();
        return t;
    }

    @Test
    public void precheck() {
        host("x");
        new BookPrecheckTask(reader, "c", book(null, 0), tl).execute();
        // A book with an id, checked on the reader activity, passes without reporting anything.
        assertEquals(List.of(), got);
        new BookPrecheckTask(reader, "c", new Book(), tl).execute();
        new BookPrecheckTask(app, "c", book(null, 0), tl).execute();
        // A Book made without arguments, and the application context in place of the reader, each
        // fail with code 1 and no data.
        assertEquals(List.of(1, 1), got);
    }

    @Test
    public void cachedBookLoad() {
        BookInfo info = new BookInfo("b1", "Title");
        host(info);
        new CachedBookLoadTask(reader, "b", book(null, 0), ctl, tl).execute();
        assertEquals(List.of(0, info), got);
        // This request answers null, so the load reports 1 and flags the controller's book load as
        // failed.
        host((Object[]) null);
        new CachedBookLoadTask(reader, "b", book(null, 0), ctl, tl).execute();
        assertEquals(List.of(0, info, 1), got);
        assertTrue(ctl.bookLoadFailed);
    }

    @Test
    public void pagesLoadInOneGo() {
        host("file://" + file);
        load(book(null, 2), false);
        // Mode 2 without skipping the remote source ends with code 0 and true once every line is
        // paged.
        assertEquals(List.of(0, true), got);
        assertEquals(lines, ctl.pageCache.pages);
        // Index 449 is the last of 450 lines, so 450 is one past the end and has no status.
        assertEquals(List.of(450, PageStatus.READY, PageStatus.NONE),
                List.of(ctl.pageCount, ctl.getPageStatus(449), ctl.getPageStatus(450)));
        // A fresh cache restores b1 in plain offline mode, which shows the load saved its pages.
        assertTrue(new PageCache().restore("b1", CacheMode.PLAIN_OFFLINE));
    }

    @Test
    public void cachedAndChunkPaths() {
        host("file://" + file);
        Book resume = book(new BookSource(file.getPath()), -1);
        resume.position = "1:2:3";
        resume.paragraph = 210;
        // Both books point straight at the file; the second resumes at paragraph 210 with load
        // mode -1.
        for (Book b : List.of(book(new BookSource(file.getPath()), 2), resume)) {
            ctl = controller();
            load(b, true);
            assertTrue(ctl.chunksLoaded);
            assertEquals(lines, ctl.pageCache.pages);
            assertEquals(PageStatus.READY, ctl.getPageStatus(449));
        }
        // The two loads together report five results, each code 0 with one boolean.
        assertEquals(List.of(0, true, 0, false, 0, false, 0, true, 0, false), got);
        assertEquals(410, ctl.getChunk(0).count); // 210 + 200

        got.clear(); // loading again rebuilds every saved chunk
        ctl = controller();
        load(book(null, 2), false);
        assertEquals(List.of(0, true), got);
        // The 450 paragraphs split as 410 in chunk 0 and the remaining 40 in chunk 1.
        assertEquals(List.of(450, 410, 40),
                List.of(ctl.pageCount, ctl.getChunk(0).textModel.getParagraphCount(), ctl.getChunk(1).textModel.getParagraphCount()));
        // With no active network, the next load on the same controller puts the whole book in
        // chunk 0.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        load(book(new BookSource(file.getPath()), 2), true);
        assertEquals(450, ctl.getChunk(0).count); // offline: whole book
    }

    @Test
    public void cancel() {
        // host() answers with no results, so the load goes on until the listener cancels it.
        LoadRequest req = host();
        BookPagesLoadTask[] task = new BookPagesLoadTask[1];
        // Cancelling from inside the first result makes the task report 3 next and sets the
        // request's status to 3.
        tl = (t, r, d) -> { got.add(r); task[0].cancel(); };
        task[0] = new BookPagesLoadTask(reader, "p", book(new BookSource(file.getPath()), 2), ctl, true, tl);
        task[0].execute();
        assertEquals(List.of(0, 3), got);
        assertTrue(task[0].canceled && task[0].bookModel.canceled && ctl.chunksLoaded);
        assertEquals(3, req.status);
    }

    @Test
    public void failures() throws Exception {
        // Four loads report one code each: empty and null results both give 1, and a missing file
        // and a file used as cache directory both give 4.
        host();
        load(book(null, 2), false);
        host((Object[]) null);
        load(book(null, 2), false);
        assertTrue(ctl.loadFailed);
        load(book(new BookSource(file + ".gone"), 2), false);
        // The cache directory becomes the book file itself, a regular file, which turns the last
        // load into code 4.
        ctl.cacheDir = file;
        load(book(new BookSource(file.getPath()), 2), false);
        assertEquals(List.of(1, 1, 4, 4), got);
    }
}
