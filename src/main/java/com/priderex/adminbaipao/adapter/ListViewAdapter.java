/*
 * Binds LocationBean rows into the location_details layout, showing name and address and wiring a
 * small fan-out menu of three buttons. Each bind resets the row to its collapsed state. Tapping
 * the row root toggles a checkbox, and the checkbox listener animates the three buttons outward
 * with translation, fade and scale when checked, and back inward when unchecked. When the collapse
 * animation ends, the buttons are hidden. Clicks on the three buttons are registered with the
 * holder, so the adapter's child-click listener receives them.
 */
package com.priderex.adminbaipao.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.LocationBean;

import java.text.DecimalFormat;
import java.util.List;

public class ListViewAdapter extends BaseQuickAdapter {

    /**
     * Formats with at least one integer digit and exactly two decimals, for example 3.5 as 3.50.
     */
    DecimalFormat priceFormat = new DecimalFormat("######0.00");

    /**
     * Items must be LocationBean instances; convert casts each one, so any other type throws
     * ClassCastException.
     */
    public ListViewAdapter(List datas) {
        super(R.layout.location_details, datas);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        LocationBean order = (LocationBean) o;
        bindLocation(baseViewHolder, order);
    }

    protected void bindLocation(BaseViewHolder holder, final LocationBean locationBean) {
        // Registers these child views with BaseQuickAdapter so that taps on them reach the
        // adapter's item-child click listener, not the code in this class.
        holder.addOnClickListener(R.id.tv_status);
        holder.addOnClickListener(R.id.tv_rent);
        holder.addOnClickListener(R.id.tv_return);

        final View rl_root = holder.getView(R.id.rl_root);
        final View ll_location = holder.getView(R.id.ll_loction);
        final TextView tv_location = (TextView) holder.getView(R.id.tv_location);
        final View ll_location_particular = holder.getView(R.id.ll_detail);
        final TextView tv_location_particular = (TextView) holder.getView(R.id.tv_location_particular);
        final TextView tv_rent_company = (TextView) holder.getView(R.id.tv_rent_company);
        final TextView tv_phone = (TextView) holder.getView(R.id.tv_phone);

        tv_location.setText(locationBean.getName());
        tv_location_particular.setText(locationBean.getAddress());
        // The company line reuses the location name, and the phone line always shows a fixed "no
        // contact phone yet" text.
        tv_rent_company.setText(locationBean.getName());
        tv_phone.setText("暂无联系电话");

        final View tv_status_v = holder.getView(R.id.tv_status);
        final View tv_rent_v = holder.getView(R.id.tv_rent);
        final View tv_return_v = holder.getView(R.id.tv_return);

        // Only onAnimationEnd acts: it hides all three buttons. This listener is attached only to
        // the collapse animation, so expanded buttons stay visible.
        final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tv_status_v.setVisibility(View.INVISIBLE);
                tv_rent_v.setVisibility(View.INVISIBLE);
                tv_return_v.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        };

        final CheckBox cb_opear = (CheckBox) holder.getView(R.id.cb_opear);
        // A recycled row starts collapsed, without running the collapse animation.
        cb_opear.setOnCheckedChangeListener(null);
        cb_opear.setChecked(false);
        // Translations go back to 0 so that a view recycled while expanded starts at rest. Alpha
        // and scale are not reset here, because the expand animators set their own starting values
        // of 0.1 and 0.5.
        resetButton(tv_status_v);
        resetButton(tv_rent_v);
        resetButton(tv_return_v);
        // A tap anywhere on the row flips the checkbox, and that fires the listener below.
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = cb_opear.isChecked();
                cb_opear.setChecked(!checked);
            }
        });
        cb_opear.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Travel distance is half the row height, and the diagonal button moves 50 px less
                // on each axis. Example with a 300 px row: status moves 150 left, rent moves 100
                // left and 100 down, return moves 150 down. A row under 100 px tall makes eight
                // negative, so rent moves the opposite way.
                final int height = rl_root.getHeight() / 2;
                final int eight = height - 50;
                if (b) {
                    // The buttons must be visible before the animation starts, since the collapse
                    // path and resetButton leave them INVISIBLE.
                    tv_status_v.setVisibility(View.VISIBLE);
                    tv_rent_v.setVisibility(View.VISIBLE);
                    tv_return_v.setVisibility(View.VISIBLE);
                    ObjectAnimator tv_status_animator = ObjectAnimator.ofFloat(tv_status_v, "translationX", 0, -height);
                    ObjectAnimator tv_rent_animator_x = ObjectAnimator.ofFloat(tv_rent_v, "translationX", 0, -eight);
                    ObjectAnimator tv_rent_animator_y = ObjectAnimator.ofFloat(tv_rent_v, "translationY", 0, +eight);
                    ObjectAnimator tv_return_animator = ObjectAnimator.ofFloat(tv_return_v, "translationY", 0, +height);

                    ObjectAnimator tv_status_alpha = ObjectAnimator.ofFloat(tv_status_v, "alpha", 0.1f, 1);
                    ObjectAnimator tv_rent_alpha = ObjectAnimator.ofFloat(tv_rent_v, "alpha", 0.1f, 1);
                    ObjectAnimator tv_return_alpha = ObjectAnimator.ofFloat(tv_return_v, "alpha", 0.1f, 1);

                    ObjectAnimator tv_status_scaleX = ObjectAnimator.ofFloat(tv_status_v, "scaleX", 0.5f, 1);
                    ObjectAnimator tv_rent_scaleX = ObjectAnimator.ofFloat(tv_rent_v, "scaleX", 0.5f, 1);
                    ObjectAnimator tv_return_scaleX = ObjectAnimator.ofFloat(tv_return_v, "scaleX", 0.5f, 1);

                    ObjectAnimator tv_status_scaleY = ObjectAnimator.ofFloat(tv_status_v, "scaleY", 0.5f, 1);
                    ObjectAnimator tv_rent_scaleY = ObjectAnimator.ofFloat(tv_rent_v, "scaleY", 0.5f, 1);
                    ObjectAnimator tv_return_scaleY = ObjectAnimator.ofFloat(tv_return_v, "scaleY", 0.5f, 1);

                    // All thirteen animators are grouped with play and with, so they start
                    // together and run 200 ms.
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(tv_status_animator)
                            .with(tv_rent_animator_x)
                            .with(tv_rent_animator_y)
                            .with(tv_return_animator)
                            .with(tv_status_alpha)
                            .with(tv_rent_alpha)
                            .with(tv_return_alpha)
                            .with(tv_status_scaleX)
                            .with(tv_rent_scaleX)
                            .with(tv_return_scaleX)
                            .with(tv_status_scaleY)
                            .with(tv_rent_scaleY)
                            .with(tv_return_scaleY);
                    animatorSet.setDuration(200);
                    animatorSet.start();
                } else {
                    // Collapse runs each property from its expanded value back to rest. Alpha
                    // stops at 0.1 and scale at 0.5, so the end listener is what actually hides
                    // the buttons.
                    ObjectAnimator tv_status_animator = ObjectAnimator.ofFloat(tv_status_v, "translationX", -height, 0);
                    ObjectAnimator tv_rent_animator_x = ObjectAnimator.ofFloat(tv_rent_v, "translationX", -eight, 0);
                    ObjectAnimator tv_rent_animator_y = ObjectAnimator.ofFloat(tv_rent_v, "translationY", eight, 0);
                    ObjectAnimator tv_return_animator = ObjectAnimator.ofFloat(tv_return_v, "translationY", height, 0);

                    ObjectAnimator tv_status_alpha = ObjectAnimator.ofFloat(tv_status_v, "alpha", 1, 0.1f);
                    ObjectAnimator tv_rent_alpha = ObjectAnimator.ofFloat(tv_rent_v, "alpha", 1, 0.1f);
                    ObjectAnimator tv_return_alpha = ObjectAnimator.ofFloat(tv_return_v, "alpha", 1, 0.1f);

                    ObjectAnimator tv_status_scaleX = ObjectAnimator.ofFloat(tv_status_v, "scaleX", 1, 0.5f);
                    ObjectAnimator tv_rent_scaleX = ObjectAnimator.ofFloat(tv_rent_v, "scaleX", 1, 0.5f);
                    ObjectAnimator tv_return_scaleX = ObjectAnimator.ofFloat(tv_return_v, "scaleX", 1, 0.5f);

                    ObjectAnimator tv_status_scaleY = ObjectAnimator.ofFloat(tv_status_v, "scaleY", 1, 0.5f);
                    ObjectAnimator tv_rent_scaleY = ObjectAnimator.ofFloat(tv_rent_v, "scaleY", 1, 0.5f);
                    ObjectAnimator tv_return_scaleY = ObjectAnimator.ofFloat(tv_return_v, "scaleY", 1, 0.5f);

                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(tv_status_animator)
                            .with(tv_rent_animator_x)
                            .with(tv_rent_animator_y)
                            .with(tv_return_animator)
                            .with(tv_status_alpha)
                            .with(tv_rent_alpha)
                            .with(tv_return_alpha)
                            .with(tv_status_scaleX)
                            .with(tv_rent_scaleX)
                            .with(tv_return_scaleX)
                            .with(tv_status_scaleY)
                            .with(tv_rent_scaleY)
                            .with(tv_return_scaleY);
                    animatorSet.setDuration(200);
                    animatorSet.start();
                    // 收起动画结束后隐藏按钮
                    animatorSet.addListener(animatorListener);

                }
            }
        });


    }

    /**
     * Moves a button back to its resting spot and hides it, without touching alpha or scale.
     */
    private static void resetButton(View v) {
        v.setTranslationX(0);
        v.setTranslationY(0);
        v.setVisibility(View.INVISIBLE);
    }


}
