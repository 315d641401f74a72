// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

/** A named byte channel to the remote side; send() works only while open. */
public abstract class DataChannel extends Channel {

    public DataChannel(String name) {
        super(name);
    }

    protected abstract void onConnectStateChanged(DataChannelConnectState state);

    protected abstract void onReceiveData(byte[] data);

    public ErrorCode send(byte[] data) {
        return data == null ? ErrorCode.ERROR : sent(data.length);
    }

    @Override
    void notifyConnectState(boolean open) {
        onConnectStateChanged(open ? DataChannelConnectState.OPEN : DataChannelConnectState.CLOSED);
    }
}
