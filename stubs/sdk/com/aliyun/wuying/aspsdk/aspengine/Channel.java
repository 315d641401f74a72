// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

/**
 * What DataChannel and LyncChannel share: a name, the engine they were added to, and whether they
 * are open. The engine opens them when the stream connects (or on adding, if already connected) and
 * closes them on dispose. With no remote end, sent bytes are only counted into the upstream statistics.
 */
abstract class Channel {
    private final String mName;
    private ASPEngineDelegate mEngine;
    private boolean mOpen;

    Channel(String name) {
        mName = name;
    }

    String name() {
        return mName;
    }

    /** Tells the app's subclass the new state, in its own callback's form. */
    abstract void notifyConnectState(boolean open);

    /** Counts bytes sent while open; refused otherwise. */
    ErrorCode sent(int bytes) {
        if (!mOpen || mEngine == null) {
            return ErrorCode.ERROR;
        }
        mEngine.onChannelSent(bytes);
        return ErrorCode.OK;
    }

    void attach(ASPEngineDelegate engine) {
        mEngine = engine;
    }

    void setOpen(boolean open) {
        if (mOpen == open) {
            return;
        }
        mOpen = open;
        notifyConnectState(open);
    }
}
