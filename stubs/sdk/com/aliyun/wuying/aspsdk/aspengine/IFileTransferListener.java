// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

/** File upload events; one task id per uploaded file, progress and total in bytes. */
public interface IFileTransferListener {
    void onServerSupportOSSFileTransfer();

    void onProgress(int taskId, int progress, int total);

    void onComplete(int taskId);

    void onError(int taskId, XferErrorCode errorCode);
}
