/*
 * Robolectric tests for the driver management screens against StubServer: tab lists with the
 * licence-expiry filter, swipe delete, detail and photos, search, add, edit, refused edits and
 * required fields. Tests enter through openManager and fetch each tab's fragment view with tab.
 * They compare displayed names with drivers, which rebuilds the expected list from the drivers
 * collection using the same company, inside/outside and expiry rules, newest first. fixture
 * inserts extra drivers copied from driver 1, so the delete and edit tests change rows of their
 * own. pick, pickDepart, takePhoto and waitForRemind drive child screens and dialogs, alongside
 * helpers imported from TestSupport.
 */
package com.priderex.adminbaipao.dm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.activity.SelectMainActivity;
import com.priderex.adminbaipao.ui.activity.DMAddDriverActivity;
import com.priderex.adminbaipao.ui.activity.DMDriverDetailActivity;
import com.priderex.adminbaipao.ui.activity.DMDriverManagerActivity;
import com.priderex.adminbaipao.ui.activity.DMSearchActivity;
import com.priderex.adminbaipao.ui.activity.DMSelectDepartActivity;
import com.priderex.adminbaipao.ui.activity.DMUpdateDriverActivity;
import com.priderex.adminbaipao.ui.activity.PMAccountStatusActivity;
import com.priderex.adminbaipao.ui.activity.PMSelectSexActivity;
import com.priderex.adminbaipao.ui.activity.PhotoViewActivity;
import com.priderex.adminbaipao.widget.custom.RowIconView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import stubserver.Api;
import stubserver.StubServer;

import static com.priderex.adminbaipao.TestSupport.click;
import static com.priderex.adminbaipao.TestSupport.grantCamera;
import static com.priderex.adminbaipao.TestSupport.layout;
import static com.priderex.adminbaipao.TestSupport.rowWithText;
import static com.priderex.adminbaipao.TestSupport.search;
import static com.priderex.adminbaipao.TestSupport.shown;
import static com.priderex.adminbaipao.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 司机管理：从首页顶栏“司机”进入，对着替身后台操作。
 */
@RunWith(RobolectricTestRunner.class)
public class DriverManagerTest {

    /** 内部、外部、驾照过期三个页签的司机，驾照即将到期的人数和筛选开关 */
    @Test
    public void listsDriversWithExpiryToggle() {
        DMDriverManagerActivity manager = openManager();
        // Tab 0 lists company drivers whose outside_status is empty, the queryStatus "1" set.
        View inter = tab(manager, 0);
        waitForNames(inter, names(drivers("1", false)));
        // The expiry counter shows how many internal drivers have licences due within
        // Api.DUE_DAYS.
        assertEquals(String.valueOf(drivers("1", true).size()), text(inter, R.id.mDriverLicenseNumber));

        // Tapping the counter narrows the list to expiring drivers and marks the toggle selected.
        inter.findViewById(R.id.mLlDriverLicense).performClick();
        waitForNames(inter, names(drivers("1", true)));
        assertTrue(inter.findViewById(R.id.mLlDriverLicense).isSelected());

        View out = tab(manager, 1);
        waitForNames(out, names(drivers("2", false)));
        // External rows show an employment state of either 在职 or 离职.
        assertTrue(shown(out).contains("在职") || shown(out).contains("离职"));
        View expire = tab(manager, 2);
        // The expiry tab opens with the filter already selected, listing expiring drivers of the
        // whole company.
        waitForNames(expire, names(drivers("0", true)));
        assertTrue(expire.findViewById(R.id.mLlDriverLicense).isSelected());
        // Turning the filter off there shows every company driver, the queryStatus "0" set.
        expire.findViewById(R.id.mLlDriverLicense).performClick();
        waitForNames(expire, names(drivers("0", false)));
    }

    /** 侧滑删除一位内部司机、一位驾照过期的司机，确认后后台没有这个人、列表也没有了 */
    @Test
    public void deletesDriver() {
        JSONObject driver = fixture("删除测试", "13911110001");
        JSONObject expired = fixture("过期删除", "13911110002");
        // A licence dated today counts as expiring, so this fixture appears on the expiry tab.
        expired.put("license_expire_date", Api.today());
        DMDriverManagerActivity manager = openManager();
        swipeDelete(tab(manager, 0), driver, "1");
        swipeDelete(tab(manager, 2), expired, "0");
    }

    static void swipeDelete(View page, JSONObject driver, String queryStatus) {
        // Only the expiry tab uses queryStatus "0", and it opens with the filter on, so the
        // expected list is the expiring subset.
        boolean expiring = "0".equals(queryStatus);
        // Waiting for the full expected list first guarantees the target row has been bound.
        waitForNames(page, names(drivers(queryStatus, expiring)));
        String name = driver.getString("user_name");
        SwipeMenuRecyclerView rv = (SwipeMenuRecyclerView) page.findViewById(R.id.mRecyclerView);
        layout(rv);
        View row = rowWithText(rv, name);
        // The menu is opened at the row's index among displayed names, which assumes that order
        // matches adapter positions.
        rv.smoothOpenRightMenu(names(rv).indexOf(name));
        // Thirty 16 ms steps, about 480 ms, each followed by computeScroll, drive the opening
        // animation until the menu is revealed.
        for (int frame = 0; frame < 30; frame++) {
            TestSupport.idleFor(16);
            row.computeScroll();
        }
        // The toast is cleared so the success check below can only be met by this deletion.
        ShadowToast.reset();
        // The parent of the text view showing 删除 is clicked, since the text view sits inside the
        // menu item.
        click((View) find(row, v -> v instanceof TextView && "删除".equals(((TextView) v).getText().toString())).getParent());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认是否删除？", ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();

        TestSupport.waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // The record is gone from StubServer, and the recomputed expected list no longer holds the
        // name, so the screen must have dropped the row.
        assertNull(StubServer.find("drivers", "t_driver_id", driver.get("t_driver_id")));
        waitForNames(page, names(drivers(queryStatus, expiring)));
    }

    /** 点司机进详情，各项和证件照，点身份证正面看正反两张大图 */
    @Test
    public void showsDriverDetailAndPhotos() {
        // The newest external driver is opened from tab 1.
        JSONObject driver = drivers("2", false).get(0);
        DMDriverDetailActivity detail = openDetail(1, driver);
        assertEquals(driver.getString("mobile"), value(detail, R.id.mPhoneNumberAction));
        assertEquals("外部司机", value(detail, R.id.mSuoShu));
        assertEquals(driver.getString("license_expire_date"), value(detail, R.id.mValidityAction));
        // External drivers have no department row.
        assertEquals(View.GONE, detail.findViewById(R.id.mDepartAction).getVisibility());
        final ImageView card = (ImageView) detail.findViewById(R.id.mIvCardPros);
        // The front ID image must finish loading before it is tapped.
        TestSupport.waitUntil(() -> loaded(card));

        card.performClick();
        Intent photos = TestSupport.nextStarted(detail);
        // The viewer receives the front and back ID URLs in that order and shows two pages.
        assertEquals(Arrays.asList(driver.getString("id_url"), driver.getString("id_url_back")),
                photos.getStringArrayListExtra("photo_view_urls"));
        PhotoViewActivity viewer = TestSupport.start(PhotoViewActivity.class, photos);
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    /** 搜索司机：按手机号搜全部司机，点结果进详情 */
    @Test
    public void searchesDrivers() {
        DMDriverManagerActivity manager = openManager();
        manager.findViewById(R.id.mRightAction).performClick();
        DMSearchActivity search = TestSupport.start(DMSearchActivity.class, TestSupport.nextStarted(manager));
        JSONObject driver = drivers("2", false).get(0);
        // The keyword is the mobile number from its sixth digit on; for example, "13911110003"
        // gives "110003", and exactly this driver must match.
        search(search, driver.getString("mobile").substring(5));
        final RecyclerView results = (RecyclerView) search.findViewById(R.id.mRecyclerView);
        TestSupport.waitUntil(() -> results.getAdapter().getItemCount() > 0);
        assertEquals(Collections.singletonList(driver.getString("user_name")), names(results));
        assertTrue(shown(results).contains("外部司机"));

        // The click goes to the content layer, not the swipe wrapper, and the detail intent
        // carries t_driver_id.
        click(content(rowWithText(results, driver.getString("user_name"))));
        Intent intent = TestSupport.nextStarted(search);
        assertEquals(DMDriverDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(driver.getString("t_driver_id"), intent.getStringExtra("t_driver_id"));
    }

    /** 添加司机：标题栏“+”进入，选状态、部门、性别，拍六张照片；手机号重复时后台拒绝，换号后添加成功 */
    @Test
    public void addsDriver() {
        grantCamera();
        DMDriverManagerActivity manager = openManager();
        // On this screen mSecondRightAction opens the add form, while mRightAction opens search.
        manager.findViewById(R.id.mSecondRightAction).performClick();
        DMAddDriverActivity add = TestSupport.start(DMAddDriverActivity.class, TestSupport.nextStarted(manager));
        // Choices are tapped by view id: mStaffAction gives 启用 on the status screen, and
        // mCustomerAction gives 女 on the sex screen.
        pick(add, R.id.mAccountStatusAction, PMAccountStatusActivity.class, R.id.mStaffAction, "启用");
        pick(add, R.id.mSexAction, PMSelectSexActivity.class, R.id.mCustomerAction, "女");
        pickDepart(add, "市场部");
        type(add, R.id.mETName, "钱芳");
        type(add, R.id.mETPhoneNumber, "13900000001");
        type(add, R.id.mETCardNumber, "330105199201010028");
        type(add, R.id.mETRemark, "新入职");
        type(add, R.id.mNewZJCX, "C1");
        type(add, R.id.mNewWYCZGZH, "WY2024001");
        // The four ID and licence photos show a sample dialog first; the last two photos do not.
        for (int id : new int[]{R.id.mIvCardPros, R.id.mIvCardCons, R.id.mIvDlPros, R.id.mIvDlCons}) {
            takePhoto(add, id, true);
        }
        takePhoto(add, R.id.mNewIvPicPAndC, false);
        takePhoto(add, R.id.mNewIvPicWYC, false);
        // The record count is taken so the refusal can be shown to add nothing.
        int before = StubServer.list("drivers").size();

        add.findViewById(R.id.mRightAction).performClick();
        // 13900000001 already belongs to a driver, so the server refuses the first save.
        TestSupport.waitUntil(() -> "该手机号已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, StubServer.list("drivers").size());

        type(add, R.id.mETPhoneNumber, "13900000099");
        add.findViewById(R.id.mRightAction).performClick();
        // After the number changes, the save succeeds and the form closes after the reminder
        // dialog.
        waitForRemind(add, "添加成功");
        JSONObject saved = StubServer.find("drivers", "mobile", "13900000099");
        assertEquals("钱芳", saved.getString("user_name"));
        // 启用 is stored as status "1", and 女 as sex "2".
        assertEquals("1", saved.getString("status"));
        assertEquals("2", saved.getString("sex"));
        assertEquals("市场部", saved.getString("dept_name"));
        assertEquals("C1", saved.getString("allow_driving_model"));
        // Uploaded photo URLs are stored under names such as certifie_url and id_url_back, all
        // pointing at StubServer's uploads.
        assertTrue(saved.getString("certifie_url").startsWith(StubServer.url() + "/files/upload_"));
        assertTrue(saved.getString("id_url_back").startsWith(StubServer.url() + "/files/upload_"));
    }

    /** 修改司机：详情的“编辑”进入，改姓名、部门、账号状态和驾驶证正页 */
    @Test
    public void editsDriver() {
        grantCamera();
        JSONObject driver = fixture("修改测试", "13911110002");
        // The fixture has no outside_status, so it is found on tab 0.
        DMDriverDetailActivity detail = openDetail(0, driver);
        detail.findViewById(R.id.mRightAction).performClick();
        Intent intent = TestSupport.nextStarted(detail);
        // The detail's edit button passes page_index as the string "1".
        assertEquals("1", intent.getStringExtra("page_index"));
        final DMUpdateDriverActivity edit = TestSupport.start(DMUpdateDriverActivity.class, intent);
        // The edit form is filled after the driver loads, so the test waits until the name field
        // shows the stored name.
        TestSupport.waitUntil(() -> "修改测试".equals(text(edit.getWindow().getDecorView(), R.id.mETName)));
        type(edit, R.id.mETName, "修改后");
        // On the status screen mCustomerAction is 停用, stored as status "2".
        pick(edit, R.id.mAccountStatusAction, PMAccountStatusActivity.class, R.id.mCustomerAction, "停用");
        pickDepart(edit, "运营部");
        takePhoto(edit, R.id.mIvDlPros, true);

        edit.findViewById(R.id.mRightAction).performClick();
        waitForRemind(edit, "修改成功");
        JSONObject saved = StubServer.find("drivers", "t_driver_id", driver.get("t_driver_id"));
        assertEquals("修改后", saved.getString("user_name"));
        assertEquals("2", saved.getString("status"));
        assertEquals("运营部", saved.getString("dept_name"));
        // The mobile number was not touched and must stay as before.
        assertEquals(driver.getString("mobile"), saved.getString("mobile"));
        assertTrue(saved.getString("license_url").startsWith(StubServer.url() + "/files/upload_"));
    }

    /** 后台拒绝修改（手机号已是别的司机的）：提示后台的原因，表单不关，记录不变 */
    @Test
    public void refusedEditKeepsTheForm() {
        JSONObject other = fixture("号码占用", "13911110003");
        JSONObject driver = fixture("拒改测试", "13911110004");
        DMDriverDetailActivity detail = openDetail(0, driver);
        detail.findViewById(R.id.mRightAction).performClick();
        final DMUpdateDriverActivity edit = TestSupport.start(DMUpdateDriverActivity.class, TestSupport.nextStarted(detail));
        TestSupport.waitUntil(() -> "拒改测试".equals(text(edit.getWindow().getDecorView(), R.id.mETName)));
        // The number belongs to the other fixture, so the server must refuse.
        type(edit, R.id.mETPhoneNumber, other.getString("mobile"));

        edit.findViewById(R.id.mRightAction).performClick();
        TestSupport.waitUntil(() -> "该手机号已存在".equals(ShadowToast.getTextOfLatestToast()));
        // Waiting 1600 ms, longer than the 1.5 s after which a successful save closes the form,
        // shows that the refusal left it open.
        TestSupport.idleFor(1600);
        assertFalse(edit.isFinishing());
        // The stored record keeps its own number.
        assertEquals("13911110004", StubServer.find("drivers", "t_driver_id", driver.get("t_driver_id")).getString("mobile"));
    }

    /** 添加时按顺序提示第一项缺的；搜索时空关键字和搜不到的提示 */
    @Test
    public void checksRequiredFieldsAndEmptySearches() {
        DMDriverManagerActivity manager = openManager();
        manager.findViewById(R.id.mSecondRightAction).performClick();
        DMAddDriverActivity add = TestSupport.start(DMAddDriverActivity.class, TestSupport.nextStarted(manager));
        // The required-field checks run in a fixed order, and only the first missing item is
        // toasted: account status first, then name.
        add.findViewById(R.id.mRightAction).performClick();
        assertEquals("请选择账号状态", ShadowToast.getTextOfLatestToast());
        pick(add, R.id.mAccountStatusAction, PMAccountStatusActivity.class, R.id.mStaffAction, "启用");
        add.findViewById(R.id.mRightAction).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.mETName, "王五");
        type(add, R.id.mETPhoneNumber, "13900000088");
        add.findViewById(R.id.mRightAction).performClick();
        // With status, name and phone set, the next item reported is the ID back photo, ahead of
        // fields still empty such as sex or department.
        assertEquals("请上传身份证反面照片", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // The manager is still open, so search is reached from its mRightAction.
        manager.findViewById(R.id.mRightAction).performClick();
        DMSearchActivity search = TestSupport.start(DMSearchActivity.class, TestSupport.nextStarted(manager));
        // A whitespace-only keyword is treated like an empty one.
        search(search, "   ");
        assertEquals("请输入搜索条件", ShadowToast.getTextOfLatestToast());
        // A keyword matching nobody toasts the not-found text and shows the history frame.
        search(search, "没有这个人");
        TestSupport.waitUntil(() -> "您搜索的内容不存在，请重新搜索！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, search.findViewById(R.id.mFlHistory).getVisibility());
    }

    /* ---------------- 步骤 ---------------- */

    /** 登录，首页点顶栏“司机”，打开司机管理 */
    static DMDriverManagerActivity openManager() {
        SelectMainActivity home = TestSupport.start(SelectMainActivity.class, TestSupport.login());
        // topView2 is the home screen's driver entry.
        home.findViewById(R.id.topView2).performClick();
        return TestSupport.start(DMDriverManagerActivity.class, TestSupport.nextStarted(home));
    }

    /** 在第 tab 个页签的列表里点这位司机，打开详情并等它填好 */
    static DMDriverDetailActivity openDetail(int tab, JSONObject driver) {
        // Each call logs in and opens a fresh manager, so callers need no screen of their own.
        DMDriverManagerActivity manager = openManager();
        View page = tab(manager, tab);
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.mRecyclerView);
        // The name must be bound on the chosen tab before its row can be clicked.
        TestSupport.waitUntil(() -> names(rv).contains(driver.getString("user_name")));
        click(content(rowWithText(rv, driver.getString("user_name"))));
        final DMDriverDetailActivity detail = TestSupport.start(DMDriverDetailActivity.class, TestSupport.nextStarted(manager));
        // Waiting for the name row ensures callers get a loaded detail.
        TestSupport.waitUntil(() -> driver.getString("user_name").equals(value(detail, R.id.mRowNameAction)));
        return detail;
    }

    /** 点表单的一行，打开选择页，点其中一项，回到表单时这一行显示 label */
    static void pick(Activity form, int rowId, Class<? extends Activity> picker, int choiceId, String label) {
        form.findViewById(rowId).performClick();
        Intent intent = TestSupport.nextStarted(form);
        assertEquals(picker.getName(), intent.getComponent().getClassName());
        Activity screen = TestSupport.start(picker, intent);
        // The choice is clicked by its view id, not by its text.
        screen.findViewById(choiceId).performClick();
        assertTrue(screen.isFinishing());
        // A short idle lets the picker's result reach the form before the row value is read.
        TestSupport.idleFor(10);
        assertEquals(label, value(form, rowId));
    }

    static void pickDepart(Activity form, String name) {
        form.findViewById(R.id.mDepartAction).performClick();
        DMSelectDepartActivity screen = TestSupport.start(DMSelectDepartActivity.class, TestSupport.nextStarted(form));
        final RecyclerView rv = (RecyclerView) screen.findViewById(R.id.mRecyclerView);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        click(rowWithText(rv, name));
        // Choosing a department closes the picker, and the form row then shows the department
        // name.
        assertTrue(screen.isFinishing());
        TestSupport.idleFor(10);
        assertEquals(name, value(form, R.id.mDepartAction));
    }

    /** 点照片；证件照先出示例框（点“去拍照”），再在来源框里选拍照；等上传完、图片显示出来 */
    static void takePhoto(Activity form, int imageId, boolean withSample) {
        final ImageView image = (ImageView) form.findViewById(imageId);
        // Clearing the toast stops an earlier "上传图片成功" from satisfying the wait below.
        ShadowToast.reset();
        image.performClick();
        if (withSample) {
            // ID and licence photos first show a sample dialog, whose confirm button opens the
            // source dialog.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        TestSupport.waitUntil(() -> "上传图片成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitUntil(() -> loaded(image));
    }

    /** 等保存成功的提示框出来，它显示 1.5 秒后关掉表单 */
    static void waitForRemind(Activity form, final String message) {
        TestSupport.waitUntil(() -> {
            TextView shown = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
            return shown != null && message.equals(shown.getText().toString());
        });
        // 1600 ms covers the 1.5 s reminder, after which the form must be finishing.
        TestSupport.idleFor(1600);
        assertTrue(form.isFinishing());
    }

    /* ---------------- 界面 ---------------- */

    /** 第 index 个页签的界面（三个页签都已建好） */
    static View tab(DMDriverManagerActivity manager, int index) {
        final ViewPager pager = (ViewPager) manager.findViewById(R.id.viewpager);
        // Fragment views exist only after the pager has created them, hence the polling on
        // getItem(index).getView().
        TestSupport.waitUntil(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView() != null);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    static void waitForNames(View page, final List<String> expected) {
        final RecyclerView rv = (RecyclerView) page.findViewById(R.id.mRecyclerView);
        // The whole ordered name list must match, not just its size.
        TestSupport.waitUntil(() -> expected.equals(names(rv)));
    }

    /** 列表各行显示的姓名 */
    static List<String> names(RecyclerView rv) {
        layout(rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = (TextView) rv.getChildAt(i).findViewById(R.id.mTvName);
            // Rows without mTvName are skipped, so only driver rows are counted.
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    /** 行里的内容部分（侧滑菜单包着的那一层，点它进详情） */
    static View content(View row) {
        // The content layer is the parent of mClAction inside the swipe row.
        return (View) row.findViewById(R.id.mClAction).getParent();
    }

    /** root 及其下第一个满足条件的 view（深度优先），没有时为 null */
    static View find(View root, Predicate<View> test) {
        // Depth-first in pre-order: root is tested before its children, and children left to
        // right.
        if (test.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** 图片已从网上载入（有占位图时 Glide 以淡入的 TransitionDrawable 换上） */
    public static boolean loaded(ImageView image) {
        Drawable d = image.getDrawable();
        // True when the drawable is a GlideDrawable, or when layer 1 of a fade-in
        // TransitionDrawable is one; a placeholder alone gives false.
        return d instanceof GlideDrawable
                || d instanceof TransitionDrawable && ((TransitionDrawable) d).getDrawable(1) instanceof GlideDrawable;
    }

    static String value(Activity a, int rowId) {
        // The row must be a RowIconView; its getValue is the text compared in assertions.
        return ((RowIconView) a.findViewById(rowId)).getValue();
    }

    /** 在输入框（或带输入框的一行）里打字 */
    static void type(Activity a, int id, String text) {
        ((EditText) find(a.findViewById(id), v -> v instanceof EditText)).setText(text);
    }

    /* ---------------- 后台数据 ---------------- */

    /**
     * 登录公司（1）的司机，新建的在前：queryStatus 1 内部、2 外部、0 全部；expiring 时只要驾照即将到期的
     */
    static List<JSONObject> drivers(String queryStatus, boolean expiring) {
        // The server is started first so expected data can be read before any screen is opened.
        TestSupport.startServer();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : StubServer.list("drivers")) {
            // A driver is external when outside_status is non-empty.
            boolean outside = !Api.str(d, "outside_status").isEmpty();
            // "0" accepts everyone, "2" only external drivers, and any other value, such as "1",
            // only internal ones.
            boolean inStatus = "0".equals(queryStatus) || ("2".equals(queryStatus) == outside);
            if ("1".equals(Api.str(d, "t_company_id")) && inStatus
                    && (!expiring || Api.dueWithin(Api.str(d, "license_expire_date"), Api.DUE_DAYS))) {
                out.add(d);
            }
        }
        // Newest first by comparing the created_at strings, so those strings must sort in time
        // order.
        out.sort((a, b) -> Api.str(b, "created_at").compareTo(Api.str(a, "created_at")));
        return out;
    }

    static List<String> names(List<JSONObject> drivers) {
        List<String> out = new ArrayList<>();
        for (JSONObject d : drivers) {
            // Names keep the input order, which is how on-screen lists are compared.
            out.add(d.getString("user_name"));
        }
        return out;
    }

    /** 后台里加一位内部司机（不参与派车），供删除、修改用 */
    static JSONObject fixture(String name, String mobile) {
        TestSupport.startServer();
        // A copy of driver 1 keeps that driver's company and other fields, so only the fields set
        // below differ.
        JSONObject d = Api.copy(StubServer.find("drivers", "t_driver_id", "1"));
        // The next free id keeps fixtures from colliding; t_user_id is "9" followed by that id, so
        // id 12 gives "912".
        d.put("t_driver_id", StubServer.nextId("drivers", "t_driver_id"));
        d.put("t_user_id", "9" + d.getString("t_driver_id"));
        d.put("user_name", name);
        d.put("mobile", mobile);
        // driver_status 0 keeps the fixture out of dispatch, and created_at now puts it first in
        // newest-first lists.
        d.put("driver_status", 0);
        d.put("created_at", Api.now());
        // The record is added to the live collection, so screens opened afterwards load it.
        StubServer.list("drivers").add(d);
        return d;
    }
}
