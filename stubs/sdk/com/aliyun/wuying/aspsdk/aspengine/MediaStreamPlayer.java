// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine;

import android.view.Surface;

import java.util.HashMap;

/**
 * A media plug-in: the engine initialises it, asks it for its stream handlers through the
 * onCreate... methods, hands decoded work to those handlers and releases it at the end. A null
 * handler means the plug-in does not provide that stream.
 */
public abstract class MediaStreamPlayer {

    public abstract ErrorCode initialize();

    public abstract ErrorCode release();

    public abstract void enableStatistics(boolean enable);

    protected abstract IVideoStreamHandler onCreateVideoStreamHandler();

    protected abstract IAudioPlaybackStreamHandler onCreateAudioPlaybackStreamHandler();

    protected abstract IAdaptiveGraphicStreamHandler onCreateAdaptiveGraphicStreamHandler();

    protected abstract ICursorBitmapHandler onCreateCursorBitmapHandler();

    /** Decodes and shows the video tracks. */
    public interface IVideoStreamHandler {
        void setEventHandler(EventHandler handler);

        ErrorCode addVideoTrack(int track, VProfile profile);

        ErrorCode setVideoSurface(int track, Surface surface);

        ErrorCode playVideo(int track);

        ErrorCode removeVideoTrack(int track);

        ErrorCode pauseVideoTrack(int track);

        ErrorCode resumeVideoTrack(int track);

        ErrorCode pushVideoFrame(int track, VFrame frame);

        HashMap<Integer, VProfile> getVideoTracks();

        ErrorCode release();
    }

    /** Plays the audio stream; volume is 0..65535, mute is 0 for sound on. */
    public interface IAudioPlaybackStreamHandler {
        ErrorCode initAudio();

        ErrorCode deInitAudio();

        ErrorCode startAudioPlayback();

        ErrorCode stopAudioPlayback();

        ErrorCode pushAudioPlaybackFrame(AFrame frame);

        ErrorCode updateAudioPlaybackVol(int vol);

        ErrorCode updateAudioPlaybackMute(int mute);

        long getAudioPlaybackLatency();

        ErrorCode release();
    }

    /** Draws adaptive graphic streams; the app provides none. */
    public interface IAdaptiveGraphicStreamHandler {
    }

    /** Draws the remote cursor bitmap; the app provides none. */
    public interface ICursorBitmapHandler {
    }
}
