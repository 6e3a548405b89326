/*
 * Process-wide flag for an open reader, written and read directly without locking.
 */
package novel.shell.host.bridge.state;

public final class ReaderState {
    /** True while a reader is open. */
    public static boolean active;
}
