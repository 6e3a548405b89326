/*
 * Handles leaving the reader: it stops voice playback, builds a ReadingRecord of the current
 * chapter, and lets the host ReaderCallback intercept the close, otherwise closing the reader
 * through ReaderContext. The constructor links the action back to its ReaderApplication. Both
 * toggleReadAloud and getWidget expect Platform.getInstance() to be a ReaderContext and do nothing
 * useful when it is null.
 */
package app.reader.voice;

import android.view.MenuItem;

import book.engine.app.main.ReaderApp;
import book.engine.text.model.catalog.BookDirectory;
import book.engine.text.model.catalog.Chapter;
import book.engine.text.model.catalog.ChapterCatalog;
import book.engine.text.model.view.ReadingView;
import book.engine.text.ui.widget.ViewWidget;

import java.util.HashMap;

import novel.shell.host.bridge.ReaderCallback;
import novel.shell.host.bridge.ReaderManager;
import novel.shell.host.bridge.ReadingRecord;
import novel.shell.host.bridge.holder.ReaderAppHolder;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import platform.core.library.base.api.Platform;

import reader.library.core.base.application.ReaderApplication;
import app.reader.asset.ReaderContext;

import text.chapter.ChapterUtils;

public final class ReadAloudAction {
    public final HashMap<MenuItem, String> itemKeys;
    public int state;
    public ReaderApplication readerContext;

    public ReadAloudAction(ReaderApplication readerContext) {
        this.readerContext = readerContext;
        // Registers this action on the application so the application can reach it.
        this.readerContext.readAloudAction = this;
        itemKeys = new HashMap<>();
    }

    // stops voice playback, stores the reading position and closes the reader
    // unless the reader callback intercepts the close
    public void toggleReadAloud() {
        // Assumes the platform instance is a ReaderContext; a null instance makes the whole method
        // a no-op.
        ReaderContext context = (ReaderContext) Platform.getInstance();
        if (context != null) {
            FBReader fbReader = context.getFBReader();
            boolean finishing;
            if (fbReader != null) {
                finishing = fbReader.isFinishing();
            } else {
                finishing = true;
            }
            // Returning early keeps an absent or already finishing reader from being closed a
            // second time.
            if (finishing || fbReader == null) {
                return;
            }

            // Without a callback nothing is stopped or saved and the reader is closed directly.
            ReaderCallback callback = ReaderManager.getInstance(fbReader).callback;
            if (callback != null) {
                ReaderApp app = (ReaderApp) ReaderAppHolder.instance;
                // When no ReaderApp or no current book exists, control skips to closeReader
                // without asking the callback.
                if (app != null) {
                    VoicePlayManager voicePlayManager = app.voicePlayManager;
                    if (voicePlayManager != null) {
                        // Stopping only when not already stopped means onVoiceStopped fires at
                        // most once per playback before the player is released.
                        if (voicePlayManager.getPlayState() != VoicePlayManager.PlayState.STOP) {
                            voicePlayManager.setPlayState(VoicePlayManager.PlayState.STOP);
                            callback.onVoiceStopped();
                            voicePlayManager.release();
                        }
                    }
                    Book book = app.currentBook;
                    if (book != null) {
                        ReadingRecord record = book.toReadingRecord();
                        ReadingView view = app.getReadingView();
                        // Without a reading view the record keeps whatever chapter fields
                        // toReadingRecord gave it.
                        if (view != null) {
                            int chapterIndex = view.position.chapterIndex;
                            String chapterId = view.getChapterId();
                            record.chapterIndex = chapterIndex;
                            record.chapterId = chapterId;
                            record.chapterNumber = ChapterUtils.toChapterNumber(chapterIndex);
                            BookDirectory directory = view.directory;
                            if (directory != null) {
                                record.chapterTitle = directory.getChapterTitle(chapterIndex, chapterId);
                                ChapterCatalog catalog = directory.catalog;
                                if (catalog != null) {
                                    // Bounds check so getChapter gets only a valid index; for
                                    // example -1 or an index equal to the chapter count leaves
                                    // chapterKey unset.
                                    if (chapterIndex >= 0 && chapterIndex < catalog.chapters.size()) {
                                        Chapter chapter = catalog.getChapter(chapterIndex);
                                        if (chapter != null) {
                                            record.chapterKey = chapter.key;
                                        }
                                    }
                                }
                            }
                        }
                        // If the callback takes over the close, the reader stays open and is
                        // marked as having its exit intercepted.
                        if (callback.interceptClose(fbReader, record, app.launchOptions)) {
                            // The reader is fetched again through the weak reference because the
                            // callback may have run while the activity was collected or replaced.
                            fbReader = context.getFBReader();
                            if (fbReader != null) {
                                fbReader.setExitIntercepted(true);
                            }
                            return;
                        }
                    }
                }
            }
            // Reached whenever the callback is missing or declines to intercept, and whenever
            // there is no app or no book.
            context.closeReader();
        }
    }

    public ReaderApplication getReaderContext() {
        return this.readerContext;
    }

    /**
     * Null when no platform instance exists or when ReaderContext has no live FBReader.
     */
    public ViewWidget getWidget() {
        ReaderContext context = (ReaderContext) Platform.getInstance();
        return context != null ? context.getWidget() : null;
    }
}
