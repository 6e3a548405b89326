/*
 * Single shared holder through which the host's StatListener is set and looked up.
 */
package novel.app.reader.core.stats;

public final class StatManager {
    public static final StatManager sInstance = new StatManager();

    /** Set by the host to receive the reader's events. */
    public StatListener listener;
}
