// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

/** Codec of a video track. */
public enum VCodecType {
    H264,
    H265
}
