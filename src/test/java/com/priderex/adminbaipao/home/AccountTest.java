/*
 * Robolectric tests that drive UpdatePwdActivity against the stub server in two ways: changing a
 * password from the admin info page (type 2) and recovering a forgotten one from the login screen
 * (type 1). Each test names the admin whose password it changes in changedAdmin, and
 * restorePassword puts that admin's "psw" back to "123456" afterwards so other tests can still log
 * in. sendCode fills the phone field, taps the send button, waits for the success toast and
 * returns the code the stub server stored for that phone. fill and click then submit the form, and
 * shows searches the whole window, title bar included, for visible text.
 */
package com.priderex.adminbaipao.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.activity.AdminInfoActivity;
import com.priderex.adminbaipao.activity.LoginActivity;
import com.priderex.adminbaipao.activity.SelectMainActivity;
import com.priderex.adminbaipao.activity.UpdatePwdActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.priderex.adminbaipao.TestSupport.idleFor;
import static com.priderex.adminbaipao.TestSupport.nextStarted;
import static com.priderex.adminbaipao.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 账号：用短信验证码修改密码（管理员信息页）和找回密码（登录页）。
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * JUnit builds a fresh instance for each test, so null here means the test changed no password
     * and nothing is restored.
     */
    private String changedAdmin;

    @After
    public void restorePassword() {
        if (changedAdmin != null) {
            // Resets the stub server's record directly, so the next test can log in with "123456"
            // again.
            StubServer.find("admins", "username", changedAdmin).put("psw", "123456");
        }
    }

    @Test
    public void changePasswordWithTheSmsCode() {
        changedAdmin = "zhangli";
        SelectMainActivity home = TestSupport.start(SelectMainActivity.class, TestSupport.login("zhangli", "123456"));
        home.findViewById(R.id.mRightAction).performClick();
        AdminInfoActivity info = TestSupport.start(AdminInfoActivity.class, nextStarted(home));
        info.findViewById(R.id.tv_update_pwd).performClick();
        Intent intent = nextStarted(info);
        // Type 2 is the change-password mode; the forgot-password path is expected to send type 1.
        assertEquals(2, intent.getIntExtra("type", 0));
        UpdatePwdActivity update = TestSupport.start(UpdatePwdActivity.class, intent);
        assertTrue(shows(update, "修改密码"));

        // 空着提交：提示先填手机号
        click(update, R.id.btn_logout);
        // This toast is checked without waiting because the empty phone field is rejected before
        // any server call.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        String code = sendCode(update, "13800000002");
        // 验证码不对：服务器拒绝，页面留着
        fill(update, code.equals("000000") ? "111111" : "000000", "654321", "654321");
        click(update, R.id.btn_logout);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code keeps the page open and leaves the stored password at "123456".
        assertFalse(update.isFinishing());
        assertEquals("123456", StubServer.find("admins", "username", "zhangli").getString("psw"));

        fill(update, code, "654321", "654321");
        click(update, R.id.btn_logout);
        // The activity finishing is the sign that the server accepted the change; the toast and
        // stored password are checked after it.
        waitUntil(update::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", StubServer.find("admins", "username", "zhangli").getString("psw"));
    }

    @Test
    public void forgotPasswordFromTheLoginScreenThenLogInWithTheNewOne() {
        changedAdmin = "liqiang";
        // Starts the stub server before the login screen is built directly with Robolectric.
        TestSupport.startServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Intent intent = nextStarted(login);
        assertEquals(1, intent.getIntExtra("type", 0));
        UpdatePwdActivity update = TestSupport.start(UpdatePwdActivity.class, intent);
        assertTrue(shows(update, "忘记密码"));

        String code = sendCode(update, "13800000003");
        fill(update, code, "abc12345", "abc12345");
        click(update, R.id.btn_logout);
        waitUntil(update::isFinishing);

        // Logging in with the new password leading to the home screen shows that the server saved
        // it.
        Intent home = TestSupport.login("liqiang", "abc12345");
        assertEquals(SelectMainActivity.class.getName(), home.getComponent().getClassName());
    }

    /** 填手机号、点获取验证码，等服务器发出；返回服务器发的验证码（README：服务器打印并保存它） */
    private static String sendCode(UpdatePwdActivity update, String phone) {
        ((EditText) update.findViewById(R.id.et_phone)).setText(phone);
        click(update, R.id.tv_send_code);
        // Waits for the server round trip; the button state is only checked after the success
        // toast.
        waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        TextView sendCode = update.findViewById(R.id.tv_send_code);
        // After a send, the button is expected to show a label starting with "重发" and to stop
        // taking clicks.
        assertTrue(sendCode.getText().toString().startsWith("重发"));
        assertFalse(sendCode.isClickable());
        // Reads the code straight from the stub server, so the test never needs to guess it.
        String code = StubServer.smsCode(phone);
        assertNotNull(code);
        return code;
    }

    private static void fill(Activity activity, String code, String pwd1, String pwd2) {
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        ((EditText) activity.findViewById(R.id.et_pwd1)).setText(pwd1);
        ((EditText) activity.findViewById(R.id.et_pwd2)).setText(pwd2);
    }

    private static void click(Activity activity, int id) {
        // Idles 50 ms before each tap so pending main-looper work can settle first.
        idleFor(50);
        activity.findViewById(id).performClick();
    }

    /** 页面上（含标题栏）有显示这段文字的控件 */
    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // Text must match exactly and the view must be shown, so a hidden view with the same text
        // does not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        // Depth-first search of the children that stops at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
