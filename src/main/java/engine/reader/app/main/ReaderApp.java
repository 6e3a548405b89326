/*
 * Groups the open book, its view and its page controller; callers set the plain fields directly.
 */
package engine.reader.app.main;

import android.content.Context;

import engine.reader.text.page.cache.ReaderController;

import novel.app.reader.core.runtime.ReaderRuntime;

import org.geometerplus.fbreader.book.Book;

import reader.library.core.base.application.ReaderApplication;

/** The open book, its view and the controller of its pages; the latest one is ReaderRuntime.app. */
public class ReaderApp extends ReaderApplication {
    public final Context appContext;
    public Book book;
    /** The view showing the book, a ReaderView. */
    public Object view;
    public ReaderController controller;

    public ReaderApp(Context context) {
        // Keeps the application context rather than the one passed in, so holding this object does
        // not hold an activity.
        this.appContext = context.getApplicationContext();
        ReaderRuntime.app = this;
    }

    public ReaderController getController() {
        return controller;
    }
}
