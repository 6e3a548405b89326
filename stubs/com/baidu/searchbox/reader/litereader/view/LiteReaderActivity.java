// Stand-in for the Baidu light reader's activity.
package com.baidu.searchbox.reader.litereader.view;

import android.os.Bundle;

import app.reader.asset.ReaderContext;

import novel.shell.host.bridge.ReaderActivity;

import platform.core.library.base.api.Platform;

public class LiteReaderActivity extends ReaderActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReaderContext.init(this);
        ((ReaderContext) Platform.getInstance()).setLightReader(this);
    }
}
