/*
 * Lists the current place's stopped cars. The inherited request sends status 5 instead of 2, and
 * everything else comes from FreeStatusFragment.
 */
package com.priderex.adminbaipao.fragment;

/**
 * 停用车辆（停用、事故停用、故障停用、风控停用）：同待租车辆列表，查询状态 5
 */
public class StopStatusFragment extends FreeStatusFragment {

    public static StopStatusFragment newInstance(String placeId) {
        StopStatusFragment fragment = new StopStatusFragment();
        fragment.setArguments(args(placeId));
        return fragment;
    }

    @Override
    protected int getCarStatus() {
        return 5;
    }
}
