/*
 * Maps reader contexts to their load task holders. The weak keys let an entry go once nothing else
 * holds its context, and a null context finds nothing.
 */
package novel.app.reader.task.holder;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

import book.loader.LoadTaskHolder;

public final class TaskHolders {
    /** Holders by the reader context they were registered for. */
    public static final Map<Context, LoadTaskHolder> holders = new WeakHashMap<>();

    public static synchronized LoadTaskHolder findHolder(Context context) {
        return context == null ? null : holders.get(context);
    }
}
