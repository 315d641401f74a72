// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

/** Where a rotation came from; this stand-in only reports the remote stream's own shape. */
public enum ScreenRotationSource {
    REMOTE
}
