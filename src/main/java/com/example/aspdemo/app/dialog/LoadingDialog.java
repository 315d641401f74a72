/*
 * A borderless, titleless dialog whose content is inflated through view binding in onCreate.
 */
package com.example.aspdemo.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import com.example.aspdemo.databinding.DialogLoadingBinding;

/**
 * The loading indicator shown while a request runs (layout dialog_loading).
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogLoadingBinding binding = DialogLoadingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            // A transparent window background leaves only the layout's own content visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touches outside do not dismiss it; back still can, since cancelable is left at its
        // default.
        setCanceledOnTouchOutside(false);
    }
}
