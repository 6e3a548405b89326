// Stand-in for rxandroid's AndroidSchedulers (an AAR): a Scheduler on the main Looper.
package io.reactivex.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class AndroidSchedulers {
    public static Scheduler mainThread() {
        // A new scheduler each call; RxAndroid's returns one shared main-thread instance.
        return Schedulers.from(new Handler(Looper.getMainLooper())::post);
    }
}
