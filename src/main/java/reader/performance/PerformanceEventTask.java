/*
 * When run, delivers one statistics event to the StatManager listener, adding the current book's
 * id and title from PerformanceTracker. Nothing happens if no listener is registered.
 * PerformanceTracker posts instances to the UI thread.
 */
package reader.performance;

import novel.app.reader.core.stats.StatEvent;
import novel.app.reader.core.stats.StatListener;
import novel.app.reader.core.stats.StatManager;

public final class PerformanceEventTask implements Runnable {
    public final StatEvent eventType;
    public final String value;
    public final String category;
    public final String label;

    public PerformanceEventTask(StatEvent eventType, String value,
                         String category, String label) {
        this.eventType = eventType;
        this.value = value;
        this.category = category;
        this.label = label;
    }

    @Override
    public void run() {
        StatListener ubcListener = StatManager.sInstance.listener;
        if (ubcListener != null) {
            ubcListener.onEvent(eventType, value, PerformanceTracker.getBookPath(),
                    PerformanceTracker.getBookTitle(), category, label);
        }
    }
}
