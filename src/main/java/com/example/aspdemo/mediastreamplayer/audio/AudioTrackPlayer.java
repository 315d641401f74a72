/*
 * Plays PCM audio frames through an AudioTrack that is created lazily from the first non-Opus
 * frame. Volume and mute are kept apart from the track, so values set before the track exists are
 * applied when it is built. start and stop play or pause an existing track and do nothing before
 * one exists. deinit releases the track so the next frame creates a fresh one.
 */
package com.example.aspdemo.mediastreamplayer.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.aliyun.wuying.aspsdk.aspengine.AFrame;
import com.aliyun.wuying.aspsdk.aspengine.AudioMode;
import com.aliyun.wuying.aspsdk.aspengine.ErrorCode;

class AudioTrackPlayer {
    /**
     * Works out to 65535, the full unsigned 16-bit range that incoming volume levels are scaled
     * against.
     */
    private static final long UNSIGNED_SHORT_MAX = Short.MAX_VALUE * 2 + 1;
    private static final String TAG = "AudioTrackPlayer";
    private AudioTrack mTrack;
    private float mVolume = 1.0f;
    private boolean mMuted = false;

    public ErrorCode init() {
        Log.i(TAG, "init");
        return ErrorCode.OK;
    }

    public ErrorCode deinit() {
        Log.i(TAG, "deinit");
        if (mTrack != null) {
            mTrack.release();
            mTrack = null;
        }
        return ErrorCode.OK;
    }


    public ErrorCode startAudioPlayback() {
        Log.i(TAG, "startAudioPlayback");
        if (mTrack != null) {
            mTrack.play();
        }
        return ErrorCode.OK;
    }

    public ErrorCode stopAudioPlayback() {
        Log.i(TAG, "stopAudioPlayback");
        if (mTrack != null) {
            mTrack.pause();
        }
        return ErrorCode.OK;
    }

    public ErrorCode pushAudioPlaybackFrame(AFrame frame) {
        Log.i(TAG, "pushAudioPlaybackFrame " + frame.toString());
        if (frame.mode == AudioMode.OPUS) {
            // AudioTack not support opus decoding, we need handle decoding by ourselves!!!
            return ErrorCode.OK;
        }

        if (mTrack == null) {
            // The track's format is fixed here from the first frame's sample rate, always stereo
            // 16-bit PCM, and later frames are written to it unchanged.
            int bufsize = AudioTrack.getMinBufferSize(frame.frequency, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
            mTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                    frame.frequency, AudioFormat.CHANNEL_OUT_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT, bufsize,
                    AudioTrack.MODE_STREAM);
            // Playback starts as soon as the track exists, and the stored mute and volume are
            // applied so that earlier update calls take effect.
            mTrack.play();
            mTrack.setVolume(mMuted ? 0 : mVolume);
        }

        if (mTrack != null) {
            // In this write mode the call blocks until frame.size bytes from offset 0 are queued.
            // A negative result is an AudioTrack error code and is returned as ERROR.
            int result = mTrack.write(frame.frame, 0, frame.size);
            if (result < 0) {
                Log.e(TAG, "Failed to write audio data due to " + result);
                return ErrorCode.ERROR;
            }
        }
        return ErrorCode.OK;
    }

    public ErrorCode updateAudioPlaybackVol(int volume) {
        Log.i(TAG, "updateAudioPlaybackVol " + volume);
        // The cast to float comes before the division so integer division cannot truncate the
        // result to 0. For example, 32768 gives about 0.5 and 65535 gives 1.0.
        mVolume = (float) volume / UNSIGNED_SHORT_MAX;
        if (mTrack != null) {
            int ret = mTrack.setVolume(mMuted ? 0 : mVolume);
            if (ret < 0) {
                Log.e(TAG, "Failed to set audio volume due to " + ret);
                return ErrorCode.ERROR;
            }
        }
        return ErrorCode.OK;
    }

    public ErrorCode updateAudioPlaybackMute(int mute) {
        Log.i(TAG, "updateAudioPlaybackMute " + mute);
        // The mute is stored, so that a track created later and volume changes keep it.
        // Unmuting restores mVolume.
        mMuted = mute != 0;
        if (mTrack != null) {
            int ret = mTrack.setVolume(mute == 0 ? mVolume : 0);
            if (ret < 0) {
                Log.e(TAG, "Failed to set audio mute due to " + ret);
                return ErrorCode.ERROR;
            }
        }
        return ErrorCode.OK;
    }
}
