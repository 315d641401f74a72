/*
 * Draggable panel: a FrameLayout that paints its own red rounded rectangle with a white outline
 * behind a vertical LinearLayout of rows, one icon-and-label row per PanelItem passed to setItems.
 * onMeasure raises the height to at least 200 dp. Dragging shifts the panel through setX/setY by
 * the finger's screen movement, leaving its layout params unchanged.
 */
package com.example.aspdemo.app.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.aspdemo.app.model.PanelItem;

import java.util.List;

/**
 * 悬浮窗口自绘控件，支持动态列表项渲染。
 */
public class FloatingPanelView extends FrameLayout {
    private Paint bgPaint;
    private Paint borderPaint;
    private float lastX, lastY;
    /**
     * In dp; onMeasure converts it to pixels.
     */
    private int minPanelHeight = 200; // dp，可根据需要调整
    private LinearLayout itemContainer;

    public FloatingPanelView(Context context) {
        super(context);
        init(context);
    }
    public FloatingPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public FloatingPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    private void init(Context context) {
        // FrameLayout skips onDraw by default, and without this call the rounded background would
        // never be drawn.
        setWillNotDraw(false);
        // Keeps the corners outside the rounded shape see-through.
        setBackgroundColor(Color.TRANSPARENT); // 背景由自绘实现
        bgPaint = new Paint();
        bgPaint.setColor(Color.RED);
        bgPaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4f);
        borderPaint.setAntiAlias(true);
        // 创建itemContainer
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        itemContainer.setPadding(24, 24, 24, 24); // 可根据需要调整
        addView(itemContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setPadding(8, 8, 8, 8);
        setClickable(true);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 调试输出
        android.util.Log.d("FloatingPanelView", "onDraw called, w=" + getWidth() + ", h=" + getHeight());
        // 绘制红色圆角矩形背景
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        float radius = 32f;
        // A ViewGroup's onDraw runs before its children are drawn, so the rows appear on top of
        // this shape.
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        // 绘制白色边框
        canvas.drawRoundRect(rect, radius, radius, borderPaint);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 限制最小高度
        int minPx = (int) (minPanelHeight * getResources().getDisplayMetrics().density);
        // Example: at density 3 the minimum is 600 px, so a measured height of 450 becomes 600
        // while taller results are kept.
        if (getMeasuredHeight() < minPx) {
            setMeasuredDimension(getMeasuredWidth(), minPx);
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Consuming DOWN is what makes the following MOVE events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                // setX/setY change translation, not layout position, so the panel moves by the
                // delta since the previous event while its layout slot stays put.
                setX(getX() + dx);
                setY(getY() + dy);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
        }
        // UP and the other actions fall through to FrameLayout's default handling.
        return super.onTouchEvent(event);
    }

    /**
     * 动态设置列表项内容
     */
    public void setItems(List<PanelItem> items) {
        // All rows are rebuilt on each call. An empty list leaves the container empty, and
        // onMeasure still keeps the minimum height.
        itemContainer.removeAllViews();
        for (PanelItem item : items) {
            ViewGroup itemView = createItemView(getContext(), item);
            itemContainer.addView(itemView);
        }
        // The children changed, so the panel must be measured again, not only redrawn.
        requestLayout();
        invalidate();
        android.util.Log.d("FloatingPanelView", "itemContainer child count=" + itemContainer.getChildCount());
    }

    private ViewGroup createItemView(Context context, PanelItem item) {
        LinearLayout itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.setGravity(Gravity.CENTER_VERTICAL);
        itemLayout.setPadding(0, 16, 0, 16);

        ImageView iconView = new ImageView(context);
        iconView.setImageResource(item.iconResId);
        // The icon is 48 raw pixels square, not dp, as are the paddings and margins here.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(48, 48);
        itemLayout.addView(iconView, iconParams);

        TextView textView = new TextView(context);
        textView.setText(item.text);
        textView.setTextColor(Color.WHITE);
        // TextView.setTextSize(float) takes sp, unlike the pixel sizes around it.
        textView.setTextSize(18f);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = 24;
        itemLayout.addView(textView, textParams);

        return itemLayout;
    }
}
