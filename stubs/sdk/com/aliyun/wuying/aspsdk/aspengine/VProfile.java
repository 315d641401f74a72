// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

/** Codec and size of a video track. */
public class VProfile {
    public VCodecType codecType;
    public int width;
    public int height;

    @Override
    public String toString() {
        return "VProfile{codecType=" + codecType + ", width=" + width + ", height=" + height + "}";
    }
}
