// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

/** Which keyboard types text: the local one on the device, or the remote one (the default). */
public enum ASPIMEType {
    ASP_IME_TYPE_LOCAL,
    ASP_IME_TYPE_REMOTE
}
