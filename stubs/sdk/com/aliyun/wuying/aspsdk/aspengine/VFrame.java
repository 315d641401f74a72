// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

/** One encoded video frame: frame holds size bytes. */
public class VFrame {
    public byte[] frame;
    public int size;
    public long mmTime;
    public long frameId;
    public int sessionId;

    @Override
    public String toString() {
        return "VFrame{sessionId=" + sessionId + ", frameId=" + frameId + ", size=" + size
                + ", mmTime=" + mmTime + "}";
    }
}
