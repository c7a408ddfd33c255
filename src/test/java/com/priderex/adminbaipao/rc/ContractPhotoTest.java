/*
 * Exercises a contract's pick-up photo grid end to end. It opens the grid from the contract's
 * detail page and checks that slots fill from stored images. It then uploads into an empty slot,
 * retakes a filled slot through the full-size viewer, and browses the example pictures. The grid's
 * adapter items and the stub server's car_imgs rows are read side by side, so each check compares
 * what the screen holds with what the back end stored.
 */
package com.priderex.adminbaipao.rc;

import android.Manifest;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.bean.CameraCar;
import com.priderex.adminbaipao.ui.activity.RCCameraCarActivity;
import com.priderex.adminbaipao.ui.activity.RCCameraExampleActivity;
import com.priderex.adminbaipao.ui.activity.RCDetailActivity;
import com.priderex.adminbaipao.ui.activity.RCPhotoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static com.priderex.adminbaipao.TestSupport.*;
import static com.priderex.adminbaipao.dm.DriverManagerTest.loaded;
import static com.priderex.adminbaipao.rc.Rc.*;
import static com.priderex.adminbaipao.rc.Rc.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 合同的取车照片：详情页“取车照片”，已传的照片填进各自位置，空位置拍照上传，已有的看大图、重拍，看示例照片。
 */
@RunWith(RobolectricTestRunner.class)
public class ContractPhotoTest {

    @Test
    public void takesAndRetakesPhotos() {
        // Camera and storage permissions are granted before the camera screen opens, so its
        // permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RCDetailActivity detail = openDetail("钱勇");
        click(detail.findViewById(R.id.btnBeforePic));
        RCCameraCarActivity camera = next(detail, RCCameraCarActivity.class);
        RecyclerView grid = (RecyclerView) camera.findViewById(R.id.recyclerView);
        // Images arrive asynchronously, so the test waits for slot 1 to be filled before comparing
        // slots 0 and 1 with image rows 4 and 5.
        TestSupport.waitUntil(() -> slot(grid, 1).itemRes != null && !slot(grid, 1).itemRes.isEmpty());
        assertEquals(img("4").getString("img_url"), slot(grid, 0).itemRes);
        assertEquals(img("5").getString("img_url"), slot(grid, 1).itemRes);

        // Tapping an empty slot takes a photo and uploads it instead of opening the viewer.
        click(rowWithText(grid, "车辆左后"));
        TestSupport.waitUntil(() -> "上传图片成功".equals(ShadowToast.getTextOfLatestToast()));
        List<JSONObject> imgs = StubServer.list("car_imgs");
        // The upload is appended, so the last car_imgs row is the new one.
        JSONObject added = imgs.get(imgs.size() - 1);
        // The five request fields are joined into one string so that a single assertion checks
        // them all; sort_id 3 lines up with the third grid slot, position 2.
        assertEquals("CZL 1 1 3 CZL700001", added.getString("request_type") + " " + added.getString("request_id") + " "
                + added.getString("request_index") + " " + added.getString("sort_id") + " " + added.getString("trade_no"));
        assertEquals(added.getString("img_url"), slot(grid, 2).itemRes);

        // Tapping a filled slot opens the viewer, titled with the slot's label, instead of the
        // camera.
        click(rowWithText(grid, "车辆左前"));
        RCPhotoViewActivity photo = next(camera, RCPhotoViewActivity.class);
        assertEquals("车辆左前", text(photo, R.id.mMiddleLabel));
        // Clearing toasts stops the earlier upload's success message from satisfying the wait
        // below.
        ShadowToast.reset();
        click(photo.findViewById(R.id.mRightAction));
        TestSupport.waitUntil(() -> "上传图片成功".equals(ShadowToast.getTextOfLatestToast()));
        // A retake updates row 4 in place: its url now points to a new upload, its remarks stay
        // the same, and slot 0 shows the new url.
        String retaken = img("4").getString("img_url");
        assertTrue(retaken, retaken.contains("/files/upload_"));
        assertEquals("车头", img("4").getString("remarks"));
        assertEquals(retaken, slot(grid, 0).itemRes);

        click(camera.findViewById(R.id.tvExamples));
        RCCameraExampleActivity example = next(camera, RCCameraExampleActivity.class);
        RecyclerView cells = (RecyclerView) example.findViewById(R.id.recyclerView);
        waitRows(cells, 4);
        View cell = rowWithText(cells, "车辆右后");
        click(cell);
        ViewPager pager = (ViewPager) example.findViewById(R.id.viewPager);
        // Tapping an example cell opens that cell's page in the pager; the right-rear cell is page
        // index 3.
        assertEquals(3, pager.getCurrentItem());
        // 示例图在格子里和大图里都显示出来
        TestSupport.waitUntil(() -> loaded((ImageView) cell.findViewById(R.id.ivPic))
                && loaded((ImageView) pager.getChildAt(pager.getChildCount() - 1)));
    }

    /**
     * Reads a grid item through CameraCarAdapter; itemRes holds the image url the slot shows and
     * is empty or null until the slot is filled.
     */
    private static CameraCar slot(RecyclerView grid, int position) {
        return (CameraCar) ((com.priderex.adminbaipao.adapter.CameraCarAdapter) grid.getAdapter()).getItem(position);
    }

    /**
     * Looks up a car_imgs row by its t_car_img_id.
     */
    private static JSONObject img(String id) {
        return StubServer.find("car_imgs", "t_car_img_id", id);
    }
}
