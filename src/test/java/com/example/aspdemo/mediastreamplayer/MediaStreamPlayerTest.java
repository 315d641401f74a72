/*
 * Plays the engine's part against DemoMediaStreamPlayer: it initializes the player, asks for its
 * video and audio handlers, and calls them in the order a session would, with tracks and surfaces
 * before play, then frames, then release. Robolectric's MediaCodec gets an H.264 decoder config
 * that copies input to output and records configured sizes and input lengths, and an audio data
 * listener records each AudioTrack write. Track volumes are read from private fields by
 * reflection, and a counting codec shadow checks releases for tracks removed before play.
 */
package com.example.aspdemo.mediastreamplayer;

import static org.junit.Assert.assertEquals;

import android.graphics.SurfaceTexture;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import com.aliyun.wuying.aspsdk.aspengine.AFrame;
import com.aliyun.wuying.aspsdk.aspengine.AudioMode;
import com.aliyun.wuying.aspsdk.aspengine.ErrorCode;
import com.aliyun.wuying.aspsdk.aspengine.Event;
import com.aliyun.wuying.aspsdk.aspengine.MediaStreamPlayer;
import com.aliyun.wuying.aspsdk.aspengine.VCodecType;
import com.aliyun.wuying.aspsdk.aspengine.VFrame;
import com.aliyun.wuying.aspsdk.aspengine.VProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's plug-in example: this test does the engine's part for DemoMediaStreamPlayer. The
 * plug-in's MediaCodec and AudioTrack calls run on Robolectric's codec and audio track, an H.264
 * "decoder" added here that passes each frame through.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaStreamPlayerTest {

    /**
     * A six-byte frame, so the decoder logs 'frame 6' for each; session 9 is checked later in the
     * events.
     */
    private static VFrame frame(int id) {
        VFrame frame = new VFrame();
        frame.frame = new byte[]{0, 0, 0, 1, 0x65, (byte) id}; // an Annex B start code and a slice NAL header
        frame.size = frame.frame.length;
        frame.frameId = id;
        frame.sessionId = 9;
        return frame;
    }

    /** 10 ms of 48 kHz 16-bit stereo PCM. */
    private static AFrame pcm() {
        AFrame pcm = new AFrame();
        pcm.mode = AudioMode.PCM;
        pcm.frequency = 48000;
        // 48000 × 0.01 s = 480 samples, × 2 channels × 2 bytes = 1920 bytes.
        pcm.frame = new byte[1920];
        pcm.size = pcm.frame.length;
        return pcm;
    }

    @Test
    public void engineDrivesThePlugIn() {
        List<String> codec = new ArrayList<>();
        // Input and output buffers of 1024 bytes hold each frame; onConfigured records the
        // configured width and height.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(1024, 1024,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    public void process(java.nio.ByteBuffer in, java.nio.ByteBuffer out) {
                        codec.add("frame " + in.remaining());
                        // Copies the input straight to the output, so each frame leaves the codec
                        // unchanged.
                        out.put(in);
                    }

                    public void onConfigured(MediaFormat format, Surface surface, android.media.MediaCrypto crypto, int flags) {
                        codec.add(format.getInteger(MediaFormat.KEY_WIDTH) + "x" + format.getInteger(MediaFormat.KEY_HEIGHT));
                    }
                }));
        List<AudioTrack> tracks = new ArrayList<>();
        List<Integer> written = new ArrayList<>();
        // Each AudioTrack write records its track and its byte count.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            tracks.add(track);
            written.add(data.length);
        });

        // The engine loads the plug-in and asks for its handlers.
        DemoMediaStreamPlayer player = new DemoMediaStreamPlayer();
        assertEquals(ErrorCode.OK, player.initialize());
        // Statistics are on for the first three frames, and each of them produces an event.
        player.enableStatistics(true);
        MediaStreamPlayer.IVideoStreamHandler video = player.onCreateVideoStreamHandler();
        MediaStreamPlayer.IAudioPlaybackStreamHandler audio = player.onCreateAudioPlaybackStreamHandler();
        List<Event> events = new ArrayList<>();
        video.setEventHandler(events::add);

        // Video: an H.264 track, its surface, play, three frames.
        VProfile profile = new VProfile();
        profile.codecType = VCodecType.H264;
        profile.width = 1280;
        profile.height = 720;
        assertEquals(ErrorCode.OK, video.addVideoTrack(0, profile));
        Surface surface = new Surface(new SurfaceTexture(0));
        assertEquals(ErrorCode.OK, video.setVideoSurface(0, surface));
        assertEquals(ErrorCode.OK, video.playVideo(0));
        for (int id = 1; id <= 3; id++) {
            assertEquals(ErrorCode.OK, video.pushVideoFrame(0, frame(id)));
        }
        // With statistics off, frame 4 still decodes but adds no event: four 'frame 6' entries,
        // yet three events.
        player.enableStatistics(false);
        assertEquals(ErrorCode.OK, video.pushVideoFrame(0, frame(4)));
        assertEquals("[1280x720, frame 6, frame 6, frame 6, frame 6]", codec.toString());
        assertEquals(3, events.size());
        // The last event carries the frame id and session id of frame 3.
        assertEquals(3, events.get(2).renderPerfInfo.frameId);
        assertEquals(9, events.get(2).renderPerfInfo.sessionId);

        // Audio: 10 ms of 48 kHz 16-bit stereo PCM, then half volume, mute and unmute.
        assertEquals(ErrorCode.OK, audio.initAudio());
        assertEquals(ErrorCode.OK, audio.startAudioPlayback());
        assertEquals(ErrorCode.OK, audio.pushAudioPlaybackFrame(pcm()));
        assertEquals("[1920]", written.toString());
        AudioTrack track = tracks.get(0);
        // The track takes its rate from the first frame's 48000 Hz.
        assertEquals(48000, track.getSampleRate());
        // 32768 is expected to give the track a volume of 0.5.
        assertEquals(ErrorCode.OK, audio.updateAudioPlaybackVol(32768));
        assertEquals(0.5f, (float) ReflectionHelpers.getField(track, "mLeftVolume"), 0.001f);
        // Mute sets the volume to 0, and unmute brings back the 0.5 set earlier.
        assertEquals(ErrorCode.OK, audio.updateAudioPlaybackMute(1));
        assertEquals(0f, (float) ReflectionHelpers.getField(track, "mLeftVolume"), 0f);
        assertEquals(ErrorCode.OK, audio.updateAudioPlaybackMute(0));
        assertEquals(0.5f, (float) ReflectionHelpers.getField(track, "mLeftVolume"), 0.001f);

        // The end of the session.
        assertEquals(ErrorCode.OK, audio.release());
        assertEquals(ErrorCode.OK, video.release());
        assertEquals(ErrorCode.OK, player.release());
        surface.release();
    }

    /** Robolectric's codec, counting release() calls. */
    @Implements(MediaCodec.class)
    public static class CountingCodec extends ShadowMediaCodec {
        /**
         * Counts native releases; it is static, so a test that uses it resets it first.
         */
        static int released;

        @Implementation
        protected void native_release() {
            released++;
        }
    }

    @Test
    @Config(shadows = CountingCodec.class)
    public void tracksEndBeforePlay() {
        CountingCodec.released = 0;
        MediaStreamPlayer.IVideoStreamHandler video = new DemoMediaStreamPlayer().onCreateVideoStreamHandler();
        Surface surface = new Surface(new SurfaceTexture(0));
        VProfile profile = new VProfile();
        // An H.265 track has no decoder; its surface is taken all the same.
        profile.codecType = VCodecType.H265;
        // Both calls return OK for H.265, though no decoder is registered for it.
        assertEquals(ErrorCode.OK, video.addVideoTrack(0, profile));
        assertEquals(ErrorCode.OK, video.setVideoSurface(0, surface));
        // An H.264 track removed before play: its codec is released.
        profile.codecType = VCodecType.H264;
        assertEquals(ErrorCode.OK, video.addVideoTrack(1, profile));
        assertEquals(ErrorCode.OK, video.setVideoSurface(1, surface));
        // Track 1 is removed without being played, and exactly one release is counted.
        assertEquals(ErrorCode.OK, video.removeVideoTrack(1));
        assertEquals(1, CountingCodec.released);
        surface.release();
    }

    @Test
    public void muteHoldsUntilUnmute() {
        List<AudioTrack> tracks = new ArrayList<>();
        // Only the track is recorded, so its volume can be read.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> tracks.add(track));
        MediaStreamPlayer.IAudioPlaybackStreamHandler audio = new DemoMediaStreamPlayer().onCreateAudioPlaybackStreamHandler();
        assertEquals(ErrorCode.OK, audio.initAudio());
        // Muted before the first frame creates the track, then a volume change while muted.
        assertEquals(ErrorCode.OK, audio.updateAudioPlaybackMute(1));
        assertEquals(ErrorCode.OK, audio.pushAudioPlaybackFrame(pcm()));
        assertEquals(0f, (float) ReflectionHelpers.getField(tracks.get(0), "mLeftVolume"), 0f);
        // A volume change while muted keeps the track at 0 until unmute applies 0.5.
        assertEquals(ErrorCode.OK, audio.updateAudioPlaybackVol(32768));
        assertEquals(0f, (float) ReflectionHelpers.getField(tracks.get(0), "mLeftVolume"), 0f);
        assertEquals(ErrorCode.OK, audio.updateAudioPlaybackMute(0));
        assertEquals(0.5f, (float) ReflectionHelpers.getField(tracks.get(0), "mLeftVolume"), 0.001f);
        assertEquals(ErrorCode.OK, audio.release());
    }
}
