/*
 * Night mode flag set by the host, read through isEnabled.
 */
package novel.shell.host.bridge.theme;

public final class NightMode {
    /** Set by the host. */
    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
