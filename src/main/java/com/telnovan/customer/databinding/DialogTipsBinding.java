/*
 * Binding of layout dialog_tips, written the way the data binding compiler generates it: the
 * views with ids as fields, and inflate methods that go through DataBindingUtil, which returns a
 * DialogTipsBindingImpl through DataBinderMapperImpl.
 */
package com.telnovan.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnovan.customer.R;

public abstract class DialogTipsBinding extends ViewDataBinding {
    public final Button btnTipsNo;
    public final Button btnTipsYes;
    public final TextView tvTipsMessage;

    protected DialogTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                Button btnTipsNo, Button btnTipsYes, TextView tvTipsMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnTipsNo = btnTipsNo;
        this.btnTipsYes = btnTipsYes;
        this.tvTipsMessage = tvTipsMessage;
    }

    public static DialogTipsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogTipsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_tips, root, attachToRoot);
    }
}
