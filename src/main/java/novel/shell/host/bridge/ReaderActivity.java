package novel.shell.host.bridge;

import android.app.Activity;

/** Base of the reader's screens. */
public class ReaderActivity extends Activity {
}
