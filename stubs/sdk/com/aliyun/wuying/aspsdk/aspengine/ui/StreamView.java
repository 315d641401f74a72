// Stand-in for the remote-display streaming SDK, written from the app's calls only; it streams nothing.
package com.aliyun.wuying.aspsdk.aspengine.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.aliyun.wuying.aspsdk.aspengine.ASPEngineDelegate;
import com.aliyun.wuying.aspsdk.aspengine.IASPEngine;
import com.aliyun.wuying.aspsdk.aspengine.IASPEngineListener;
import com.aliyun.wuying.aspsdk.aspengine.IResolutionUpdateListener;

/**
 * The view a remote stream shows in. It draws nothing itself; connection, settings and reports
 * are handled by its engine (see ASPEngineDelegate), reached through getASPEngineDelegate().
 */
public class StreamView extends FrameLayout {

    /** Fit keeps the stream's aspect ratio inside the view; fill stretches it over the view. */
    public enum ScaleType {
        FIT_STREAM_CONTENT,
        FILL_STREAM_VIEW
    }

    private final ASPEngineDelegate mEngine = new ASPEngineDelegate(this);
    private ScaleType mScaleType = ScaleType.FIT_STREAM_CONTENT;
    private boolean mDesktopMode;

    public StreamView(Context context) {
        super(context);
    }

    public StreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StreamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IASPEngine getASPEngineDelegate() {
        return mEngine;
    }

    public void setASPEngineListener(IASPEngineListener listener) {
        mEngine.setASPEngineListener(listener);
    }

    /** The bundle's "ticket" string is the connection ticket. */
    public void start(Bundle config) {
        mEngine.start(config);
    }

    public void dispose() {
        mEngine.dispose();
    }

    public void enableDesktopMode(boolean enable) {
        mDesktopMode = enable;
    }

    public void scaleStreamVideo(ScaleType scaleType) {
        mScaleType = scaleType;
        requestLayout();
    }

    /**
     * Asks for a stream of width x height at fps frames a second; values not above 0 keep the
     * current ones. callback, when given, gets the resulting resolution once.
     */
    public void setVideoProfile(int width, int height, int fps, IResolutionUpdateListener callback) {
        mEngine.setVideoProfile(width, height, fps, callback);
    }

    /** Returns true when the engine took the key, which it does while connected. */
    public boolean sendKeyEvent(KeyEvent event) {
        return mEngine.sendKeyboardEvent(event);
    }

    @Override
    public String toString() {
        return super.toString() + " scale=" + mScaleType + " desktopMode=" + mDesktopMode;
    }
}
