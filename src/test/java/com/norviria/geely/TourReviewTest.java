/*
 * Robolectric tests drive the tour report screens end to end: they log in through MainTest, open
 * the 巡检工单 list from the tour home, wait for asynchronous answers, and then assert on adapters,
 * views, toasts, popups and the started Intents. Small helpers build on each other. orders, rows
 * and codes read the list adapter, names and pick drive the dropdown ListViews, redraws counts
 * adapter notifications so a test can wait for exactly its n-th reload, and scrollTo pages on by
 * rendering the last row. A test that changes a report first saves one with newReport, drives the
 * screen, and then reads the result back with stored. Started screens are not built by themselves:
 * after each click that starts one, next() or getNextStartedActivity must take that Intent before
 * the test can work with the screen. Some tests clear the login record and log in again under
 * another account to see the same report as the dealer.
 */
package com.norviria.geely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.tour.CheckItem_Data;
import com.app.data.bean.api.tour.Circulation_Data;
import com.app.data.bean.api.tour.TourOrderDetail_Data;
import com.app.data.bean.api.tour.TourOrderImage_Data;
import com.app.data.bean.api.tour.TourOrderUser_Data;
import com.app.data.bean.api.tour.TourOrder_Data;
import com.app.data.callback.JsonCallback;
import com.app.framework.activity.BaseActivity;
import com.app.framework.data.RequestBean;
import com.app.framework.db.model.DBUserModelUtil;
import com.app.framework.widget.listView.VerticalRefreshLayout;
import com.app.framework.widget.rollselect.PickTimeView;
import com.app.selectPicture.utils.SDCardUtils;
import com.norviria.geely.activity.MainActivity;
import com.norviria.geely.activity.tour.order.FastTourActivity;
import com.norviria.geely.activity.tour.order.ShopTourActivity;
import com.norviria.geely.activity.tour.order.TourOrderFilterActivity;
import com.norviria.geely.activity.tour.order.TourOrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

/**
 * J10-J12, J15, J16: the report history from the tour home's 巡检工单, its filters, a report's status
 * history, and a report's rectification by the dealer and review by the checker. Reports that a test
 * moves on are its own, saved new through the app's save call (ApiUtils.getTour().getSaveReport).
 */
@RunWith(RobolectricTestRunner.class)
public class TourReviewTest extends AppTest {

    /** The item of ST01 that the tests' own reports ask to rectify. */
    private static final String ITEM = "车位标识清晰";

    /** Builds the activity the app started last, as Android would. */
    @SuppressWarnings("unchecked")
    private static <A extends Activity> A next() throws Exception {
        // getNextStartedActivity takes a recorded start and returns null when there is none, in
        // which case the next line throws a NullPointerException on getComponent.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // The cast is unchecked: if the started class is not the caller's A, the error shows up as
        // a ClassCastException where the caller assigns the result.
        Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
        // Building with the Intent passes its extras, such as a report code, to the screen, and
        // setup() takes it through create, start and resume so its views exist.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static TourOrderListActivity orderList(MainActivity main) throws Exception {
        // The 巡检工单 entry sits in the tour_lay grid of the fragment the main screen shows, and its
        // click only records the start of the list screen, which next() then builds.
        gridItem(shown(main).getView(), R.id.tour_lay, "巡检工单").performClick();
        return next();
    }

    private static ListView orders(Activity list) {
        return list.findViewById(R.id.activity_tour_order_list_lv);
    }

    /**
     * Each adapter item is cast to TourOrderUser_Data, so this holds only for the order list's
     * adapter, and it reads only the pages that have arrived so far.
     */
    private static List<TourOrderUser_Data> rows(ListView orders) {
        List<TourOrderUser_Data> rows = new ArrayList<>();
        for (int i = 0; i < orders.getAdapter().getCount(); i++) {
            rows.add((TourOrderUser_Data) orders.getAdapter().getItem(i));
        }
        return rows;
    }

    /**
     * Codes come out in adapter order, so tests can compare whole pages with equals and read
     * newest-first order straight from the list.
     */
    private static List<String> codes(ListView orders) {
        List<String> codes = new ArrayList<>();
        for (TourOrderUser_Data row : rows(orders)) {
            codes.add(row.getReportCode());
        }
        return codes;
    }

    /** Counts the list's redraws: each page or reload that comes back redraws it. */
    private static AtomicInteger redraws(ListView orders) {
        // The observer sees only later notifications, so the count starts at zero from this call.
        // Each notifyDataSetChanged, one per page or reload that comes back, adds one, and
        // onInvalidated is not counted.
        AtomicInteger count = new AtomicInteger();
        orders.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                count.incrementAndGet();
            }
        });
        return count;
    }

    /**
     * The 巡检工单 list once its first page, dictionaries and persons are in. The tests here add
     * reports of their own above the seeded ones, so a test looks for a seeded one by scrolling.
     */
    private static TourOrderListActivity loadedOrderList(String account) throws Exception {
        TourOrderListActivity list = orderList(MainTest.loginToMain(account));
        ListView orders = orders(list);
        ListView states = list.findViewById(R.id.lv_form_state);
        ListView types = list.findViewById(R.id.lv_form_type);
        ListView persons = list.findViewById(R.id.lv_from_person);
        // Each dropdown must hold more than one entry because those the tests read start with a
        // catch-all entry such as 全部类型 or 全部状态, and only entries past it show that the dictionary
        // or persons have arrived.
        waitUntil(() -> orders.getAdapter().getCount() > 0 && states.getAdapter().getCount() > 1
                && types.getAdapter().getCount() > 1 && persons.getAdapter().getCount() > 1);
        return list;
    }

    /** Pulls the list down: the spinner shows and page 1 comes again, with the filters of now. */
    private static void pullDown(TourOrderListActivity list) {
        VerticalRefreshLayout spinner = list.getSwipeRefreshLayout();
        // Setting the spinner first makes the wait below start out false and end only once the
        // list's refresh handling clears it, whether the page arrives or the request fails.
        // Without it the wait could pass at once.
        spinner.setRefreshing(true);
        list.onRefresh();
        waitUntil(() -> !spinner.isRefreshing());
    }

    /** Scrolls down page by page until the report's row is there. */
    private static void scrollTo(ListView orders, String code) {
        while (!codes(orders).contains(code)) {
            // Pages hold 20 rows, so a count that is not a multiple of 20 means the last page was
            // short and nothing more will come. For example, 47 rows gives 47 % 20 = 7, and the
            // assertion fails with the code in its message.
            int shown = orders.getAdapter().getCount();
            assertEquals(code + " not listed", 0, shown % 20);
            // Rendering the last row, as the ListView would on scrolling, is what makes the
            // adapter ask for the next page, and the wait then lasts until rows beyond the old
            // count are in.
            orders.getAdapter().getView(shown - 1, null, orders);
            waitUntil(() -> orders.getAdapter().getCount() > shown);
        }
    }

    /** The row of the report as the list shows it. */
    private static View row(ListView orders, String code) {
        // indexOf gives -1 for a code not yet listed, so callers scroll or wait first. The view is
        // a fresh one that is not attached to the ListView.
        return orders.getAdapter().getView(codes(orders).indexOf(code), null, orders);
    }

    private static void open(ListView orders, String code) {
        // The click goes to the row's item_tour_order_ll view rather than through the ListView's
        // item click, and the report screen it starts is then built with next().
        row(orders, code).findViewById(R.id.item_tour_order_ll).performClick();
    }

    private static TextView entry(ListView dropdown, int position) {
        // Each dropdown entry is inflated fresh, and its text lives in item_dealer_tv.
        return dropdown.getAdapter().getView(position, null, dropdown).findViewById(R.id.item_dealer_tv);
    }

    private static List<String> names(ListView dropdown) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < dropdown.getAdapter().getCount(); i++) {
            names.add(entry(dropdown, i).getText().toString());
        }
        return names;
    }

    /** Taps the dropdown entry with the name. */
    private static void pick(ListView dropdown, String name) {
        // A name that is not offered gives index -1, and getView then fails. Tapping an entry also
        // hides the dropdown and sets its header label, as the filter test asserts.
        entry(dropdown, names(dropdown).indexOf(name)).performClick();
    }

    /** Waits until the report screen shows its check items. */
    private static <A extends Activity> A loaded(A report) {
        // Both checks are needed: the list view may not be found yet, and a child count above zero
        // shows that the check-item groups have been drawn from the loaded detail.
        waitUntil(() -> report.findViewById(R.id.expandableListView) != null
                && ((ViewGroup) report.findViewById(R.id.expandableListView)).getChildCount() > 0);
        return report;
    }

    /** Opens the report from the 巡检工单 list and waits until its check items show. */
    private static Activity openReport(MainActivity main, String code) throws Exception {
        ListView orders = orders(orderList(main));
        // Only the first page is waited for, which is enough for the tests' own newly saved
        // reports because the list runs newest first. A seeded report further down would need
        // scrollTo.
        waitUntil(() -> codes(orders).contains(code));
        open(orders, code);
        return loaded(next());
    }

    private static TextView button(Activity report, String text) {
        LinearLayout buttons = report.findViewById(R.id.ll_button);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView button = buttons.getChildAt(i).findViewById(R.id.tv_button);
            // contentEquals compares the label against the button's CharSequence text without
            // converting it, and the first matching child wins.
            if (text.contentEquals(button.getText())) {
                return button;
            }
        }
        // Failing with the label named makes a role that is not offered this action show plainly
        // in the test output.
        throw new AssertionError(text + " not offered");
    }

    private static String newReport(int status, String reform) {
        // By default the report is sent to receiver id 2001, the dealer account's id according to
        // a later test.
        return newReport(status, reform, "2001", "王经理");
    }

    /**
     * A new shop tour of 浦东店 by checker for the receivers (ids and names comma-joined), its item ITEM
     * to rectify, saved in the status as the logged-in user through the app's own save call; gives its code.
     */
    private static String newReport(int status, String reform, String reciverId, String reciver) {
        TourOrder_Data info = new TourOrder_Data();
        // Type 12 is the type every row keeps once 门店巡检 is picked in the filter test, so these
        // reports appear as shop tours.
        info.setType(12);
        info.setStatus(status);
        info.setDealerCode("D001");
        info.setShopName("浦东店");
        info.setCheckUserId(1001);
        info.setCheckUser("张巡检");
        info.setTemplateCode("ST01");
        info.setTemplateName("门店巡检标准模板");
        info.setReciverId(reciverId);
        info.setReciver(reciver);
        CheckItem_Data item = new CheckItem_Data();
        item.setItemCode("ST01-1-2-1");
        item.setItemName(ITEM);
        item.setParentCode("ST01-1-2");
        item.setTemplateCode("ST01");
        item.setItemGrade(10);
        // IsNeedReform 1 makes the dealer see this item as one to rectify. A null reform means
        // that nothing has been rectified yet.
        item.setIsNeedReform(1);
        item.setProblemDescription("车位标识褪色");
        item.setReformDescription(reform);
        TourOrderDetail_Data detail = new TourOrderDetail_Data();
        detail.setReportInfo(info);
        // List.of is wrapped in an ArrayList so the check-item list can be modified, which a
        // List.of list cannot.
        detail.setCheckItemList(new ArrayList<>(List.of(item)));
        detail.setImageList(new ArrayList<>());
        // The callback may answer on another thread, so the code comes back through an
        // AtomicReference.
        AtomicReference<String> code = new AtomicReference<>();
        // Only onSuccess is overridden, so a failed save leaves the code null and waitUntil keeps
        // waiting instead of returning null.
        ApiUtils.getTour().getSaveReport(detail, new JsonCallback<RequestBean<TourOrderDetail_Data>>() {
            @Override
            public void onSuccess(RequestBean<TourOrderDetail_Data> bean, Call call, Response response) {
                // The report code is read from the saved detail that the save call returns, since
                // the detail built above sets none.
                code.set(bean.getData().getReportInfo().getReportCode());
            }
        });
        waitUntil(() -> code.get() != null);
        return code.get();
    }

    /** The report as the stand-in holds it now. */
    private static TourOrderDetail_Data stored(String code) {
        AtomicReference<TourOrderDetail_Data> detail = new AtomicReference<>();
        // This uses the same callback-and-wait pattern as newReport, and it reads the report
        // through the app's detail call, independent of any screen.
        ApiUtils.getTour().getReportDetail(code, new JsonCallback<RequestBean<TourOrderDetail_Data>>() {
            @Override
            public void onSuccess(RequestBean<TourOrderDetail_Data> bean, Call call, Response response) {
                detail.set(bean.getData());
            }
        });
        waitUntil(() -> detail.get() != null);
        return detail.get();
    }

    private static Circulation_Data lastStep(TourOrderDetail_Data report) {
        // This takes the newest status step. An empty circulation list throws
        // IndexOutOfBoundsException.
        return report.getCirculationList().get(report.getCirculationList().size() - 1);
    }

    @Test
    public void orderHistoryPagesOnAndOpensEachReportInTheScreenOfItsType() throws Exception {
        TourOrderListActivity list = loadedOrderList("checker");
        ListView orders = orders(list);
        // the tour home has cached the type dictionary: the first page holds the tour types only
        List<String> page1 = codes(orders);
        // A full first page is 20 rows, the page size that scrollTo relies on.
        assertEquals(20, page1.size());

        // a one-row list (整改中 fast tours), its row on screen, then all again: page 1 as before
        ListView states = list.findViewById(R.id.lv_form_state);
        ListView types = list.findViewById(R.id.lv_form_type);
        // The counter starts before the picks, so each awaited value 1 to 4 matches one filter
        // change whose reload has come back.
        AtomicInteger redrawn = redraws(orders);
        pick(states, "整改中");
        waitUntil(() -> redrawn.get() == 1);
        pick(types, "快速巡检");
        waitUntil(() -> redrawn.get() == 2);
        assertEquals(List.of("R0001"), codes(orders));
        // The sole row is also the last one, so rendering it may ask for a further page.
        // waitForAnswers lets any such request finish before the filters change again.
        orders.getAdapter().getView(0, null, orders);
        waitForAnswers();
        pick(types, "全部类型");
        waitUntil(() -> redrawn.get() == 3);
        pick(states, "全部状态");
        waitUntil(() -> redrawn.get() == 4);
        // Going back to both catch-all entries must give the same first page, which shows that no
        // earlier filter lingers.
        assertEquals(page1, codes(orders));

        // each last row on screen asks for the next page, which goes below it, older, down to the
        // closed showroom's oldest tour: every tour report once, newest first
        scrollTo(orders, "R0120");
        // The first 20 rows must be unchanged, so later pages are only appended below and never
        // reorder what is shown.
        List<TourOrderUser_Data> rows = rows(orders);
        assertEquals(page1, codes(orders).subList(0, 20));
        assertEquals("R0120", rows.get(rows.size() - 1).getReportCode());
        assertTrue(codes(orders).containsAll(List.of("R0114", "R0115", "R0116")));
        // Comparing the distinct count with the row count proves that no report came back on two
        // pages.
        assertEquals(rows.size(), codes(orders).stream().distinct().count());
        for (int i = 0; i < rows.size(); i++) {
            assertTrue(rows.get(i).getType() == 11 || rows.get(i).getType() == 12);
            // Create dates are strings in year-month-day hour:minute:second order, so comparing
            // them as text matches time order, and a result of zero or more means newest first.
            assertTrue(i == 0 || rows.get(i - 1).getCreateDate().compareTo(rows.get(i).getCreateDate()) >= 0);
        }
        // LocalDate.toString gives the ISO year-month-day form, so the expected row text is that
        // date plus the time. texts joins the row's texts one per line.
        assertEquals("R0120\n无需整改\n望京展厅\n门店巡检\n" + LocalDate.now().minusDays(59) + " 10:00:00\n",
                texts(row(orders, "R0120")));

        // a shop tour opens in the shop-tour screen, read-only: the template name keeps to the right
        // end, clear of its label, and the check-item tabs stand on one line, badge or not
        open(orders, "R0006");
        ShopTourActivity shop = loaded(next());
        assertEquals("R0006", ((TextView) shop.findViewById(R.id.tour_top_order_tv)).getText().toString());
        View name = shop.findViewById(R.id.tour_mode_name_tv);
        assertEquals(View.GONE, shop.findViewById(R.id.mode_img).getVisibility());
        // Left and right are laid out after setup, so this checks that the template name begins
        // past its label's right edge.
        assertTrue(name.getLeft() > shop.findViewById(R.id.mode_tv).getRight());
        RadioGroup tabs = shop.findViewById(R.id.frag_check_item_rg);
        List<Integer> badges = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            badges.add(((ViewGroup) tabs.getChildAt(i)).getChildAt(1).getVisibility()); // the badge, its id now the tab's index
            // Matching every tab's top and height to the first tab's shows that the tabs share one
            // line even where a badge is shown.
            assertEquals(tabs.getChildAt(0).getTop(), tabs.getChildAt(i).getTop());
            assertEquals(tabs.getChildAt(0).getHeight(), tabs.getChildAt(i).getHeight());
        }
        // At least one tab with a badge and one without are required, so the alignment check
        // covers both kinds.
        assertTrue(badges.contains(View.VISIBLE) && badges.contains(View.GONE));

        // a fast tour read-only in its own, its state in the title
        open(orders, "R0001");
        // next() is inferred here as BaseActivity, so instanceof confirms which screen the fast
        // tour actually opened.
        BaseActivity<?> fast = loaded(next());
        assertTrue(fast instanceof FastTourActivity);
        assertEquals("R0001", ((TextView) fast.findViewById(R.id.tour_top_order_tv)).getText().toString());
        assertEquals("整改中", fast.getTitleBar().getRightTextView().getText().toString());
        // The read-only fast tour's button bar holds a single entry, 整改关闭.
        assertEquals("整改关闭\n", texts(fast.findViewById(R.id.ll_button_but)));
    }

    @Test
    public void stateTypePersonAndTheAdvancedFilterNarrowTheOrderList() throws Exception {
        TourOrderListActivity list = loadedOrderList("checker");
        ListView orders = orders(list);
        ListView states = list.findViewById(R.id.lv_form_state);
        ListView types = list.findViewById(R.id.lv_form_type);
        ListView persons = list.findViewById(R.id.lv_from_person);
        AtomicInteger redrawn = redraws(orders);

        // only the tour types are offered
        list.findViewById(R.id.ll_form_type).performClick();
        assertEquals(View.VISIBLE, types.getVisibility());
        assertEquals(List.of("全部类型", "快速巡检", "门店巡检"), names(types));
        pick(types, "门店巡检");
        assertEquals(View.GONE, types.getVisibility());
        assertEquals("门店巡检", ((TextView) list.findViewById(R.id.tv_form_type)).getText().toString());
        waitUntil(() -> redrawn.get() == 1);
        for (TourOrderUser_Data row : rows(orders)) {
            assertEquals(12, row.getType());
        }

        list.findViewById(R.id.ll_order_state).performClick();
        // Position 7 of the state dropdown is checked by index, so the order of the state
        // dictionary counts, not just its contents.
        assertEquals("二次待审核", names(states).get(7));
        pick(states, "整改通过");
        waitUntil(() -> redrawn.get() == 2);
        assertTrue(codes(orders).contains("R0006"));
        for (TourOrderUser_Data row : rows(orders)) {
            assertEquals(12, row.getType());
            // Every remaining row keeps both type 12 and status 15, which shows that the state and
            // type filters apply together.
            assertEquals(15, row.getStatus());
        }

        // the advanced filter adds a report code to the same query
        list.getTitleBar().getRightImage().performClick();
        // The filter screen is built by hand from the recorded Intent so that the same Intent can
        // later be matched with the result.
        Intent toFilter = shadowOf(app()).getNextStartedActivity();
        Activity filter = Robolectric.buildActivity(TourOrderFilterActivity.class, toFilter).setup().get();
        ((EditText) filter.findViewById(R.id.filter_order_no_et)).setText("R0006");
        filter.findViewById(R.id.filter_sure_bt).performClick();
        assertTrue(filter.isFinishing());
        // receiveResult hands the filter's result code and Intent to the list as the system would
        // after finish, and this triggers the third reload.
        shadowOf(list).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitUntil(() -> redrawn.get() == 3);
        assertEquals(List.of("R0006"), codes(orders));

        // nobody else checked it: nothing is left, and the list says so
        list.findViewById(R.id.ll_from_person).performClick();
        pick(persons, "刘评估");
        waitUntil(() -> redrawn.get() == 4);
        // With the report code, state, type and person 刘评估 all applied, no row matches and the
        // adapter holds no rows.
        assertEquals(0, orders.getAdapter().getCount());
        assertEquals("这里空空如也\n", texts(list.findViewById(R.id.emptyview)));
    }

    /** Turns the date wheels to the day, as a finger would: year and month first, then the day. */
    private static void turnTo(PickTimeView wheels, LocalDate day) {
        // The wheels are taken to be the first three children of PickTimeView, in year, month, day
        // order.
        int[] values = {day.getYear(), day.getMonthValue(), day.getDayOfMonth()};
        for (int i = 0; i < 3; i++) {
            NumberPicker wheel = (NumberPicker) wheels.getChildAt(i);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            // NumberPicker.setValue does not notify its listener, so the change is passed on by
            // hand with the old and the new value, as a finger turn would report it.
            wheels.onValueChange(wheel, old, values[i]);
        }
    }

    @Test
    public void submitDatesOfTheAdvancedFilterNarrowTheListButMayNotRunBackwards() throws Exception {
        TourOrderListActivity list = loadedOrderList("checker");
        ListView orders = orders(list);
        AtomicInteger redrawn = redraws(orders);
        list.getTitleBar().getRightImage().performClick();
        Intent toFilter = shadowOf(app()).getNextStartedActivity();
        Activity filter = Robolectric.buildActivity(TourOrderFilterActivity.class, toFilter).setup().get();

        filter.findViewById(R.id.filter_order_submit_ll).performClick();
        PopupWindow dates = shadowOf(app()).getLatestPopupWindow();
        PickTimeView wheels = dates.getContentView().findViewById(R.id.picktimeview);
        LocalDate today = LocalDate.now();
        // A start date a year ahead lies after the end date, so confirming is refused with a toast
        // and the popup stays open.
        turnTo(wheels, today.plusYears(1));
        dates.getContentView().findViewById(R.id.filter_sure_bt).performClick();
        assertEquals("开始时间大于结束时间", toast());
        assertTrue(dates.isShowing());

        turnTo(wheels, today.minusDays(6));
        ((CheckBox) dates.getContentView().findViewById(R.id.endtime)).setChecked(true);
        dates.getContentView().findViewById(R.id.filter_sure_bt).performClick();
        assertFalse(dates.isShowing());
        assertEquals(today.minusDays(6) + "至" + today,
                ((TextView) filter.findViewById(R.id.filter_order_submit_tv)).getText().toString());

        // Confirming the filter screen and passing its result back starts the first filtered
        // reload, which is counted on the observer registered above.
        filter.findViewById(R.id.filter_sure_bt).performClick();
        shadowOf(list).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitUntil(() -> redrawn.get() == 1);
        // R0001 went in two days ago, R0006 ten days ago
        scrollTo(orders, "R0001");
        assertFalse(codes(orders).contains("R0006"));
        for (TourOrderUser_Data row : rows(orders)) {
            // A create date on the start day itself is that date followed by a time, so it sorts
            // after the bare date. Any earlier day sorts before it and fails.
            assertTrue(row.getCreateDate().compareTo(today.minusDays(6).toString()) >= 0);
        }
    }

    @Test
    public void theStateInAReportsTitleOpensItsStatusHistoryUnlessNoRectificationWasNeeded() throws Exception {
        TourOrderListActivity list = loadedOrderList("checker");
        ListView orders = orders(list);
        // The pull-down reloads page 1 before the test scrolls to the seeded report further down.
        pullDown(list);
        scrollTo(orders, "R0006");
        open(orders, "R0006");
        BaseActivity<?> report = loaded(next());
        TextView state = report.getTitleBar().getRightTextView();
        assertEquals("整改通过", state.getText().toString());
        state.performClick();

        Activity history = next();
        ListView steps = history.findViewById(R.id.activity_order_circulation_lv);
        // The history holds three steps, and the first one hides bg_next_ll.
        assertEquals(3, steps.getAdapter().getCount());
        View first = steps.getAdapter().getView(0, null, steps);
        assertEquals(View.GONE, first.findViewById(R.id.bg_next_ll).getVisibility());
        // the last step names the state it led to, and the pass gives its description below
        View last = steps.getAdapter().getView(2, null, steps);
        // The regex fixes the step's description, a date-and-time in ISO order at 09:00:00, and
        // the state it led to, each on its own line.
        assertTrue(texts(last).matches("整改到位\n\\d{4}-\\d\\d-\\d\\d 09:00:00\n整改通过\n"));
        assertEquals("整改通过描述：\n整改到位\n", texts(history.findViewById(R.id.layout_tour_botton)));

        scrollTo(orders, "R0101");
        open(orders, "R0101");
        // This screen is not waited on with loaded(), so the wait below waits for the title to
        // show the state text before tapping it.
        BaseActivity<?> noRectification = next();
        TextView noRectificationState = noRectification.getTitleBar().getRightTextView();
        waitUntil(() -> "无需整改".contentEquals(noRectificationState.getText()));
        noRectificationState.performClick();
        // No screen is recorded as started, so tapping a 无需整改 state does nothing.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void dealerRectifiesAReportWithTextAndPhotoAndSubmitsItForReview() throws Exception {
        MainTest.loginToMain("checker");
        // The report is saved while the checker is logged in. Clearing the login record then lets
        // the dealer log in on the next line.
        String code = newReport(12, null);
        DBUserModelUtil.getInstance().cleanLoginRecord();

        Activity report = openReport(MainTest.loginToMain("dealer"), code);
        assertTrue(texts(itemRow(report, ITEM)).contains("问题点：\n车位标识褪色\n"));

        // nothing rectified yet: the submit lists the item as not done and refuses
        button(report, "提交").performClick();
        idle();
        PopupWindow submit = shadowOf(app()).getLatestPopupWindow();
        // The refusal popup lists the unfinished item under its group headings, followed by the
        // cancel and confirm labels.
        assertEquals("未整改完成项目\n外部形象\n停车场\n" + ITEM + "\n取消\n确定\n", texts(submit.getContentView()));
        submit.getContentView().findViewById(R.id.pop_submit_item_sure).performClick();
        assertEquals("还有项目没有整改完成，不能提交", toast());

        // a photo of the work, taken with the camera, goes up to the upload server
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        GridView photos = itemRow(report, ITEM).findViewById(R.id.reform_image_ll);
        // The first cell of the item's photo grid holds the add button.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.item_edit_image_add_img).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_select_photo_tv_add).performClick();
        Intent camera = shadowOf(app()).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A camera would write to the Uri in EXTRA_OUTPUT, so the test writes a small JPEG under
        // that file name in the app's compression folder.
        File shot = new File(SDCardUtils.getInstance().getFILE_Compression(report), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data Intent because the photo is already at the output path, as
        // with a real camera.
        shadowOf(report).receiveResult(camera, Activity.RESULT_OK, null);
        AtomicReference<String> uploaded = new AtomicReference<>();
        waitUntil(() -> {
            // The row is looked up again on every poll because the screen may redraw the grid when
            // the upload answers, and the image URL is set once it does.
            GridView grid = itemRow(report, ITEM).findViewById(R.id.reform_image_ll);
            uploaded.set(((TourOrderImage_Data) grid.getAdapter().getItem(0)).getImgUrl());
            return uploaded.get() != null;
        });

        ((EditText) itemRow(report, ITEM).findViewById(R.id.et_reform)).setText("已重新喷涂车位标识");
        button(report, "提交").performClick();
        idle();
        submit = shadowOf(app()).getLatestPopupWindow();
        // Once the text and photo are in, the popup heads its list with 已整改项目 instead of the
        // unfinished list.
        assertTrue(texts(submit.getContentView()).startsWith("已整改项目\n"));
        submit.getContentView().findViewById(R.id.pop_submit_item_sure).performClick();
        waitUntil(() -> "保存成功".equals(toast()));
        assertTrue(report.isFinishing());

        TourOrderDetail_Data saved = stored(code);
        assertEquals(13, saved.getReportInfo().getStatus());
        assertEquals("已重新喷涂车位标识", saved.getCheckItemList().get(0).getReformDescription());
        TourOrderImage_Data photo = saved.getImageList().get(0);
        assertEquals(1, saved.getImageList().size());
        // The saved photo has image type 3 and is tied to the item's code. The URL is the one the
        // upload returned.
        assertEquals(3, photo.getImageType());
        assertEquals("ST01-1-2-1", photo.getCheckItemCode());
        assertEquals(uploaded.get(), photo.getImgUrl());
        assertEquals(2, saved.getCirculationList().size());
        assertEquals("待审核", lastStep(saved).getNextStatus());
        // The new step carries the dealer's avatar path as its operator image.
        assertTrue(lastStep(saved).getOperatorImage().endsWith("/files/avatar_dealer.jpg"));
    }

    @Test
    public void aDealerWhoIsNotAmongTheReceiversOnlyReadsTheReport() throws Exception {
        TourOrderListActivity list = loadedOrderList("sales");
        pullDown(list);
        scrollTo(orders(list), "R0001");
        open(orders(list), "R0001");
        Activity report = loaded(next());
        View item = itemRow(report, "地面清洁无杂物");
        assertTrue(texts(item).contains("问题点：\n展厅地面有纸屑\n"));
        // For a dealer who is not a receiver, the reform field, the photo grid and every button
        // are hidden or absent.
        assertEquals(View.GONE, item.findViewById(R.id.et_reform).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.reform_image_ll).getVisibility());
        assertEquals(0, ((ViewGroup) report.findViewById(R.id.ll_button_but)).getChildCount());
    }

    @Test
    public void checkerRejectsARectifiedItemOnlyWithItTickedAndPassesNothingRejected() throws Exception {
        MainActivity main = MainTest.loginToMain("checker");
        String code = newReport(13, "已重新喷涂车位标识");
        Activity report = openReport(main, code);
        assertTrue(texts(itemRow(report, ITEM)).contains("整改描述：\n已重新喷涂车位标识\n"));

        button(report, "整改驳回").performClick();
        // Rejecting with no item ticked is refused with a toast before anything is saved.
        assertEquals("您还没有选择驳回项，不能驳回", toast());
        ((CheckBox) itemRow(report, ITEM).findViewById(R.id.cb_check_reject)).performClick();
        // Letting the main looper run lets the tick take effect on screen before the reject reason
        // is typed.
        idle();
        ((EditText) itemRow(report, ITEM).findViewById(R.id.et_reject)).setText("标识仍不清晰");
        button(report, "整改通过").performClick();
        // Passing is refused while any item is ticked for rejection, so the checker has to choose
        // between passing and rejecting.
        assertEquals("您有的项目已选为驳回，不能通过", toast());

        button(report, "整改驳回").performClick();
        waitUntil(() -> "保存成功".equals(toast()));
        assertTrue(report.isFinishing());
        TourOrderDetail_Data saved = stored(code);
        assertEquals(14, saved.getReportInfo().getStatus());
        // The saved item keeps IsReject 1 and its reason, and the report moves to status 14 with a
        // 整改驳回 step.
        assertEquals(1, saved.getCheckItemList().get(0).getIsReject());
        assertEquals("标识仍不清晰", saved.getCheckItemList().get(0).getRejectDescription());
        assertEquals(2, saved.getCirculationList().size());
        assertEquals("整改驳回", lastStep(saved).getNextStatus());
    }

    @Test
    public void notPassingASecondReviewTakesItsReasonFromThePopup() throws Exception {
        MainActivity main = MainTest.loginToMain("checker");
        String code = newReport(17, "已重新喷涂车位标识");
        Activity report = openReport(main, code);

        button(report, "整改不通过").performClick();
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        // The popup's title names the reason it asks for, and an empty confirm is refused with
        // 请输入.
        assertEquals("不通过说明", ((TextView) popup.findViewById(R.id.pop_edittext_title)).getText().toString());
        popup.findViewById(R.id.filter_sure_bt).performClick();
        assertEquals("请输入", toast());
        ((EditText) popup.findViewById(R.id.pop_edittext_tv)).setText("二次整改仍未到位");
        popup.findViewById(R.id.filter_sure_bt).performClick();
        waitUntil(() -> "保存成功".equals(toast()));

        TourOrderDetail_Data saved = stored(code);
        assertEquals(16, saved.getReportInfo().getStatus());
        // The reason is saved twice, as the report's description and as the new step's
        // description, and the status becomes 16.
        assertEquals("二次整改仍未到位", saved.getReportInfo().getDescription());
        assertEquals("二次整改仍未到位", lastStep(saved).getDescription());
        assertEquals("整改不通过", lastStep(saved).getNextStatus());

        // opened again, the report shows its state and the reason, and offers nothing more
        Activity again = openReport(main, code);
        assertEquals("整改不通过", ((BaseActivity<?>) again).getTitleBar().getRightTextView().getText().toString());
        assertEquals("整改不通过描述：\n二次整改仍未到位\n", texts(again.findViewById(R.id.layout_tour_botton)));
        // Once the report is reopened, the whole button bar is gone, not just emptied.
        assertEquals(View.GONE, again.findViewById(R.id.ll_button).getVisibility());
    }

    @Test
    public void aReportCodeEmptiedInTheAdvancedFilterNoLongerNarrowsTheList() throws Exception {
        TourOrderListActivity list = loadedOrderList("checker");
        ListView orders = orders(list);
        List<String> page1 = codes(orders);
        AtomicInteger redrawn = redraws(orders);
        // The field starts empty on the first visit. The second call then shows that the screen
        // kept R0006 from the last visit.
        assertEquals("", filterByCode(list, "R0006"));
        waitUntil(() -> redrawn.get() == 1);
        assertEquals(List.of("R0006"), codes(orders));

        assertEquals("R0006", filterByCode(list, ""));
        waitUntil(() -> redrawn.get() == 2);
        // Emptying the field must bring back the unfiltered first page, not keep the old code.
        assertEquals(page1, codes(orders));
    }

    /** 高级筛选 with the report code field set to the code, confirmed; gives the code the field showed. */
    private static String filterByCode(TourOrderListActivity list, String code) {
        list.getTitleBar().getRightImage().performClick();
        Intent toFilter = shadowOf(app()).getNextStartedActivity();
        Activity filter = Robolectric.buildActivity(TourOrderFilterActivity.class, toFilter).setup().get();
        EditText field = filter.findViewById(R.id.filter_order_no_et);
        // The field's text is read before it is overwritten, so the caller sees what the filter
        // screen carried over from the list.
        String shown = field.getText().toString();
        field.setText(code);
        filter.findViewById(R.id.filter_sure_bt).performClick();
        shadowOf(list).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        return shown;
    }

    @Test
    public void aPullDownThatCannotReachTheServerStopsTheSpinnerAndKeepsTheRows() throws Exception {
        TourOrderListActivity list = loadedOrderList("checker");
        // Outstanding answers are left to finish first so that none of them arrives during the
        // outage.
        waitForAnswers();
        // pullDown waits for the spinner to stop, so this only returns if the failed request also
        // ends the refresh. The 20 rows stay afterwards.
        whileServerDown(() -> pullDown(list));
        assertEquals(20, orders(list).getAdapter().getCount());
    }

    @Test
    public void aDealerWhoseIdIsOnlyPartOfAReceiversIdOnlyReadsTheReport() throws Exception {
        MainTest.loginToMain("checker");
        // Receiver 20011 begins with the dealer's id 2001, so this shows that receivers are
        // matched by whole id and not by part of it.
        String code = newReport(12, null, "20011", "钱顾问");
        DBUserModelUtil.getInstance().cleanLoginRecord();

        // the dealer is 2001
        Activity report = openReport(MainTest.loginToMain("dealer"), code);
        assertEquals(0, ((ViewGroup) report.findViewById(R.id.ll_button)).getChildCount());
        assertEquals(View.GONE, itemRow(report, ITEM).findViewById(R.id.et_reform).getVisibility());
    }

    @Test
    public void aReopenedDraftAddsTheDealersCeoAndThePickerTicksOnlyItsReceivers() throws Exception {
        MainActivity main = MainTest.loginToMain("checker");
        String code = newReport(11, null, "20011,20021", "钱顾问,孙顾问");
        Activity draft = openReport(main, code);

        // 王经理 (2001) is the dealer's CEO, not yet among 20011 and 20021
        TextView receivers = draft.findViewById(R.id.tour_top_to_tv);
        // The draft's receiver line gains 王经理 after the two saved names.
        waitUntil(() -> "钱顾问,孙顾问,王经理".contentEquals(receivers.getText()));
        draft.findViewById(R.id.tour_top_to_add_img).performClick();
        Activity people = next();
        idle();
        // of the dealer's staff, 赵销售 (2002) is not a receiver
        assertEquals("王经理\n", texts(people.findViewById(R.id.activity_select_employee_check_gv)));
    }

    @Test
    public void aReviewSavedWithARejectedItemKeepsItsReasonAndOpensForTheDealer() throws Exception {
        MainActivity main = MainTest.loginToMain("checker");
        String code = newReport(13, "已重新喷涂车位标识");
        Activity report = openReport(main, code);
        // the reason typed as soon as the box is ticked
        View item = itemRow(report, ITEM);
        ((CheckBox) item.findViewById(R.id.cb_check_reject)).performClick();
        ((EditText) item.findViewById(R.id.et_reject)).setText("标识仍不清晰");
        // Saving keeps the status as it is, but it stores the tick and the reason typed right
        // after it.
        button(report, "保存").performClick();
        waitUntil(() -> "保存成功".equals(toast()));
        CheckItem_Data saved = stored(code).getCheckItemList().get(0);
        assertEquals(1, saved.getIsReject());
        assertEquals("标识仍不清晰", saved.getRejectDescription());
        DBUserModelUtil.getInstance().cleanLoginRecord();

        // still waiting for review, with the item rejected: the dealer sees it
        Activity seen = openReport(MainTest.loginToMain("dealer"), code);
        assertEquals("待审核", ((BaseActivity<?>) seen).getTitleBar().getRightTextView().getText().toString());
        // The item must still be shown to the dealer, and looking it up is the check.
        itemRow(seen, ITEM);
    }
}
