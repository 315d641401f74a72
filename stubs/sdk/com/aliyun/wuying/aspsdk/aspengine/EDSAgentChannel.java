// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

/** The data channel to the remote desktop's agent, under a fixed name. */
public abstract class EDSAgentChannel extends DataChannel {
    public static final String CHANNEL_NAME = "eds_agent";

    public EDSAgentChannel() {
        super(CHANNEL_NAME);
    }

    @Override
    protected void onConnectStateChanged(DataChannelConnectState state) {
    }

    /** Progress reports of the agent's system optimisation, as raw bytes. */
    protected abstract void onGEMSystemOptimizeProgressUpdate(byte[] data);
}
