/*
 * Global slot for the latest ReaderApplication; each ReaderApp constructor overwrites it.
 */
package novel.app.reader.core.runtime;

import reader.library.core.base.application.ReaderApplication;

public final class ReaderRuntime {
    /** The running reader's state. */
    public static ReaderApplication app;
}
