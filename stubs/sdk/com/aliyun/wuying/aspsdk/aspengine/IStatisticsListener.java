// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

public interface IStatisticsListener {
    void onStatisticsInfoUpdate(StatisticsInfo statisticsInfo);

    /** One sample of the stream's figures. */
    class StatisticsInfo {
        public int mNetworkLatencyMS;
        public int mP2pFullLinkageLatencyMS;
        public int mRenderFps;
        public int mReceiveFps;
        public double mDownstreamBandwithMBPerSecond;
        public double mUpstreamBandwithMBPerSecond;
    }
}
