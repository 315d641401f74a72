/*
 * Custom view that draws a filled circle ringed by a diagonal colour gradient with a line of text
 * centred on it, and lets the user drag it inside a RelativeLayout parent. Touch handling records
 * the press in screen coordinates and moves the view by rewriting its margins on each MOVE. On UP,
 * a press that moved less than CLICK_THRESHOLD pixels on both axes counts as a click, which
 * performClick passes to the OnBallClickListener. The setters change a paint or the text and
 * invalidate the view; the gradient shader is rebuilt whenever the size or colours change.
 */
package com.example.aspdemo.app.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 悬浮小球自绘控件，支持圆形、渐变色、文本动态设置
 */
public class FloatingBallView extends View {
    public interface OnBallClickListener {
        void onBallClick(FloatingBallView ballView);
    }

    private Paint mPaint;
    private Paint mBorderPaint;
    private String mText = "";

    // 拖拽相关
    // 点击判定阈值
    private static final int CLICK_THRESHOLD = 10;

    private float downX, downY;

    private OnBallClickListener onBallClickListener;

    private float mStartX, mStartY; // 触摸点在View内部的坐标
    private float mTouchStartX, mTouchStartY; // 触摸点在屏幕的坐标
    public void setOnBallClickListener(OnBallClickListener listener) {
        this.onBallClickListener = listener;
    }

    /**
     * True until the first drag turns the layout rules into margins. It is never set back.
     */
    private boolean isFirstTouch = true;

    /**
     * Screen position of the latest MOVE, read by updatePosition.
     */
    private float mRawX, mRawY;
    private Paint mTextPaint;
    private float mBorderWidth = 8;
    /**
     * Spread evenly along the gradient, because no positions array is passed.
     */
    private int[] mGradientColors = {Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE};

    public FloatingBallView(Context context) {
        super(context);
        init();
    }

    public FloatingBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatingBallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // Same width that onDraw subtracts from the radius.
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.RED);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(40);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shader's span depends on the view size, so it is rebuilt whenever the size changes.
        updateGradient();
    }

    private void updateGradient() {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - mBorderWidth;
        // 1. 只用线性渐变
        LinearGradient linearGradient = new LinearGradient(0, 0, getWidth(), getHeight(),
                mGradientColors, null, Shader.TileMode.CLAMP);
        // The gradient runs along the diagonal from the top-left to the bottom-right corner. With
        // the default colours, red sits at the top-left of the ring and blue at the bottom-right.
        mBorderPaint.setShader(linearGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: a 200x160 view gives cx 100, cy 80 and radius 80 - 8 = 72. The 8-px stroke is
        // centred on the circle and reaches 76, inside the view.
        float radius = Math.min(cx, cy) - mBorderWidth;
        // 1. 画填充背景
        canvas.drawCircle(cx, cy, radius, mPaint);
        // 2. 只画线性渐变环
        canvas.drawCircle(cx, cy, radius, mBorderPaint);
        // 3. 文本垂直居中绘制
        float textY = cy - ((mTextPaint.descent() + mTextPaint.ascent()) / 2f);
        // Ascent is negative, so the baseline drops below the centre by half the text height. With
        // ascent -36, descent 10 and cy 80, textY = 80 - (-26 / 2) = 93.
        canvas.drawText(mText, cx, textY, mTextPaint);
    }

    /**
     * The array is stored as given. LinearGradient needs at least two colours.
     */
    public void setGradientColors(int[] colors) {
        mGradientColors = colors;
        updateGradient();
        invalidate();
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    // 可选：支持设置文本颜色和大小
    @Override
    public void setBackgroundColor(int color) {
        // super is not called, so the View's own background is left unchanged and only the
        // circle's fill colour changes.
        mPaint.setColor(color);
        invalidate();
    }
    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }
    /**
     * Paint text size, in pixels.
     */
    public void setTextSize(float sizePx) {
        mTextPaint.setTextSize(sizePx);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so MOVE and UP keep arriving here. downX/downY are in screen
        // coordinates, as the view follows the finger, and are used only for the click test.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                mStartX = event.getX();
                mStartY = event.getY();
                mTouchStartX = event.getRawX();
                mTouchStartY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                mRawX = event.getRawX();
                mRawY = event.getRawY();
                // Each MOVE shifts the view by the finger's movement since the previous event.
                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getRawX();
                float upY = event.getRawY();
                // A drag that ends near its starting point also counts as a click, because only
                // the DOWN and UP positions are compared.
                if (Math.abs(upX - downX) < CLICK_THRESHOLD && Math.abs(upY - downY) < CLICK_THRESHOLD) {
                    performClick();
                }
                break;
        }
        return true;
    }

    private void updatePosition(){
        // With any other parent, MOVE events change nothing and the ball stays in place.
        if (getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            // On the first drag the centring rules are removed and the current position in the
            // parent becomes the margins, so later moves start from where the ball is drawn.
            if (isFirstTouch) {
                // 获取View在屏幕上的坐标，减去父容器在屏幕上的坐标
                int[] location = new int[2];
                getLocationOnScreen(location);
                int[] parentLocation = new int[2];
                ((View) getParent()).getLocationOnScreen(parentLocation);
                layoutParams.leftMargin = location[0] - parentLocation[0];
                layoutParams.topMargin = location[1] - parentLocation[1];
                layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                setLayoutParams(layoutParams);
                isFirstTouch = false;
            }
            // Delta from the previous MOVE, or from DOWN for the first one. mTouchStartX/Y are
            // advanced below, so deltas never add up twice.
            int dx = (int) (mRawX - mTouchStartX);
            int dy = (int) (mRawY - mTouchStartY);
            int newLeft = layoutParams.leftMargin + dx;
            int newTop = layoutParams.topMargin + dy;
            // 限制在父容器可视范围内
            ViewGroup parent = (ViewGroup) getParent();
            int parentWidth = parent.getWidth();
            int parentHeight = parent.getHeight();
            int myWidth = getWidth();
            int myHeight = getHeight();
            int minLeft = 0;
            int minTop = 0;
            int maxLeft = parentWidth - myWidth;
            int maxTop = parentHeight - myHeight;
            // Keeps the ball fully inside the parent. Example: a 1080-px-wide parent and a 200-px
            // ball give maxLeft 880, so a margin of 850 plus a dx of 60 is clamped from 910 to
            // 880.
            newLeft = Math.max(minLeft, Math.min(newLeft, maxLeft));
            newTop = Math.max(minTop, Math.min(newTop, maxTop));
            layoutParams.leftMargin = newLeft;
            layoutParams.topMargin = newTop;
            setLayoutParams(layoutParams);
            mTouchStartX = mRawX;
            mTouchStartY = mRawY;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean performClick() {
        // super runs any OnClickListener and the accessibility event before the ball listener is
        // told. The method returns true in every case.
        super.performClick();
        if (onBallClickListener != null) {
            onBallClickListener.onBallClick(this);
        }
        return true;
    }
}
