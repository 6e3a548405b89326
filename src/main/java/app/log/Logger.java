/*
 * Writes a throwable's full stack trace to the platform log under the tag "app".
 */
package app.log;

import android.util.Log;

public final class Logger {

    public static void error(Throwable t) {
        Log.e("app", Log.getStackTraceString(t));
    }
}
