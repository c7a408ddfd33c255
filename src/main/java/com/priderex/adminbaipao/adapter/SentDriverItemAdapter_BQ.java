/*
 * Binds each SentDriverEntity into a view_sent_driver row with the driver's picture, name and a
 * checkbox. Checking the box stores the driver id in SpUtils and builds a SentCarDialog filled
 * from other "sent_car_" values, which TripOrderAdapter_BQ writes when an order's send-car button
 * is tapped. Dismissing the dialog unchecks the box, and confirming it calls submitSendCar. That
 * method posts the request, car and driver ids with the session key. SendCarCallback shows a
 * progress dialog around the call, then opens SentCarResultActivity with the outcome and closes
 * the hosting SentDriverActivity.
 */
package com.priderex.adminbaipao.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.activity.SentCarResultActivity;
import com.priderex.adminbaipao.activity.SentDriverActivity;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.SentDriverEntity;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.SpUtils;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.priderex.adminbaipao.widget.dialog.RequestDialog;
import com.priderex.adminbaipao.widget.dialog.SentCarDialog;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * function: 派车--选择司机--列表适配器-BaseQuickAdapter
 */
public class SentDriverItemAdapter_BQ extends BaseQuickAdapter<SentDriverEntity,BaseViewHolder> {
    /**
     * Log tag used by handleResponse when it prints the raw server reply.
     */
    public static final String TAG = SentDriverItemAdapter_BQ.class.getSimpleName();

    public SentDriverItemAdapter_BQ(List<SentDriverEntity> data) {
        super(R.layout.view_sent_driver, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, SentDriverEntity item) {
        bindDriver(viewHolder,item);
    }

    /**
     * A null item leaves the row's views as they were last bound.
     */
    protected void bindDriver(BaseViewHolder viewHolder, final SentDriverEntity mDriver) {
        if (mDriver != null) {
            ImageView mDriverPicIv = (ImageView) viewHolder.getView(R.id.mIvDriver_Pic);
            TextView mDriverNameTv = (TextView) viewHolder.getView(R.id.mIvDriver_Name);
            final CheckBox mSentCarSelectDriverCb = (CheckBox) viewHolder.getView(R.id.mCbSentCar_SelectDriver);

            // The same default drawable is passed to both of Glide's placeholder and error calls, so an empty or
            // failed driver image still shows pic_default.
            Glide.with(mContext)
                    .load(mDriver.getDriverImg())
                    .placeholder(R.drawable.pic_default)
                    .error(R.drawable.pic_default)
                    .centerCrop()
                    .into(mDriverPicIv);

            // Concatenating with "" turns a null name into the text "null" rather than clearing
            // the view.
            mDriverNameTv.setText("" + mDriver.getDriverName());

            // The listener is set again on every bind, so a recycled row always acts on the driver
            // of the item it now shows.
            mSentCarSelectDriverCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The driver id must be stored before confirm, because submitSendCar reads
                        // it back from SpUtils instead of from this item.
                        SpUtils.putString("sent_car_driver_id",mDriver.getDriverId());
                        SentCarDialog sentCarDialog = new SentCarDialog(mContext);
                        sentCarDialog
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Unchecking fires this listener again with isChecked false, which
                                // does nothing, so the same driver can be checked again to rebuild
                                // the dialog.
                                mSentCarSelectDriverCb.setChecked(false);
                            }
                        }).setOnConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Runs the network submission only on confirm, and it uses
                                // whatever sent_car values are in SpUtils at that moment.
                                submitSendCar();
                            }
                        })
                                .setYear(""+ SpUtils.getString("sent_car_start_year"))
                                .setStartDate(""+ SpUtils.getString("sent_car_start_time"))
                                .setEndDate(""+ SpUtils.getString("sent_car_end_time"))
                                .setDriverNumber(""+ SpUtils.getString("sent_car_driver_number"))
                                .setCarNumber(""+ SpUtils.getString("sent_car_car_number"));
                    }
                }
            });
        }
    }


    // 提交指派司机接口数据
    private void submitSendCar() {

        // With no network, nothing is sent and only a toast is shown, so no progress dialog or
        // result screen appears.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(mContext.getString(R.string.net_error_msg));
            return;
        }
        // The session key comes from the "ebus_admin" preferences file through the library
        // SPUtils, not from the app's SpUtils store used for the other parameters.
        String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");

        // All three ids are read from SpUtils, so the request, car and driver chosen on earlier
        // screens must already be stored there.
        OkHttpUtils
                .post()
                .url(ApiUrls.assignCarAndDriverUrl)
                .addParams("sessionKey", sessionKey)
                .addParams("RequestId",SpUtils.getString("sent_car_request_id"))
                .addParams("CarId",SpUtils.getString("sent_car_car_id"))
                .addParams("DriverId",SpUtils.getString("sent_car_driver_id"))
                .tag(this)
                .build()
                .execute(new SendCarCallback());
    }

    /**
     * A new callback is created for each submission, so each request gets its own progress dialog,
     * built from the adapter's context.
     */
    public class SendCarCallback extends ResultCallback {
        Dialog progressDialog = new NetProgressDialog(mContext);

        @Override
        public void onResponse(Object response, int id) {
            // The response is treated as a String here, before the try block in handleResponse.
            handleResponse((String) response,id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // The isShowing guards keep the dialog from being shown twice, or dismissed when it is
            // not showing, if a hook runs more than once.
            if (progressDialog != null && !progressDialog.isShowing()){
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A transport failure only prints the error and shows a toast. The driver screen stays
            // open so the user can try again.
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        public void handleResponse(String response, int id) {
            LogUtils.i(TAG, "response --------- " + response);
            try {
                // A reply that does not parse, or parses to null, ends in the same server-error
                // toast. Any exception thrown later in this block is caught the same way.
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    final int code = baseBean.getCode();
                    final String message = baseBean.getMessage();
                    if (mContext instanceof Activity) {
                        // The login check runs before the switch below, and the switch still
                        // handles the same code afterwards.
                        ApiUrls.redirectToLoginIfUnauthorized((Activity) mContext,code);
                    }

                    // 跳转结果界面：SentCarResultActivity
                    final Intent intent = new Intent(mContext, SentCarResultActivity.class);
                    // Code 1 opens the result screen at once with "1". Code 1157 first builds a
                    // RequestDialog and opens the screen only when its confirm button is pressed.
                    // Any other code, for example 500, opens the screen at once with "0" and the
                    // message.
                    switch (code){
                        case 1157:
                            // 1157 派车失败--派车页面
                            RequestDialog requestDialog = new RequestDialog(mContext);
                            requestDialog.setSubMessage(message)
                                    .setPositiveButton("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The intent is final so this click handler can fill
                                            // and start it later.
                                            intent.putExtra("sent_car_result","0");
                                            // A null message would arrive as the text "null"
                                            // because of the concatenation.
                                            intent.putExtra("sent_car_result_fail_reason",""+message);
                                            mContext.startActivity(intent);
                                            // The driver screen is finished only when it is the
                                            // host context, so going back from the result screen
                                            // skips it.
                                            if(mContext instanceof SentDriverActivity){
                                                ((SentDriverActivity)mContext).finish();
                                            }
                                        }
                                    });
                            break;

                        case 1:
                            intent.putExtra("sent_car_result","1");
                            // 1 派车成功 --- 派车--成功页面
                            mContext.startActivity(intent);
                            if(mContext instanceof SentDriverActivity){
                                ((SentDriverActivity)mContext).finish();
                            }
                            break;

                        default:
                            intent.putExtra("sent_car_result","0");
                            intent.putExtra("sent_car_result_fail_reason",""+message);
                            mContext.startActivity(intent);
                            if(mContext instanceof SentDriverActivity){
                                ((SentDriverActivity)mContext).finish();
                            }

                            break;
                    }


                } else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }
        }
    }

}
