/*
 * Checks the main screen reached through a real login: the tab bar, the tour home's counters and
 * pending-message lines, the role-dependent button grids, the web page's tab bridge, and the me
 * tab with its version update, logout and configurable menu. loginToMain chains LoginTest.login to
 * building MainActivity from the intent the login started, and MeJobsTest reuses it. answer turns
 * a callback request into a plain value by polling an AtomicReference. The expected numbers come
 * from the same API calls the screen makes, not from constants, so the tests follow whatever data
 * the backend holds.
 */
package com.norviria.geely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.tour.tourhome.Message_Data;
import com.app.data.bean.api.tour.tourhome.TourHome_Data;
import com.app.data.bean.api.tour.tourhome.TourTopHome_Data;
import com.app.data.bean.body.ReportQuery_body;
import com.app.data.callback.JsonCallback;
import com.app.framework.data.RequestBean;
import com.app.framework.db.model.DBUserModelUtil;
import com.app.framework.utils.StringUtils;
import com.norviria.geely.activity.LoginActivity;
import com.norviria.geely.activity.MainActivity;
import com.norviria.geely.activity.home.HomeFragment;
import com.norviria.geely.activity.me.MeFragment;
import com.norviria.geely.activity.me.VersionUpdateActivity;
import com.norviria.geely.activity.tour.ShopTourFragment;
import com.norviria.geely.activity.tour.order.TourOrderListActivity;
import com.norviria.geely.intent.IntentManage_Tag;
import com.norviria.geely.utils.OrderConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTest {

    /** Logs in through the login screen and opens the main screen it starts. */
    static MainActivity loginToMain(String account) throws Exception {
        LoginTest.login(account, "Passw0rd!");
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent the login started, so MainActivity is built
        // with that intent's extras; setup drives it through create, start and resume.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        MainActivity main = (MainActivity) Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitForAnswers(); // the home screen's own requests, done before the user taps on
        return main;
    }

    /**
     * The caller's lambda sends the request and sets the reference from its callback, and
     * waitUntil polls until the reference is non-null. A success that carries null data looks the
     * same as no answer at all.
     */
    private static <T> T answer(java.util.function.Consumer<AtomicReference<T>> call) {
        AtomicReference<T> result = new AtomicReference<>();
        call.accept(result);
        waitUntil(() -> result.get() != null);
        return result.get();
    }

    /**
     * Each cell is built by asking the adapter for a fresh view (convertView null), so cells that
     * are not laid out on screen are read too. The argument must be a GridView, or the cast fails.
     */
    private static List<String> gridNames(View grid) {
        List<String> names = new ArrayList<>();
        GridView gridView = (GridView) grid;
        for (int i = 0; i < gridView.getAdapter().getCount(); i++) {
            View item = gridView.getAdapter().getView(i, null, gridView);
            names.add(((TextView) item.findViewById(R.id.item_home_but_tv)).getText().toString());
        }
        return names;
    }

    @Test
    public void tourHomeShowsTabsCountersAndPendingMessages() throws Exception {
        MainActivity main = loginToMain("checker");
        RadioGroup tabs = main.findViewById(R.id.main_tab_rg);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.add(((RadioButton) tabs.getChildAt(i)).getText().toString());
        }
        // List.of keeps order, so the tab labels must also appear in this child order.
        assertEquals(List.of("首页", "视频", "设备", "我的"), names);
        assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
        assertTrue(shown(main) instanceof ShopTourFragment);

        View root = shown(main).getView();
        // This is the same statistics request the screen makes. For example, assessCount 3 and
        // totalCount 10 must show as "3/10" in the month counter.
        TourTopHome_Data top = MainTest.<TourTopHome_Data>answer(result -> ApiUtils.getTour().getAssessStatistics(
                new JsonCallback<RequestBean<TourTopHome_Data>>() {
                    @Override
                    public void onSuccess(RequestBean<TourTopHome_Data> bean, Call call, Response response) {
                        result.set(bean.getData());
                    }
                }));
        TextView month = root.findViewById(R.id.tour_home_month_num_tv);
        // The month counter contains "/" only once the screen has filled it from its own answer,
        // so the wait keeps the test from reading an earlier text.
        waitUntil(() -> month.getText().toString().contains("/"));
        assertEquals(top.getAssessCount() + "/" + top.getTotalCount(), month.getText().toString());
        assertEquals(top.getTodayAssessCount() + "", ((TextView) root.findViewById(R.id.tour_home_today_num_tv)).getText().toString());
        // The average score is formatted through StringUtils.getPrice, so the text matches exactly
        // what the screen shows.
        assertEquals(StringUtils.getPrice(top.getFractionRate().getAvgScore()),
                ((TextView) root.findViewById(R.id.tour_home_change_num_tv)).getText().toString());

        TourHome_Data home = MainTest.<TourHome_Data>answer(result -> ApiUtils.getTour().getReportStatistics(
                new JsonCallback<RequestBean<TourHome_Data>>() {
                    @Override
                    public void onSuccess(RequestBean<TourHome_Data> bean, Call call, Response response) {
                        result.set(bean.getData());
                    }
                }));
        List<Message_Data> tours = new ArrayList<>();
        for (Message_Data message : home.getMessageList()) {
            // Only messages of type 11 or 12 are expected on the flipper, so other entries in
            // messageList are dropped before counting.
            if (message.getType() == 11 || message.getType() == 12) {
                tours.add(message);
            }
        }
        assertFalse(tours.isEmpty());
        ViewFlipper flipper = root.findViewById(R.id.viewflipper);
        List<TextView> lines = new ArrayList<>();
        // Each flipper child holds two line slots, and slots left with empty text are not counted.
        // For example, three messages spread over two children would leave one slot blank.
        for (int i = 0; i < flipper.getChildCount(); i++) {
            for (int id : new int[]{R.id.item_message_1_tv, R.id.item_message_2_tv}) {
                TextView line = flipper.getChildAt(i).findViewById(id);
                if (line.getText().length() > 0) {
                    lines.add(line);
                }
            }
        }
        assertEquals(tours.size(), lines.size());
        // Each line starts with the message's count in brackets, so the first line is matched by
        // its prefix and its count.
        assertTrue(lines.get(0).getText().toString().startsWith("您有【" + tours.get(0).getCount() + "】张"));

        // a message opens the order list filtered by its state and type
        lines.get(0).performClick();
        Intent list = shadowOf(app()).getNextStartedActivity();
        assertEquals(TourOrderListActivity.class.getName(), list.getComponent().getClassName());
        // The query body arrives as a Serializable extra, and its status and type are held as
        // text, so the message's numbers are compared as strings.
        ReportQuery_body body = (ReportQuery_body) list.getSerializableExtra(IntentManage_Tag.REPORT_QUERY_BODY);
        assertEquals(tours.get(0).getState() + "", body.getStatus());
        assertEquals(tours.get(0).getType() + "", body.getType());

        // Besides the message lines, the inspection grid button also leads to the order list.
        gridItem(root, R.id.tour_lay, "巡检工单").performClick();
        assertEquals(TourOrderListActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dealerSeesOnlyTheDealerButtons() throws Exception {
        MainActivity main = loginToMain("dealer");
        View root = shown(main).getView();
        // For the dealer account the overview block is gone. Each grid must list exactly these
        // names, so a grid with any extra button fails the test.
        assertEquals(View.GONE, root.findViewById(R.id.ll_overview).getVisibility());
        assertEquals(List.of("巡检工单"), gridNames(root.findViewById(R.id.tour_lay).findViewById(R.id.layout_tour_home_but_gv)));
        assertEquals(List.of("远程评估"), gridNames(root.findViewById(R.id.report_lay).findViewById(R.id.layout_tour_home_but_gv)));
        assertEquals(List.of("转训报告", "认证报告"), gridNames(root.findViewById(R.id.train_lay).findViewById(R.id.layout_tour_home_but_gv)));
        assertEquals(List.of("客流统计"), gridNames(root.findViewById(R.id.stat_lay).findViewById(R.id.layout_tour_home_but_gv)));
    }

    @Test
    public void theWebPagesSetTabSwitchesTheTab() throws Exception {
        MainActivity main = loginToMain("checker");
        // Tab index 2 shows HomeFragment, whose web view loads the bundled start page.
        main.setTabButtom(2);
        idle();
        HomeFragment home = (HomeFragment) shown(main);
        assertEquals("file:///android_asset/www/index.html", shadowOf(home.getmWebView()).getLastLoadedUrl());
        // The bridge object is the one registered under the name "android". Its class is not
        // visible to the test, so setTab is called by reflection. setAccessible lets invoke work
        // even when that class itself is not public.
        Object bridge = shadowOf(home.getmWebView()).getJavascriptInterface("android");
        java.lang.reflect.Method setTab = bridge.getClass().getMethod("setTab", int.class);
        setTab.setAccessible(true);
        // Index 3 is the me tab, so after idle the MeFragment must be shown and the fourth radio
        // button checked.
        setTab.invoke(bridge, 3);
        idle();
        assertTrue(shown(main) instanceof MeFragment);
        assertTrue(((RadioButton) ((ViewGroup) main.findViewById(R.id.main_tab_rg)).getChildAt(3)).isChecked());
    }

    @Test
    public void meTabShowsTheUserAndLogoutLeadsBackToLogin() throws Exception {
        MainActivity main = loginToMain("checker");
        ((RadioButton) ((ViewGroup) main.findViewById(R.id.main_tab_rg)).getChildAt(3)).performClick();
        idle();
        View root = shown(main).getView();
        assertEquals("账号：checker", ((TextView) root.findViewById(R.id.frag_me_account_tv)).getText().toString());
        assertEquals("版本1.0.0", ((TextView) root.findViewById(R.id.frag_me_versionname_tv)).getText().toString());
        // the stand-in's app version is newer than the installed one
        waitUntil(() -> root.findViewById(R.id.frag_me_versionname_tag).getVisibility() == View.VISIBLE);

        // the version row opens the update screen with the download address as a QR code
        root.findViewById(R.id.frag_me_versionname_rl).performClick();
        // The update screen is built from the intent the version row started, so it gets that
        // intent's extras.
        Activity update = Robolectric.buildActivity(VersionUpdateActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        ImageView qr = update.findViewById(R.id.activity_version_update_img);
        // The QR image is set only after the download address is known, so the test waits for a
        // BitmapDrawable.
        waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, update.findViewById(R.id.activity_version_update_but).getVisibility());

        root.findViewById(R.id.frag_me_quit_but).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // Logout clears the stored user as well as returning to the login screen.
        assertNull(DBUserModelUtil.getInstance().getLastLoginUserModel());

        Activity start = launch().get();
        assertTrue(start instanceof LoginActivity);
        // With no stored user, the next launch stays on LoginActivity instead of finishing on the
        // way to MainActivity as in LoginTest.
        assertFalse(start.isFinishing());
    }

    @Test
    public void meMenuLeavesOutOnlyTheEntryThatIsTurnedOff() throws Exception {
        // MAIN_SHOW_DATA is a mutable static JSON string. Flipping isValid for code "4-1" turns
        // off one me-menu entry, and the finally block restores the text so later tests in the
        // same run see the original. The replacement needs an exact text match; if nothing
        // matches, the menu stays whole and the row assertion fails.
        String menu = OrderConstants.MAIN_SHOW_DATA;
        OrderConstants.MAIN_SHOW_DATA = menu.replace("{\"code\":\"4-1\",\"isValid\":true", "{\"code\":\"4-1\",\"isValid\":false");
        try {
            MainActivity main = loginToMain("checker");
            ((RadioButton) ((ViewGroup) main.findViewById(R.id.main_tab_rg)).getChildAt(3)).performClick();
            idle();
            View root = shown(main).getView();
            ListView list = root.findViewById(R.id.frag_me_list);
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_main_me_list_view_layout_name_tv)).getText().toString());
            }
            // Only the turned-off entry is missing, while the version row and account line below
            // are still shown.
            assertEquals(List.of("修改密码", "问题反馈"), rows);
            assertEquals(View.VISIBLE, root.findViewById(R.id.frag_me_versionname_rl).getVisibility());
            assertEquals("账号：checker", ((TextView) root.findViewById(R.id.frag_me_account_tv)).getText().toString());
        } finally {
            OrderConstants.MAIN_SHOW_DATA = menu;
        }
    }
}
