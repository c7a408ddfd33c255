/*
 * Tests the shared date picker under Robolectric with a plain Application and native graphics
 * mode. Each test gets a fresh activity and helper, whose listener appends every chosen date to
 * picked. Tests set the wheels directly or drag the day wheel, then press submit or cancel and
 * compare picked with the expected list.
 */
package com.priderex.adminbaipao.widget.custom;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.pickerview.lib.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The date rules of the shared date picker of the add/edit forms: what it returns ("yyyy-MM-dd",
 * month counted from 1, zero padded) and which days it offers (month length, leap years).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DatePickerHelperTest {

    private Activity activity;
    private DatePickerHelper helper;
    /**
     * Every date the listener reports, in order; its toString gives the "[2020-01-05]" form the
     * asserts compare, and it stays empty when nothing is chosen.
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper = new DatePickerHelper(activity);
        helper.setOnDateSelectListener(new DatePickerHelper.DateSelectListener() {
            @Override
            public void onDateSelect(String date) {
                picked.add(date);
            }
        });
    }

    /** year, month, day wheels of the open picker */
    private WheelView[] wheels() {
        LinearLayout box = (LinearLayout) activity.findViewById(R.id.timepicker);
        // Children 0, 1 and 2 of the picker box are the year, month and day wheels; the first test
        // shows that child 3 is gone in this mode.
        WheelView[] wheels = new WheelView[6];
        for (int i = 0; i < 6; i++) {
            wheels[i] = (WheelView) box.getChildAt(i);
        }
        return wheels;
    }

    @Test
    public void returnsZeroPaddedDateWithMonthFromOne() {
        helper.show();
        WheelView[] w = wheels();
        assertEquals(View.VISIBLE, w[2].getVisibility());
        assertEquals(View.GONE, w[3].getVisibility());

        w[0].setCurrentValue(2020);
        // Month 1 means January: the result keeps it 1-based and pads month and day to two digits.
        w[1].setCurrentValue(1);
        w[2].setCurrentValue(5);
        activity.findViewById(R.id.btnSubmit).performClick();

        assertEquals("[2020-01-05]", picked.toString());
        // Submitting removes the picker view, so the lookup finds nothing.
        assertNull("the picker closes", activity.findViewById(R.id.timepicker));
    }

    @Test
    public void offersOnlyTheDaysOfTheChosenMonth() {
        helper.show();
        WheelView[] w = wheels();
        w[0].setCurrentValue(2020);
        w[1].setCurrentValue(2);
        w[2].setCurrentValue(31);
        // 2020 is a leap year, so 31 in February is taken back to 29.
        assertEquals(29, w[2].getCurrentValue());

        // 2021 is no leap year: the 29th is taken back to the 28th
        w[0].setCurrentValue(2021);
        assertEquals(28, w[2].getCurrentValue());
        // every 100th year is no leap year, every 400th is
        w[0].setCurrentValue(1900);
        w[2].setCurrentValue(29);
        // 1900 divides by 100 but not by 400, so February has 28 days.
        assertEquals(28, w[2].getCurrentValue());
        w[0].setCurrentValue(2000);
        w[2].setCurrentValue(29);
        // 2000 divides by 400, so the 29th stays.
        assertEquals(29, w[2].getCurrentValue());
        w[1].setCurrentValue(4);
        w[2].setCurrentValue(31);
        // April has 30 days, so 31 becomes 30.
        assertEquals(30, w[2].getCurrentValue());

        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("[2000-04-30]", picked.toString());
    }

    @Test
    public void draggingTheDayWheelPicksALaterDay() {
        helper.show();
        WheelView[] w = wheels();
        w[0].setCurrentValue(2019);
        w[1].setCurrentValue(3);
        w[2].setCurrentValue(10);
        // Runs main-thread work due within 100 ms before the drag starts.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);

        // a slow drag up by two rows, then let the wheel settle
        float row = w[2].getHeight() / 7F;
        assertTrue("the wheel is laid out", row > 0);
        float x = w[2].getWidth() / 2F;
        float y = w[2].getHeight() / 2F;
        long t = SystemClock.uptimeMillis();
        w[2].dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 100 ms apart, each a tenth of two rows higher, so the finger travels
            // slowly up to two rows above its start.
            w[2].dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - 2 * row * i / 10, 0));
        }
        w[2].dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y - 2 * row, 0));
        // One second of main-thread time for the wheel to finish moving to a row.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        activity.findViewById(R.id.btnSubmit).performClick();
        // Dragged two rows up from the 10th gives 10 + 2 = 12.
        assertEquals("[2019-03-12]", picked.toString());
    }

    @Test
    public void cancelReturnsNothing() {
        helper.show();
        activity.findViewById(R.id.btnCancel).performClick();
        // Cancel reports no date and closes the picker.
        assertTrue(picked.isEmpty());
        assertNull(activity.findViewById(R.id.timepicker));
    }
}
