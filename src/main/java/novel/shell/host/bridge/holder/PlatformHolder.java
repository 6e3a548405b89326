/*
 * Slot the Platform constructor fills, so getInstance returns the platform built last.
 */
package novel.shell.host.bridge.holder;

import platform.core.library.base.api.Platform;

public final class PlatformHolder {
    public static Platform instance;
}
