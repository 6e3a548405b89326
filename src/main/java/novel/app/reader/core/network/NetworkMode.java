/*
 * Whether a task found an active, connected network when it was created.
 */
package novel.app.reader.core.network;

public enum NetworkMode {
    ONLINE, OFFLINE
}
