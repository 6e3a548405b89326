/*
 * Ties a host load request to a reader context by registering the holder in the shared TaskHolders
 * collection when it is constructed.
 */
package book.loader;

import android.content.Context;

import novel.app.reader.task.holder.TaskHolders;

import reader.base.task.LoadRequest;

/** Holds the host's load request for a reader context; it registers itself on creation. */
public class LoadTaskHolder {
    public LoadRequest request;

    public LoadTaskHolder(Context readerContext, LoadRequest request) {
        this.request = request;
        // Registration locks on the TaskHolders class object, so holders built on several threads
        // register one at a time.
        synchronized (TaskHolders.class) {
            TaskHolders.holders.put(readerContext, this);
        }
    }
}
