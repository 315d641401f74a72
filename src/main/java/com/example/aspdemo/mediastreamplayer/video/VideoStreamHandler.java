/*
 * Maps a media stream player's video callbacks onto one hardware decoder: track profiles are kept
 * in a map, and all tracks share a single MediaCodecVideoDecoder. The expected order is
 * addVideoTrack, setVideoSurface, playVideo, then pushVideoFrame per frame, ending with
 * removeVideoTrack or release. Each pushed frame is bracketed by notifications on the shared
 * VideoStreamEventHandler singleton.
 */
package com.example.aspdemo.mediastreamplayer.video;

import android.util.Log;
import android.view.Surface;

import com.aliyun.wuying.aspsdk.aspengine.ErrorCode;
import com.aliyun.wuying.aspsdk.aspengine.EventHandler;
import com.aliyun.wuying.aspsdk.aspengine.MediaStreamPlayer;
import com.aliyun.wuying.aspsdk.aspengine.VFrame;
import com.aliyun.wuying.aspsdk.aspengine.VProfile;

import java.util.HashMap;

public class VideoStreamHandler implements MediaStreamPlayer.IVideoStreamHandler {
    private static final String TAG = "VideoStreamHandler";

    /**
     * Keyed by track number, so adding a track number a second time replaces its profile;
     * getVideoTracks hands out this same map.
     */
    private HashMap<Integer, VProfile>                      mVideoProfiles      = new HashMap<>();

    private MediaCodecVideoDecoder mDecoder            = null;
    private GLRenderer mRenderer           = null;

    public VideoStreamHandler() {
    }

    @Override
    public void setEventHandler(EventHandler handler) {
        Log.i(TAG, "setEventHandler handler "+handler);
        // Giving the engine's handler to the singleton is what lets pushVideoFrame's notifications
        // reach the engine.
        VideoStreamEventHandler.getInstance().reset(handler);
    }

    @Override
    public ErrorCode addVideoTrack(int track, VProfile profile) {
        Log.i(TAG, "addVideoTrack track "+track+" "+profile.toString());
        mVideoProfiles.put(track, profile);
        // Each added track stops and replaces the decoder, so the most recently added profile is
        // the one decoded. setVideoSurface, playVideo, removeVideoTrack and release need this call
        // to have run first.
        if (mDecoder != null)
            mDecoder.stop();
        mDecoder = new MediaCodecVideoDecoder();
        // The profile stays in the map even when the decoder rejects it and ERROR is returned.
        return mDecoder.setVideoProfile(profile) ? ErrorCode.OK: ErrorCode.ERROR;
    }

    @Override
    public ErrorCode setVideoSurface(int track, Surface surface) {
        Log.i(TAG, "setVideoSurface track "+track+" "+surface.toString());
        if (mRenderer != null)
            mRenderer.stop();
        // The track argument is ignored; the one decoder draws straight onto this surface.
        return mDecoder.setSurface(surface) ? ErrorCode.OK: ErrorCode.ERROR;
    }

    @Override
    public ErrorCode playVideo(int track) {
        Log.i(TAG, "playVideo track "+track);
        return mDecoder.start() ? ErrorCode.OK: ErrorCode.ERROR;
    }

    @Override
    public ErrorCode removeVideoTrack(int track) {
        Log.i(TAG, "removeVideoTrack track "+track);
        mVideoProfiles.remove(track);
        // Stopping the shared decoder ends decoding for every track, not only the removed one.
        return mDecoder.stop() ? ErrorCode.OK: ErrorCode.ERROR;
    }

    @Override
    public ErrorCode pauseVideoTrack(int track) {
        Log.i(TAG, "pauseVideoTrack track "+track);
        // Pause and resume only log and report OK, leaving the decoder untouched.
        return ErrorCode.OK;
    }

    @Override
    public ErrorCode resumeVideoTrack(int track) {
        Log.i(TAG, "resumeVideoTrack track "+track);
        return ErrorCode.OK;
    }

    @Override
    public ErrorCode pushVideoFrame(int track, VFrame frame) {
        Log.i(TAG, "pushVideoFrame track "+track+" "+frame.toString());
        VideoStreamEventHandler.getInstance().onReceiveVideoFrame(frame);

        boolean bRet = mDecoder.handleInputFrame(frame);

        // Fires even when handleInputFrame fails; bRet only decides the returned code.
        VideoStreamEventHandler.getInstance().onVideoFrameRendered();

        return bRet? ErrorCode.OK: ErrorCode.ERROR;
    }

    @Override
    public HashMap<Integer, VProfile> getVideoTracks() {
        Log.i(TAG, "getVideoTracks");
        return mVideoProfiles;
    }

    @Override
    public ErrorCode release() {
        Log.i(TAG, "release");
        return mDecoder.stop() ? ErrorCode.OK: ErrorCode.ERROR;
    }

}
