/*
 * Exercises the car-management rules under Robolectric against StubServer data. The add form is
 * checked for missing or out-of-range input locally and for a plate the server rejects. Cars
 * already rented or dispatched must refuse editing, and a search with no match falls back to the
 * history panel. Every test opens the list through CarManagerTest.openCarManager and relies on its
 * static helpers (pick, rowWithText, waitForRows, cars), so those helpers decide how screens are
 * reached and which server records count as expected data.
 */
package com.priderex.adminbaipao.cm;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.ui.activity.CMAddCarActivity;
import com.priderex.adminbaipao.ui.activity.CMCarManagerActivity;
import com.priderex.adminbaipao.ui.activity.CMDetailActivity;
import com.priderex.adminbaipao.ui.activity.CMSearchActivity;
import com.priderex.adminbaipao.ui.activity.CMSelectCarBrandActivity;
import com.priderex.adminbaipao.ui.activity.CMSelectCarModelActivity;
import com.priderex.adminbaipao.ui.activity.CMSelectCarUsingActivity;
import com.priderex.adminbaipao.widget.custom.AddCarItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.priderex.adminbaipao.cm.CarManagerTest.cars;
import static com.priderex.adminbaipao.TestSupport.click;
import static com.priderex.adminbaipao.cm.CarManagerTest.openCarManager;
import static com.priderex.adminbaipao.cm.CarManagerTest.pick;
import static com.priderex.adminbaipao.cm.CarManagerTest.recycler;
import static com.priderex.adminbaipao.cm.CarManagerTest.rowWithText;
import static com.priderex.adminbaipao.cm.CarManagerTest.waitForRows;
import static com.priderex.adminbaipao.cm.CarManagerTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * 车辆管理的规则：添加时的必填与取值范围、重复车牌，已租 / 已派的车不能修改，搜不到时回到历史。
 */
@RunWith(RobolectricTestRunner.class)
public class CarManagerRulesTest {

    @Test
    public void addCarChecksInputBeforeAndOnTheServer() {
        CMCarManagerActivity list = openCarManager();
        list.findViewById(R.id.mRightAction).performClick();
        final CMAddCarActivity add = TestSupport.start(CMAddCarActivity.class, TestSupport.nextStarted(list));
        // The record count is taken now so the last assertion can prove that the rejected save
        // added nothing to the cars collection.
        int before = StubServer.list("cars").size();
        View save = add.findViewById(R.id.mRightAction);

        // On an empty form the first failing check is the plate number, reported with the
        // input_car_number string.
        save.performClick();
        assertEquals(text(R.string.input_car_number), ShadowToast.getTextOfLatestToast());
        ((AddCarItem) add.findViewById(R.id.itemCarNumber)).setEditText(cars("0").get(0).getString("car_no"));
        // The plate is copied from the first rental car, so it passes the local check and is
        // certain to clash on the server later; with a plate present, the next missing item is the
        // brand.
        save.performClick();
        assertEquals(text(R.string.cm_select_car_brand), ShadowToast.getTextOfLatestToast());
        // The toast is cleared so the next assertion can only see a toast raised by the model-row
        // click.
        ShadowToast.reset();
        // Tapping the model row before any brand is chosen only toasts; the assertNull below
        // confirms no picker was started.
        add.findViewById(R.id.itemCarTypeNumber).performClick();
        assertEquals("请选择车辆品牌", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted(add));

        pick(add, R.id.itemCarBrand, CMSelectCarBrandActivity.class, "比亚迪");
        pick(add, R.id.itemCarTypeNumber, CMSelectCarModelActivity.class, "e5");
        pick(add, R.id.itemCarUsing, CMSelectCarUsingActivity.class, "租赁用");
        ((AddCarItem) add.findViewById(R.id.itemLowElectricity)).setEditText("120");
        // A low-battery value of 120 is refused before any request, with a toast saying the value
        // may not exceed 100.
        save.performClick();
        assertEquals("填写的数据不等大于100", ShadowToast.getTextOfLatestToast());

        // 车牌已被占用：后台拒绝，页面留着
        ((AddCarItem) add.findViewById(R.id.itemLowElectricity)).setEditText("20");
        TestSupport.idleFor(10);
        save.performClick();
        // With 20 every local check passes, so the save reaches the server, which refuses the
        // duplicate plate; the test polls because this toast only appears after the reply.
        TestSupport.waitUntil(() -> "车牌号已存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal keeps the form open and leaves the collection size unchanged.
        assertFalse(add.isFinishing());
        assertEquals(before, StubServer.list("cars").size());
    }

    @Test
    public void rentedOrDispatchedCarCannotBeEdited() {
        CMCarManagerActivity list = openCarManager();
        // The list opens on the trip tab (category "1"), where a busy car is one whose trip_status
        // is "1".
        assertEquals("该车为已派状态，不能修改", tryEdit(list, busy("1", "trip_status")));

        // On the rental tab (category "0") busy means status "1", so a different field is
        // searched.
        list.findViewById(R.id.radioButtonRent).performClick();
        waitForRows(list, cars("0").size());
        assertEquals("该车为已租状态，不能修改", tryEdit(list, busy("0", "status")));
    }

    @Test
    public void searchWithoutMatchReturnsToHistory() {
        CMCarManagerActivity list = openCarManager();
        list.findViewById(R.id.mSecondRightAction).performClick();
        CMSearchActivity search = TestSupport.start(CMSearchActivity.class, TestSupport.nextStarted(list));
        EditText box = (EditText) search.findViewById(R.id.mEtSearch);
        KeyEvent enter = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER);

        // Enter on an empty box must stop at the prompt toast.
        box.dispatchKeyEvent(enter);
        assertEquals("请输入搜索条件", ShadowToast.getTextOfLatestToast());
        // The test relies on no car plate matching this keyword.
        box.setText("沪Z");
        box.dispatchKeyEvent(enter);
        TestSupport.waitUntil(() -> "您搜索的内容不存在，请重新搜索！".equals(ShadowToast.getTextOfLatestToast()));
        // A miss shows the history frame and hides the result list.
        assertEquals(View.VISIBLE, search.findViewById(R.id.mFlHistory).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.mRecyclerView).getVisibility());
        // The failed keyword is still added to history; rowWithText throws AssertionError if no
        // history row shows it.
        rowWithText((RecyclerView) search.findViewById(R.id.mRvHistory), "沪Z");
    }

    /** 打开这辆车的详情，点“修改”，返回提示；被挡住时不会打开修改页 */
    private static String tryEdit(CMCarManagerActivity list, JSONObject car) {
        // The row is found by the plate text, so the plate must be visible once the list is laid
        // out.
        click(rowWithText(recycler(list), car.getString("car_no")));
        Intent intent = TestSupport.nextStarted(list);
        CMDetailActivity detail = TestSupport.start(CMDetailActivity.class, intent);
        // Waiting for the plate in the detail ensures the edit button is pressed only after the
        // car has loaded.
        waitForText(detail, R.id.itemCarNumber, car.getString("car_no"));
        detail.findViewById(R.id.mRightAction).performClick();
        // A blocked edit must not report any started intent; the toast text is then handed back
        // for the caller to compare.
        assertNull(TestSupport.nextStarted(detail));
        return ShadowToast.getTextOfLatestToast();
    }

    /** 该用途里 field 为 1（已租 / 已派）的第一辆车 */
    private static JSONObject busy(String category, String field) {
        // The first matching car in StubServer list order is returned.
        for (JSONObject c : cars(category)) {
            if ("1".equals(c.getString(field))) {
                return c;
            }
        }
        // A fixture lacking a busy car fails here with a readable message instead of a
        // NullPointerException in tryEdit.
        throw new AssertionError("no busy car in category " + category);
    }

    /**
     * Resolves the resource through the application, so assertions compare against exactly the
     * text the app shows.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
