/*
 * Keeps one lazily created manager per process, holding the host's callback, a closing flag and a
 * weak reference to the last context given to getInstance.
 */
package novel.shell.host.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import java.lang.ref.WeakReference;

/** Process-wide link between the reader and its host. */
public final class ReaderManager {
    private static ReaderManager instance;

    public boolean closing;
    public ReaderCallback callback;
    private WeakReference<Context> context;

    /** Remembers the context given last; setScreenOrientation acts on it when it is an activity. */
    public static synchronized ReaderManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReaderManager();
        }
        // Every call replaces the context, even with null; the reference is weak, so an activity
        // kept here can still be collected.
        instance.context = new WeakReference<>(context);
        return instance;
    }

    /** 1 turns the screen to landscape, 2 to portrait. */
    public void setScreenOrientation(int orientation) {
        // Any value other than 1, not only 2, selects portrait; a context that is gone or is not
        // an activity is ignored.
        if (context.get() instanceof Activity) {
            ((Activity) context.get()).setRequestedOrientation(orientation == 1
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
