/*
 * 提示对话框: a message with a yes and a no button, inflated from layout dialog_tips through its
 * data binding. The buttons only call the OnClickListener (onYesClick, onNoClick); the caller
 * decides what they do and dismisses the dialog itself.
 */
package com.telnovan.customer.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.telnovan.customer.databinding.DialogTipsBinding;

public class DialogTips extends Dialog {

    private DialogTipsBinding binding;
    private OnClickListener onClickListener;

    public DialogTips(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogTipsBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.btnTipsYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onYesClick();
            }
        });
        binding.btnTipsNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onNoClick();
            }
        });
    }

    public void setMessage(String message) {
        binding.tvTipsMessage.setText(message);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onYesClick();

        void onNoClick();
    }
}
