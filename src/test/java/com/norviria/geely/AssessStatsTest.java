/*
 * Drives the app's assessment, certification and statistics screens from the tour home's grid
 * buttons and checks each screen against the same data fetched directly through
 * ApiUtils.getTour(). Each test logs in through home, taps a grid item, takes the opened activity
 * with open, and then fetches the expected data itself through a Got callback, blocking on await.
 * Lists are read through rows, which binds every adapter position, so rows the screen hasn't
 * scrolled to are compared too. Tests that save reports or submit scores check the stored result
 * by fetching it back with report, listed or reportList.
 */
package com.norviria.geely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.tour.AssessStats_Data;
import com.app.data.bean.api.tour.CheckItem_Data;
import com.app.data.bean.api.tour.Compare_Data;
import com.app.data.bean.api.tour.OrderStatsByMode_Data;
import com.app.data.bean.api.tour.RemoteAssess_Data;
import com.app.data.bean.api.tour.SelectMode_Data;
import com.app.data.bean.api.tour.StatisticsCondition_Data;
import com.app.data.bean.api.tour.TourOrderDetail_Data;
import com.app.data.bean.api.tour.TourOrderUser_Data;
import com.app.data.bean.api.tour.TourOrder_Data;
import com.app.data.bean.api.video.DistrictSearch_data;
import com.app.data.bean.body.ReportQuery_body;
import com.app.data.callback.JsonCallback;
import com.app.framework.activity.BaseActivity;
import com.app.framework.data.RequestBean;
import com.app.framework.db.model.DBUserModel;
import com.app.framework.db.model.DBUserModelUtil;
import com.app.framework.utils.StringUtils;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.norviria.geely.activity.tour.ShopListActivity;
import com.norviria.geely.activity.tour.order.AssessActivity;
import com.norviria.geely.activity.tour.order.AssessListActivity;
import com.norviria.geely.activity.tour.order.RemoteAssessActivity;
import com.norviria.geely.activity.tour.order.SelectModeActivity;
import com.norviria.geely.activity.tour.order.ShopTourActivity;
import com.norviria.geely.activity.tour.order.TourOrderListActivity;
import com.norviria.geely.activity.tour.orderstats.AssessStatsListActivity;
import com.norviria.geely.activity.tour.orderstats.ClientStatsActivity;
import com.norviria.geely.activity.tour.orderstats.OrderStatsActivity;
import com.norviria.geely.activity.video.SearchActivity;
import com.norviria.geely.activity.video.act.PlayVideoActivity;
import com.norviria.geely.intent.IntentManage_Tag;
import com.norviria.geely.utils.OrderUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

import okhttp3.Call;
import okhttp3.Response;

/** The assessment and statistics jobs J24-J30, from the tour home's buttons to their results. */
@RunWith(RobolectricTestRunner.class)
public class AssessStatsTest extends AppTest {

    /** The rows of a page that the order lists ask for (pageSize in ApiUtils_tour). */
    private static final int ORDER_PAGE = 20;

    /** A request made by the test itself, answered by the same stand-in the screens use. */
    static class Got<T> extends JsonCallback<T> {
        /**
         * Null until the success callback runs, so a non-null value is the signal that await waits
         * for.
         */
        private T value;

        /**
         * Keeps only the parsed body; the Call and Response are not needed by any test here.
         */
        @Override
        public void onSuccess(T t, Call call, Response response) {
            value = t;
        }

        /**
         * Returns only after onSuccess has stored a non-null value, so a request that never
         * succeeds leaves the wait to waitUntil.
         */
        T await() {
            waitUntil(() -> value != null);
            return value;
        }
    }

    /** The tour home of a freshly logged-in user. */
    private static View home(String account) throws Exception {
        // Every test starts from a fresh login, so the account name picks the role whose home grid
        // and screens are checked ("checker" in most tests, "dealer" in the last).
        return shown(MainTest.loginToMain(account)).getView();
    }

    /** The row views of a list, as its adapter binds them. */
    private static List<View> rows(ListView list) {
        // Passing null as the convertView makes the adapter inflate and bind a new view for each
        // position, so every row is built, including ones a real ListView would not have on screen
        // yet.
        List<View> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // An empty adapter yields an empty list, so loops over the expected data then check
        // nothing; tests that need rows first wait for a non-zero count.
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** The text of the activity's title bar. */
    private static String title(BaseActivity activity) {
        // The title bar's texts are joined by newlines, and the title is taken to be the first of
        // them, so the right-hand status text that the certification test reads separately is left
        // out.
        return texts(activity.getTitleBar()).split("\n")[0];
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView and a NullPointerException if
     * the row has no such id, which makes a layout change show up as an error rather than a wrong
     * value.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The operate button with the given text at the bottom of a report screen. */
    private static void clickButton(Activity report, String name) {
        // Each child of ll_button holds its own tv_button, so the loop matches on the visible
        // label rather than on position; the first child whose text equals the name is clicked.
        ViewGroup bar = report.findViewById(R.id.ll_button);
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView button = bar.getChildAt(i).findViewById(R.id.tv_button);
            if (name.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        // Lists every label that was present, so a renamed or hidden button shows what the bar
        // offered instead.
        throw new AssertionError(name + " not among " + texts(bar));
    }

    /** Types into a field as the keyboard would: the text replaces the field's content through its filters. */
    private static void type(EditText field, String text) {
        // Focus comes first so that listeners on the field react as they do when the user is
        // typing in it.
        field.requestFocus();
        // Replacing the whole range 0..length goes through the Editable, so the field's input
        // filters and watchers see the text; this is how the test observes a score larger than
        // full marks being cut back.
        field.getText().replace(0, field.length(), text);
    }

    /**
     * Fetches the stored report with its check items, used after a submit to see what was actually
     * saved under that code.
     */
    private static TourOrderDetail_Data report(String code) {
        // The empty braces create an anonymous subclass, so the full generic type argument stays
        // readable at runtime from its superclass signature; every Got in this class is created
        // this way.
        Got<RequestBean<TourOrderDetail_Data>> got = new Got<RequestBean<TourOrderDetail_Data>>() {
        };
        ApiUtils.getTour().getReportDetail(code, got);
        return got.await().getData();
    }

    /** The report's row as the report list gives it. */
    private static TourOrderUser_Data listed(String code) {
        // The query is narrowed to the single report code, so get(0) is the matching row; an empty
        // answer throws IndexOutOfBoundsException.
        ReportQuery_body query = new ReportQuery_body();
        query.setReportCode(code);
        return reportList(query).get(0);
    }

    /**
     * Flattens the item tree depth-first, keeping order, and keeps only items with null or empty
     * children; for A with children B and C, where C has child D, the result is B, D.
     */
    private static List<CheckItem_Data> leaves(List<CheckItem_Data> items) {
        List<CheckItem_Data> out = new ArrayList<>();
        for (CheckItem_Data item : items) {
            // Both null and empty children count as a leaf, so a group item with an empty list is
            // scored as an item itself.
            if (item.getChildren() == null || item.getChildren().isEmpty()) {
                out.add(item);
            } else {
                // Recursion puts a group's leaves in place of the group, so all.get(0) is the
                // first scorable item the screen shows.
                out.addAll(leaves(item.getChildren()));
            }
        }
        return out;
    }

    /**
     * Sums itemGrade over the given items, which the tests call only on leaves so that group
     * totals are not counted twice; an empty list gives 0.
     */
    private static double fullMarks(List<CheckItem_Data> items) {
        double full = 0;
        for (CheckItem_Data item : items) {
            // The sum is a double, so the "分/" texts built from it read like "100.0分/100.0分" for a
            // total of 100.
            full += item.getItemGrade();
        }
        return full;
    }

    private static List<CheckItem_Data> templateItems(String templateCode) {
        Got<RequestBean<List<CheckItem_Data>>> got = new Got<RequestBean<List<CheckItem_Data>>>() {
        };
        ApiUtils.getTour().getModeItem(templateCode, got);
        // The list comes from the paged wrapper, not getData, and the cast is unchecked because
        // getList's element type isn't known here.
        return (List<CheckItem_Data>) got.await().getPageInfo().getList();
    }

    private static List<TourOrderUser_Data> reportList(ReportQuery_body body) {
        Got<RequestBean<List<TourOrderUser_Data>>> got = new Got<RequestBean<List<TourOrderUser_Data>>>() {
        };
        // Forces page 1 on the caller's body, overwriting any page set earlier; the certification
        // test relies on this when it reuses its query after asking for page 2.
        body.setPage(1);
        ApiUtils.getTour().getReportList(body, got);
        return (List<TourOrderUser_Data>) got.await().getPageInfo().getList();
    }

    @Test
    public void remoteAssessmentShowsEachMonthAndOpensItsReports() throws Exception {
        // The 远程评估 item sits in the report_lay section of the grid; gridItem finds it by its
        // label.
        gridItem(home("checker"), R.id.report_lay, "远程评估").performClick();
        RemoteAssessActivity remote = open(RemoteAssessActivity.class).get();
        Got<RequestBean<List<RemoteAssess_Data>>> got = new Got<RequestBean<List<RemoteAssess_Data>>>() {
        };
        // The argument 1 is passed as-is; the months it returns are the rows the screen is
        // expected to show, in the same order.
        ApiUtils.getTour().getAssessList(1, got);
        List<RemoteAssess_Data> months = got.await().getData();

        ListView list = remote.findViewById(R.id.activity_remote_assess_lv);
        // The list fills asynchronously, so the test waits for the full count before binding rows.
        waitUntil(() -> list.getAdapter().getCount() == months.size());
        List<View> rows = rows(list);
        for (int i = 0; i < months.size(); i++) {
            RemoteAssess_Data month = months.get(i);
            View row = rows.get(i);
            assertEquals(month.getCheckDateName(), text(row, R.id.tv_assess_time));
            // The rate is a fraction, so it is multiplied by 100, formatted by
            // OrderUtils.setDoubleStr, and suffixed with "%".
            assertEquals(OrderUtils.setDoubleStr(month.getReformRate() * 100) + "%", text(row, R.id.tv_assess_reform_rate));
            assertEquals(month.getTotalCount() + "", text(row, R.id.tv_assess_all_shop));
            assertEquals(month.getAssessCount() + "", text(row, R.id.tv_assess_complete_shop));
            assertEquals(month.getUnAssessCount() + "", text(row, R.id.tv_assess_residue_shop));
        }

        // the newest month opens its assessment reports, created from its first to its last day
        rows.get(0).findViewById(R.id.item_remote_assess_ll).performClick();
        // peek leaves the started intent in the queue, so the order list that open then brings up
        // is the one this click requested.
        Intent intent = shadowOf(app()).peekNextStartedActivity();
        ReportQuery_body body = (ReportQuery_body) intent.getSerializableExtra(IntentManage_Tag.REPORT_QUERY_BODY);
        // checkDate is read as YYYYMM: the first four characters and the rest are joined with a
        // dash to form YYYY-MM for YearMonth.parse.
        YearMonth month = YearMonth.parse(months.get(0).getCheckDate().substring(0, 4) + "-" + months.get(0).getCheckDate().substring(4));
        assertEquals("13", body.getType());
        assertTrue(body.isOnlyAssess());
        // The created-date range must cover the whole month: from day 1 to atEndOfMonth, which
        // handles 28-, 29-, 30- and 31-day months.
        assertEquals(month.atDay(1).toString(), body.getStartCreateDate());
        assertEquals(month.atEndOfMonth().toString(), body.getEndCreateDate());
        TourOrderListActivity orders = open(TourOrderListActivity.class).get();
        // The same query body the screen received is sent again, so the expected rows are exactly
        // those the screen's filter should return.
        List<TourOrderUser_Data> expected = reportList(body);
        assertFalse(expected.isEmpty());
        ListView orderList = orders.findViewById(R.id.activity_tour_order_list_lv);
        waitUntil(() -> orderList.getAdapter().getCount() == expected.size());
        List<View> orderRows = rows(orderList);
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).getReportCode(), text(orderRows.get(i), R.id.tv_order_no));
            // YearMonth.toString gives YYYY-MM, so a prefix match checks that each report was
            // created within that month.
            assertTrue(expected.get(i).getCreateDate().startsWith(month.toString()));
        }
        assertEquals("评估报告", title(orders));
    }

    @Test
    public void anAssessmentTaskIsScoredCappedAtFullMarksAndSubmitted() throws Exception {
        gridItem(home("checker"), R.id.report_lay, "远程评估").performClick();
        ListView months = open(RemoteAssessActivity.class).get().findViewById(R.id.activity_remote_assess_lv);
        // The remote list must have at least one month before row 0 can be tapped.
        waitUntil(() -> months.getAdapter().getCount() > 0);
        rows(months).get(0).findViewById(R.id.item_remote_assess_ll).performClick();
        ListView orders = open(TourOrderListActivity.class).get().findViewById(R.id.activity_tour_order_list_lv);
        // an assessment task nobody has taken yet
        waitUntil(() -> orders.getAdapter().getCount() > 0);
        TourOrderUser_Data task = null;
        List<View> rows = rows(orders);
        // The loop has no upper bound: it stops at the first row in state 未提交, and runs off the
        // end of rows with IndexOutOfBoundsException if there is none.
        for (int i = 0; task == null; i++) {
            if ("未提交".equals(text(rows.get(i), R.id.tv_order_state))) {
                // The data object comes from the adapter at the same index, so the task's code
                // matches the row that is clicked.
                task = (TourOrderUser_Data) orders.getAdapter().getItem(i);
                rows.get(i).findViewById(R.id.item_tour_order_ll).performClick();
            }
        }
        String code = task.getReportCode();
        // A check user id of 0 before scoring is taken to mean nobody has taken the task yet;
        // after submit it must be 1001, the logged-in checker.
        assertEquals(0, report(code).getReportInfo().getCheckUserId());

        ShopTourActivity assess = open(ShopTourActivity.class).get();
        // The item list is built after the template loads, so the wait is for it to exist and to
        // have at least one child view.
        waitUntil(() -> assess.findViewById(R.id.expandableListView) != null
                && ((ViewGroup) assess.findViewById(R.id.expandableListView)).getChildCount() > 0);
        View root = assess.getWindow().getDecorView();
        assertEquals("评估人：", text(root, R.id.tour_top_from_text_tv));
        assertEquals("张巡检", text(root, R.id.tour_top_from_tv));
        assertEquals("评估信息", text(root, R.id.tour_top_title_tv));
        assertEquals("报告任务：", text(root, R.id.mode_tv));
        assertEquals(task.getTemplateName(), text(root, R.id.tour_mode_name_tv));
        // The template code is read from the stored report, and its item tree is flattened, so the
        // expected total covers every scorable leaf.
        List<CheckItem_Data> all = leaves(templateItems(report(code).getReportInfo().getTemplateCode()));
        double full = fullMarks(all);
        // Before any change every item is at full marks, so the score and the maximum are equal.
        assertEquals(full + "分/" + full + "分", text(root, R.id.tour_top_item_grade_tv));

        // the score opens with 需整改, and stays within the item's full marks
        CheckItem_Data first = all.get(0);
        View row = itemRow(assess, first.getItemName());
        EditText score = row.findViewById(R.id.tv_mark);
        assertEquals("满分" + first.getItemGrade() + "分", text(row, R.id.test_full_mark));
        // The score field stays disabled until the item's checkbox is ticked, so an item can't be
        // marked down without being flagged first.
        assertFalse(score.isEnabled());
        row.findViewById(R.id.check_item_cb).performClick();
        assertTrue(score.isEnabled());
        // Typing five more than the item's full marks must leave exactly the full marks in the
        // field; the cap is applied while typing, not on submit.
        type(score, (first.getItemGrade() + 5) + "");
        assertEquals(first.getItemGrade() + "", score.getText().toString());
        type(score, "7.5");
        // The header total drops by the item's grade and gains 7.5: with full marks 100 and an
        // item worth 10 it reads "97.5分/100.0分".
        assertEquals((full - first.getItemGrade() + 7.5) + "分/" + full + "分", text(root, R.id.tour_top_item_grade_tv));

        // Submitting is attempted only after the receiving manager's name has loaded into
        // tour_top_to_tv.
        waitUntil(() -> "王经理".equals(text(root, R.id.tour_top_to_tv)));
        clickButton(assess, "提交");
        // Submit opens a confirmation popup, and only its sure button sends the report.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_submit_item_sure).performClick();
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        TourOrder_Data saved = report(code).getReportInfo();
        assertEquals(1001, saved.getCheckUserId());
        assertEquals(12, saved.getStatus());
        // The list row's score must equal the new total, checked with zero tolerance.
        assertEquals(full - first.getItemGrade() + 7.5, listed(code).getScore(), 0);
        // The first saved check item must be the first leaf, which ties the stored order to the
        // template's leaf order.
        CheckItem_Data scored = report(code).getCheckItemList().get(0);
        assertEquals(first.getItemCode(), scored.getItemCode());
        assertEquals(7.5, scored.getScore(), 0);
    }

    @Test
    public void aTransferTrainingAssessmentIsCreatedAndPassed() throws Exception {
        // 转训考核 starts from the dealer list under train_lay rather than from an existing task.
        gridItem(home("checker"), R.id.train_lay, "转训考核").performClick();
        ListView shops = open(ShopListActivity.class).get().findViewById(R.id.activity_shop_list_lv);
        waitUntil(() -> shops.getAdapter().getCount() > 0);
        View shop = null;
        for (View row : rows(shops)) {
            // The last row named 浦东店 is kept; if none matches, shop stays null and the next line
            // fails with a NullPointerException.
            if ("浦东店".equals(text(row, R.id.item_shop_name))) {
                shop = row;
            }
        }
        assertTrue(text(shop, R.id.item_shop_time).startsWith("最近转训："));
        shop.findViewById(R.id.item_shop_ll).performClick();
        AssessActivity assess = open(AssessActivity.class).get();
        View root = assess.getWindow().getDecorView();
        assertEquals("转训信息", text(root, R.id.tour_top_title_tv));
        assertEquals("转训人姓名：", text(root, R.id.assess_name_tv));

        // the task comes from the dealer's transfer-training templates
        waitUntil(() -> "王经理".equals(text(root, R.id.tour_top_to_tv)));
        Got<RequestBean<List<SelectMode_Data>>> gotModes = new Got<RequestBean<List<SelectMode_Data>>>() {
        };
        // The dealer code D001 and type 14 are the same values the saved report is later looked up
        // by, so this template list is the one the picker should offer.
        ApiUtils.getTour().getTemplateList("D001", 14, gotModes);
        SelectMode_Data template = gotModes.await().getData().get(0);
        // Tapping before the data has loaded may start nothing, so the tap is repeated until an
        // activity has actually been started.
        waitUntil(() -> {
            assess.findViewById(R.id.tour_top_select_mode_rl).performClick();
            return shadowOf(app()).peekNextStartedActivity() != null;
        });
        SelectModeActivity pick = open(SelectModeActivity.class).get();
        ListView modes = pick.findViewById(R.id.ll_mode);
        assertEquals(template.getTemplateName(), text(rows(modes).get(0), R.id.check_item_tv));
        rows(modes).get(0).findViewById(R.id.bg_ll).performClick();
        pick.findViewById(R.id.filter_sure_bt).performClick();
        // Robolectric doesn't deliver results between activities by itself, so the picker's result
        // code and intent are handed back to the assessment screen by hand.
        shadowOf(assess).receiveResult(shadowOf(assess).getNextStartedActivityForResult().intent,
                shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals(template.getTemplateName(), text(root, R.id.tour_mode_name_tv));
        List<CheckItem_Data> all = leaves(templateItems(template.getTemplateCode()));
        // The item list appears only after the chosen template's items are loaded.
        waitUntil(() -> assess.findViewById(R.id.expandableListView) != null
                && ((ViewGroup) assess.findViewById(R.id.expandableListView)).getChildCount() > 0);
        // the 视频 row plays the dealer's cameras
        waitUntil(() -> {
            assess.findViewById(R.id.tour_top_video_rl).performClick();
            return shadowOf(app()).peekNextStartedActivity() != null;
        });
        // get, unlike peek, removes the intent from the queue, so the video launch is not taken as
        // the next screen later.
        Intent video = shadowOf(app()).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
        // The default 0 in getIntExtra means a missing extra fails the check rather than passing
        // by accident.
        assertEquals(-2, video.getIntExtra("IMG_TYPE", 0));

        // assessments are scored straight away; name and phone come before passing
        EditText score = itemRow(assess, all.get(0).getItemName()).findViewById(R.id.tv_mark);
        // Unlike the remote assessment, no checkbox is needed here: the field is enabled at once.
        assertTrue(score.isEnabled());
        type(score, "42");
        // Validation runs in a fixed order: the name is checked before the phone, and each missing
        // field stops the pass with its own toast.
        clickButton(assess, "考核通过");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) assess.findViewById(R.id.tour_top_assess_name_et)).setText("赵学员");
        clickButton(assess, "考核通过");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) assess.findViewById(R.id.tour_top_assess_phone_et)).setText("13900000009");
        clickButton(assess, "考核通过");
        // With both fields filled, 考核通过 opens a popup for a description, and its sure button saves
        // the report.
        View pass = shadowOf(app()).getLatestPopupWindow().getContentView();
        ((EditText) pass.findViewById(R.id.pop_edittext_tv)).setText("讲解完整");
        pass.findViewById(R.id.filter_sure_bt).performClick();
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        ReportQuery_body mine = new ReportQuery_body();
        mine.setType("14");
        mine.setDealerCode("D001");
        // The first row for type 14 at D001 is expected to be the report just saved, so the list
        // must put the newest report first.
        TourOrderUser_Data row = reportList(mine).get(0);
        TourOrder_Data saved = report(row.getReportCode()).getReportInfo();
        assertEquals("赵学员", saved.getExaminee());
        assertEquals("13900000009", saved.getExamineeTel());
        assertEquals(15, saved.getStatus());
        assertEquals("讲解完整", saved.getDescription());
        assertEquals(template.getTemplateCode(), saved.getTemplateCode());
        // One item changed from its full grade to 42, so the expected score is full marks minus
        // that grade plus 42.
        assertEquals(fullMarks(all) - all.get(0).getItemGrade() + 42, row.getScore(), 0);
    }

    @Test
    public void certificationReportsPageOnAndFilterByState() throws Exception {
        View home = home("checker");
        // more certification reports than a page holds, saved through the app's save call
        for (int i = 0; i < ORDER_PAGE + 1; i++) {
            TourOrderDetail_Data detail = new TourOrderDetail_Data();
            TourOrder_Data info = new TourOrder_Data();
            info.setType(15);
            info.setStatus(i % 3 == 0 ? 16 : 15);
            // Dealer codes cycle through D002, D003 and D004, and scores run from 60 to 80, so the
            // rows differ from one another.
            info.setDealerCode("D00" + (2 + i % 3));
            info.setTemplateCode("CE01");
            info.setTemplateName("认证考核模板");
            info.setCheckUserId(1001);
            info.setCheckUser("张巡检");
            info.setExaminee("学员" + i);
            info.setScore(60 + i);
            detail.setReportInfo(info);
            Got<RequestBean<TourOrderDetail_Data>> saved = new Got<RequestBean<TourOrderDetail_Data>>() {
            };
            ApiUtils.getTour().getSaveReport(detail, saved);
            // Each save is awaited before the next starts, so all 21 exist before the screen is
            // opened.
            saved.await();
        }
        gridItem(home, R.id.train_lay, "认证报告").performClick();
        AssessListActivity reports = open(AssessListActivity.class).get();
        assertEquals("认证报告", title(reports));
        ReportQuery_body query = new ReportQuery_body();
        query.setType("15");
        // Page 1 from reportList and page 2 requested directly together make up the full expected
        // list, in the order the screen should show.
        List<TourOrderUser_Data> expected = reportList(query);
        query.setPage(2);
        Got<RequestBean<List<TourOrderUser_Data>>> page2 = new Got<RequestBean<List<TourOrderUser_Data>>>() {
        };
        ApiUtils.getTour().getReportList(query, page2);
        expected.addAll((List<TourOrderUser_Data>) page2.await().getPageInfo().getList());

        ListView list = reports.findViewById(R.id.activity_tour_order_list_lv);
        // The screen's first load stops at one page of 20 even though 21 reports exist.
        waitUntil(() -> list.getAdapter().getCount() == ORDER_PAGE);
        // showing the last row of a full page loads the next one
        list.setSelection(ORDER_PAGE - 1);
        waitUntil(() -> list.getAdapter().getCount() == expected.size());
        List<View> rows = rows(list);
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).getReportCode(), text(rows.get(i), R.id.tv_order_no));
            // The state column text is derived from the numeric status through
            // OrderUtils.getOrderByState.
            assertEquals(OrderUtils.getOrderByState(expected.get(i).getStatus() + ""), text(rows.get(i), R.id.tv_order_state));
        }

        // the state filter offers the assessment states only, in assessment words
        ListView states = reports.findViewById(R.id.lv_form_state);
        // The filter list is filled before it is shown, so its rows can be read while it is still
        // hidden.
        waitUntil(() -> states.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        for (View row : rows(states)) {
            names.add(text(row, R.id.item_dealer_tv));
        }
        // Exactly four entries in this order, with 全部状态 first; index 3 below therefore means
        // 考核不通过.
        assertEquals(List.of("全部状态", "未考核", "考核通过", "考核不通过"), names);
        // Opening the filter is a separate tap on ll_order_state that makes lv_form_state visible.
        reports.findViewById(R.id.ll_order_state).performClick();
        assertEquals(View.VISIBLE, states.getVisibility());
        rows(states).get(3).findViewById(R.id.item_dealer_tv).performClick();
        assertEquals("考核不通过", text(reports.getWindow().getDecorView(), R.id.tv_order_state));
        // Status 16 is what the 考核不通过 filter is expected to query, so the same query with status
        // 16 gives the rows the screen should show; reportList resets the page to 1.
        query.setStatus("16");
        List<TourOrderUser_Data> failed = reportList(query);
        // The list reloads after the filter changes, so the wait is for the filtered count.
        waitUntil(() -> list.getAdapter().getCount() == failed.size());
        for (int i = 0; i < failed.size(); i++) {
            assertEquals(failed.get(i).getReportCode(), text(rows(list).get(i), R.id.tv_order_no));
        }

        // a report opens read-only with its state in the title
        rows(list).get(0).findViewById(R.id.item_tour_order_ll).performClick();
        AssessActivity opened = open(AssessActivity.class).get();
        EditText examinee = opened.findViewById(R.id.tour_top_assess_name_et);
        // The examinee name arrives with the report detail, so the test waits until the field is
        // no longer empty.
        waitUntil(() -> examinee.length() > 0);
        assertEquals(report(failed.get(0).getReportCode()).getReportInfo().getExaminee(), examinee.getText().toString());
        // A saved report is read-only: the name field is disabled, the state appears on the right
        // of the title bar, and the button bar is gone.
        assertFalse(examinee.isEnabled());
        assertEquals("认证信息", text(opened.getWindow().getDecorView(), R.id.tour_top_title_tv));
        assertEquals("考核不通过", opened.getTitleBar().getRightTextView().getText().toString());
        assertEquals(View.GONE, opened.findViewById(R.id.ll_button).getVisibility());
    }

    @Test
    public void assessmentListsPulledDownWithoutTheServerStopTheirSpinners() throws Exception {
        View home = home("checker");
        gridItem(home, R.id.report_lay, "远程评估").performClick();
        BaseActivity<?> remote = open(RemoteAssessActivity.class).get();
        gridItem(home, R.id.train_lay, "认证报告").performClick();
        BaseActivity<?> reports = open(AssessListActivity.class).get();
        // The first loads are allowed to finish with the server up, so only the refreshes below
        // run without it.
        waitForAnswers();
        whileServerDown(() -> {
            for (BaseActivity<?> list : List.of(remote, reports)) {
                // The spinner is turned on by hand and onRefresh called directly, as a pull-down
                // would, so each screen must clear it when its request fails.
                list.getSwipeRefreshLayout().setRefreshing(true);
                list.onRefresh();
            }
            // Both spinners must stop; a screen that clears it only on success would leave the
            // wait unsatisfied.
            waitUntil(() -> !remote.getSwipeRefreshLayout().isRefreshing() && !reports.getSwipeRefreshLayout().isRefreshing());
        });
    }

    @Test
    public void inspectionStatisticsShowTemplatesAndTheOrgTree() throws Exception {
        gridItem(home("checker"), R.id.tour_lay, "巡检统计").performClick();
        OrderStatsActivity stats = open(OrderStatsActivity.class).get();
        Got<RequestBean<List<OrderStatsByMode_Data>>> gotModes = new Got<RequestBean<List<OrderStatsByMode_Data>>>() {
        };
        // Template statistics and the organisation tree come from two separate calls, and both
        // parts of the screen are checked against them.
        ApiUtils.getTour().getTaskStatistic(gotModes);
        List<OrderStatsByMode_Data> modes = gotModes.await().getData();
        Got<RequestBean<List<DistrictSearch_data>>> gotTree = new Got<RequestBean<List<DistrictSearch_data>>>() {
        };
        ApiUtils.getTour().getStatistics(gotTree);
        List<DistrictSearch_data> tree = gotTree.await().getData();

        ListView modeList = stats.findViewById(R.id.listView_mode);
        // The adapter can be null before the first answer, so the wait checks for it before
        // counting.
        waitUntil(() -> modeList.getAdapter() != null && modeList.getAdapter().getCount() == modes.size());
        List<View> modeRows = rows(modeList);
        for (int i = 0; i < modes.size(); i++) {
            OrderStatsByMode_Data mode = modes.get(i);
            // substring(5, 10) takes MM-dd from a date of the form yyyy-MM-dd…, and the dash
            // becomes a slash, so a row reads name(MM/dd-MM/dd).
            assertEquals(mode.getTemplateName() + "(" + mode.getActiveDate().substring(5, 10).replace('-', '/') + "-"
                    + mode.getInvalidDate().substring(5, 10).replace('-', '/') + ")", text(modeRows.get(i), R.id.item_name_tv));
            assertEquals(mode.getCheckCount() + "/" + mode.getTotalCount(), text(modeRows.get(i), R.id.item_num_tv));
        }

        // the tree shows the top level first; a tap opens a level below
        ListView treeList = stats.findViewById(R.id.listView);
        // Only the top level is shown at first, so the count equals the size of the top-level
        // list.
        waitUntil(() -> treeList.getAdapter().getCount() == tree.size());
        assertTreeRows(treeList, tree, 0, node -> OrderUtils.setDoubleStr(node.getReformRate() * 100) + "%");
        // Tapping row 0 expands the first node in place: with 3 top nodes and 4 children the list
        // grows to 7 rows, and the first child becomes row 1.
        treeList.performItemClick(null, 0, 0);
        assertEquals(tree.size() + tree.get(0).getChildList().size(), treeList.getAdapter().getCount());
        assertEquals(tree.get(0).getChildList().get(0).getName(), text(rows(treeList).get(1), R.id.item_text_tv));

        // a template opens its own statistics
        modeRows.get(0).findViewById(R.id.item_bg).performClick();
        OrderStatsActivity detail = open(OrderStatsActivity.class).get();
        // The template's own statistics open in another OrderStatsActivity, titled with the
        // template name followed by 统计.
        assertEquals(modes.get(0).getTemplateName() + "统计", title(detail));
        Got<RequestBean<List<DistrictSearch_data>>> gotDetail = new Got<RequestBean<List<DistrictSearch_data>>>() {
        };
        // That screen's tree is fetched by the template's code, so it is compared with
        // getTaskDetail rather than getStatistics.
        ApiUtils.getTour().getTaskDetail(modes.get(0).getTemplateCode(), gotDetail);
        List<DistrictSearch_data> detailTree = gotDetail.await().getData();
        ListView detailList = detail.findViewById(R.id.listView);
        waitUntil(() -> detailList.getAdapter().getCount() == detailTree.size());
        assertTreeRows(detailList, detailTree, 0, node -> OrderUtils.setDoubleStr(node.getReformRate() * 100) + "%");
    }

    @Test
    public void assessmentStatisticsShowEachMonthWithItsOrgTree() throws Exception {
        gridItem(home("checker"), R.id.report_lay, "评估统计").performClick();
        AssessStatsListActivity stats = open(AssessStatsListActivity.class).get();
        Got<RequestBean<List<AssessStats_Data>>> got = new Got<RequestBean<List<AssessStats_Data>>>() {
        };
        ApiUtils.getTour().getAssessCheckStatistics(got);
        List<AssessStats_Data> months = got.await().getData();
        assertFalse(months.isEmpty());

        ExpandableListView list = stats.findViewById(R.id.expandableListView);
        // Each month is a group of the expandable list; the wait covers an adapter that is still
        // null.
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == months.size());
        for (int i = 0; i < months.size(); i++) {
            View group = list.getExpandableListAdapter().getGroupView(i, false, null, list);
            assertEquals(months.get(i).getCheckDate(), text(group, R.id.item_month_tv));
            assertEquals(months.get(i).getCheckCount() + "", text(group, R.id.item_checkcount_tv));
            // The month's score goes through OrderUtils.setDoubleStr, as the rates in the other
            // screens do.
            assertEquals(OrderUtils.setDoubleStr(months.get(i).getScore()), text(group, R.id.item_score_tv));
        }
        // expandGroup returns true only if the group was collapsed, so this also checks that the
        // first month starts collapsed.
        assertTrue(list.expandGroup(0));
        View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        // The child view holds a column header and a nested list of that month's org tree.
        assertEquals("得分", text(child, R.id.item_tree4_tv));
        assertTreeRows(child.findViewById(R.id.listView), months.get(0).getChildList(), 0,
                node -> node.getScore() == 0 && node.getChildList() == null ? "未评估" : OrderUtils.setDoubleStr(node.getScore()));
    }

    @Test
    public void passengerFlowShowsLastWeekTodayAndTheMonths() throws Exception {
        gridItem(home("checker"), R.id.stat_lay, "客流统计").performClick();
        ClientStatsActivity stats = open(ClientStatsActivity.class).get();
        // seven days up to yesterday, counted in customer batches
        String begin = LocalDate.now().minusDays(7).toString(), end = LocalDate.now().minusDays(1).toString();
        assertEquals(begin + "/" + end, text(stats.getWindow().getDecorView(), R.id.client_select_time_tv));

        Got<RequestBean<List<DistrictSearch_data>>> gotTree = new Got<RequestBean<List<DistrictSearch_data>>>() {
        };
        // A null area and level 0 request the whole tree, which is what the unfiltered screen
        // should show.
        ApiUtils.getTour().getStatisticsHostDetailBatch(null, 0, begin, end, gotTree);
        List<DistrictSearch_data> tree = gotTree.await().getData();
        ListView table = stats.findViewById(R.id.listView);
        waitUntil(() -> table.getAdapter().getCount() == tree.size());
        List<View> rows = rows(table);
        for (int i = 0; i < tree.size(); i++) {
            assertEquals(tree.get(i).getName(), text(rows.get(i), R.id.item_text_tv));
            assertEquals(tree.get(i).getTotalCount() + "", text(rows.get(i), R.id.item_num_tv));
            assertEquals(tree.get(i).getFirstCount() + "", text(rows.get(i), R.id.item_num_stats_tv));
            // The percent is a fraction, multiplied by 100 and formatted by StringUtils.getPrice.
            assertEquals(StringUtils.getPrice(tree.get(i).getPercent() * 100) + "%", text(rows.get(i), R.id.item_num_ratio_tv));
        }

        Got<RequestBean<HashMap<String, String>>> gotStay = new Got<RequestBean<HashMap<String, String>>>() {
        };
        ApiUtils.getTour().getStatisticsStayTimeBatch(null, 0, begin, end, gotStay);
        HashMap<String, String> stay = gotStay.await().getData();
        PieChart pie = stats.findViewById(R.id.piechart);
        waitUntil(() -> pie.getData() != null);
        List<PieEntry> slices = pie.getData().getDataSet().getEntries();
        // The five stay-time buckets are read from the map in this order, and the pie's slices
        // must follow the same order.
        String[] buckets = {"lessThanTen", "tenToTwenty", "twentyToThirty", "thirtyToSixty", "moreThanSixty"};
        for (int i = 0; i < buckets.length; i++) {
            // Map values are strings, so each is parsed with Float.valueOf and compared exactly
            // with the slice value.
            assertEquals(Float.valueOf(stay.get(buckets[i])), slices.get(i).getY(), 0f);
        }

        Got<RequestBean<List<StatisticsCondition_Data>>> gotDays = new Got<RequestBean<List<StatisticsCondition_Data>>>() {
        };
        ApiUtils.getTour().getStatisticsConditionBatch(null, 0, begin, end, gotDays);
        List<StatisticsCondition_Data> days = gotDays.await().getData();
        CombinedChart line = stats.findViewById(R.id.combinedchart);
        waitUntil(() -> line.getData() != null);
        List<LineDataSet> sets = line.getData().getLineData().getDataSets();
        // The three line sets are identified by label and order: batches, first visits, per-shop
        // average.
        assertEquals(List.of("客流批次", "首次", "店均"), List.of(sets.get(0).getLabel(), sets.get(1).getLabel(), sets.get(2).getLabel()));
        for (int i = 0; i < days.size(); i++) {
            assertEquals(days.get(i).getTotalCount(), sets.get(0).getEntries().get(i).getY(), 0f);
            assertEquals(days.get(i).getFirstCount(), sets.get(1).getEntries().get(i).getY(), 0f);
            // The per-shop average gets a 0.01 tolerance because it passes through a float entry;
            // the counts above are compared exactly.
            assertEquals(days.get(i).getShopTotalCount(), sets.get(2).getEntries().get(i).getY(), 0.01f);
        }

        // today's figures come over the code's own HttpURLConnection, the same request made here
        DBUserModel user = DBUserModelUtil.getInstance().getLastLoginUserModel();
        // The request is built by hand with the logged-in user's token and organisation code, so
        // the test sees the same figures the screen asked for.
        HttpURLConnection conn = (HttpURLConnection) new URL(server.url() + "/service-center/batch/overview").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("X-Token", user.getToken());
        conn.getOutputStream().write(("{\"organizationCode\":\"" + user.getOrganizationCode() + "\"}").getBytes(StandardCharsets.UTF_8));
        JSONObject today = new JSONObject(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        TextView total = stats.findViewById(R.id.tv_num1);
        // The count text starts as "0", so a different value shows that today's figures have
        // arrived.
        waitUntil(() -> !"0".equals(total.getText().toString()));
        assertEquals(today.getLong("pTotalCount") + "", total.getText().toString());
        assertEquals(today.getLong("pFirstCount") + "", text(stats.getWindow().getDecorView(), R.id.tv_num2));
        assertEquals(today.getLong("pNonFirstCount") + "", text(stats.getWindow().getDecorView(), R.id.tv_num3));
        // avgBatch is shown as Java prints a double, so an average of 3 reads "3.0".
        assertEquals(today.getDouble("avgBatch") + "", text(stats.getWindow().getDecorView(), R.id.tv_num4));

        // this month against the last, and the last six months
        Got<RequestBean<HashMap<String, Compare_Data>>> gotMonth = new Got<RequestBean<HashMap<String, Compare_Data>>>() {
        };
        ApiUtils.getTour().getBatchComparison(gotMonth);
        Compare_Data month = gotMonth.await().getData().get("thisMonth");
        // The rate is printed unformatted: a rate of 0.125 shows as "12.5%(" followed by this
        // period's count and ")".
        assertEquals(month.getRate() * 100 + "%(" + month.getThisIssue() + ")", text(stats.getWindow().getDecorView(), R.id.tv_num5));
        Got<RequestBean<List<Compare_Data>>> gotMonths = new Got<RequestBean<List<Compare_Data>>>() {
        };
        ApiUtils.getTour().getComparisonDetail(gotMonths);
        List<Compare_Data> months = gotMonths.await().getData();
        CombinedChart comparison = stats.findViewById(R.id.combinedchart_comparison);
        waitUntil(() -> comparison.getData() != null);
        List<BarEntry> bars = comparison.getData().getBarData().getDataSets().get(0).getEntries();
        List<Entry> growth = comparison.getData().getLineData().getDataSets().get(0).getEntries();
        for (int i = 0; i < months.size(); i++) {
            assertEquals(months.get(i).getThisIssue(), bars.get(i).getY(), 0f);
            // The growth line stores the rate times 100 cast to int, which drops the fraction:
            // 0.257 gives 25.
            assertEquals((int) (months.get(i).getRate() * 100), growth.get(i).getY(), 0f);
        }
    }

    @Test
    public void passengerFlowFiltersRequeryTheTableAndCharts() throws Exception {
        gridItem(home("checker"), R.id.stat_lay, "客流统计").performClick();
        ClientStatsActivity stats = open(ClientStatsActivity.class).get();
        View root = stats.getWindow().getDecorView();
        String begin = LocalDate.now().minusDays(7).toString(), end = LocalDate.now().minusDays(1).toString();
        ListView table = stats.findViewById(R.id.listView);
        // The table must hold its first rows before any filter is changed, so the later waits
        // compare against fresh data.
        waitUntil(() -> table.getAdapter().getCount() > 0);

        // 件 counts passengers, leaving employees out while 排除员工 is ticked
        stats.findViewById(R.id.client_select_num_rb).performClick();
        // Switching to 件 relabels the count column and hides tree5.
        assertEquals("客流量(人)", text(root, R.id.item_tree3_tv));
        assertEquals(View.GONE, root.findViewById(R.id.item_tree5_tv).getVisibility());
        // The 排除员工 option is ticked at first, so the first table must match a query with noStaff
        // true.
        assertTable(table, passengers(null, 0, begin, end, true));
        // A click unticks it, and the table must then match the query that includes staff.
        stats.findViewById(R.id.client_select_exclude_rb).performClick();
        List<DistrictSearch_data> withStaff = passengers(null, 0, begin, end, false);
        assertTable(table, withStaff);

        // a big district from the dealer picker narrows every figure to it
        stats.findViewById(R.id.client_select_tv).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(stats).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker is opened with PAGE 2, and the -1 default makes a missing extra fail.
        assertEquals(2, picker.intent.getIntExtra(IntentManage_Tag.PAGE, -1));
        // The picker's reply is simulated with result code 102 and the district's ID, LEVEL and
        // NAME, as the picker would return them.
        shadowOf(stats).receiveResult(picker.intent, 102, new Intent().putExtra("ID", "R02").putExtra("LEVEL", 1).putExtra("NAME", "华北大区"));
        assertEquals("华北大区", text(root, R.id.client_select_tv));
        // The chosen area and level feed the next query, so the table must match R02 at level 1.
        assertTable(table, passengers("R02", 1, begin, end, false));

        // the range may not start after its end nor span more than 30 days
        stats.findViewById(R.id.client_select_time_tv).performClick();
        // Idling lets the popup lay out, so the wheels have a height that turn can use.
        idle();
        View pop = shadowOf(app()).getLatestPopupWindow().getContentView();
        NumberPicker year = (NumberPicker) ((ViewGroup) pop.findViewById(R.id.picktimeview)).getChildAt(0);
        // Moving the start year back one puts the start about a year before the end, which exceeds
        // the 30-day limit.
        turn(year, false);
        pop.findViewById(R.id.filter_sure_bt).performClick();
        assertEquals("时间选择不能超过30天", ShadowToast.getTextOfLatestToast());
        // Two steps forward put the start a year after the end, which gives the other toast;
        // either refusal leaves the shown range unchanged.
        turn(year, true);
        turn(year, true);
        pop.findViewById(R.id.filter_sure_bt).performClick();
        assertEquals("开始时间大于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals(begin + "/" + end, text(root, R.id.client_select_time_tv));
        // a start moved a few days earlier is taken
        turn(year, false);
        NumberPicker day = (NumberPicker) ((ViewGroup) pop.findViewById(R.id.picktimeview)).getChildAt(2);
        // At most three steps back, and never below day 1, so the wheel doesn't wrap to the
        // month's end; the range then spans at most 10 days.
        for (int i = 0; i < 3 && day.getValue() > 1; i++) {
            turn(day, false);
        }
        // The new start is read from the popup itself, since the number of steps actually taken
        // depends on the day it started from.
        String newBegin = text(pop, R.id.begintime);
        // Clearing the toasts lets assertNull prove that this confirm produced no error toast at
        // all.
        ShadowToast.reset();
        pop.findViewById(R.id.filter_sure_bt).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(newBegin + "/" + end, text(root, R.id.client_select_time_tv));
        // The new range is combined with the earlier district choice, so both filters must carry
        // into the query.
        assertTable(table, passengers("R02", 1, newBegin, end, false));
    }

    @Test
    public void dealerSeesPassengerFlowPerDayWithoutFilters() throws Exception {
        gridItem(home("dealer"), R.id.stat_lay, "客流统计").performClick();
        ClientStatsActivity stats = open(ClientStatsActivity.class).get();
        View root = stats.getWindow().getDecorView();
        // A dealer sees no filter row at all, and the table switches to one row per day with date
        // and batch columns.
        assertEquals(View.GONE, root.findViewById(R.id.client_select_ll).getVisibility());
        assertEquals("日期", text(root, R.id.item_tree1_tv));
        assertEquals("客流批次", text(root, R.id.item_tree2_tv));
        String begin = LocalDate.now().minusDays(7).toString(), end = LocalDate.now().minusDays(1).toString();
        Got<RequestBean<List<StatisticsCondition_Data>>> got = new Got<RequestBean<List<StatisticsCondition_Data>>>() {
        };
        // The dealer's daily figures take only the date range, with no area, level or staff
        // option.
        ApiUtils.getTour().getStatisticsDealerDetailBatch(begin, end, got);
        List<StatisticsCondition_Data> days = got.await().getData();
        ListView table = stats.findViewById(R.id.listView);
        waitUntil(() -> table.getAdapter().getCount() == days.size());
        List<View> rows = rows(table);
        for (int i = 0; i < days.size(); i++) {
            assertEquals(days.get(i).getDate(), text(rows.get(i), R.id.item_tree1_tv));
            assertEquals(days.get(i).getTotalCount() + "", text(rows.get(i), R.id.item_tree2_tv));
            assertEquals(days.get(i).getFirstCount() + "", text(rows.get(i), R.id.item_tree3_tv));
            assertEquals(days.get(i).getCityCount() + "", text(rows.get(i), R.id.item_tree4_tv));
        }
    }

    /** Turns a date wheel one step, as dragging it by one row does. */
    private static void turn(NumberPicker wheel, boolean forward) {
        // A wheel with no height would scroll by zero and not move, so the assertion makes an
        // unlaid wheel fail here.
        assertTrue(wheel.getHeight() > 0);
        // One third of the wheel's height is one row when it shows three rows; a negative scroll
        // moves the wheel forward.
        wheel.scrollBy(0, (forward ? -1 : 1) * wheel.getHeight() / 3);
    }

    private static List<DistrictSearch_data> passengers(String area, int level, String begin, String end, boolean noStaff) {
        Got<RequestBean<List<DistrictSearch_data>>> got = new Got<RequestBean<List<DistrictSearch_data>>>() {
        };
        // The staff flag goes only to this per-host call, so the 件 table is checked against it
        // while the batch calls elsewhere take none.
        ApiUtils.getTour().getStatisticsHostDetail(area, level, begin, end, noStaff, got);
        return got.await().getData();
    }

    /** The passenger table (件) shows each top-level node's passengers and first visits. */
    private static void assertTable(ListView table, List<DistrictSearch_data> nodes) {
        // The table reloads asynchronously and keeps its old rows meanwhile, so the check is
        // repeated until count, names and both counts all match.
        waitUntil(() -> {
            List<View> rows = rows(table);
            if (rows.size() != nodes.size()) {
                return false;
            }
            for (int i = 0; i < nodes.size(); i++) {
                if (!nodes.get(i).getName().equals(text(rows.get(i), R.id.item_text_tv))
                        || !(nodes.get(i).getTotalCount() + "").equals(text(rows.get(i), R.id.item_num_tv))
                        || !(nodes.get(i).getFirstCount() + "").equals(text(rows.get(i), R.id.item_num_stats_tv))) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * Rows are compared from index from onward, so a tree's nodes can be checked where they sit
     * inside a longer expanded list; the third column's text comes from the given function.
     */
    private static void assertTreeRows(ListView list, List<DistrictSearch_data> nodes, int from,
                                       Function<DistrictSearch_data, String> stats) {
        List<View> rows = rows(list);
        for (int i = 0; i < nodes.size(); i++) {
            View row = rows.get(from + i);
            assertEquals(nodes.get(i).getName(), text(row, R.id.item_text_tv));
            // The count column uses getCount here, while the passenger table checks getTotalCount
            // and getFirstCount.
            assertEquals(nodes.get(i).getCount() + "", text(row, R.id.item_num_tv));
            assertEquals(stats.apply(nodes.get(i)), text(row, R.id.item_num_stats_tv));
        }
    }
}
