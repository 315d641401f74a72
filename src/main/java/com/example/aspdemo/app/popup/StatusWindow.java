/*
 * Shows a centred, focusable popup with eight read-only text fields, inflated with the font scale
 * fixed at 1.0. All field views are looked up once in the constructor, so updateStatus can fill
 * them whether or not the popup is currently showing. Both the close icon and touches outside the
 * popup dismiss it.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.aspdemo.R;

/**
 * 状态控制弹窗
 */
public class StatusWindow extends PopupWindow {

    private View contentView;
    private TextView tvEndDelay;
    private TextView tvNetworkDelay;
    private TextView tvCurrentFps;
    private TextView tvMaxFps;
    private TextView tvResolution;
    private TextView tvQuality;
    private TextView tvUpload;
    private TextView tvDownload;

    public StatusWindow(Context anchorContext) {
        super(anchorContext);

        Context context = getNoScaleContext(anchorContext);
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_status_window, null, false);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // initViews must run after contentView is inflated, because it searches contentView for
        // each field.
        initViews();

        // 点击关闭按钮
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    private void initViews() {
        tvEndDelay = contentView.findViewById(R.id.tv_end_delay);
        tvNetworkDelay = contentView.findViewById(R.id.tv_network_delay);
        tvCurrentFps = contentView.findViewById(R.id.tv_current_fps);
        tvMaxFps = contentView.findViewById(R.id.tv_max_fps);
        tvResolution = contentView.findViewById(R.id.tv_resolution);
        tvQuality = contentView.findViewById(R.id.tv_quality);
        tvUpload = contentView.findViewById(R.id.tv_upload);
        tvDownload = contentView.findViewById(R.id.tv_download);
    }

    /**
     * 更新状态数据
     */
    public void updateStatus(String endDelay, String networkDelay, String currentFps, String maxFps,
                             String resolution, String quality, String upload, String download) {
        // Values are shown exactly as passed, with no formatting or units added, so callers supply
        // the full display text.
        tvEndDelay.setText(endDelay);
        tvNetworkDelay.setText(networkDelay);
        tvCurrentFps.setText(currentFps);
        tvMaxFps.setText(maxFps);
        tvResolution.setText(resolution);
        tvQuality.setText(quality);
        tvUpload.setText(upload);
        tvDownload.setText(download);
    }

    /**
     * 获取无缩放的Context
     */
    private Context getNoScaleContext(Context anchorContext) {
        // A copied configuration with fontScale 1.0 makes the layout's sp text sizes ignore the
        // user's font size setting.
        Configuration configuration = new Configuration(anchorContext.getResources().getConfiguration());
        configuration.fontScale = 1.0f;
        return anchorContext.createConfigurationContext(configuration);
    }

    public void showAtLocation(View anchorView) {
        // Centres the popup with zero offset; anchorView only supplies the window to attach to.
        showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

}
