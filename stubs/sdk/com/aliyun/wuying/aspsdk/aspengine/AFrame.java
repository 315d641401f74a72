// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

/** One audio frame: frame holds size bytes (16-bit stereo samples for PCM) at frequency Hz. */
public class AFrame {
    public AudioMode mode;
    public int frequency;
    public byte[] frame;
    public int size;

    @Override
    public String toString() {
        return "AFrame{mode=" + mode + ", frequency=" + frequency + ", size=" + size + "}";
    }
}
