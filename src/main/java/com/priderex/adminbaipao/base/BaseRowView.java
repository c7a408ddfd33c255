/*
 * Base for compound row widgets: every constructor leads to the three-argument one, which inflates
 * the subclass layout into this FrameLayout, binds it with ButterKnife and then passes the XML
 * attributes to initView. initInputType gives subclasses a shared way to set up an EditText from a
 * numeric data type code.
 */
package com.priderex.adminbaipao.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

public abstract class BaseRowView extends FrameLayout {
    protected Context mContext;

    public BaseRowView(@NonNull Context context) {
        this(context, null);
    }

    public BaseRowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        // Inflating with this as parent attaches the layout and returns this view, so ButterKnife
        // binds fields on the row itself before initView reads them.
        ButterKnife.bind(inflate(mContext, initViewId(), this));
        initView(attrs, defStyleAttr);
    }

    protected abstract void initView(AttributeSet attrs, int defStyleAttr);

    /**
     * Codes 0 to 6 each choose a keyboard and line mode; any other value leaves the EditText
     * unchanged. Codes 1 and 3 also replace any existing input filters with a length cap of 11 and
     * 6 characters, for example a twelfth digit typed under code 1 is rejected.
     */
    protected void initInputType(int dataType, EditText et) {
        InputFilter[] filter;
        switch (dataType) {
            case 0:  //全部字符串
                // Only code 0 allows several lines; every other case calls setSingleLine.
                et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                break;
            case 1:  //手机号类型
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                filter = new InputFilter[]{
                        new InputFilter.LengthFilter(11)
                };
                et.setFilters(filter);
                et.setSingleLine();
                break;
            case 2: //登录密码格式
                et.setSingleLine();
                et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 3:
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                filter = new InputFilter[]{
                        new InputFilter.LengthFilter(6)
                };
                et.setFilters(filter);  //设置验证码最大位数
                et.setSingleLine();
                break;
            case 4: //email
                et.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                et.setSingleLine();
                break;
            case 5:
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                et.setSingleLine();
                break;
            case 6:
                et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                et.setSingleLine();
                break;
        }
    }

    public abstract @LayoutRes
    int initViewId();

}
