/*
 * Presents a focusable, centred popup with two radio groups, one for an output size and one for a
 * quality level from 0 to 4, plus a confirm button. The constructor pre-checks the buttons that
 * match the current values. Confirm turns the checked buttons back into a width, height and
 * quality, passes them to the listener, then dismisses. Each resolution radio ID maps to the same
 * fixed size pair both when pre-checking and when reading back, so the two mappings must be edited
 * together.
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
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.aspdemo.R;

/**
 * 分辨率设置弹窗
 */
public class ResolutionSettingWindow extends PopupWindow {

    private View contentView;
    private RadioGroup rgResolution;
    private RadioGroup rgQuality;
    private Button btnConfirm;
    public interface OnSettingConfirmListener {
        void onConfirm(int width, int height, int quality);
    }

    public ResolutionSettingWindow(Context anchorContext, int currentWidth, int currentHeight,
                                   int currentQuality, OnSettingConfirmListener listener) {
        super(anchorContext);

        // Inflating with a fontScale 1.0 context keeps the layout's sp text sizes independent of
        // the user's font size setting.
        Context context = getNoScaleContext(anchorContext);
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_resolution_setting, null, false);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        rgResolution = contentView.findViewById(R.id.rg_resolution);
        rgQuality = contentView.findViewById(R.id.rg_quality);
        btnConfirm = contentView.findViewById(R.id.btn_confirm);

        // 回显当前设置
        if (currentWidth == 2904 && currentHeight == 1440) {
            ((RadioButton) contentView.findViewById(R.id.rb_2192_1080)).setChecked(true);
        } else if (currentWidth == 2176 && currentHeight == 1080) {
            ((RadioButton) contentView.findViewById(R.id.rb_1920_1080)).setChecked(true);
        } else if (currentWidth == 1448 && currentHeight == 720) {
            ((RadioButton) contentView.findViewById(R.id.rb_1640_808)).setChecked(true);
        }

        // Any quality outside 0 to 3, such as -1 or 7, falls through to rb_quality_4.
        if (currentQuality == 0) {
            ((RadioButton) contentView.findViewById(R.id.rb_quality_0)).setChecked(true);
        } else if (currentQuality == 1) {
            ((RadioButton) contentView.findViewById(R.id.rb_quality_1)).setChecked(true);
        } else if (currentQuality == 2) {
            ((RadioButton) contentView.findViewById(R.id.rb_quality_2)).setChecked(true);
        } else if (currentQuality == 3) {
            ((RadioButton) contentView.findViewById(R.id.rb_quality_3)).setChecked(true);
        } else {
            ((RadioButton) contentView.findViewById(R.id.rb_quality_4)).setChecked(true);
        }

        // 点击确认按钮
        btnConfirm.setOnClickListener(v -> {
            // 获取选中的分辨率
            int resolutionId = rgResolution.getCheckedRadioButtonId();
            // If no resolution button is checked, getCheckedRadioButtonId returns -1, no branch
            // matches, and 2904x1440 is reported.
            int selectedWidth = 2904; // 默认
            int selectedHeight = 1440;
            if (resolutionId == R.id.rb_2192_1080) {
                selectedWidth = 2904;
                selectedHeight = 1440;
            } else if (resolutionId == R.id.rb_1920_1080) {
                selectedWidth = 2176;
                selectedHeight = 1080;
            } else if (resolutionId == R.id.rb_1640_808) {
                selectedWidth = 1448;
                selectedHeight = 720;
            }

            // 获取选中的清晰度，未匹配时为 4
            int qualityId = rgQuality.getCheckedRadioButtonId();
            // Same fallback rule: an unchecked group reports 4, so a current quality of 9
            // pre-checks rb_quality_4 and comes back as 4 after confirm.
            int selectedQuality;
            if (qualityId == R.id.rb_quality_0) {
                selectedQuality = 0;
            } else if (qualityId == R.id.rb_quality_1) {
                selectedQuality = 1;
            } else if (qualityId == R.id.rb_quality_2) {
                selectedQuality = 2;
            } else if (qualityId == R.id.rb_quality_3) {
                selectedQuality = 3;
            } else {
                selectedQuality = 4;
            }

            // A null listener is allowed; the window still dismisses.
            if (listener != null) {
                listener.onConfirm(selectedWidth, selectedHeight, selectedQuality);
            }
            dismiss();
        });
    }

    public void showAtLocation(View anchorView) {
        // Centres the popup with zero offset; anchorView only supplies the window to attach to.
        showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    /**
     * 获取无缩放的Context
     */
    private Context getNoScaleContext(Context anchorContext) {
        Configuration configuration = new Configuration(anchorContext.getResources().getConfiguration());
        configuration.fontScale = 1.0f;
        return anchorContext.createConfigurationContext(configuration);
    }
}
