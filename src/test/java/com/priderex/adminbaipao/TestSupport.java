package com.priderex.adminbaipao;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priderex.adminbaipao.activity.LoginActivity;
import com.priderex.adminbaipao.activity.SelectMainActivity;
import com.priderex.adminbaipao.ui.activity.UploadPicActivity;
import com.priderex.adminbaipao.widget.pickerview.lib.WheelView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;
import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: the stand-in server, waiting for answers on the main looper, logging in,
 * and the UI steps that the module tests have in common (clicks, list rows, search, pickers, photo upload, saving).
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in server (once per JVM) and points the app at it, before any ApiUrls address is built. */
    public static String startServer() {
        // butterknife's double-tap guard is static and re-enabled from the main looper; a test that ended
        // before that ran would leave it off for the next test
        try {
            // This is reflection on a private field: if butterknife renames it, every test fails
            // here with an AssertionError.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Each call sets BASE_URL again to the address that StubServer.start returns.
        AppConfig.BASE_URL = StubServer.start();
        return AppConfig.BASE_URL;
    }

    /** Runs the main looper until the condition holds (OkHttp answers arrive there). */
    public static void waitUntil(Callable<Boolean> condition) {
        // There is a 15 s wall-clock limit. Each pass runs the main looper, then sleeps 10 ms so
        // OkHttp's threads can post their answers.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits until no request is on the way and the main looper has run what their answers posted, so none reaches the next test. */
    public static void settle() {
        // Only calls on OkHttpUtils' client are counted. Their answers may already be posted, so
        // the looper runs once more afterwards.
        waitUntil(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets posted delays of the main looper run. */
    public static void idleFor(long millis) {
        // Moves the looper clock by millis and runs the tasks due in that window; no real time
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** The activity that the given one started last, or null. */
    public static Intent nextStarted(Activity activity) {
        // Each call removes the intent it returns, so a second call gives the one before it or
        // null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts an activity from the intent that another one started, as the system would. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    /** Logs in through the login screen as a user does; returns the intent it starts (the home screen). */
    public static Intent login(String username, String password) {
        startServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        final View button = login.findViewById(R.id.btn_login);
        button.performClick();
        final Activity activity = login;
        // A successful login is detected by the login screen finishing. A refused login makes this
        // time out after 15 s.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // The intent is taken off here, so the caller receives it once.
        return nextStarted(login);
    }

    /** Logs in as the first admin of the stand-in server's data. */
    public static Intent login() {
        return login("admin", "123456");
    }

    /* ---------------- screens ---------------- */

    /** The intent that from started last; it must go to cls. */
    public static Intent started(Activity from, Class<? extends Activity> cls) {
        Intent intent = nextStarted(from);
        // If nothing was started, intent is null and this throws a NullPointerException rather
        // than a failed assertion.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen that from opened last must be cls; starts it as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        return start(cls, started(from, cls));
    }

    /** Logs in, taps the home tile showing name and starts the screen it opens (must be cls). */
    public static <T extends Activity> T openTile(String name, Class<T> cls) {
        // Every call logs in again and builds a new home screen.
        SelectMainActivity home = start(SelectMainActivity.class, login());
        click(rowWithText((RecyclerView) home.findViewById(R.id.recyclerView), name));
        return next(home, cls);
    }

    /** Lets the app use the camera and the storage (photo upload). */
    public static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /* ---------------- views ---------------- */

    /** Clicks and lets the main looper run what the click caused (the double-tap guard comes back too). */
    public static void click(View v) {
        v.performClick();
        // 10 ms of looper time lets butterknife re-enable its double-tap guard, so the next click
        // is not swallowed.
        idleFor(10);
    }

    /** The content of a swipe-menu row (what a tap on the row hits); any other view itself. */
    public static View swipeContent(View row) {
        if (row instanceof SwipeMenuLayout) {
            // Returns the first child inside swipe_content; the menu views around it are skipped.
            return ((ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_content)).getChildAt(0);
        }
        return row;
    }

    /** Lays the view out on a big screen (1080 x 6000) so that a list shows all its rows. */
    public static void layout(View v) {
        // The 20 ms idle lets pending adapter updates land before measuring.
        idleFor(20);
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        // The list is 6000 px tall so that all rows become laid-out children; rows outside the
        // laid-out area would not be children.
        v.layout(0, 0, 1080, 6000);
    }

    /** All texts under the view, one per line. */
    public static String shown(View v) {
        // A TextView ends the walk, and EditText and Button count as TextViews.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup contributes nothing.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(shown(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    /** Waits until the list holds count items. */
    public static void waitRows(RecyclerView rv, int count) {
        // The count must match exactly; a wrong count times out after 15 s.
        waitUntil(() -> rv.getAdapter().getItemCount() == count);
    }

    /** The row at index after laying the list out. */
    public static View rowAt(RecyclerView rv, int index) {
        layout(rv);
        // index counts laid-out children, not adapter positions.
        return rv.getChildAt(index);
    }

    /** The laid-out row whose texts contain text. */
    public static View rowWithText(RecyclerView rv, String text) {
        layout(rv);
        // The first matching row wins. Matching is by substring, so "A1" also finds a row showing
        // "A12".
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shown(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Opens the right menu of a swipe-menu row; returns the menu button with the given text. */
    public static View swipeMenuItem(RecyclerView rv, View row, String text) {
        ((SwipeMenuRecyclerView) rv).smoothOpenRightMenu(rv.getChildAdapterPosition(row), 0);
        rv.draw(new Canvas(Bitmap.createBitmap(1080, 6000, Bitmap.Config.ARGB_8888)));
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches a substring, ignoring case. The parent of the match is
        // returned as the menu button.
        row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // If no view shows the text, found is empty and this throws.
        return (View) found.get(0).getParent();
    }

    /** Types the keyword into the search box (mEtSearch) and presses Enter. */
    public static void search(Activity screen, String keyword) {
        EditText box = (EditText) screen.findViewById(R.id.mEtSearch);
        box.setText(keyword);
        // Only the key-up of Enter is sent, so a screen that searches on key-down would not react.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Text of the app's own latest toast (tvToastText). */
    public static String toastText() {
        // Works only for toasts built with the app's own layout; a plain-text toast has no
        // tvToastText.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText)).getText().toString();
    }

    /* ---------------- forms ---------------- */

    /** Clicks a form row, then on the picker screen (must be picker) the choice choiceId; the picker closes. */
    public static void choose(Activity form, int rowId, Class<? extends Activity> picker, int choiceId) {
        click(form.findViewById(rowId));
        Activity screen = next(form, picker);
        click(screen.findViewById(choiceId));
        // The picker must close right after the choice.
        assertTrue(screen.isFinishing());
    }

    /** Clicks a form row; on the list picker waits for the rows and clicks the one showing text (its mClAction if it has one). */
    public static void chooseFromList(Activity form, int rowId, Class<? extends Activity> picker, int listId, String text) {
        click(form.findViewById(rowId));
        Activity screen = next(form, picker);
        RecyclerView rv = list(screen, listId);
        // This waits for any row, not for the one showing text.
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        View row = rowWithText(rv, text);
        View action = row.findViewById(R.id.mClAction);
        // mClAction is clicked when the row has it; otherwise the row itself is clicked.
        click(action != null ? action : row);
        assertTrue(screen.isFinishing());
    }

    /** Clicks the date (yyyy-MM-dd) or time (HH:mm) view, sets the picker wheels and confirms. */
    public static void pickDate(Activity form, int viewId, String value) {
        click(form.findViewById(viewId));
        LinearLayout wheels = (LinearLayout) form.findViewById(R.id.timepicker);
        // The value is split on "-" and ":". "2020-05-09" sets wheels 0 to 2 to 2020, 5 and 9;
        // "08:30" sets wheels 3 and 4 to 8 and 30.
        String[] parts = value.split("[-:]");
        int first = value.contains(":") ? 3 : 0;
        for (int i = 0; i < parts.length; i++) {
            ((WheelView) wheels.getChildAt(first + i)).setCurrentValue(Integer.parseInt(parts[i]));
        }
        click(form.findViewById(R.id.btnSubmit));
    }

    /**
     * Clicks the photo row, on the upload screen taps "add", takes a photo, waits for the upload and goes back.
     * Returns how many items the upload screen listed after the upload.
     */
    public static int uploadPhoto(Activity form, int rowId) {
        grantCamera();
        click(form.findViewById(rowId));
        ActivityController<UploadPicActivity> upload = Robolectric.buildActivity(UploadPicActivity.class,
                started(form, UploadPicActivity.class)).setup();
        RecyclerView grid = (RecyclerView) upload.get().findViewById(R.id.recyclerView);
        // Cell 0 of the grid is taken as the "add" cell.
        click(rowAt(grid, 0));
        // The photo choice must be the latest dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo));
        waitUntil(() -> "上传图片成功".equals(ShadowToast.getTextOfLatestToast()));
        // The count is read right after the success toast, before leaving the screen.
        int items = grid.getAdapter().getItemCount();
        click(upload.get().findViewById(R.id.mLeftAction));
        // The upload screen's lifecycle is ended here, since it was built by hand.
        upload.pause().stop().destroy();
        return items;
    }

    /** Clicks save in the title bar, waits for the notice dialog showing message; it closes the form after its timer. */
    public static void saveWithRemind(Activity form, String message) {
        click(form.findViewById(R.id.mRightAction));
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View shown = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_message);
            return shown instanceof TextView && message.equals(((TextView) shown).getText().toString());
        });
        // 1600 ms of looper time lets the notice's timer close the form.
        idleFor(1600);
        assertTrue(form.isFinishing());
    }

    /** Clicks save in the title bar, waits until the form closes and returns its toast (e.g. "添加成功"). */
    public static String saveAndToast(Activity form) {
        click(form.findViewById(R.id.mRightAction));
        // The toast is read after the form finishes, so it is the last one shown.
        waitUntil(form::isFinishing);
        return toastText();
    }
}
