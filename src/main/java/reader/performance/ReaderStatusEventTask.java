/*
 * When run, sends one reader status event with the given category and label, plus the current
 * book's id and title, to the StatManager listener. It does nothing without a listener.
 */
package reader.performance;

import novel.app.reader.core.stats.StatEvent;
import novel.app.reader.core.stats.StatListener;
import novel.app.reader.core.stats.StatManager;

public final class ReaderStatusEventTask implements Runnable {
    public final String category;
    public final String label;

    public ReaderStatusEventTask(String category, String label) {
        this.category = category;
        this.label = label;
    }

    @Override
    public void run() {
        StatListener ubcListener = StatManager.sInstance.listener;
        if (ubcListener != null) {
            ubcListener.onStatusEvent(StatEvent.EVENT_READER_PERFORMANCE_READER_STATUS,
                    category, label, PerformanceTracker.getBookPath(),
                    PerformanceTracker.getBookTitle());
        }
    }
}
