// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

public interface IResolutionUpdateListener {
    void onMonitorsDpiConfig(int width, int dpi);

    void onResolutionUpdate(int streamWidth, int streamHeight, int screenWidth, int screenHeight);
}
