/*
 * Drives the maintenance screens in Robolectric against the stub back end and checks two sets of
 * rules. The first is which field the add form reports as missing and which sections it shows for
 * each type and status. The second is when confirming a car's maintenance is refused and when it
 * creates a record. Each test walks the screens in order, using next to get the activity the
 * previous click started. Results are read from toasts, view visibility and stub server rows.
 */
package com.priderex.adminbaipao.maint;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.ui.activity.MAddMaintenanceActivity;
import com.priderex.adminbaipao.ui.activity.MConfirmServiceActivity;
import com.priderex.adminbaipao.ui.activity.MMaintenanceActivity;
import com.priderex.adminbaipao.ui.activity.MSelectCarNoActivity;
import com.priderex.adminbaipao.ui.activity.MSelectWBTypeActivity;
import com.priderex.adminbaipao.ui.activity.MSelectWXStatusActivity;
import com.priderex.adminbaipao.ui.activity.WBSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Api;

import static com.priderex.adminbaipao.TestSupport.*;
import static com.priderex.adminbaipao.maint.Maint.*;
import static com.priderex.adminbaipao.maint.Maint.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * 新增保养表单和确认保养所依据的规则。
 */
@RunWith(RobolectricTestRunner.class)
public class MaintRulesTest {

    /** 保存时提示第一项缺的；类别选“维修”换成维修的各项，状态“已取车”才有取车时间和费用 */
    @Test
    public void addFormFollowsTypeAndStatus() {
        MMaintenanceActivity screen = openMaintenance().get();
        click(screen.findViewById(R.id.mRightAction));
        MAddMaintenanceActivity add = next(screen, MAddMaintenanceActivity.class);
        // Saving with nothing filled reports the plate first. After a plate is chosen, the next
        // save reports the repair shop, so the form names only the first missing field, in a fixed
        // order.
        click(add.findViewById(R.id.mRightAction));
        assertEquals("请选择车牌号", ShadowToast.getTextOfLatestToast());
        chooseFromList(add, R.id.mRowCarNum, MSelectCarNoActivity.class, plate("4"));
        click(add.findViewById(R.id.mRightAction));
        assertEquals("请输入维修厂", ShadowToast.getTextOfLatestToast());

        // Picking the repair type swaps the visible blocks: the repair block shows and both
        // maintenance blocks hide.
        choose(add, R.id.mRowMaintainType, MSelectWBTypeActivity.class, R.id.mRowWxAction);
        assertEquals("维修", value(add, R.id.mRowMaintainType));
        assertEquals(View.VISIBLE, add.findViewById(R.id.mLlIsWxAction).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.mLlIsByAction).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.mLlNewBY2).getVisibility());
        // With the not-yet-picked-up status the pick-up section stays hidden; choosing the other
        // status below makes it visible.
        choose(add, R.id.mRowWxStatusAction, MSelectWXStatusActivity.class, R.id.mRowByAction);
        assertEquals("未取车", value(add, R.id.mRowWxStatusAction));
        assertEquals(View.GONE, add.findViewById(R.id.mLlIsWXAction2).getVisibility());
        choose(add, R.id.mRowWxStatusAction, MSelectWXStatusActivity.class, R.id.mRowWxAction);
        assertEquals(View.VISIBLE, add.findViewById(R.id.mLlIsWXAction2).getVisibility());
    }

    /** 确认保养：保养过的车不能再确认；还没有保养记录的车确认后新建一条已完成的记录 */
    @Test
    public void confirmsOnlyOpenMaintenance() {
        // Car 6 starts with a latest record of status 2, which is the state the refusal below
        // depends on.
        assertEquals("2", latestMaintain("6").getString("status"));
        WBSearchActivity search = searchMaintenance(plate("6"));
        click(rowAt(list(search), 0).findViewById(R.id.mBtText));
        assertEquals("该车已经进行过保养", ShadowToast.getTextOfLatestToast());
        // A refused confirm starts no activity, so the confirm form never opens.
        assertNull(TestSupport.nextStarted(search));

        // Car 4 has no record yet, so its confirm opens the form and must create one.
        assertNull(latestMaintain("4"));
        search = searchMaintenance(plate("4"));
        click(rowAt(list(search), 0).findViewById(R.id.mBtText));
        MConfirmServiceActivity confirm = next(search, MConfirmServiceActivity.class);
        click(confirm.findViewById(R.id.mBtConfirm));
        // Confirming before any date is picked is rejected with the date prompt.
        assertEquals("请选择维保时间", ShadowToast.getTextOfLatestToast());
        pickDate(confirm, R.id.mRowMaintainingDateAction, Api.day(0));
        pickDate(confirm, R.id.mRowNextDateAction, Api.day(10));
        type(confirm, R.id.mETMaintainRmb, "260");
        click(confirm.findViewById(R.id.mBtConfirm));
        // Saving is asynchronous; waiting for the form to close makes sure the record exists
        // before the stub data is read.
        TestSupport.waitUntil(confirm::isFinishing);
        JSONObject created = latestMaintain("4");
        assertEquals("2", created.getString("status"));
        assertEquals("260", created.getString("real_fee"));
        // The test types no mileage, so this value is one the confirm flow supplies for car 4 on
        // its own.
        assertEquals("18890", created.getString("current_mantain_mileage"));
    }
}
