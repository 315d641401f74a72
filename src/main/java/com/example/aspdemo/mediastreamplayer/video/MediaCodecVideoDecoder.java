/*
 * Decodes H.264 with a MediaCodec that renders straight to a Surface, and logs the decode latency
 * of each frame. Calls go in order: setVideoProfile, setSurface, start, handleInputFrame for each
 * frame, then stop. The caller's thread fills input buffers and appends each enqueue time to a
 * list. A separate output thread dequeues decoded buffers, pops the oldest time to compute
 * latency, and releases each buffer for rendering. The list is guarded by this object's monitor.
 */
package com.example.aspdemo.mediastreamplayer.video;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.aliyun.wuying.aspsdk.aspengine.VCodecType;
import com.aliyun.wuying.aspsdk.aspengine.VFrame;
import com.aliyun.wuying.aspsdk.aspengine.VProfile;

import java.nio.ByteBuffer;
import java.util.ArrayList;

class MediaCodecVideoDecoder {
    private static final String TAG = "MediaCodecVideoDecoder";
    private final long DEQUEUE_BUFFER_TIMEOUT = 1000000000L;
    private MediaCodec mDecoder = null;
    private MediaFormat mFormat = null;
    private Thread mDecoderOutputHandler = null;
    /**
     * Volatile because stop clears it on the caller's thread while the output thread polls it on
     * every loop.
     */
    private volatile boolean mOutputThreadRunning = false;
    private boolean mConfigured = false;

    /**
     * Latency statistics in milliseconds, written only by the output thread. A minimum of 0 means
     * no frame has been seen yet, so the first frame sets it.
     */
    private long mAvgDecodeTime = 0;
    private long mTotalDecodeTime = 0;
    private long mDecodedFrames = 0;
    private long mMinDecodeTime = 0;
    private long mMaxDecodeTime = 0;

    class DecoderOutputHandler implements Runnable {
        @Override
        public void run() {
            while (mOutputThreadRunning) {
                handleOutputFrame();
            }
        }
    }

    /**
     * Waits up to 100 ms for a decoded buffer, so that the output thread sees stop() clear the
     * running flag even when no more frames come.
     */
    private void handleOutputFrame() {
        if(mDecoder != null) {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int index = mDecoder.dequeueOutputBuffer(info, 100 * 1000);
            if (index >= 0) {
                long startTime = 0;
                synchronized (this) {
                    // Outputs are paired with inputs by order: the head entry is the enqueue time
                    // of the oldest frame not yet output, on the assumption that the codec emits
                    // one output per input, in order.
                    startTime = mDecodeTimeList.get(0);
                    mDecodeTimeList.remove(0);
                }
                ++mDecodedFrames;
                // Converts nanoseconds to milliseconds by integer division, so 12,500,000 ns gives
                // 12 ms. The average is truncated as well: 25 ms over 2 frames gives 12.
                long decodeTime = (System.nanoTime() - startTime) / 1000 / 1000;
                mTotalDecodeTime += decodeTime;
                mAvgDecodeTime = mTotalDecodeTime / mDecodedFrames;
                mMinDecodeTime = mMinDecodeTime == 0 ? decodeTime : Math.min(mMinDecodeTime, decodeTime);
                mMaxDecodeTime = Math.max(mMaxDecodeTime, decodeTime);
                Log.i(TAG, "Decode time " + decodeTime + ", "+ info.presentationTimeUs + ", avg " + mAvgDecodeTime + ", min " + mMinDecodeTime + ", max " + mMaxDecodeTime + ", frame " + mDecodedFrames + ", start time " + startTime);

                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Log.i(TAG, "output EOS");
                }
                // Passing true renders the buffer to the configured surface before the buffer goes
                // back to the codec.
                mDecoder.releaseOutputBuffer(index, true);
            }
            Log.i(TAG, "dequeueOutputBuffer index " + index);
        }
    }

    MediaCodecVideoDecoder() {
        mDecodeTimeList = new ArrayList<Long>();
    }

    /**
     * Only H264 creates a decoder. Other codec types return true with mDecoder left null, so
     * setSurface, start, stop and handleInputFrame do nothing.
     */
    public boolean setVideoProfile(VProfile profile) {
        if (profile.codecType == VCodecType.H264) {
            mFormat = new MediaFormat();
            mFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
            mFormat.setInteger(MediaFormat.KEY_WIDTH, profile.width);
            mFormat.setInteger(MediaFormat.KEY_HEIGHT, profile.height);
            mFormat.setInteger(MediaFormat.KEY_PRIORITY, 0);
            mFormat.setInteger(MediaFormat.KEY_LOW_LATENCY, 1);
            try {
                mDecoder = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            } catch (Exception e) {
                Log.e(TAG, "failed to create video decoder");
                return false;
            }
        }
        return true;
    }

    public boolean setSurface(Surface surface) {
        if (mDecoder != null && !mConfigured && surface != null) {
            // MediaCodec cannot start unconfigured, so a call with a non-null surface must come
            // before start.
            mDecoder.configure(mFormat, surface, null, 0);
            mConfigured = true;
        } else if (mConfigured && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mDecoder.setOutputSurface(surface);
        }
        return true;
    }

    public boolean start() {
        if (mDecoder != null && !mOutputThreadRunning) {
            // The codec is started before the output thread exists, so the thread never dequeues
            // from a codec that has not started.
            mDecoder.start();
            mOutputThreadRunning = true;
            mDecoderOutputHandler = new Thread(new DecoderOutputHandler());
            mDecoderOutputHandler.start();
        }
        return true;
    }

    /**
     * Clears the flag and joins the output thread, if start ran, before stopping and releasing the
     * codec. mDecoder becomes null, so setVideoProfile must run again before a restart.
     */
    public boolean stop() {
        if (mDecoder != null) {
            mOutputThreadRunning = false;
            try {
                if (mDecoderOutputHandler != null)
                    mDecoderOutputHandler.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mDecoder.stop();
            mDecoder.release();
            mDecoder = null;
            mConfigured = false;
        }
        return true;
    }

    private ArrayList<Long> mDecodeTimeList;
    private int mIndex = 0;
    public boolean handleInputFrame(VFrame frame) {
        if (mDecoder != null) {
            // Makes up to six attempts, i from 0 to 5, sleeping 5 ms after each one that fails.
            // dequeueInputBuffer(-1) waits with no timeout for a free buffer.
            for (int i = 0; i <= 5; ++i) {
                Log.e(TAG, "Start dequeue input buffer");
                int index = mDecoder.dequeueInputBuffer(-1);
                if (index >= 0) {
                    ByteBuffer buffer = mDecoder.getInputBuffer(index);
                    if (buffer != null) {
                        buffer.put(frame.frame);
                        synchronized (this) {
                            // The enqueue time is recorded before queueInputBuffer, so the output
                            // thread never meets a decoded buffer whose start time is missing from
                            // the list.
                            long startTime = System.nanoTime();
                            mDecodeTimeList.add(startTime);
                            Log.d(TAG, "buffer queued," + index + ", size " + frame.size + ", index " + mIndex + ", start time " + startTime);
                        }
                        frame.mmTime = 0;
                        // Presentation time and flags are both 0, and the caller's frame also has
                        // its mmTime cleared.
                        mDecoder.queueInputBuffer(index, 0,frame.size, 0, 0);
                        ++mIndex;
                        Log.e(TAG, "Handle output frame done");
                    } else {
                        Log.e(TAG, "No available codec buffer, index "+ index);
                        // Returns false only when no buffer comes back for a dequeued index. With
                        // no decoder, or when every attempt fails to get an index, the result is
                        // true.
                        return false;
                    }
                    return true;
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
}
