// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

/** Receives the events a media plug-in reports. */
public interface EventHandler {
    void callback(Event event);
}
