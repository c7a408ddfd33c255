/*
 * A FrameLayout row with a left label, an optional icon, a right-hand value text and an optional
 * arrow. The three-argument constructor inflates view_row_icon, binds the views and then applies
 * XML attributes. After that, setValue, setHint and getValue manage the right-hand text, where a
 * hint shows until a value is set.
 */
package com.priderex.adminbaipao.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.uitils.ResourceUtils;

/**
 * 向右箭头带图标的布局
 */

public class RowIconView extends FrameLayout {

    @BindView(R.id.mRowLabel)
    TextView mRowLabel;

    @BindView(R.id.mRowIconImg)
    TextView mRowIconImg;

    @BindView(R.id.mRowArrow)
    ImageView mRowArrow;

    @BindView(R.id.mRowRightLabelHint)
    TextView mRowRightLabelHint;

    private Context mContext;
    private int rowLabel;
    private boolean showRowImg;
    private int rowRightLabelHint;
    private int rowRightLabelColor;
    private boolean showArrow;

    public RowIconView(Context context) {
        this(context, null);
    }

    public RowIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RowIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating and binding must come before the attribute code, which writes to the bound
        // views.
        initView();

        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.RowIconView, defStyleAttr, 0);

        try {

            // Attributes are read via the R.styleable.RowIconView_* constants, which RowIconViewET
            // also uses. rowRightLabelColor is read but never applied in this class.
            rowLabel = a.getResourceId(R.styleable.RowIconView_rowLabel, defStyleAttr);
            // The icon and the arrow stay hidden when their attributes are absent.
            showRowImg = a.getBoolean(R.styleable.RowIconView_showRowImg, false);
            rowRightLabelHint = a.getResourceId(R.styleable.RowIconView_rowRightLabelHint, defStyleAttr);
            rowRightLabelColor = a.getColor(R.styleable.RowIconView_rowRightLabelColor, rowRightLabelColor);
            showArrow = a.getBoolean(R.styleable.RowIconView_showArrow, false);
        } finally {
            a.recycle();
        }

        // Zero means no resource was given, and the label is then left untouched.
        if (rowLabel != 0) {
            mRowLabel.setText(ResourceUtils.getString(rowLabel));
        }

        if (rowRightLabelHint != 0) {
            mRowRightLabelHint.setHint(ResourceUtils.getString(rowRightLabelHint));
        }

        // GONE, not INVISIBLE, so a hidden icon or arrow takes no space in the row.
        mRowIconImg.setVisibility(showRowImg ? VISIBLE : GONE);
        mRowArrow.setVisibility(showArrow ? VISIBLE : GONE);
    }

    public void setValue(String str) {
        // Clearing the hint first means an empty str leaves the right side blank rather than
        // showing the old hint.
        mRowRightLabelHint.setHint("");
        mRowRightLabelHint.setText(str);
        // Every value that is set switches the text to the tabItem_un_select color.
        mRowRightLabelHint.setTextColor(ResourceUtils.getColor(R.color.tabItem_un_select));
    }

    public void setLeftLabel(String name) {
        mRowLabel.setText(name);
    }

    public String getValue() {

        // Trimmed, so a value of " A " comes back as "A".
        return mRowRightLabelHint.getText().toString().trim();
    }

    public void setHint(String hint) {

        // Goes through setValue("") so any old value is cleared; the new hint then shows because
        // the text is empty.
        setValue("");
        mRowRightLabelHint.setHint(hint);
    }

    private void initView() {
        View view = inflate(mContext, R.layout.view_row_icon, this);
        ButterKnife.bind(this, view);
    }
}
