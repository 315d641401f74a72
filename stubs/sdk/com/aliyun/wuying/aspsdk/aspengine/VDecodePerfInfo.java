// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

/** Decode timing of a frame; a plug-in that does not measure decoding leaves it empty. */
public class VDecodePerfInfo {
}
