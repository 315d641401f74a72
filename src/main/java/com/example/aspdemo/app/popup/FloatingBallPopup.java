/*
 * Wraps a FloatingBallView in a non-focusable PopupWindow and places it near the right edge of the
 * screen at half its height. The constructor builds the ball and the popup, and reads the display
 * size once; show then positions the ball from those stored values. Ball clicks are passed through
 * the inner listener to whichever OnBallClickListener was set last, so a listener can be set
 * before or after showing.
 */
package com.example.aspdemo.app.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.aspdemo.app.utils.FloatingBallView;

/**
 * 浮动窗口控制器
 * 创建浮动球实例，显示在屏幕右侧中部
 *
 * @deprecated 已弃用
 */
@Deprecated
public class FloatingBallPopup {

    private WindowManager mWindowManager;
    private FloatingBallView mFloatingBallView;
    private PopupWindow mPopupWindow;
    private Context mContext;

    // 屏幕宽度和高度
    private int mScreenWidth;
    /**
     * Both sizes are read once in init from the default display and never refreshed, so every
     * later show uses the size from construction time.
     */
    private int mScreenHeight;

    // 点击监听器接口
    public interface OnBallClickListener {
        void onBallClick(FloatingBallView ball);
    }
    private OnBallClickListener mListener;

    public FloatingBallPopup(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        mFloatingBallView = new FloatingBallView(mContext);
        mFloatingBallView.setGradientColors(new int[]{
                Color.RED,
                Color.YELLOW,
                Color.GREEN,
                Color.BLUE
        });
        mFloatingBallView.setText("ALX");

        // 将浮动球的点击事件转发给外部监听器
        mFloatingBallView.setOnBallClickListener(new FloatingBallView.OnBallClickListener() {
            @Override
            public void onBallClick(FloatingBallView ball) {
                if (mListener != null) {
                    mListener.onBallClick(ball);
                }
            }
        });

        mPopupWindow = new PopupWindow(mFloatingBallView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(null);
        mPopupWindow.setOutsideTouchable(true);
        // Not focusable, so showing the ball does not take input focus from the window beneath it.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setTouchable(true);

        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = mWindowManager.getDefaultDisplay().getWidth();
        mScreenHeight = mWindowManager.getDefaultDisplay().getHeight();
    }

    public void show(View anchorView) {
        if (!mPopupWindow.isShowing()) {
            // getWidth is 0 until the ball has been laid out, so on a 1080-wide screen the first
            // show puts the left edge at 1080 - 0 - 50 = 1030; Y places the top edge at half the
            // stored height.
            mPopupWindow.showAtLocation(anchorView,
                    Gravity.TOP | Gravity.START,
                    mScreenWidth - mFloatingBallView.getWidth() - 50,
                    mScreenHeight / 2);
        }
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    // 对外暴露设置点击监听的方法
    public void setOnBallClickListener(OnBallClickListener listener) {
        this.mListener = listener;
    }
}
