// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The engine of one StreamView. It keeps the settings it is given and works out from them what a
 * connected stream reports: start() with a ticket connects, start() without one fails, dispose()
 * disconnects. Every callback is posted to the main looper. After connecting, and after each
 * profile or picture change while connected, it posts one resolution, orientation and statistics
 * report; nothing repeats on a timer.
 */
public class ASPEngineDelegate implements IASPEngine {
    private static final String TAG = "ASPEngine";
    /** Bundle keys read by start(). */
    public static final String CONFIG_TICKET = "ticket";
    public static final String CONFIG_ORIENTATION_CHANGE = "enable_screen_orientation_change";

    private static final int DEFAULT_FPS = 30;
    private static final int DEFAULT_QUALITY = 4;
    /** Bits an encoded pixel takes at each quality: lossless, high, middle, low, auto. */
    private static final double[] BITS_PER_PIXEL = {4.0, 0.4, 0.2, 0.1, 0.2};
    private static final int UPLOAD_CHUNK = 64 * 1024;

    private static final AtomicInteger sNextSessionId = new AtomicInteger(1);
    private static final AtomicInteger sNextTaskId = new AtomicInteger(1);

    private enum State { IDLE, CONNECTING, CONNECTED }

    private final View mView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private IASPEngineListener mEngineListener;
    private final List<IASPEngineListener> mEngineListeners = new CopyOnWriteArrayList<>();
    private final List<IStatisticsListener> mStatisticsListeners = new CopyOnWriteArrayList<>();
    private final List<IFileTransferListener> mFileTransferListeners = new CopyOnWriteArrayList<>();
    private final List<IResolutionUpdateListener> mResolutionListeners = new CopyOnWriteArrayList<>();
    private final List<IOrientationUpdateListener> mOrientationListeners = new CopyOnWriteArrayList<>();
    private final List<Channel> mChannels = new CopyOnWriteArrayList<>();

    private State mState = State.IDLE;
    private int mSessionId;
    private long mStartTime;
    private int mLatencyMs;
    private boolean mOrientationChange;
    private ScreenRotation mLastRotation;

    private int mProfileWidth;
    private int mProfileHeight;
    private int mFps = DEFAULT_FPS;
    private int mQuality = DEFAULT_QUALITY;
    private IResolutionUpdateListener mProfileCallback;
    private boolean mAlignWithSurface = true;
    private boolean mMouseMode;
    private String mGuestOSType;
    private ASPIMEType mImeType = ASPIMEType.ASP_IME_TYPE_REMOTE;

    private long mSentBytes;
    private long mLastReportTime;

    private final Runnable mConnect = this::onConnected;
    private final Runnable mReport = this::report;

    public ASPEngineDelegate(View view) {
        mView = view;
    }

    // ---- connection, called by StreamView ----

    public void setASPEngineListener(IASPEngineListener listener) {
        mEngineListener = listener;
    }

    /** Connects when the bundle carries a non-empty "ticket"; otherwise reports a failure. */
    public void start(Bundle config) {
        if (mState != State.IDLE) {
            Log.w(TAG, "start ignored, engine already " + mState);
            return;
        }
        String ticket = config == null ? null : config.getString(CONFIG_TICKET);
        if (ticket == null || ticket.isEmpty()) {
            mMainHandler.post(() -> {
                for (IASPEngineListener l : engineListeners()) {
                    l.onConnectionFailure(ErrorCode.ERROR.getValue(), "No connection ticket");
                }
            });
            return;
        }
        mOrientationChange = config.getBoolean(CONFIG_ORIENTATION_CHANGE, false);
        mState = State.CONNECTING;
        mStartTime = SystemClock.uptimeMillis();
        mMainHandler.post(mConnect);
    }

    /** Closes the channels and reports the disconnect; does nothing if never started. */
    public void dispose() {
        if (mState == State.IDLE) {
            return;
        }
        mMainHandler.removeCallbacks(mConnect);
        mMainHandler.removeCallbacks(mReport);
        final int sessionId = mSessionId;
        mState = State.IDLE;
        for (Channel channel : mChannels) {
            channel.setOpen(false);
        }
        mMainHandler.post(() -> {
            for (IASPEngineListener l : engineListeners()) {
                l.onDisconnected(sessionId);
            }
        });
    }

    /** Replaces the stream size (when both are above 0) and frame rate (when above 0). */
    public void setVideoProfile(int width, int height, int fps, IResolutionUpdateListener callback) {
        if (width > 0 && height > 0) {
            mProfileWidth = width;
            mProfileHeight = height;
        }
        if (fps > 0) {
            mFps = fps;
        }
        mProfileCallback = callback;
        scheduleReport();
    }

    private void onConnected() {
        if (mState != State.CONNECTING) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        mState = State.CONNECTED;
        mSessionId = sNextSessionId.getAndIncrement();
        // In this stub the latency is only how long the posted connect waited on the main looper
        // after start(), usually near zero, where the SDK reports a measured network delay.
        mLatencyMs = (int) (now - mStartTime);
        mLastReportTime = now;
        mSentBytes = 0;
        mLastRotation = null;
        for (IASPEngineListener l : engineListeners()) {
            l.onConnectionSuccess(mSessionId);
        }
        for (Channel channel : mChannels) {
            Log.i(TAG, "channel " + channel.name() + " open");
            channel.setOpen(true);
        }
        DisplayMetrics dm = mView.getResources().getDisplayMetrics();
        for (IResolutionUpdateListener l : mResolutionListeners) {
            l.onMonitorsDpiConfig(streamWidth(), dm.densityDpi);
        }
        report();
    }

    private void scheduleReport() {
        if (mState == State.CONNECTED) {
            mMainHandler.removeCallbacks(mReport);
            mMainHandler.post(mReport);
        }
    }

    /** One report of size, orientation and statistics, all worked out from the current profile. */
    private void report() {
        if (mState != State.CONNECTED) {
            return;
        }
        int width = streamWidth();
        int height = streamHeight();
        for (IResolutionUpdateListener l : mResolutionListeners) {
            l.onResolutionUpdate(width, height, width, height);
        }
        if (mProfileCallback != null) {
            IResolutionUpdateListener callback = mProfileCallback;
            mProfileCallback = null;
            callback.onResolutionUpdate(width, height, width, height);
        }

        ScreenRotation rotation = width >= height ? ScreenRotation.ROTATION_0 : ScreenRotation.ROTATION_90;
        if (mOrientationChange && rotation != mLastRotation) {
            mLastRotation = rotation;
            for (IOrientationUpdateListener l : mOrientationListeners) {
                l.onOrientationUpdate(ScreenRotationSource.REMOTE, rotation);
            }
        }

        long now = SystemClock.uptimeMillis();
        // The window is at least a second, so a report right after another does not inflate it.
        double seconds = Math.max(now - mLastReportTime, 1000L) / 1000.0;
        int quality = mQuality >= 0 && mQuality < BITS_PER_PIXEL.length ? mQuality : DEFAULT_QUALITY;
        IStatisticsListener.StatisticsInfo info = new IStatisticsListener.StatisticsInfo();
        info.mNetworkLatencyMS = mLatencyMs;
        // End to end adds one frame interval to the network time.
        info.mP2pFullLinkageLatencyMS = mLatencyMs + 1000 / mFps;
        info.mRenderFps = mFps;
        info.mReceiveFps = mFps;
        info.mDownstreamBandwithMBPerSecond = (double) width * height * mFps * BITS_PER_PIXEL[quality] / 8 / 1000000;
        info.mUpstreamBandwithMBPerSecond = mSentBytes / seconds / 1000000;
        mSentBytes = 0;
        mLastReportTime = now;
        for (IStatisticsListener l : mStatisticsListeners) {
            l.onStatisticsInfoUpdate(info);
        }
    }

    /** The profile size if one was set, else the view's size when aligned and laid out, else the display's. */
    private int streamWidth() {
        if (mProfileWidth > 0) {
            return mProfileWidth;
        }
        if (mAlignWithSurface && mView.getWidth() > 0) {
            return mView.getWidth();
        }
        return mView.getResources().getDisplayMetrics().widthPixels;
    }

    private int streamHeight() {
        if (mProfileHeight > 0) {
            return mProfileHeight;
        }
        if (mAlignWithSurface && mView.getHeight() > 0) {
            return mView.getHeight();
        }
        return mView.getResources().getDisplayMetrics().heightPixels;
    }

    private List<IASPEngineListener> engineListeners() {
        List<IASPEngineListener> all = new ArrayList<>();
        if (mEngineListener != null) {
            all.add(mEngineListener);
        }
        for (IASPEngineListener l : mEngineListeners) {
            if (!all.contains(l)) {
                all.add(l);
            }
        }
        return all;
    }

    void onChannelSent(int bytes) {
        mSentBytes += bytes;
    }

    // ---- IASPEngine ----

    @Override
    public void registerASPEngineListener(IASPEngineListener listener) {
        if (listener != null && !mEngineListeners.contains(listener)) {
            mEngineListeners.add(listener);
        }
    }

    @Override
    public void registerStatisticsListener(IStatisticsListener listener) {
        if (listener != null && !mStatisticsListeners.contains(listener)) {
            mStatisticsListeners.add(listener);
        }
    }

    @Override
    public void unregisterStatisticsListener(IStatisticsListener listener) {
        mStatisticsListeners.remove(listener);
    }

    @Override
    public void registerFileTransferListener(IFileTransferListener listener) {
        if (listener != null && !mFileTransferListeners.contains(listener)) {
            mFileTransferListeners.add(listener);
        }
    }

    @Override
    public void unregisterFileTransferListener(IFileTransferListener listener) {
        mFileTransferListeners.remove(listener);
    }

    @Override
    public void registerResolutionUpdateListener(IResolutionUpdateListener listener) {
        if (listener != null && !mResolutionListeners.contains(listener)) {
            mResolutionListeners.add(listener);
        }
    }

    @Override
    public void registerOrientationUpdateListener(IOrientationUpdateListener listener) {
        if (listener != null && !mOrientationListeners.contains(listener)) {
            mOrientationListeners.add(listener);
        }
    }

    @Override
    public void enableMouseMode(boolean enable) {
        mMouseMode = enable;
        Log.i(TAG, "mouse mode " + mMouseMode);
    }

    @Override
    public void setAlignStreamResolutionWithSurfaceSize(boolean align) {
        mAlignWithSurface = align;
    }

    @Override
    public void setToCustomPicture(int fps, int quality) {
        if (fps > 0) {
            mFps = fps;
        }
        mQuality = quality;
        scheduleReport();
    }

    @Override
    public void setGuestOSType(String osType) {
        mGuestOSType = osType;
        Log.i(TAG, "guest os " + mGuestOSType);
    }

    @Override
    public void setImeType(ASPIMEType type) {
        mImeType = type;
        Log.i(TAG, "ime " + mImeType);
    }

    @Override
    public boolean sendKeyboardEvent(KeyEvent event) {
        Log.i(TAG, "key " + event);
        return mState == State.CONNECTED && event != null && event.getKeyCode() > KeyEvent.KEYCODE_UNKNOWN;
    }

    /**
     * Reads each file in chunks, reporting progress in bytes and then completion, one task per
     * file. The read bytes count as upstream traffic. Errors: not connected, missing file, read
     * failure.
     */
    @Override
    public void uploadFiles(ArrayList<String> files, String destination) {
        if (files == null) {
            return;
        }
        for (String path : new ArrayList<>(files)) {
            final int taskId = sNextTaskId.getAndIncrement();
            mMainHandler.post(() -> upload(taskId, path, destination));
        }
    }

    private void upload(int taskId, String path, String destination) {
        if (mState != State.CONNECTED) {
            fileError(taskId, XferErrorCode.NOT_CONNECTED);
            return;
        }
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            fileError(taskId, XferErrorCode.FILE_NOT_FOUND);
            return;
        }
        int total = (int) Math.min(file.length(), Integer.MAX_VALUE);
        long done = 0;
        byte[] buffer = new byte[UPLOAD_CHUNK];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                done += read;
                mSentBytes += read;
                for (IFileTransferListener l : mFileTransferListeners) {
                    l.onProgress(taskId, (int) Math.min(done, Integer.MAX_VALUE), total);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "upload of " + path + " failed", e);
            fileError(taskId, XferErrorCode.READ_FAILED);
            return;
        }
        // In this stub the file is only read on this device and destination is just logged; the
        // SDK's upload sends the file to the remote desktop.
        Log.i(TAG, "uploaded " + path + " (" + done + " bytes) to " + destination);
        for (IFileTransferListener l : mFileTransferListeners) {
            l.onComplete(taskId);
        }
    }

    private void fileError(int taskId, XferErrorCode code) {
        for (IFileTransferListener l : mFileTransferListeners) {
            l.onError(taskId, code);
        }
    }

    @Override
    public void addDataChannel(DataChannel channel) {
        addChannel(channel);
    }

    @Override
    public void addLyncChannel(LyncChannel channel) {
        addChannel(channel);
    }

    private void addChannel(Channel channel) {
        if (channel == null || mChannels.contains(channel)) {
            return;
        }
        channel.attach(this);
        mChannels.add(channel);
        if (mState == State.CONNECTED) {
            mMainHandler.post(() -> {
                if (mState == State.CONNECTED && mChannels.contains(channel)) {
                    channel.setOpen(true);
                }
            });
        }
    }
}
