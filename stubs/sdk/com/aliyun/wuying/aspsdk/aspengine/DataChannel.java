// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

/**
 * A named byte channel to the remote side. The engine opens it when the stream connects (or on
 * adding, if already connected) and closes it on dispose. send() works only while open; the
 * stand-in has no remote end, so sent bytes are only counted into the upstream statistics.
 */
public abstract class DataChannel {
    private final String mName;
    private ASPEngineDelegate mEngine;
    private boolean mOpen;

    public DataChannel(String name) {
        mName = name;
    }

    String name() {
        return mName;
    }

    protected abstract void onConnectStateChanged(DataChannelConnectState state);

    protected abstract void onReceiveData(byte[] data);

    public ErrorCode send(byte[] data) {
        if (!mOpen || mEngine == null || data == null) {
            return ErrorCode.ERROR;
        }
        mEngine.onChannelSent(data.length);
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
        onConnectStateChanged(open ? DataChannelConnectState.OPEN : DataChannelConnectState.CLOSED);
    }
}
