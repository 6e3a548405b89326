/*
 * Walks through how a host app uses the reader library. It registers a load request whose listener
 * tells the library where the book's text is, then loads and pages a small book twice with the
 * same controller. It wires a stats listener and reports the reader start, then sets a close
 * callback and toggles read-aloud. Each step prints what it produced instead of asserting.
 */
package reader;

import static reader.performance.PerformanceTracker.*;

import app.reader.voice.ReadAloudAction;
import book.engine.app.main.ReaderApp;
import book.loader.*;
import engine.reader.text.page.cache.ReaderController;
import engine.reader.text.page.view.*;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.TimeUnit;
import novel.app.reader.core.*;
import novel.app.reader.core.stats.*;
import novel.shell.host.bridge.*;
import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import reader.base.task.*;

/** What a host does with the reader library. */
@RunWith(RobolectricTestRunner.class)
public class ReaderExample {
    File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "example.txt");
    /**
     * Request id 1 answers only the source query; onLoadBook leaves the results unset.
     */
    LoadRequest request = new LoadRequest(1, new BookLoadListener() {
        public void onLoadSource(long id, BookInfo info) { // the library asks for the book's url
            // The results array carries the book's location back to the library, here a file URL.
            request.results = new Object[] {"file://" + file};
        }
        public void onLoadBook(long id, BookInfo info) {}
    });

    @Test
    public void run() throws Exception {
        Files.write(file.toPath(), List.of("Chapter 1", "A night.", "Chapter 2", "A day."));
        FBReader reader = Robolectric.setupActivity(FBReader.class);
        new LoadTaskHolder(reader, request);
        // No BookSource is set, so the location has to come from the request's listener.
        Book book = new Book(null, "book-1");
        book.title = "Example";
        ReaderController controller = new ReaderController();
        controller.cacheDir = new File(file.getParent(), "pages");
        TaskListener print = (t, r, d) -> System.out.println("load result " + r + " " + Arrays.toString(d));
        // Results are ready when execute returns, as the print right after relies on.
        new BookPagesLoadTask(reader, "pages", book, controller, false, print).execute();
        System.out.println("pages: " + controller.pageCache.pages);
        // A second run with the same book and controller prints the page count held afterwards.
        new BookPagesLoadTask(reader, "pages", book, controller, false, print).execute();
        System.out.println("cached pages: " + controller.pageCount);

        StatManager.sInstance.listener = new StatListener() {
            public void onEvent(StatEvent e, String v, String p, String t, String c, String l) {
                System.out.println(List.of(e, v, p, t, c, l));
            }
            public void onStatusEvent(StatEvent e, String c, String l, String p, String t) {
                System.out.println(List.of(e, c, l, p, t));
            }
        };
        // The engine gets the book, the controller and a view with a current page, which the start
        // report and page check read.
        var engine = new engine.reader.app.main.ReaderApp(reader);
        engine.book = book;
        engine.controller = controller;
        ReaderView view = new ReaderView();
        view.currentPage = new PageView();
        engine.view = view;
        reportReaderStart("local", book.getId());
        checkPageStatus();
        // Two seconds of idling let the delayed page status check run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // A second ReaderApp class from another package holds the book for the read-aloud action.
        ReaderApp state = new ReaderApp();
        state.currentBook = book;
        // The callback prints the reading record when the reader is about to close, and returns
        // false.
        ReaderManager.getInstance(reader).callback = new ReaderCallback() {
            public void onVoiceStopped() {}
            public boolean interceptClose(FBReader r, ReadingRecord rec, android.os.Bundle o) {
                System.out.println("closing at " + rec.bookId + " " + rec.bookTitle);
                return false;
            }
        };
        new ReadAloudAction(state).toggleReadAloud();
        System.out.println("reader closed: " + reader.isFinishing());
    }
}
