// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

/** An event a media plug-in sends back to the engine. */
public class Event {
    public EventType type;
    public VDecodePerfInfo decodePerfInfo;
    public VRenderPerfInfo renderPerfInfo;
}
