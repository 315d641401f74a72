/*
 * Shows a focusable popup with a transparent background that holds a list of text rows, each built
 * in code with the system font scale forced to 1.0. Callers fill it with setItems, which rebuilds
 * every row and wires each one to report its index and text and then dismiss the popup.
 * showBelowFloatingBall measures the content and places the popup centred under an anchor view.
 */
package com.example.aspdemo.app.popup;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.aspdemo.R;
import com.example.aspdemo.app.model.PanelItem;

import java.util.List;

public class PopupPanelWindow extends PopupWindow {

    private View contentView;
    private LinearLayout itemContainer;
    private OnItemClickListener onItemClickListener;

    private float lastRawX;
    private float lastRawY;

    // 记录 popup 坐标
    private int popupX = -1;
    /**
     * Both stay -1 until showBelowFloatingBall runs, then hold the screen position it last used.
     */
    private int popupY = -1;

    public interface OnItemClickListener {
        void onItemClick(int position, String text);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public PopupPanelWindow(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        Context noScaleContext = getNoScaleContext(context);
        contentView = LayoutInflater.from(noScaleContext)
                .inflate(R.layout.popup_panel_layout, null, false);
        itemContainer = contentView.findViewById(R.id.popup_panel_item_container);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Copies the context's configuration with fontScale set to 1.0, so sp-sized text in the popup
     * ignores the user's font size setting.
     */
    private Context getNoScaleContext(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.fontScale = 1.0f;
        return context.createConfigurationContext(configuration);
    }

    public void setItems(List<PanelItem> items, Context context) {
        // Clearing first makes each call replace the rows instead of appending to them; an empty
        // list leaves the panel with no rows.
        itemContainer.removeAllViews();

        for (int i = 0; i < items.size(); i++) {
            PanelItem item = items.get(i);
            View itemView = createItemView(context, item);

            // Per-iteration copies for the lambda; index is the position in items, so it matches
            // the order in which the rows are added.
            int index = i;
            String text = item.text;

            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(index, text);
                }
                // The popup closes after every row click, whether or not a listener is set.
                dismiss();
            });

            itemContainer.addView(itemView);
        }
    }

    private View createItemView(Context context, PanelItem item) {
        // 局部使用“无缩放的 Context”
        Context noScaleContext = getNoScaleContext(context);

        LinearLayout container = new LinearLayout(noScaleContext);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        // Padding and margin values are raw pixels, while setTextSize(16) is in sp, which with
        // fontScale 1.0 scales like dp.
        container.setPadding(0, 16, 0, 16);

        TextView textView = new TextView(noScaleContext);
        textView.setText(item.text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.leftMargin = 24;

        container.addView(textView, layoutParams);
        return container;
    }

    public void showBelowFloatingBall(View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        // 以 UNSPECIFIED 测量内容尺寸
        contentView.measure(0, 0);
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();

        // Centres the popup horizontally on the anchor and puts it 10 px below it; for a 100x100
        // anchor at (900, 400) and a 300 px wide popup, x = 900 + (100 - 300) / 2 = 800 and y =
        // 400 + 100 + 10 = 510.
        int targetX = location[0] + (anchorView.getWidth() - popupWidth) / 2;
        int targetY = location[1] + anchorView.getHeight() + 10;

        // 保存坐标
        popupX = targetX;
        popupY = targetY;

        showAtLocation(anchorView, Gravity.NO_GRAVITY, targetX, targetY);
    }
}
