/*
 * End-to-end Robolectric tests of the car management screens, driven from the home screen against
 * StubServer data: category lists, alarms, search, detail, add and edit. Each test reaches the
 * list through openCarManager. It then walks from screen to screen by taking the intent each
 * screen started and starting the target activity itself. Finally it compares what is shown or
 * saved with records read straight from StubServer. The static helpers below the tests are shared
 * with CarManagerRulesTest. pick drives a picker screen and takePhoto drives the photo dialog and
 * upload. plates, rowWithText and badge lay a RecyclerView out at a fixed size before reading
 * rows. Expected values come from cars and records, which filter StubServer collections to company
 * 1.
 */
package com.priderex.adminbaipao.cm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.activity.CarDetailActivity;
import com.priderex.adminbaipao.activity.SelectMainActivity;
import com.priderex.adminbaipao.bean.CMCarManager;
import com.priderex.adminbaipao.ui.activity.CMAddCarActivity;
import com.priderex.adminbaipao.ui.activity.CMCarManagerActivity;
import com.priderex.adminbaipao.ui.activity.CMDetailActivity;
import com.priderex.adminbaipao.ui.activity.CMSearchActivity;
import com.priderex.adminbaipao.ui.activity.CMSelectCarBrandActivity;
import com.priderex.adminbaipao.ui.activity.CMSelectCarModelActivity;
import com.priderex.adminbaipao.ui.activity.CMSelectCarSpecActivity;
import com.priderex.adminbaipao.ui.activity.CMSelectCarUsingActivity;
import com.priderex.adminbaipao.ui.activity.CMSelectDeviceTypeActivity;
import com.priderex.adminbaipao.ui.activity.CMSelectMonthModelActivity;
import com.priderex.adminbaipao.ui.activity.CMSelectRentPlaceActivity;
import com.priderex.adminbaipao.ui.activity.CMSelectRentStatusActivity;
import com.priderex.adminbaipao.ui.activity.CMSelectTripStatusActivity;
import com.priderex.adminbaipao.ui.activity.CMUpdateCarActivity;
import com.priderex.adminbaipao.ui.activity.MMaintenanceWXActivity;
import com.priderex.adminbaipao.ui.activity.PhotoViewActivity;
import com.priderex.adminbaipao.uitils.SpUtils;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.priderex.adminbaipao.TestSupport.click;
import static com.priderex.adminbaipao.TestSupport.grantCamera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 车辆管理：从首页的“车辆”顶栏或“车辆报警”格子进入，对着替身后台操作。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarManagerTest {

    /** 按类别列车辆：页签上的车数，切换到租赁用 */
    @Test
    public void listsCarsByCategory() {
        // openCarManager has already waited until the trip tab shows one row per category-"1" car.
        CMCarManagerActivity list = openCarManager();
        RadioButton trip = (RadioButton) list.findViewById(R.id.radioButtonTrip);
        RadioButton rent = (RadioButton) list.findViewById(R.id.radioButtonRent);
        // Tab labels are the name followed directly by the count; for example, 3 trip cars give
        // "自有车3".
        assertEquals("自有车" + cars("1").size(), trip.getText().toString());
        assertEquals("租赁用" + cars("0").size(), rent.getText().toString());
        // Comparing whole lists also checks that rows appear in StubServer list order.
        assertEquals(plates(cars("1")), plates(recycler(list)));

        rent.performClick();
        // Switching tabs reloads the list, so the test waits for the rental row count before
        // reading plates.
        waitForRows(list, cars("0").size());
        assertEquals(plates(cars("0")), plates(recycler(list)));
        // SpUtils keeps the chosen tab under car_carcategory as 1 for the rental tab, even though
        // the rental category value in the data is "0".
        assertEquals(1, SpUtils.getInt("car_carcategory", 0));
    }

    /** 车辆报警：报警车数、异常启动记录，标记一条已处理 */
    @Test
    public void marksAlarmHandled() {
        // This test starts from the home screen rather than openCarManager because its entry point
        // is the alarm tile.
        SelectMainActivity home = TestSupport.start(SelectMainActivity.class, TestSupport.login());
        click(rowWithText((RecyclerView) home.findViewById(R.id.recyclerView), "车辆报警"));
        Intent intent = TestSupport.nextStarted(home);
        // The alarm tile passes isAlarm=1, which makes the list show the abnormal-startup tab
        // checked below.
        assertEquals(1, intent.getIntExtra("isAlarm", 0));
        final CMCarManagerActivity list = TestSupport.start(CMCarManagerActivity.class, intent);
        // Open alarms are captured before anything is handled, so the later counts can be stated
        // as open.size() - 1.
        final List<JSONObject> open = openAlarms();
        final RadioButton startup = (RadioButton) list.findViewById(R.id.radioButtonStartup);
        // The tab label is filled in after the list loads, hence the polling.
        TestSupport.waitUntil(() -> startup.getText().toString().equals("异常启动" + open.size()));
        assertEquals(View.VISIBLE, startup.getVisibility());

        startup.performClick();
        waitForRows(list, open.size());
        JSONObject alarm = open.get(0);
        // The alarm row is matched by its alarm_info text, and the click opens a confirmation
        // dialog.
        click(rowWithText(recycler(list), alarm.getString("alarm_info")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.tv_confirm)).performClick();
        TestSupport.waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // Handling sets the alarm record's status from "0" to "1", which also removes it from
        // openAlarms.
        assertEquals("1", StubServer.find("car_alarms", "t_car_illegal_id", alarm.get("t_car_illegal_id")).getString("status"));
        // Both the label and the list drop by one; for example, 3 open alarms become "异常启动2" with
        // 2 rows.
        TestSupport.waitUntil(() -> startup.getText().toString().equals("异常启动" + (open.size() - 1)));
        waitForRows(list, open.size() - 1);
    }

    /** 搜索车辆：按车牌搜当前页签的车，点结果进详情 */
    @Test
    public void searchesCars() {
        CMCarManagerActivity list = openCarManager();
        list.findViewById(R.id.mSecondRightAction).performClick();
        Intent intent = TestSupport.nextStarted(list);
        // The search screen receives the current tab's category, 1 for the trip tab; the -1
        // default makes a missing extra fail.
        assertEquals(1, intent.getIntExtra("CarCategory", -1));
        final CMSearchActivity search = TestSupport.start(CMSearchActivity.class, intent);
        JSONObject car = cars("1").get(0);
        // Searching by the first five characters of the plate expects exactly one result, the
        // first trip car, so no other trip car may share that prefix.
        TestSupport.search(search, car.getString("car_no").substring(0, 5));
        final RecyclerView results = (RecyclerView) search.findViewById(R.id.mRecyclerView);
        TestSupport.waitUntil(() -> results.getAdapter().getItemCount() > 0);
        assertEquals(plates(cars("1")).subList(0, 1), plates(results));

        click(results.getChildAt(0));
        // The result row hands over a serialized CMCarManager whose carId must equal the record's
        // t_car_id.
        CMCarManager picked = (CMCarManager) TestSupport.nextStarted(search).getSerializableExtra("CMCarManager");
        assertEquals(car.getString("t_car_id"), picked.carId);
    }

    /** 车辆详情：各项、照片大图、导航、这辆车的提醒数和各模块入口 */
    @Test
    public void showsCarDetail() {
        CMCarManagerActivity list = openCarManager();
        JSONObject car = cars("1").get(0);
        CMDetailActivity detail = openDetail(list, car);
        // The detail shows the model name, looked up in car_models by the car's t_car_model_id.
        JSONObject model = StubServer.find("car_models", "t_car_model_id", car.get("t_car_model_id"));
        assertEquals(model.getString("model_name"), ((AddCarItemSelect) detail.findViewById(R.id.itemCarTypeNumber)).getText());
        assertEquals("出行用", ((AddCarItemSelect) detail.findViewById(R.id.itemCarUsing)).getText());

        // The photo viewer gets a URL list starting with car_pic_url, and its pager holds exactly
        // one page.
        detail.findViewById(R.id.ivCarPic).performClick();
        Intent photo = TestSupport.nextStarted(detail);
        assertEquals(car.getString("car_pic_url"), photo.getStringArrayListExtra("photo_view_urls").get(0));
        PhotoViewActivity viewer = TestSupport.start(PhotoViewActivity.class, photo);
        assertEquals(1, ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.viewPager)).getAdapter().getCount());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        detail.findViewById(R.id.mActionCarAdd).performClick();
        ListView choices = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(null, 0, 0);
        String navi = TestSupport.nextStarted(detail).getDataString();
        assertTrue(navi, navi.startsWith("androidamap://navi") && navi.contains(car.getString("lat")));

        final RecyclerView tiles = (RecyclerView) detail.findViewById(R.id.recyclerView);
        // The expected violation count comes from CoreApi.mainData for this company and car; badge
        // reports "0" for a hidden badge, so a zero count still compares equal.
        JSONObject counts = stubserver.CoreApi.mainData(car.getString("t_company_id"), car.getString("t_car_id"));
        final String illegal = String.valueOf(counts.getIntValue("carIllegalCount"));
        TestSupport.waitUntil(() -> badge(tiles, "违章").equals(illegal));
        click(rowWithText(tiles, "维修"));
        Intent repairs = TestSupport.nextStarted(detail);
        assertEquals(MMaintenanceWXActivity.class.getName(), repairs.getComponent().getClassName());
        // The repair tile passes the car as CarId.
        assertEquals(car.getString("t_car_id"), repairs.getStringExtra("CarId"));
        click(rowWithText(tiles, "车辆控制"));
        Intent control = TestSupport.nextStarted(detail);
        assertEquals(CarDetailActivity.class.getName(), control.getComponent().getClassName());
        // The control tile uses the extra key car_id, not CarId.
        assertEquals(car.getString("t_car_id"), control.getStringExtra("car_id"));
    }

    /** 添加车辆：各选择页、拍照上传，保存后后台有这辆车 */
    @Test
    public void addsCar() {
        // Camera permission is granted up front because takePhoto below picks the camera source.
        grantCamera();
        CMCarManagerActivity list = openCarManager();
        list.findViewById(R.id.mRightAction).performClick();
        CMAddCarActivity add = TestSupport.start(CMAddCarActivity.class, TestSupport.nextStarted(list));
        ((AddCarItem) add.findViewById(R.id.itemCarNumber)).setEditText("浙AC9001");
        ((AddCarItem) add.findViewById(R.id.itemCarFrameNumber)).setEditText("LB37624S8KX009001");
        pick(add, R.id.itemCarBrand, CMSelectCarBrandActivity.class, "吉利");
        pick(add, R.id.itemCarTypeNumber, CMSelectCarModelActivity.class, "帝豪EV");
        pick(add, R.id.itemCarType, CMSelectCarSpecActivity.class, "紧凑型车");
        pick(add, R.id.itemCarUsing, CMSelectCarUsingActivity.class, "租赁用");
        pick(add, R.id.itemRentPlace, CMSelectRentPlaceActivity.class, "杭州东站租车点");
        pick(add, R.id.itemRentStatus, CMSelectRentStatusActivity.class, "待租");
        pick(add, R.id.itemMonthRentModel, CMSelectMonthModelActivity.class, "先付后租");
        pick(add, R.id.itemDeviceType, CMSelectDeviceTypeActivity.class, "OBD车载终端");
        ((AddCarItem) add.findViewById(R.id.itemDeviceNumber)).setEditText("866100019001");
        // With rental usage selected, the trip-status row is hidden.
        assertEquals(View.GONE, add.findViewById(R.id.itemTripStatus).getVisibility());
        // 替身相机拍出的是一块 (96, 125, 139) 的纯色图
        assertTrue(near(Color.rgb(96, 125, 139), takePhoto(add, R.id.ivCarPic, R.id.tv_take_photo)));

        add.findViewById(R.id.mRightAction).performClick();
        // The form closes itself once the save succeeds, so its finishing state marks the end of
        // the request.
        TestSupport.waitUntil(add::isFinishing);
        JSONObject saved = StubServer.find("cars", "car_no", "浙AC9001");
        // car_name is stored as brand and model joined by a space.
        assertEquals("吉利 帝豪EV", saved.getString("car_name"));
        // The picker labels map to stored codes: rental usage to category "0", 待租 to status "2",
        // 先付后租 to monthly_rent_type "1".
        assertEquals("0", saved.getString("car_category"));
        assertEquals("2", saved.getString("status"));
        assertEquals("1", saved.getString("monthly_rent_type"));
        assertEquals("杭州东站租车点", saved.getString("rent_place_name"));
        assertEquals("紧凑型车", saved.getString("car_type"));
        // The device number is kept in the separate devices collection, linked by the new car's
        // t_car_id.
        assertEquals("866100019001", StubServer.find("devices", "t_car_id", saved.get("t_car_id")).getString("device_sn"));
        assertTrue(saved.getString("car_pic_url").startsWith(StubServer.url() + "/files/upload_"));
    }

    /** 修改车辆：从详情的“修改”进入，改备注、座位、状态和登记证照片 */
    @Test
    public void editsCar() {
        grantCamera();
        CMCarManagerActivity list = openCarManager();
        // The loop has no break, so car ends as the last trip car with trip_status "0"; if none
        // exists it stays null and openDetail fails.
        JSONObject car = null;
        for (JSONObject c : cars("1")) {
            if ("0".equals(c.getString("trip_status"))) {
                car = c;
            }
        }
        CMDetailActivity detail = openDetail(list, car);
        CMUpdateCarActivity edit = openEdit(detail, car);
        ((AddCarItem) edit.findViewById(R.id.itemRemark)).setEditText("更换前挡风玻璃");
        ((AddCarItem) edit.findViewById(R.id.itemCarSeat)).setEditText("7");
        // Choosing 空闲 is stored as trip_status "0".
        pick(edit, R.id.itemTripStatus, CMSelectTripStatusActivity.class, "空闲");
        // 替身相册里的是一块 (139, 195, 74) 的纯色图
        assertTrue(near(Color.rgb(139, 195, 74), takePhoto(edit, R.id.ivCarRegPic, R.id.tv_pick_album)));

        edit.findViewById(R.id.mRightAction).performClick();
        TestSupport.waitUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JSONObject saved = StubServer.find("cars", "t_car_id", car.get("t_car_id"));
        assertEquals("更换前挡风玻璃", saved.getString("memo"));
        assertEquals("7", saved.getString("car_seat"));
        assertEquals("0", saved.getString("trip_status"));
        assertTrue(saved.getString("car_reg_url").startsWith(StubServer.url() + "/files/upload_"));
        // After the edit screen closes, the detail screen shows the new remark.
        waitForText(detail, R.id.itemRemark, "更换前挡风玻璃");

        // 租赁用的先付后租车：不碰月租结算直接保存，仍是先付后租
        list.findViewById(R.id.radioButtonRent).performClick();
        waitForRows(list, cars("0").size());
        // Car "4" is used as a rental car on the pay-first plan.
        JSONObject rentCar = StubServer.find("cars", "t_car_id", "4");
        CMUpdateCarActivity untouched = openEdit(openDetail(list, rentCar), rentCar);
        // Saving without touching the monthly-rent row must keep monthly_rent_type at "1".
        untouched.findViewById(R.id.mRightAction).performClick();
        TestSupport.waitUntil(untouched::isFinishing);
        assertEquals("1", rentCar.getString("monthly_rent_type"));

        // 换了品牌却没重选型号：提示选型号，旧型号不随新品牌存进去
        CMUpdateCarActivity rebranded = openEdit(openDetail(list, rentCar), rentCar);
        // Changing the brand leaves the old model unconfirmed, so saving must toast
        // cm_select_car_type_numcar, keep the form open and leave car_name unchanged.
        pick(rebranded, R.id.itemCarBrand, CMSelectCarBrandActivity.class, "大众");
        rebranded.findViewById(R.id.mRightAction).performClick();
        assertEquals(rebranded.getString(R.string.cm_select_car_type_numcar), ShadowToast.getTextOfLatestToast());
        assertFalse(rebranded.isFinishing());
        assertEquals("吉利 帝豪EV", rentCar.getString("car_name"));
    }

    static CMDetailActivity openDetail(CMCarManagerActivity list, JSONObject car) {
        // The row is matched by plate text, and the next started intent is assumed to target
        // CMDetailActivity.
        click(rowWithText(recycler(list), car.getString("car_no")));
        CMDetailActivity detail = TestSupport.start(CMDetailActivity.class, TestSupport.nextStarted(list));
        // Returning only after the plate is shown means callers act on a loaded detail.
        waitForText(detail, R.id.itemCarNumber, car.getString("car_no"));
        return detail;
    }

    static CMUpdateCarActivity openEdit(CMDetailActivity detail, JSONObject car) {
        detail.findViewById(R.id.mRightAction).performClick();
        Intent intent = TestSupport.nextStarted(detail);
        // The edit screen identifies the car by the CarId extra.
        assertEquals(car.getString("t_car_id"), intent.getStringExtra("CarId"));
        CMUpdateCarActivity edit = TestSupport.start(CMUpdateCarActivity.class, intent);
        // Waiting for the plate ensures the edit form has loaded the car before fields are
        // changed.
        waitForText(edit, R.id.itemCarNumber, car.getString("car_no"));
        return edit;
    }

    /* ---------------- 步骤 ---------------- */

    /** 登录，首页点“车辆”，打开车辆管理并等列表出来 */
    static CMCarManagerActivity openCarManager() {
        SelectMainActivity home = TestSupport.start(SelectMainActivity.class, TestSupport.login());
        // topView1 is the home screen's car entry, which opens the list on the trip tab, so the
        // wait uses the category "1" count.
        home.findViewById(R.id.topView1).performClick();
        CMCarManagerActivity list = TestSupport.start(CMCarManagerActivity.class, TestSupport.nextStarted(home));
        waitForRows(list, cars("1").size());
        return list;
    }

    /** 点一行选择项，打开选择页，等它列出后点 label 那一行，选中的值回到这一行 */
    static void pick(Activity form, int itemId, Class<? extends Activity> picker, String label) {
        TestSupport.idleFor(10);
        form.findViewById(itemId).performClick();
        Intent intent = TestSupport.nextStarted(form);
        // Checking the target class first makes a wrong row fail here rather than in a later cast.
        assertEquals(picker.getName(), intent.getComponent().getClassName());
        Activity screen = TestSupport.start(picker, intent);
        final RecyclerView rv = recycler(screen);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        click(rowWithText(rv, label));
        // The picker must close itself once an entry is tapped.
        assertTrue(screen.isFinishing());
        // The chosen label is read back from the form row, which must be an AddCarItemSelect.
        assertEquals(label, ((AddCarItemSelect) form.findViewById(itemId)).getText());
    }

    /** 点照片，在来源框里选拍照或相册，等上传完、传上去的图片显示出来；返回显示的颜色 */
    static int takePhoto(Activity form, int imageId, int sourceId) {
        final ImageView image = (ImageView) form.findViewById(imageId);
        TestSupport.idleFor(10);
        image.performClick();
        ShadowDialog.getLatestDialog().findViewById(sourceId).performClick();
        // The upload toast is awaited first, then the Glide-loaded image, since the image is
        // swapped in only after the upload.
        TestSupport.waitUntil(() -> "上传图片成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitUntil(() -> shown(image) != null);
        // One pixel at (10, 10) is enough because callers expect a solid colour.
        return shown(image).getBitmap().getPixel(10, 10);
    }

    /** Glide 显示在 image 里的图片（淡入时取最上层），还是占位图时为 null */
    static GlideBitmapDrawable shown(ImageView image) {
        Drawable d = image.getDrawable();
        if (d instanceof TransitionDrawable) {
            d = ((TransitionDrawable) d).getDrawable(1);
        }
        // Any other drawable, such as the placeholder, gives null, which takePhoto's wait treats
        // as not loaded yet.
        return d instanceof GlideBitmapDrawable ? (GlideBitmapDrawable) d : null;
    }

    /** 各分量相差不超过 8（JPEG 会稍改颜色） */
    static boolean near(int expected, int actual) {
        // With an expected (96, 125, 139), a pixel of (100, 120, 139) passes (differences 4, 5 and
        // 0), while (96, 134, 139) fails on green by 9.
        return Math.abs(Color.red(expected) - Color.red(actual)) <= 8 && Math.abs(Color.green(expected) - Color.green(actual)) <= 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 8;
    }

    /* ---------------- 界面 ---------------- */

    static RecyclerView recycler(Activity a) {
        // Screens passed here must have a RecyclerView with id recyclerView.
        return (RecyclerView) a.findViewById(R.id.recyclerView);
    }

    static void waitForRows(Activity a, final int count) {
        final RecyclerView rv = recycler(a);
        // Compares the adapter's item count, so it does not depend on rows having been laid out.
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == count);
    }

    static void waitForText(final Activity a, final int itemId, final String text) {
        TestSupport.waitUntil(() -> {
            View item = a.findViewById(itemId);
            // Items that are not AddCarItem are cast to AddCarItemSelect, so any other view type
            // throws ClassCastException.
            return text.equals(item instanceof AddCarItem ? ((AddCarItem) item).getText() : ((AddCarItemSelect) item).getText());
        });
    }

    /** 排好版的各行显示的车牌（车名一栏“ | ”之前） */
    static List<String> plates(RecyclerView rv) {
        // Only attached children are read, so only rows fitting the 1080 by 4000 layout are
        // listed.
        layout(rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = (TextView) rv.getChildAt(i).findViewById(R.id.tvOwnCar_CarName);
            // The split pattern is an escaped " | "; for example, "浙AC9001 | 吉利 帝豪EV" gives
            // "浙AC9001".
            out.add(name.getText().toString().split(" \\| ")[0]);
        }
        return out;
    }

    /** 排好版后显示 text 的那一行 */
    static View rowWithText(RecyclerView rv, String text) {
        layout(rv);
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // FIND_VIEWS_WITH_TEXT matches text containing the argument, ignoring case, so the
            // first row holding it anywhere is returned.
            rv.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return rv.getChildAt(i);
            }
        }
        // A missing row fails the test directly instead of returning null.
        throw new AssertionError("no row shows " + text);
    }

    static String badge(RecyclerView tiles, String name) {
        TextView b = (TextView) rowWithText(tiles, name).findViewById(R.id.tv_badge);
        // A hidden badge is read as "0" so it can be compared with a zero count.
        return b.getVisibility() == View.VISIBLE ? b.getText().toString() : "0";
    }

    static void layout(View v) {
        // Pending main-looper work is run first, then a fixed 1080 by 4000 measure and layout pass
        // makes the RecyclerView create its row children.
        TestSupport.idleFor(20);
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /* ---------------- 后台数据 ---------------- */

    /** 公司 1 的车，category 0 租赁用、1 出行用 */
    static List<JSONObject> cars(String category) {
        // Category values are strings: "0" is rental and "1" is trip.
        return records("cars", "car_category", category);
    }

    /** 公司 1 未处理的报警（异常启动）记录 */
    static List<JSONObject> openAlarms() {
        // Status "0" marks an unhandled alarm; handling sets it to "1".
        return records("car_alarms", "status", "0");
    }

    static List<JSONObject> records(String collection, String field, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : StubServer.list(collection)) {
            // The company is fixed to "1", and values are compared as strings from getString.
            if ("1".equals(o.getString("t_company_id")) && value.equals(o.getString(field))) {
                out.add(o);
            }
        }
        return out;
    }

    static List<String> plates(List<JSONObject> cars) {
        List<String> out = new ArrayList<>();
        for (JSONObject c : cars) {
            // Plates are returned in StubServer list order, matching how list screens are
            // compared.
            out.add(c.getString("car_no"));
        }
        return out;
    }
}
