/*
 * Static hooks that time and report reader performance events. Each report builds a Runnable and
 * posts it to the reader activity's UI thread, where the task reads the current book from the app
 * and calls the stats listener. Shared static state limits reports: the start event goes out once,
 * and a chapter load is reported only for the pending chapter after a start time is set.
 */
package reader.performance;

import android.os.Handler;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;

import novel.app.reader.core.helper.ReaderHelper;
import novel.app.reader.core.runtime.ReaderRuntime;
import novel.app.reader.core.stats.StatEvent;

import engine.reader.app.main.ReaderApp;
import engine.reader.text.page.cache.ReaderController;
import engine.reader.text.page.view.PageView;
import engine.reader.text.page.view.ReaderView;

public abstract class PerformanceTracker {
    /**
     * Stays -1 until a start time is set, and onChapterLoaded reports nothing while it is
     * negative.
     */
    public static long loadStartTime = -1;
    public static boolean readerStarted = false;
    //ID of  the chapter to be loaded
    public static int pendingChapter = -1;
    public static boolean statusReported = false;

    public static String getBookTitle() {
        Book book = ((ReaderApp) ReaderRuntime.app).book;
        return book != null ? book.getTitle() : "";
    }

    public static String getBookPath() {
        Book book = ((ReaderApp) ReaderRuntime.app).book;
        return book != null ? book.getId() : "";
    }

    public static void reportReaderStart(String openMode, String bookId) {
        if (!readerStarted) {
            FBReader reader = ReaderHelper.getReader();
            if (reader != null) {
                reader.runOnUiThread(
                        new PerformanceEventTask(StatEvent.EVENT_READER_PERFORMANCE_START_READER,
                                System.currentTimeMillis()+"",
                                openMode, bookId));
            }
            // The flag is set even when no reader exists, so later calls never send the start
            // event.
            readerStarted = true;
        }
    }

    public static void onChapterLoaded(int index) {
        // Reports elapsed milliseconds only for the pending chapter, then clears it. For example,
        // a start at 1000 and a load at 1450 sends 450.
        if (loadStartTime>=0 && pendingChapter>=0 && pendingChapter == index) {
            FBReader reader = ReaderHelper.getReader();
            if (reader != null) {
                reader.runOnUiThread(
                        new PerformanceEventTask(StatEvent.EVENT_READER_PERFORMANCE_LOAD_CHAPTER,
                                (System.currentTimeMillis() - loadStartTime) + "",
                                "", ""));
            }
            pendingChapter = -1;
        }
    }

    public static void schedulePageCheck(PageView pageView) {
        ReaderApp app = (ReaderApp) ReaderRuntime.app;
        ReaderController controller = app.getController();
        // The check runs on the main looper 2000 ms later and reads the page status at that time.
        new Handler(app.appContext.getMainLooper()).postDelayed(new PageStatusCheckTask(
                pageView, controller), 2000);
    }

    public static void checkPageStatus() {
        ReaderApp app = (ReaderApp) ReaderRuntime.app;
        if (app == null) {
            return;
        }
        ReaderView view = (ReaderView) app.view;
        if (view != null) {
            schedulePageCheck(view.getCurrentPage());
        }
    }

    public static void reportPageStatus(String category, String label) {
        FBReader reader = ReaderHelper.getReader();
        if (reader != null) {
            reader.runOnUiThread(
                    new ReaderStatusEventTask(category, label));
        }
    }
}
