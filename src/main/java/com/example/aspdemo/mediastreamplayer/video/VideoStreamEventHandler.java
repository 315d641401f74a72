/*
 * Pairs each rendered video frame with the earliest received frame, in FIFO order. When statistics
 * are enabled and a handler is set, it sends a render performance event that carries that frame's
 * id and session id. A single eagerly created instance is shared, and its queue and handler are
 * guarded by its monitor.
 */
package com.example.aspdemo.mediastreamplayer.video;

import com.aliyun.wuying.aspsdk.aspengine.Event;
import com.aliyun.wuying.aspsdk.aspengine.EventHandler;
import com.aliyun.wuying.aspsdk.aspengine.EventType;
import com.aliyun.wuying.aspsdk.aspengine.VDecodePerfInfo;
import com.aliyun.wuying.aspsdk.aspengine.VFrame;
import com.aliyun.wuying.aspsdk.aspengine.VRenderPerfInfo;

import java.util.ArrayDeque;
import java.util.Queue;

public class VideoStreamEventHandler {
    private Queue<VFrame> mVideoFrame;
    private static final String TAG = "VideoStreamHandler";
    private EventHandler mHandler;
    public static VideoStreamEventHandler getInstance() {
        return mInstance;
    }
    private static VideoStreamEventHandler mInstance = new VideoStreamEventHandler();
    private boolean mEnabled = false;

    private VideoStreamEventHandler() {
        mVideoFrame = new ArrayDeque<VFrame>();
    }

    public void setEnabled(boolean enable) {
        mEnabled = enable;
    }

    public synchronized void reset(EventHandler handler) {
        mHandler = handler;
        // Clearing the queue restarts the pairing, so the new handler's first render matches a
        // frame received after the reset.
        mVideoFrame.clear();
    }

    public synchronized void onReceiveVideoFrame(VFrame frame) {
        mVideoFrame.add(frame);
    }

    public synchronized void onVideoFrameRendered() {
        // Each render needs an earlier receive, because Queue.remove throws NoSuchElementException
        // on an empty queue. The frame is removed even when statistics are disabled, which keeps
        // the pairing in step.
        VFrame frame = mVideoFrame.remove();
        if (mEnabled && mHandler != null) {

            Event event = new Event();
            event.type = EventType.RENDER_PERF_INFO;
            event.decodePerfInfo = new VDecodePerfInfo();
            event.renderPerfInfo = new VRenderPerfInfo();
            event.renderPerfInfo.frameId = frame.frameId;
            event.renderPerfInfo.sessionId = frame.sessionId;

            mHandler.callback(event);
        }
    }
}
