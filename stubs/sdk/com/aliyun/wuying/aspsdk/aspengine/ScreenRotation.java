// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

/** Rotation of the remote screen: 0 for a landscape stream, 90 for a portrait one. */
public enum ScreenRotation {
    ROTATION_0,
    ROTATION_90
}
