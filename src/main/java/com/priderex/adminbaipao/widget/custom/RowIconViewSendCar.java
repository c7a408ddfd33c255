/*
 * A FrameLayout card that is inflated from view_send_car and holds eleven TextViews and one
 * Button. Its three-argument constructor inflates and binds first. It then reads one resource id
 * per attribute from the RowIconViewSendCar styleable and writes each nonzero id into the matching
 * view. The button gets a click handler only when its attribute is set, and the displayed contents
 * come from XML attributes.
 */
package com.priderex.adminbaipao.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priderex.adminbaipao.R;

public class RowIconViewSendCar extends FrameLayout {

    /**
     * Bound by ButterKnife in initView and null before it runs.
     */
    @BindView(R.id.mTripHistoryState)
    TextView mTripHistoryState;

    @BindView(R.id.mTripBtSendCar)
    Button mTripBtSendCar;

    @BindView(R.id.mTripApplicantName)
    TextView mTripApplicantName;
    @BindView(R.id.mTripDepartmentName)
    TextView mTripDepartmentName;
    @BindView(R.id.mTripApplicantNumber)
    TextView mTripApplicantNumber;

    @BindView(R.id.mTripEndAddress)
    TextView mTripEndAddress;
    @BindView(R.id.mTripBeMadeOf)
    TextView mTripBeMadeOf;

    @BindView(R.id.mTripDateYear)
    TextView mTripDateYear;
    @BindView(R.id.mTripDateHourStart)
    TextView mTripDateHourStart;
    @BindView(R.id.mTripDateHourEnd)
    TextView mTripDateHourEnd;

    @BindView(R.id.mTripDriverNumber)
    TextView mTripDriverNumber;
    @BindView(R.id.mTripCarNumber)
    TextView mTripCarNumber;

    private Context mContext;

    /**
     * Each int holds a resource id read from XML, and 0 means the attribute was not set.
     */
    private int tripApplicantName;
    private int tripDepartmentName;
    private int tripApplicantNumber;
    private int tripBtSendCar;
    private int tripEndAddress;
    private int tripBeMadeOf;
    private int tripDateYear;
    private int tripDateHourStart;
    private int tripDateHourEnd;
    private int tripDriverNumber;
    private int tripCarNumber;
    private int tripHistoryState;


    public RowIconViewSendCar(Context context) {
        // Both shorter constructors end in the three-argument one, with null attributes and a
        // defStyleAttr of 0.
        this(context, null);
    }

    public RowIconViewSendCar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RowIconViewSendCar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Assigned before initView, which needs it to inflate.
        mContext = context;
        // Runs before the attributes are applied, because every setText below writes to a view
        // that ButterKnife binds here.
        initView();

        // Values come from the XML attrs first and then from the theme style named by
        // defStyleAttr; the final 0 means no default style resource.
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.RowIconViewSendCar, defStyleAttr, 0);

        try {

            // Each attribute is read as a resource id and passed to setText below as a string
            // resource id, so each must reference a string resource. The default is
            // defStyleAttr, which the shorter constructors pass as 0, and zero means unset.
            tripApplicantName = a.getResourceId(R.styleable.RowIconViewSendCar_tripApplicantName, defStyleAttr);
            tripDepartmentName = a.getResourceId(R.styleable.RowIconViewSendCar_tripDepartmentName, defStyleAttr);
            tripApplicantNumber = a.getResourceId(R.styleable.RowIconViewSendCar_tripApplicantNumber, defStyleAttr);
            tripBtSendCar = a.getResourceId(R.styleable.RowIconViewSendCar_tripBtSendCar, defStyleAttr);
            tripEndAddress = a.getResourceId(R.styleable.RowIconViewSendCar_tripEndAddress, defStyleAttr);
            tripBeMadeOf = a.getResourceId(R.styleable.RowIconViewSendCar_tripBeMadeOf, defStyleAttr);
            tripDateYear = a.getResourceId(R.styleable.RowIconViewSendCar_tripDateYear, defStyleAttr);
            tripDateHourStart = a.getResourceId(R.styleable.RowIconViewSendCar_tripDateHourStart, defStyleAttr);
            tripDateHourEnd = a.getResourceId(R.styleable.RowIconViewSendCar_tripDateHourEnd, defStyleAttr);
            tripDriverNumber = a.getResourceId(R.styleable.RowIconViewSendCar_tripDriverNumber, defStyleAttr);
            tripCarNumber = a.getResourceId(R.styleable.RowIconViewSendCar_tripCarNumber, defStyleAttr);
            tripHistoryState = a.getResourceId(R.styleable.RowIconViewSendCar_tripHistoryState, defStyleAttr);
        } finally {
            // Recycled in finally, so the TypedArray is released even if a lookup throws.
            a.recycle();
        }

        // A zero id leaves the view with the text the layout gave it.
        if (tripApplicantName != 0) {
            mTripApplicantName.setText(tripApplicantName);
        }
        if (tripDepartmentName != 0) {
            mTripDepartmentName.setText(tripDepartmentName);
        }
        if (tripApplicantNumber != 0) {
            mTripApplicantNumber.setText(tripApplicantNumber);
        }
        // This attribute's id is never displayed; a nonzero value only turns on the click handler.
        if (tripBtSendCar != 0) {
            mTripBtSendCar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the constructor's context parameter, captured by the anonymous
                    // listener, and shows a short toast on each tap.
                    Toast.makeText(context, "派车", Toast.LENGTH_SHORT).show();
                }
            });
        }

        if (tripEndAddress != 0) {
            mTripEndAddress.setText(tripEndAddress);
        }
        if (tripBeMadeOf != 0) {
            mTripBeMadeOf.setText(tripBeMadeOf);
        }
        if (tripDateYear != 0) {
            mTripDateYear.setText(tripDateYear);
        }
        if (tripDateHourStart != 0) {
            mTripDateHourStart.setText(tripDateHourStart);
        }
        if (tripDateHourEnd != 0) {
            mTripDateHourEnd.setText(tripDateHourEnd);
        }
        if (tripDriverNumber != 0) {
            mTripDriverNumber.setText(tripDriverNumber);
        }
        if (tripCarNumber != 0) {
            mTripCarNumber.setText(tripCarNumber);
        }
    }

    /**
     * Inflates view_send_car with this as the parent, so its views attach to this FrameLayout, and
     * then binds the annotated fields.
     */
    private void initView() {
        View view = inflate(mContext, R.layout.view_send_car, this);
        ButterKnife.bind(this, view);
    }


}
