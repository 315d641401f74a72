// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

/** Names the frame a render report is about. */
public class VRenderPerfInfo {
    public long frameId;
    public int sessionId;
}
