/*
 * Shared reader state: the open book, the options it was launched with, the voice player and the
 * view that shows the pages.
 */
package book.engine.app.main;

import android.os.Bundle;

import book.engine.text.model.view.ReadingView;

import novel.shell.host.bridge.holder.ReaderAppHolder;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import reader.library.core.base.application.ReaderApplication;

/** The open book and what the reader shows of it; the latest one is in ReaderAppHolder. */
public class ReaderApp extends ReaderApplication {
    public VoicePlayManager voicePlayManager;
    public Book currentBook;
    public Bundle launchOptions;
    public ReadingView readingView;

    public ReaderApp() {
        // The holder is set before any field is assigned, so code that reads it right after
        // construction finds every field still null.
        ReaderAppHolder.instance = this;
    }

    public ReadingView getReadingView() {
        return readingView;
    }
}
