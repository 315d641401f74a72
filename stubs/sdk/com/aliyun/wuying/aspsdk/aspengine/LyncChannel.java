// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

import java.nio.charset.StandardCharsets;

/**
 * A named channel that carries strings. Opened and closed by the engine like a DataChannel;
 * sendString() works only while open and, with no remote end, only counts the bytes.
 */
public abstract class LyncChannel {
    private final String mName;
    private ASPEngineDelegate mEngine;
    private boolean mOpen;

    public LyncChannel(String name) {
        mName = name;
    }

    String name() {
        return mName;
    }

    protected abstract void onConnectStateChanged(boolean connected);

    protected void onReceiveStringData(String data) {
    }

    protected void onReceiveRawData(byte[] data) {
    }

    public ErrorCode sendString(String data) {
        if (!mOpen || mEngine == null || data == null) {
            return ErrorCode.ERROR;
        }
        mEngine.onChannelSent(data.getBytes(StandardCharsets.UTF_8).length);
        return ErrorCode.OK;
    }

    void attach(ASPEngineDelegate engine) {
        mEngine = engine;
    }

    boolean isOpen() {
        return mOpen;
    }

    void setOpen(boolean open) {
        if (mOpen == open) {
            return;
        }
        mOpen = open;
        onConnectStateChanged(open);
    }
}
