/*
 * Tracks one request the host answers by id. finish and cancel are synchronized and change only a
 * pending status, so whichever runs first wins: a request canceled before its answer stays 3, and
 * a later finish leaves it alone.
 */
package reader.base.task;

import novel.app.reader.core.BookLoadListener;

/**
 * A request the host answers through its listener: the listener sets results, or a failure code
 * in status. Status -1 is pending, 0 answered, 3 canceled.
 */
public class LoadRequest {
    public final long id;
    public final BookLoadListener listener;
    public volatile int status = -1;
    public volatile Object[] results;

    public LoadRequest(long id, BookLoadListener listener) {
        this.id = id;
        this.listener = listener;
    }

    public long getId() {
        return id;
    }

    public synchronized void finish() {
        if (status == -1) status = 0;
    }

    public synchronized void cancel() {
        if (status == -1) status = 3;
    }
}
