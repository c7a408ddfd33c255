/*
 * Connects an UpdatePwdActivity to its inflated layout. The constructor finds each required view
 * in source by id, stores it in the matching activity field, and routes clicks on the submit
 * button and the send-code text to onViewClicked. unbind clears the fields and listeners, and it
 * can run only once per binding.
 */
package com.priderex.adminbaipao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class UpdatePwdActivity_ViewBinding<T extends UpdatePwdActivity> implements Unbinder {
  protected T target;

  private View btnLogoutView;

  private View tvSendCodeView;

  public UpdatePwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is absent or the
    // view has another type, so a layout that lacks any of these ids cannot be bound.
    target.mTvPhoneErro = Utils.findRequiredViewAsType(source, R.id.tv_phone_erro, "field 'mTvPhoneErro'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mTvCodeErro = Utils.findRequiredViewAsType(source, R.id.tv_code_erro, "field 'mTvCodeErro'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mTvPwd1Erro = Utils.findRequiredViewAsType(source, R.id.tv_pwd1_erro, "field 'mTvPwd1Erro'", TextView.class);
    target.mEtPwd1 = Utils.findRequiredViewAsType(source, R.id.et_pwd1, "field 'mEtPwd1'", EditText.class);
    target.mTvPwd2Erro = Utils.findRequiredViewAsType(source, R.id.tv_pwd2_erro, "field 'mTvPwd2Erro'", TextView.class);
    target.mEtPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'mEtPwd2'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout' and method 'onViewClicked'");
    target.mBtnLogout = Utils.castView(view, R.id.btn_logout, "field 'mBtnLogout'", Button.class);
    // The view is also kept here so that unbind can remove its listener after the activity field
    // has been set to null.
    btnLogoutView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mTvSendCode' and method 'onViewClicked'");
    target.mTvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mTvSendCode'", TextView.class);
    tvSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, rather than failing later on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPhoneErro = null;
    target.mEtPhone = null;
    target.mTvCodeErro = null;
    target.mEtCode = null;
    target.mTvPwd1Erro = null;
    target.mEtPwd1 = null;
    target.mTvPwd2Erro = null;
    target.mEtPwd2 = null;
    target.mBtnLogout = null;
    target.mTvSendCode = null;

    // Listeners are removed through the kept views, because the activity fields above are already
    // null at this point.
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;

    this.target = null;
  }
}
