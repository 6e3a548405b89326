/*
 * Host callbacks: one told when read-aloud stops, one asked on close with the reading position and
 * launch options.
 */
package novel.shell.host.bridge;

import android.os.Bundle;

import org.geometerplus.android.fbreader.FBReader;

/** Handed in by the host to hear about the reader closing. */
public interface ReaderCallback {
    void onVoiceStopped();

    /** True when the host takes over the close, so the reader stays open. */
    boolean interceptClose(FBReader reader, ReadingRecord record, Bundle launchOptions);
}
