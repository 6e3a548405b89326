package novel.app.reader.core;

import android.app.Activity;

/** Base of the reader library's own screens. */
public class BaseActivity extends Activity {
}
