// Stand-in for the FBReader engine's reading activity.
package org.geometerplus.android.fbreader;

import android.os.Bundle;

import app.reader.asset.ReaderContext;

import java.lang.ref.WeakReference;

import novel.shell.host.bridge.ReaderActivity;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import platform.core.library.base.api.Platform;

public class FBReader extends ReaderActivity {
    private ZLAndroidWidget widget;
    public boolean exitIntercepted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widget = new ZLAndroidWidget(this);
        setContentView(widget);
        ReaderContext.init(this);
        ((ReaderContext) Platform.getInstance()).readerRef = new WeakReference<>(this);
    }

    public ZLAndroidWidget getMainWidget() {
        return widget;
    }

    public void setExitIntercepted(boolean intercepted) {
        exitIntercepted = intercepted;
    }
}
