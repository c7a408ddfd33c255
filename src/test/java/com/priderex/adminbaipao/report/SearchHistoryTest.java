/*
 * Checks three separate search histories that the app stores in its local database, each through
 * its own screen and DAO. Every test starts from empty tables, runs two searches a second apart,
 * and then checks the newest-first order shown in the history list. It then re-runs a search from
 * a history row, deletes one row and clears the rest, comparing the visible rows with the DAO row
 * counts. Helpers send the keyword either as an Enter key release or as the IME search action,
 * depending on what the screen listens for.
 */
package com.priderex.adminbaipao.report;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.activity.LineChartReportActivity;
import com.priderex.adminbaipao.activity.RentMainActivity;
import com.priderex.adminbaipao.activity.RentSearchActivity;
import com.priderex.adminbaipao.activity.RentSearchCarActivity;
import com.priderex.adminbaipao.activity.SearchActivity;
import com.priderex.adminbaipao.activity.SearchResultCompanyActivity;
import com.priderex.adminbaipao.activity.SelectMainActivity;
import com.priderex.adminbaipao.database.DaoManager;
import com.priderex.adminbaipao.model.greendao.DaoSession;
import com.priderex.adminbaipao.ui.activity.WZIllegalActivity;
import com.priderex.adminbaipao.ui.activity.WZSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import static com.priderex.adminbaipao.TestSupport.click;
import static com.priderex.adminbaipao.TestSupport.next;
import static com.priderex.adminbaipao.report.Report.rowWithText;
import static com.priderex.adminbaipao.report.Report.rows;
import static org.junit.Assert.assertEquals;

/**
 * 搜索历史（存在手机里）：搜过的关键字记下来、新的在前，点一条再搜一次，删一条，全部清空。
 * 三种：违章等 12 个搜索页（SearchDriverDao）、租车搜索（RentSearchDao）、报表的租车点搜索（SearchHisEntityDao）。
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    /**
     * The session is kept in a field so the tests can count DAO rows after acting through the UI.
     */
    private DaoSession db;

    /**
     * All three tables are emptied before each test, so the order and count checks see only that
     * test's own searches.
     */
    @Before
    public void emptyHistory() {
        db = DaoManager.getInstance().getDaoSession();
        db.getSearchDriverDao().deleteAll();
        db.getRentSearchDao().deleteAll();
        db.getSearchHisEntityDao().deleteAll();
    }

    /** 违章搜索（与其他 11 个搜索页同一份历史） */
    @Test
    public void violationSearchHistory() {
        // Opened from the violations tile, whose search screen shares one history table with the
        // other search pages.
        WZIllegalActivity screen = TestSupport.openTile("违章", WZIllegalActivity.class);
        click(screen.findViewById(R.id.mRightAction));
        WZSearchActivity search = next(screen, WZSearchActivity.class);
        EditText box = (EditText) search.findViewById(R.id.mEtSearch);
        RecyclerView history = (RecyclerView) search.findViewById(R.id.mRvHistory);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.mRecyclerView);
        enter(box, "孙伟");
        TestSupport.waitUntil(() -> results.getAdapter().getItemCount() == 1);
        // The idle second separates the two searches before the test checks which one is listed
        // first.
        TestSupport.idleFor(1000);
        enter(box, "何静");
        TestSupport.waitUntil(() -> results.getAdapter().getItemCount() == 1);

        // 清掉输入框回到历史：新的在前
        click(search.findViewById(R.id.mIvClearText));
        // Clearing the input hides the results and shows the history panel again.
        assertEquals(View.VISIBLE, search.findViewById(R.id.mFlHistory).getVisibility());
        // rows returns the row texts in display order, newest first.
        assertEquals(Arrays.asList("何静", "孙伟"), rows(history));

        // 点“孙伟”再搜一次，它排到最前
        TestSupport.idleFor(1000);
        // Tapping a row's text fills the box and searches again, which moves that entry to the top
        // instead of adding a copy.
        click(rowWithText(history, "孙伟").findViewById(R.id.mRlTvAction));
        assertEquals("孙伟", box.getText().toString());
        TestSupport.waitUntil(() -> results.getAdapter().getItemCount() == 1 && results.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("孙伟", "何静"), rows(history));

        // 删“何静”，再全部清空
        click(rowWithText(history, "何静").findViewById(R.id.mRlIvDelete));
        assertEquals(Collections.singletonList("孙伟"), rows(history));
        // One row is left after a single delete, so the repeated search earlier did not store a
        // duplicate.
        assertEquals(1, db.getSearchDriverDao().count());
        click(search.findViewById(R.id.mTvClean));
        assertEquals(0, history.getAdapter().getItemCount());
        assertEquals(0, db.getSearchDriverDao().count());
    }

    /** 租车搜索：点一条把它填进搜索框，回车再搜 */
    @Test
    public void rentSearchHistory() {
        // The rent section is reached from the home screen started with a login intent, and its
        // main screen is started from the intent that home fired.
        SelectMainActivity home = TestSupport.start(SelectMainActivity.class, TestSupport.login());
        click(home.findViewById(R.id.mRent));
        RentMainActivity main = TestSupport.start(RentMainActivity.class, TestSupport.nextStarted(home));
        click(main.findViewById(R.id.iv_right_icon));
        RentSearchActivity search = next(main, RentSearchActivity.class);
        EditText box = (EditText) search.findViewById(R.id.et_rent_search);
        RecyclerView history = (RecyclerView) search.findViewById(R.id.rv_rent_search);
        rentSearch(search, box, "浙AD10001");
        TestSupport.idleFor(1000);
        rentSearch(search, box, "浙AD10003");

        // 清空输入框：列出全部，新的在前，下面是“清空搜索记录”
        box.setText("");
        // The short idle lets pending main-thread work run before the list is read.
        TestSupport.idleFor(300);
        // The clear-all row is an item of the same list, so it appears last in rows.
        assertEquals(Arrays.asList("浙AD10003", "浙AD10001", "清空搜索记录"), rows(history));

        // 点“浙AD10001”：填进搜索框，列表只剩它；回车再搜
        click(rowWithText(history, "浙AD10001").findViewById(R.id.ll_root));
        TestSupport.idleFor(300);
        assertEquals("浙AD10001", box.getText().toString());
        // Tapping an entry puts its text in the box, and the list then shows only entries that
        // match, plus the clear-all row.
        assertEquals(Arrays.asList("浙AD10001", "清空搜索记录"), rows(history));
        Intent again = rentSearch(search, box, "浙AD10001");
        assertEquals(RentSearchCarActivity.class.getName(), again.getComponent().getClassName());
        // Searching an existing keyword again keeps the table at two rows.
        assertEquals(2, db.getRentSearchDao().count());

        // 删一条，再点“清空搜索记录”
        box.setText("");
        TestSupport.idleFor(300);
        click(rowWithText(history, "浙AD10003").findViewById(R.id.iv_search_del));
        assertEquals(Arrays.asList("浙AD10001", "清空搜索记录"), rows(history));
        assertEquals(1, db.getRentSearchDao().count());
        // The clear-all row reacts on its first child view, not on the row itself.
        click(((ViewGroup) rowWithText(history, "清空搜索记录")).getChildAt(0));
        assertEquals(0, history.getAdapter().getItemCount());
        assertEquals(0, db.getRentSearchDao().count());
    }

    /** 报表的租车点搜索：历史在回到搜索页时刷新，点一条直接再搜 */
    @Test
    public void rentPlaceSearchHistory() {
        LineChartReportActivity report = TestSupport.openTile("报表", LineChartReportActivity.class);
        click(report.findViewById(R.id.mRightAction));
        // Built with an ActivityController so the test can pause and resume the screen, because
        // this history is only reloaded when the screen comes back.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, TestSupport.nextStarted(report)).setup();
        SearchActivity search = controller.get();
        EditText box = (EditText) search.findViewById(R.id.mActionSearch);
        RecyclerView history = (RecyclerView) search.findViewById(R.id.mRecyclerView);
        placeSearch(controller, box, "东站");
        TestSupport.idleFor(1000);
        placeSearch(controller, box, "武林");
        assertEquals(Arrays.asList("武林", "东站"), rows(history));

        click(rowWithText(history, "东站").findViewById(R.id.mRootAction));
        assertEquals("东站", box.getText().toString());
        // Unlike the other two histories, tapping a row here starts the search at once and passes
        // the keyword as the "search_key_word" extra.
        assertEquals("东站", TestSupport.nextStarted(search).getStringExtra("search_key_word"));

        click(search.findViewById(R.id.mActionClear));
        assertEquals(0, history.getAdapter().getItemCount());
        // Clearing empties both the list and the table.
        assertEquals(0, db.getSearchHisEntityDao().count());
    }

    /** 租车搜索框输入后回车，返回它打开的搜索结果 */
    private static Intent rentSearch(RentSearchActivity search, EditText box, String keyword) {
        // Only an Enter key-up event is sent, and the returned intent is the result screen that
        // the search started.
        box.setText(keyword);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Intent result = TestSupport.nextStarted(search);
        assertEquals(keyword, result.getStringExtra("searchContext"));
        return result;
    }

    /** 租车点搜索：搜索后打开结果页，再回到搜索页 */
    private static void placeSearch(ActivityController<SearchActivity> controller, EditText box, String keyword) {
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent result = TestSupport.nextStarted(controller.get());
        assertEquals(SearchResultCompanyActivity.class.getName(), result.getComponent().getClassName());
        // Pausing and resuming stands in for coming back from the result page, which is when the
        // history list is refreshed.
        controller.pause().resume();
    }

    /**
     * Submits through the Enter key-up event, which the violation search screen reacts to.
     */
    private static void enter(EditText box, String keyword) {
        box.setText(keyword);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }
}
