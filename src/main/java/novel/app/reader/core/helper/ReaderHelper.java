/*
 * Finds the FBReader through the process's Platform, which only a ReaderContext can supply; any
 * other platform, or none at all, gives null.
 */
package novel.app.reader.core.helper;

import app.reader.asset.ReaderContext;

import org.geometerplus.android.fbreader.FBReader;

import platform.core.library.base.api.Platform;

public final class ReaderHelper {
    /** The platform's current FBReader, null when there is none. */
    public static FBReader getReader() {
        Platform platform = Platform.getInstance();
        return platform instanceof ReaderContext ? ((ReaderContext) platform).getFBReader() : null;
    }
}
