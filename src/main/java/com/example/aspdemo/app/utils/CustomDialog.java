/*
 * Shows a dialog without a title, built from DialogCustomBinding, whose confirm button closes it
 * and then notifies an optional listener.
 */
package com.example.aspdemo.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import com.example.aspdemo.databinding.DialogCustomBinding;

/**
 * A message dialog with one button (layout dialog_custom); the button reports to the listener.
 */
public class CustomDialog extends Dialog {
    private final CustomDialogClickListener listener;

    public interface CustomDialogClickListener {
        void onLeftClick();
    }

    public CustomDialog(@NonNull Context context, CustomDialogClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogCustomBinding binding = DialogCustomBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The dialog is dismissed first, so the listener runs with it already closed; with a null
        // listener the click only closes the dialog.
        binding.btnConfirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onLeftClick();
            }
        });
    }
}
