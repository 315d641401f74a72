/*
 * Extends the engine's MediaStreamPlayer to supply its stream handlers. The engine gets a new
 * video handler and a new audio playback handler on each request, and no handler for adaptive
 * graphic streams or cursor bitmaps. initialize and release only log and report OK.
 */
package com.example.aspdemo.mediastreamplayer;

import android.util.Log;

import com.aliyun.wuying.aspsdk.aspengine.ErrorCode;
import com.aliyun.wuying.aspsdk.aspengine.MediaStreamPlayer;
import com.example.aspdemo.mediastreamplayer.audio.AudioPlaybackStreamHandler;
import com.example.aspdemo.mediastreamplayer.video.VideoStreamEventHandler;
import com.example.aspdemo.mediastreamplayer.video.VideoStreamHandler;

public class DemoMediaStreamPlayer extends MediaStreamPlayer {
    private static final String TAG = "DemoPlayer";

    @Override
    public ErrorCode initialize() {
        Log.i(TAG, "initialize");
        return ErrorCode.OK;
    }

    @Override
    public ErrorCode release() {
        Log.i(TAG, "release");
        return ErrorCode.OK;
    }

    @Override
    public void enableStatistics(boolean enable) {
        Log.i(TAG, "enableStatistics " + enable);
        // The flag goes to the process-wide event handler singleton, so it governs render events
        // from every video handler, not only this player's.
        VideoStreamEventHandler.getInstance().setEnabled(enable);
    }

    @Override
    protected IVideoStreamHandler onCreateVideoStreamHandler() {
        return new VideoStreamHandler();
    }

    @Override
    protected IAudioPlaybackStreamHandler onCreateAudioPlaybackStreamHandler() {
        return new AudioPlaybackStreamHandler();
    }

    @Override
    protected IAdaptiveGraphicStreamHandler onCreateAdaptiveGraphicStreamHandler() {
        // A null return supplies no handler for this stream type, and the cursor method below does
        // the same.
        return null;
    }

    @Override
    protected ICursorBitmapHandler onCreateCursorBitmapHandler() {
        return null;
    }
}
