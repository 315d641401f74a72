// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

/** Connection events, delivered on the main thread. */
public interface IASPEngineListener {
    void onConnectionSuccess(int sessionId);

    void onConnectionFailure(int errorCode, String errorMsg);

    void onEngineError(int errorCode, String errorMsg);

    void onDisconnected(int reason);

    void onReconnect(int sessionId);

    void onFirstFrameRendered(long timestamp);

    void onPolicyUpdate(String policy);

    void onSessionSuccess();
}
