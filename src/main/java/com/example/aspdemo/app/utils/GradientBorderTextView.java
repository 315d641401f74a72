package com.example.aspdemo.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A custom text view that displays text in a circular format with a gradient border.
 * <p>
 * This view extends {@link AppCompatTextView} and allows for a circular background with a gradient border.
 * It provides functionality for touch events to enable dragging and edge detection.
 */
public class GradientBorderTextView extends AppCompatTextView {

    private float mBorderWidth = 5;  // 边框宽度
    private int[] mGradientColors = new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE}; // 渐变色
    private Paint mPaint;  // 用于绘制圆形背景
    private Paint mBorderPaint;  // 用于绘制圆形边框

    private float mRadius;  // 圆形的半径

    // 触摸事件相关的变量
    private float mTouchStartX, mTouchStartY, mRawX, mRawY;
    private boolean isFirstTouch = true;  // 标志位，用于判断是否是第一次触摸
    private boolean isDragging = false;  // 标志是否为拖动

    private boolean isNearLeftEdge = false; // 是否靠近左边缘
    private boolean isNearRightEdge = false; // 是否靠近右边缘

    private static final float EDGE_THRESHOLD = 50f; // 边缘检测阈值
    private static final float TOUCH_SLOP = 10f; // 判定为拖动的容差

    //监听位置变化
    private int mLastLeft;
    private int mLastTop;
    private int mLastWidth;
    private int mLastHeight;

    private OnEdgeStateChangeListener edgeStateChangeListener; // 边缘状态变化的监听器

    /**
     * Listener interface for edge state changes.
     */
    public interface OnEdgeStateChangeListener {
        /**
         * Called when the edge state changes.
         *
         * @param isNearLeftEdge  true if the view is near the left edge
         * @param isNearRightEdge true if the view is near the right edge
         */
        void onEdgeStateChanged(boolean isNearLeftEdge, boolean isNearRightEdge);
    }

    /**
     * Sets the listener for edge state changes.
     *
     * @param listener the listener to set
     */
    public void setOnEdgeStateChangeListener(OnEdgeStateChangeListener listener) {
        this.edgeStateChangeListener = listener;
    }

    public GradientBorderTextView(Context context) {
        super(context);
        init(null);
    }

    public GradientBorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public GradientBorderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    private boolean mIsPositionInitialized = false;

    /**
     * Initializes the view with the given attributes.
     *
     * @param attrs the attribute set to initialize the view with
     */
    private void init(AttributeSet attrs) {
        // 初始化黑色背景画笔
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);  // 默认背景颜色为黑色
        mPaint.setAntiAlias(true);  // 启用抗锯齿
        mPaint.setStyle(Paint.Style.FILL);  // 设置为填充模式

        // 初始化边框画笔
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);  // 启用抗锯齿
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);  // 设置边框宽度
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing is repositioned until a drag has stored a position. A view still using its
        // layout rules is left to RelativeLayout.
        if (!mIsPositionInitialized) return;

        // 使用post确保布局已经完成
        post(() -> {
            // Posting defers this until after layout, so the parent already reports its new size.
            ViewGroup parent = (ViewGroup) getParent();
            if (parent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                // 计算新的位置
                float widthRatio = (float) parent.getWidth() / mLastWidth;
                float heightRatio = (float) parent.getHeight() / mLastHeight;

                // The old margin is scaled by the ratio of the parent sizes. For example,
                // leftMargin 300 with the parent going from 1080 to 2340 gives 300 × 2.1667 = 650.
                int newLeft = (int) (mLastLeft * widthRatio);
                int newTop = (int) (mLastTop * heightRatio);

                // 确保位置在新的容器范围内
                newLeft = Math.min(newLeft, parent.getWidth() - getWidth());
                newTop = Math.min(newTop, parent.getHeight() - getHeight());
                // The max is applied after the min, so a view larger than its parent ends at 0
                // instead of a negative margin.
                newLeft = Math.max(0, newLeft);
                newTop = Math.max(0, newTop);

                params.leftMargin = newLeft;
                params.topMargin = newTop;
                setLayoutParams(params);

                // 更新存储的尺寸
                mLastWidth = parent.getWidth();
                mLastHeight = parent.getHeight();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 当视图添加到父容器时，记录初始尺寸
        ViewGroup parent = (ViewGroup) getParent();
        if (parent instanceof RelativeLayout) {
            // This stores the parent size as the baseline for the ratios in
            // onConfigurationChanged.
            mLastWidth = parent.getWidth();
            mLastHeight = parent.getHeight();
        }
    }

    /**
     * Suppresses click event lint warning.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时，记录初始触摸位置
                mTouchStartX = event.getRawX();
                mTouchStartY = event.getRawY();
                isDragging = false; // 初始不设置为拖动
                break;

            case MotionEvent.ACTION_MOVE:
                // 手指移动时，更新位置
                mRawX = event.getRawX();
                mRawY = event.getRawY();

                // 只有在移动距离超过阈值时才认为是拖动
                if (!isDragging) {
                    float dx = Math.abs(mRawX - mTouchStartX);
                    float dy = Math.abs(mRawY - mTouchStartY);
                    // A drag starts only after either axis moves more than TOUCH_SLOP (10 px) from
                    // the down point. Until then nothing moves, and ACTION_UP is handled as a
                    // click.
                    if (dx > TOUCH_SLOP || dy > TOUCH_SLOP) {
                        isDragging = true;
                    }
                }

                if (isDragging) {
                    updatePosition();  // 只有在拖动时才更新位置
                    checkEdgeState();
                }
                break;

            case MotionEvent.ACTION_UP:
                // A gesture that became a drag never calls performClick, so click listeners fire
                // only for taps.
                if (!isDragging) {
                    // 如果不是拖动，则触发点击事件
                    performClick();
                }
                break;
        }
        // Every action is consumed, including ACTION_DOWN, so later MOVE and UP events of the same
        // gesture are delivered here.
        return true;  // 消耗触摸事件
    }


    /**
     * Updates the position of the view during a drag operation.
     * <p>
     * Calculates the new position based on touch movement and changes the position if within boundaries.
     * Also triggers edge detection after position changes.
     */
    private void updatePosition() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();

            // The first drag turns the view's location in the parent into margins and drops the
            // centering rules, because RelativeLayout would otherwise keep centering the view and
            // ignore leftMargin and topMargin. isFirstTouch is never set back to true, so this
            // happens once per view instance.
            if (isFirstTouch) {
                int[] location = new int[2];
                this.getLocationOnScreen(location);
                int[] parentLocation = new int[2];
                parent.getLocationOnScreen(parentLocation);

                // 清除所有相对定位规则
                params.leftMargin = location[0] - parentLocation[0];
                params.topMargin = location[1] - parentLocation[1];
                params.removeRule(RelativeLayout.CENTER_IN_PARENT);
                params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                params.removeRule(RelativeLayout.CENTER_VERTICAL);

                this.setLayoutParams(params);
                isFirstTouch = false;
            }

            // 计算移动的距离
            int dx = (int) (mRawX - mTouchStartX);
            // These are offsets since the last handled move, not since ACTION_DOWN, because the
            // start point is reset to the current raw point at the end of this method. For
            // example, a finger at x 100, then 130, then 135 moves the view by 30 and then by 5.
            int dy = (int) (mRawY - mTouchStartY);

            // 获取当前视图的位置
            int left = params.leftMargin + dx;
            int top = params.topMargin + dy;

            // 确保控件不会超出父容器的范围
            int maxLeft = parent.getWidth() - this.getWidth();
            int maxTop = parent.getHeight() - this.getHeight();

            // Ensure the view stays within the bounds of the parent
            left = Math.max(0, Math.min(left, maxLeft));
            top = Math.max(0, Math.min(top, maxTop));

            // 如果容器尺寸变小，确保视图不会超出新的边界
            if (maxLeft < params.leftMargin) {
                // This applies when the parent is now narrower than the old margin allows. It
                // snaps the view to the far edge and overrides the clamp above.
                left = maxLeft;
            }
            if (maxTop < params.topMargin) {
                top = maxTop;
            }

            // 更新位置
            params.leftMargin = left;
            params.topMargin = top;

            // 保存最后的位置和尺寸
            mLastLeft = left;
            mLastTop = top;
            mLastWidth = parent.getWidth();
            mLastHeight = parent.getHeight();
            mIsPositionInitialized = true;

            // Apply the new layout parameters
            this.setLayoutParams(params);

            // Check edge state
            checkEdgeState();

            // 更新初始触摸点
            mTouchStartX = mRawX;
            mTouchStartY = mRawY;
        }
    }

    /**
     * Checks the edge state of the view and triggers the listener if there is a change in state.
     */
    private void checkEdgeState() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            // Get the width of the parent view
            int parentWidth = parent.getWidth();
            // Check if the view is near the left or right edge
            boolean wasNearLeftEdge = params.leftMargin < EDGE_THRESHOLD;
            // The view counts as near the right edge when its right side is within 50 px of the
            // parent's width. For example, with parent 1080, view 200 and leftMargin 850, 1050 is
            // greater than 1030, so it is near. A view wide enough can be near both edges at once.
            boolean wasNearRightEdge = (params.leftMargin + this.getWidth()) > (parentWidth - EDGE_THRESHOLD);

            // If the edge state has changed, trigger the listener
            if (wasNearLeftEdge != isNearLeftEdge || wasNearRightEdge != isNearRightEdge) {
                // The listener is called only when either flag changes, not on every move.
                isNearLeftEdge = wasNearLeftEdge;
                isNearRightEdge = wasNearRightEdge;

                // Notify listener if it is set
                if (edgeStateChangeListener != null) {
                    edgeStateChangeListener.onEdgeStateChanged(isNearLeftEdge, isNearRightEdge);
                }
            }
        }
    }

    /**
     * Called when the view's size is changed.
     * This method recalculates the gradient and updates the view accordingly.
     *
     * @param w    the new width of the view
     * @param h    the new height of the view
     * @param oldw the previous width of the view
     * @param oldh the previous height of the view
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The radius is half of the shorter side, so the circle fits non-square views. The
        // gradient spans the view's bounds, so it has to be rebuilt on every size change.
        super.onSizeChanged(w, h, oldw, oldh);

        // Calculate radius for the circular shape
        mRadius = Math.min(w, h) / 2f;

        // Recalculate the gradient based on new size
        updateGradient();
    }

    /**
     * Updates the gradient shader for the border.
     * This method sets the shader based on the view's current width and height.
     */
    private void updateGradient() {
        // Passing null positions spaces the colors evenly along the diagonal. LinearGradient needs
        // at least two colors.
        LinearGradient gradient = new LinearGradient(0, 0, getWidth(), getHeight(),
                mGradientColors, null, Shader.TileMode.CLAMP);
        mBorderPaint.setShader(gradient);
    }

    /**
     * Draws the circular background and the border of the view.
     * This method is called by the Android framework when the view needs to be
     * drawn or redrawn.
     *
     * @param canvas the canvas on which the view is drawn
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Calculate center of the view and apply border width offset
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Drawing the circle at radius minus half the stroke keeps the whole border inside the
        // bounds. For example, at 100x100 with border 5 the circle has radius 47.5, and the stroke
        // covers 45 to 50.
        float offset = mBorderWidth / 2f;

        // Draw the circular background
        canvas.drawCircle(centerX, centerY, mRadius - offset, mPaint);

        // Draw the circular border with gradient
        canvas.drawCircle(centerX, centerY, mRadius - offset, mBorderPaint);

        // Call superclass method to draw text and any other content
        super.onDraw(canvas);
    }

    /**
     * Sets the gradient colors for the border of the circular view.
     * This allows customization of the border's color scheme at runtime.
     *
     * @param colors the array of integer colors representing the gradient
     */
    public void setGradientColors(int[] colors) {
        // The array is kept and reused when the size changes later.
        this.mGradientColors = colors;
        updateGradient();
        invalidate();
    }

    /**
     * Sets the background color of the circular view.
     * This changes the color of the circle's interior.
     *
     * @param color the color integer to set for the background
     */
    @Override
    public void setBackgroundColor(int color) {
        // Only the circle fill changes. super is not called, so the view's own background is left
        // as it was.
        mPaint.setColor(color);
        invalidate();
    }

    /**
     * Sets the width of the border around the circular view.
     * This method allows for dynamic adjustment of the border's thickness.
     *
     * @param width the new width of the border in pixels
     */
    public void setBorderWidth(float width) {
        // mRadius needs no update, because onDraw computes the half-stroke offset from
        // mBorderWidth on each draw.
        this.mBorderWidth = width;
        mBorderPaint.setStrokeWidth(width);
        invalidate();
    }
}
