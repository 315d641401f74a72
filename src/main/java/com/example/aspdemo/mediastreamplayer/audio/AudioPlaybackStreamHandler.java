/*
 * Passes the engine's audio playback callbacks to one AudioTrackPlayer, logging each call and
 * returning the player's result. initAudio creates the player, so it must run before any other
 * method. Both release and deInitAudio call deinit, which only drops the track, so a later frame
 * builds a new one.
 */
package com.example.aspdemo.mediastreamplayer.audio;

import android.util.Log;

import com.aliyun.wuying.aspsdk.aspengine.AFrame;
import com.aliyun.wuying.aspsdk.aspengine.ErrorCode;
import com.aliyun.wuying.aspsdk.aspengine.MediaStreamPlayer;

public class AudioPlaybackStreamHandler implements MediaStreamPlayer.IAudioPlaybackStreamHandler {
    private static final String TAG = "AudioStreamHandler";
    private AudioTrackPlayer mAudioPlayer;

    @Override
    public ErrorCode initAudio() {
        Log.i(TAG, "initAudio");
        // A new player on each initAudio starts at full volume and unmuted, so volume and mute
        // settings from before are not carried over.
        mAudioPlayer = new AudioTrackPlayer();
        mAudioPlayer.init();
        return ErrorCode.OK;
    }

    @Override
    public ErrorCode deInitAudio() {
        Log.i(TAG, "deInitAudio");
        mAudioPlayer.deinit();
        return ErrorCode.OK;
    }

    @Override
    public ErrorCode startAudioPlayback() {
        Log.i(TAG, "startAudioPlayback");
        return mAudioPlayer.startAudioPlayback();
    }

    @Override
    public ErrorCode stopAudioPlayback() {
        Log.i(TAG, "stopAudioPlayback");
        return mAudioPlayer.stopAudioPlayback();
    }

    @Override
    public ErrorCode pushAudioPlaybackFrame(AFrame frame) {
        Log.i(TAG, "pushAudioPlaybackFrame " + frame.toString());
        return mAudioPlayer.pushAudioPlaybackFrame(frame);
    }

    @Override
    public ErrorCode updateAudioPlaybackVol(int vol) {
        Log.i(TAG, "updateAudioPlaybackVol " + vol);
        return mAudioPlayer.updateAudioPlaybackVol(vol);
    }

    @Override
    public ErrorCode updateAudioPlaybackMute(int mute) {
        Log.i(TAG, "updateAudioPlaybackMute " + mute);
        return mAudioPlayer.updateAudioPlaybackMute(mute);
    }

    @Override
    public long getAudioPlaybackLatency() {
        // Always reports zero latency, because no playback delay is measured.
        return 0;
    }

    @Override
    public ErrorCode release() {
        return mAudioPlayer.deinit();
    }
}
