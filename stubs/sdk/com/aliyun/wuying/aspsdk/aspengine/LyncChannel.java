// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

import java.nio.charset.StandardCharsets;

/** A named channel that carries strings; sendString() works only while open. */
public abstract class LyncChannel extends Channel {

    public LyncChannel(String name) {
        super(name);
    }

    protected abstract void onConnectStateChanged(boolean connected);

    protected void onReceiveStringData(String data) {
    }

    protected void onReceiveRawData(byte[] data) {
    }

    public ErrorCode sendString(String data) {
        return data == null ? ErrorCode.ERROR : sent(data.getBytes(StandardCharsets.UTF_8).length);
    }

    @Override
    void notifyConnectState(boolean open) {
        onConnectStateChanged(open);
    }
}
