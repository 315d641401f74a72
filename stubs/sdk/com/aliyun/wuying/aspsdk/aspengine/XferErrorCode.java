// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

/** Why a file transfer failed. */
public enum XferErrorCode {
    NOT_CONNECTED,
    FILE_NOT_FOUND,
    READ_FAILED
}
