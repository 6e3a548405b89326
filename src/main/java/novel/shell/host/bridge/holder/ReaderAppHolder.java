/*
 * Public static slot for a ReaderApplication, set and read directly by callers.
 */
package novel.shell.host.bridge.holder;

import reader.library.core.base.application.ReaderApplication;

public final class ReaderAppHolder {
    public static ReaderApplication instance;
}
