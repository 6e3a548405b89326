/*
 * Checks PerformanceTracker's reports through StatManager: the reader-start event, the chapter
 * load time and the delayed page status check, plus ToastTask. setUp resets the tracker's static
 * state and installs a listener that turns each event into a compact string. It also wires an
 * engine ReaderApp with the view and controller the tracker reads.
 */
package reader.performance;

import static org.junit.Assert.*;
import static java.util.concurrent.TimeUnit.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static reader.performance.PerformanceTracker.*;

import android.widget.Toast;
import engine.reader.app.main.ReaderApp;
import engine.reader.text.page.cache.*;
import engine.reader.text.page.view.*;
import java.util.*;
import novel.app.reader.core.BaseActivity;
import novel.app.reader.core.stats.*;
import novel.shell.host.bridge.holder.PlatformHolder;
import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PerformanceTest {
    List<String> events = new ArrayList<>();
    ReaderApp app = new ReaderApp(RuntimeEnvironment.getApplication());
    ReaderView view = new ReaderView();

    @Before
    public void setUp() {
        PlatformHolder.instance = null;
        // readerStarted is static and is set by a start report, so each test clears it.
        readerStarted = false;
        StatManager.sInstance.listener = new StatListener() {
            public void onEvent(StatEvent e, String value, String path, String title, String c, String l) {
                // Keeps the enum name from index 25 on, giving names such as START_READER,
                // followed by the value and then path, title and the two codes run together.
                events.add(e.name().substring(25) + " " + value + " " + path + title + c + l);
            }
            public void onStatusEvent(StatEvent e, String c, String l, String path, String title) {
                events.add(e.name().substring(25) + " " + c + l + path + title);
            }
        };
        app.view = view;
        view.currentPage = new PageView();
        app.controller = new ReaderController();
    }

    @Test
    public void events() {
        (app.book = new Book(null, "/a.txt")).title = "A";
        Robolectric.setupActivity(FBReader.class);
        long now = System.currentTimeMillis();
        reportReaderStart("local", "b1");
        // A second start in the same session is ignored.
        reportReaderStart("local", "b2");
        // The start event's value is a time stamp taken no earlier than now.
        long sent = Long.parseLong(events.get(0).split(" ")[1]);
        assertTrue(sent >= now);
        assertEquals(List.of("START_READER " + sent + " /a.txtAlocalb1"), events);
        loadStartTime = now - 750;
        pendingChapter = 2;
        // With chapter 2 pending, chapter 1 is ignored, the first 2 reports a load time of at
        // least 750 ms, and the repeated 2 reports nothing.
        for (int i : new int[] {1, 2, 2}) onChapterLoaded(i);
        assertEquals(2, events.size());
        assertTrue(Long.parseLong(events.get(1).split(" ")[1]) >= 750);
        view.currentPage.index = 1;
        app.controller.setPageStatus(1, 1, PageStatus.READY);
        checkPageStatus();
        // The page status is reported exactly 2000 ms after checkPageStatus: nothing at 1999 ms,
        // success once the last millisecond passes.
        idleMainLooper(1999, MILLISECONDS);
        assertEquals(2, events.size());
        idleMainLooper(1, MILLISECONDS);
        assertEquals("READER_STATUS successcontent/a.txtA", events.get(2));
    }

    @Test
    public void nothingWithoutReaderOrReadyPage() {
        reportReaderStart("local", "b1");
        Robolectric.setupActivity(FBReader.class);
        // The earlier call, made before any reader activity existed, still set readerStarted, so
        // this call is ignored too.
        reportReaderStart("local", "b1");
        // No page is ready, so the status check reports nothing.
        checkPageStatus();
        idleMainLooper(2, SECONDS);
        assertTrue(events.isEmpty());
        readerStarted = false;
        reportReaderStart("local", "b1");
        assertTrue(events.get(0).endsWith(" localb1")); // no book: "" path and title
    }

    @Test
    public void toastTask() {
        // run shows the given text as a short toast.
        new ToastTask(Robolectric.setupActivity(BaseActivity.class), "hi").run();
        assertEquals("hi" + Toast.LENGTH_SHORT,
                ShadowToast.getTextOfLatestToast() + ShadowToast.getLatestToast().getDuration());
    }
}
