// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

import android.view.KeyEvent;

import java.util.ArrayList;

/** The engine behind a StreamView, as the app reaches it through getASPEngineDelegate(). */
public interface IASPEngine {
    void registerASPEngineListener(IASPEngineListener listener);

    void registerStatisticsListener(IStatisticsListener listener);

    void unregisterStatisticsListener(IStatisticsListener listener);

    void registerFileTransferListener(IFileTransferListener listener);

    void unregisterFileTransferListener(IFileTransferListener listener);

    void registerResolutionUpdateListener(IResolutionUpdateListener listener);

    void registerOrientationUpdateListener(IOrientationUpdateListener listener);

    void enableMouseMode(boolean enable);

    void setAlignStreamResolutionWithSurfaceSize(boolean align);

    /** fps above 0 replaces the frame rate; quality 0..4 is lossless, high, middle, low, auto. */
    void setToCustomPicture(int fps, int quality);

    void setGuestOSType(String osType);

    void setImeType(ASPIMEType type);

    /** Returns true when the engine took the key, which it does while connected. */
    boolean sendKeyboardEvent(KeyEvent event);

    void uploadFiles(ArrayList<String> files, String destination);

    void addDataChannel(DataChannel channel);

    void addLyncChannel(LyncChannel channel);
}
