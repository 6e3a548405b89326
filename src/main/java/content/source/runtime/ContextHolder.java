/*
 * Returns the process's Platform, the one its constructor registered last.
 */
package content.source.runtime;

import platform.core.library.base.api.Platform;

public final class ContextHolder {
    public static Platform getCurrent() {
        return Platform.getInstance();
    }
}
