/*
 * An editable form of the icon row, built on BaseRowView, whose right side is an MEditText. It
 * supplies its layout through initViewId and applies XML attributes from the RowIconView attribute
 * set in initView. The flag rowFocusable decides whether the field takes touch, focus and a
 * cursor, and the value methods work as in RowIconView.
 */
package com.priderex.adminbaipao.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseRowView;
import com.priderex.adminbaipao.uitils.ResourceUtils;
import com.priderex.adminbaipao.uitils.ScreenUtils2;

/**
 * 向右箭头带图标的布局
 *
 */

public class RowIconViewET extends BaseRowView {

    @BindView(R.id.mRowLabel)
    TextView mRowLabel;

    @BindView(R.id.mRowIconImg)
    TextView mRowIconImg;

    @BindView(R.id.mRowArrow)
    ImageView mRowArrow;

    @BindView(R.id.mRowRightLabelHint)
    MEditText mRowRightLabelHint;

    private int rowLabel;
    private boolean showRowImg;
    private int rowRightLabelHint;
    private int rowRightLabelColor;
    private boolean showArrow;
    private boolean rowFocusable;
    private int rowInputType;

    /**
     * All three constructors only delegate to BaseRowView.
     */
    public RowIconViewET(Context context) {
        super(context);
    }

    public RowIconViewET(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RowIconViewET(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int initViewId() {
        return R.layout.view_row_icon_et;
    }

    /**
     * Reuses the RowIconView styleable. Here rowInputType is the input type and rowFocusable decides
     * whether the field can be edited.
     */
    @Override
    protected void initView(AttributeSet attrs, int defStyleAttr) {
        // mContext is inherited from BaseRowView.
        final TypedArray a = mContext.getTheme().obtainStyledAttributes(
                attrs, R.styleable.RowIconView, defStyleAttr, 0);

        try {

            rowLabel = a.getResourceId(R.styleable.RowIconView_rowLabel, defStyleAttr);
            rowRightLabelHint = a.getResourceId(R.styleable.RowIconView_rowRightLabelHint, defStyleAttr);
            rowRightLabelColor = a.getColor(R.styleable.RowIconView_rowRightLabelColor, rowRightLabelColor);
            // Zero is used when the attribute is absent and is passed unchanged to initInputType.
            rowInputType = a.getInteger(R.styleable.RowIconView_rowInputType, 0);
            showRowImg = a.getBoolean(R.styleable.RowIconView_showRowImg, false);
            showArrow = a.getBoolean(R.styleable.RowIconView_showArrow, false);
            // False by default, so a row without this attribute shows a field the user cannot
            // edit.
            rowFocusable = a.getBoolean(R.styleable.RowIconView_rowFocusable, false);
        } finally {
            a.recycle();
        }

        if (rowLabel != 0) {
            mRowLabel.setText(ResourceUtils.getString(rowLabel));
        }

        if (rowRightLabelHint != 0) {
            mRowRightLabelHint.setHint(ResourceUtils.getString(rowRightLabelHint));
        }

        mRowIconImg.setVisibility(showRowImg ? VISIBLE : GONE);
        mRowArrow.setVisibility(showArrow ? VISIBLE : GONE);

        // All three calls use the same flag: with false, the MEditText ignores touches, cannot
        // take focus and shows no cursor, so it only displays text.
        mRowRightLabelHint.setPagingEnabled(rowFocusable);
        mRowRightLabelHint.setFocusable(rowFocusable);
        mRowRightLabelHint.setCursorVisible(rowFocusable);
        // Caps the field at half the screen width; a width of 1080 gives 540.
        mRowRightLabelHint.setMaxWidth(ScreenUtils2.getScreenWidth()/2);
        initInputType(rowInputType, mRowRightLabelHint);
    }

    public void setValue(String str) {
        // The hint is cleared before the text is set, so an empty str leaves the field blank.
        mRowRightLabelHint.setHint("");
        mRowRightLabelHint.setText(str);
        mRowRightLabelHint.setTextColor(ResourceUtils.getColor(R.color.tabItem_un_select));

    }

    public void setLeftLabel(String name) {
        mRowLabel.setText(name);
    }

    public String getValue() {

        // Trimmed, so spaces around the typed text are dropped.
        return mRowRightLabelHint.getText().toString().trim();
    }

    public void setHint(String hint) {

        // Empties the text first, so the new hint is visible.
        setValue("");
        mRowRightLabelHint.setHint(hint);
    }

}
