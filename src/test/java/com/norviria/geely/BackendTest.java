/*
 * Exercises the app's network layer end to end under Robolectric, with every request answered by
 * the local test server. Each test logs in through the login screen first. The first test then
 * sends user, tour, passenger-flow and video requests through ApiUtils in order, each with a Got
 * callback typed exactly as the app's callers type it, and checks fields of the parsed beans; it
 * reuses the stored user's id and a fetched public key along the way. The second test uploads a
 * generated JPEG in two ways and downloads the returned links with the app's own HTTP client. The
 * third makes the server forget tokens and checks that the next request returns the user to the
 * login screen with the stored login cleared.
 */
package com.norviria.geely;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.me.Problem_data;
import com.app.data.bean.api.me.SysApplicationController;
import com.app.data.bean.api.tour.AssessStats_Data;
import com.app.data.bean.api.tour.Catygorys_Data;
import com.app.data.bean.api.tour.CheckItem_Data;
import com.app.data.bean.api.tour.CheckProson_Data;
import com.app.data.bean.api.tour.Circulation_Data;
import com.app.data.bean.api.tour.Compare_Data;
import com.app.data.bean.api.tour.DeviceCamera_Data;
import com.app.data.bean.api.tour.Employee_Data;
import com.app.data.bean.api.tour.OrderStatsByMode_Data;
import com.app.data.bean.api.tour.RemoteAssess_Data;
import com.app.data.bean.api.tour.SelectMode_Data;
import com.app.data.bean.api.tour.StatisticsCondition_Data;
import com.app.data.bean.api.tour.TourOrderDetail_Data;
import com.app.data.bean.api.tour.TourOrderImage_Data;
import com.app.data.bean.api.tour.TourOrderUser_Data;
import com.app.data.bean.api.tour.tourhome.TourHome_Data;
import com.app.data.bean.api.tour.tourhome.TourTopHome_Data;
import com.app.data.bean.api.video.DealerStationList_data;
import com.app.data.bean.api.video.DealerStation_data;
import com.app.data.bean.api.video.Delaler_data;
import com.app.data.bean.api.video.DistrictSearch_data;
import com.app.data.bean.api.video.Mark_data;
import com.app.data.bean.body.DealerStation_body;
import com.app.data.bean.body.Password_body;
import com.app.data.bean.body.Problem_body;
import com.app.data.bean.body.ReportQuery_body;
import com.app.data.bean.body.SaveMark_body;
import com.app.data.bean.body.UserId_body;
import com.app.data.bean.body.UserInfo_body;
import com.app.data.callback.JsonCallback;
import com.app.framework.data.RequestBean;
import com.app.framework.data.RequestDataBean;
import com.app.framework.db.model.DBUserModel;
import com.app.framework.db.model.DBUserModelUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.norviria.geely.activity.LoginActivity;
import com.norviria.geely.activity.MainActivity;
import com.norviria.geely.adapter.test.Test_data;
import com.norviria.geely.utils.OrderUtils;
import com.norviria.geely.utils.RSAUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The network layer against the backend stand-in: every ApiUtils_* request the app makes, parsed
 * into the bean its caller reads; the fixed outside addresses (uploads, the sample recipe API)
 * answered on 127.0.0.1; and an expired login sending the user back to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest extends AppTest {

    /** A callback typed as a caller types it; holds the parsed answer or the error. */
    static class Got<T> extends JsonCallback<T> {
        /**
         * Set from onSuccess. await counts a non-null value as the answer having arrived, so an
         * answer that parses to null counts as not yet answered.
         */
        T value;
        /**
         * Set from onError after the base class has handled the failure; await fails the test
         * through assertNull whenever this is set.
         */
        Exception error;

        /**
         * Keeps only the parsed answer; the call and the raw response are dropped.
         */
        @Override
        public void onSuccess(T t, Call call, Response response) {
            value = t;
        }

        /**
         * Calls JsonCallback's own onError before recording the exception, so whatever the app's
         * base callback does on a failed request still runs in these tests.
         */
        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            error = e;
        }

        /**
         * Returns after waitUntil sees either field set, then asserts there was no error. Neither
         * field is ever cleared, so a Got reused for a second request would return the first
         * answer at once; each request below gets its own.
         */
        T await() {
            waitUntil(() -> value != null || error != null);
            assertNull(error);
            return value;
        }
    }

    /**
     * Logs in with the checker account and waits until the login screen has started the next
     * activity. It only peeks, so a test can still take that intent with getNextStartedActivity.
     * It returns the user row the app stored for the last login.
     */
    static DBUserModel loginAsChecker() throws Exception {
        LoginTest.login("checker", "Passw0rd!");
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return DBUserModelUtil.getInstance().getLastLoginUserModel();
    }

    /** Downloads a link the app was given, with the app's own HTTP client. */
    static byte[] load(String link) throws Exception {
        // The client comes from OkGo, so whatever the app configured on it applies to this
        // download just as it does to app requests; try-with-resources closes the response and its
        // body.
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(link).build()).execute()) {
            // Any status other than 200 fails the test before the body is read.
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }

    /**
     * Each ApiUtils_* request, typed as its caller types it. user_login runs through the login screen;
     * left out: user_getUserInfo and getStatisticsToday (no caller, no endpoint on the stand-in) and
     * getStatisticsTodayOverview (no caller: ClientStatsActivity posts to that address itself).
     */
    @Test
    public void everyRequestReachesTheStandInAndParsesIntoItsCallersBean() throws Exception {
        // The stored user's id is reused below by the user-info, password, mark and mark-list
        // requests.
        DBUserModel me = loginAsChecker();
        // weekAgo is six days back, so the range from weekAgo to today covers seven days
        // inclusive, and today is the seventh, at index 6; the per-day passenger-flow check reads
        // that index.
        String today = LocalDate.now().toString(), weekAgo = LocalDate.now().minusDays(6).toString();

        // The trailing {} creates an anonymous subclass, so the full type argument is kept in its
        // generic superclass and can be read at runtime; a plain instance would lose it to
        // erasure.
        Got<RequestBean<SysApplicationController>> app = new Got<RequestBean<SysApplicationController>>() {};
        ApiUtils.getApp().app_upData(app);
        assertEquals("2.0.0", app.await().getData().getSoftVersion());

        // user
        UserInfo_body info = new UserInfo_body().setNickname("巡检员");
        info.setId(me.getId());
        // The answer echoes the updated user, so the nickname that was sent comes back in the
        // returned bean.
        Got<RequestBean<DBUserModel>> changed = new Got<RequestBean<DBUserModel>>() {};
        ApiUtils.getUser().user_changeUserInfo(info, changed);
        assertEquals("巡检员", changed.await().getData().getNickname());

        // The anonymous callback cannot assign to a local variable, so it writes the raw answer
        // into this holder.
        AtomicReference<String> key = new AtomicReference<>();
        // getPublicKey takes a plain StringCallback, so the JSON is parsed here by hand rather
        // than into a bean.
        ApiUtils.getUser().getPublicKey(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                key.set(s);
            }
        });
        waitUntil(() -> key.get() != null);
        // Given Map.class, Gson parses the answer into nested maps; the data object holds randomId
        // and publicKey as strings.
        Map<?, ?> keyData = (Map<?, ?>) new Gson().fromJson(key.get(), Map.class).get("data");
        Password_body password = new Password_body();
        // The random id from the key answer is sent back in the userName field.
        password.setUserName((String) keyData.get("randomId"));
        // The plaintext is the user id and then the password twice, with RSAUtils.rasSplit()
        // between the parts, encrypted with the fetched public key. Both password parts are the
        // same value.
        password.setPassword(RSAUtils.RSAEncrypt(me.getId() + RSAUtils.rasSplit() + "Passw0rd!" + RSAUtils.rasSplit() + "Passw0rd!",
                (String) keyData.get("publicKey")));
        Got<RequestBean<DBUserModel>> passwordChanged = new Got<RequestBean<DBUserModel>>() {};
        ApiUtils.getUser().user_changePassword(password, passwordChanged);
        // The returned user's tel is the login account name, checker.
        assertEquals("checker", passwordChanged.await().getData().getTel());

        Problem_body problem = new Problem_body().setProblemDesc("视频加载慢");
        problem.setProblemType(1);
        Got<RequestBean<Problem_data>> saved = new Got<RequestBean<Problem_data>>() {};
        ApiUtils.getUser().user_saveProblem(problem, saved);
        // Only checks that a saved problem record came back.
        assertNotNull(saved.await().getData());

        Got<RequestBean<List<Delaler_data>>> stations = new Got<RequestBean<List<Delaler_data>>>() {};
        ApiUtils.getUser().user_stationData(stations);
        // This answer puts its rows in pageInfo.list rather than in data, so the first dealer is
        // read from there.
        assertEquals("上海浦东吉利4S店", stations.await().getPageInfo().getList().get(0).getDealerName());

        // tour
        Got<RequestBean<List<Delaler_data>>> dealers = new Got<RequestBean<List<Delaler_data>>>() {};
        ApiUtils.getTour().getDealerList(11, dealers);
        // Only the time of day is compared, so the date part is free to change.
        assertTrue(dealers.await().getData().get(0).getCreateDate().endsWith("10:20:00"));

        Got<RequestBean<TourOrderDetail_Data>> detail = new Got<RequestBean<TourOrderDetail_Data>>() {};
        ApiUtils.getTour().getReportDetail("R0002", detail);
        // The same detail bean carries both the report's header info and its list of check items.
        TourOrderDetail_Data r0002 = detail.await().getData();
        assertEquals("门店巡检标准模板", r0002.getReportInfo().getTemplateName());
        assertEquals("门头灯箱完好", r0002.getCheckItemList().get(0).getItemName());

        ReportQuery_body query = new ReportQuery_body();
        query.setPage(1);
        query.setTypeIn(new String[]{"11", "12"});
        query.setReportCode("0002");
        // This page-1 query combines two types with a report code, and the server answers with
        // exactly one row.
        Got<RequestBean<List<TourOrderUser_Data>>> reports = new Got<RequestBean<List<TourOrderUser_Data>>>() {};
        ApiUtils.getTour().getReportList(query, reports);
        List<TourOrderUser_Data> rows = reports.await().getPageInfo().getList();
        assertEquals(1, rows.size());
        assertEquals("浦东店", rows.get(0).getShopName());

        Got<RequestBean<TourHome_Data>> home = new Got<RequestBean<TourHome_Data>>() {};
        ApiUtils.getTour().getReportStatistics(home);
        assertTrue(home.await().getData().getMessageList().size() > 0);

        Got<RequestBean<TourTopHome_Data>> top = new Got<RequestBean<TourTopHome_Data>>() {};
        ApiUtils.getTour().getAssessStatistics(top);
        assertEquals(4, top.await().getData().getTotalCount());
        // top.value is read directly because await has already returned for this request.
        assertNotNull(top.value.getData().getFractionRate());

        Got<RequestBean<List<Circulation_Data>>> flow = new Got<RequestBean<List<Circulation_Data>>>() {};
        ApiUtils.getTour().getCirculation("R0006", flow);
        // The flow list is ordered; its third entry, at index 2, is the one checked.
        assertEquals("整改到位", flow.await().getPageInfo().getList().get(2).getDescription());

        Got<RequestBean<List<CheckItem_Data>>> items = new Got<RequestBean<List<CheckItem_Data>>>() {};
        ApiUtils.getTour().getModeItem("FT01", items);
        // Check items come back nested: the first category's first child carries the item name.
        assertEquals("展厅环境", items.await().getPageInfo().getList().get(0).getChildren().get(0).getItemName());

        Got<RequestBean<TourOrderDetail_Data>> draft = new Got<RequestBean<TourOrderDetail_Data>>() {};
        ApiUtils.getTour().getReportDetail("R0003", draft);
        Got<RequestBean<TourOrderDetail_Data>> resaved = new Got<RequestBean<TourOrderDetail_Data>>() {};
        // The draft fetched above is sent back unchanged to be saved, so its parsed bean must
        // serialise back into a body the server accepts. The result field and the report code show
        // that the same report was saved.
        ApiUtils.getTour().getSaveReport(draft.await().getData(), resaved);
        assertEquals("success", resaved.await().getResult());
        assertEquals("R0003", resaved.value.getData().getReportInfo().getReportCode());

        Got<RequestBean<HashMap<String, List<Employee_Data>>>> employees = new Got<RequestBean<HashMap<String, List<Employee_Data>>>>() {};
        ApiUtils.getTour().getSelectEmployee("D001", employees);
        // The answer is a map keyed by dealer code, so the employees of D001 are looked up under
        // that key.
        assertEquals("王经理", employees.await().getData().get("D001").get(0).getRealName());

        Got<RequestBean<List<Catygorys_Data>>> dictionary = new Got<RequestBean<List<Catygorys_Data>>>() {};
        ApiUtils.getTour().getDictionary("ReportStatus", dictionary);
        assertEquals("未提交", dictionary.await().getPageInfo().getList().get(0).getName());

        Got<RequestBean<List<CheckProson_Data>>> checkers = new Got<RequestBean<List<CheckProson_Data>>>() {};
        ApiUtils.getTour().getPositionOrgUsers(1, checkers);
        assertEquals("刘评估", checkers.await().getData().get(1).getRealName());

        Got<RequestBean<List<DeviceCamera_Data>>> cameras = new Got<RequestBean<List<DeviceCamera_Data>>>() {};
        ApiUtils.getTour().getDeviceList("D001", cameras);
        // Only the end of the path is compared, so the host part of the link may vary.
        assertTrue(cameras.await().getPageInfo().getList().get(0).getImage().endsWith("/files/device_d001_1.jpg"));

        Got<RequestBean<List<RemoteAssess_Data>>> assess = new Got<RequestBean<List<RemoteAssess_Data>>>() {};
        ApiUtils.getTour().getAssessList(1, assess);
        // checkDate is the current year and month with the hyphen removed: a YearMonth printed as
        // yyyy-MM is expected as yyyyMM.
        assertEquals(YearMonth.now().toString().replace("-", ""), assess.await().getData().get(0).getCheckDate());

        Got<RequestBean<List<SelectMode_Data>>> modes = new Got<RequestBean<List<SelectMode_Data>>>() {};
        ApiUtils.getTour().getTemplateList("D001", 11, modes);
        assertEquals("FT01", modes.await().getData().get(0).getTemplateCode());

        Got<RequestBean<List<SelectMode_Data>>> templates = new Got<RequestBean<List<SelectMode_Data>>>() {};
        ApiUtils.getTour().getTemplate("13", templates);
        assertEquals("远程评估模板", templates.await().getPageInfo().getList().get(0).getTemplateName());

        Got<RequestBean<List<OrderStatsByMode_Data>>> tasks = new Got<RequestBean<List<OrderStatsByMode_Data>>>() {};
        ApiUtils.getTour().getTaskStatistic(tasks);
        // The second statistic, at index 1, totals 4.
        assertEquals(4, tasks.await().getData().get(1).getTotalCount());

        Got<RequestBean<List<DistrictSearch_data>>> task = new Got<RequestBean<List<DistrictSearch_data>>>() {};
        ApiUtils.getTour().getTaskDetail("ST01", task);
        assertEquals("华东大区", task.await().getData().get(0).getName());
        // The task tree nests a region, then two further levels, then the shop, so the shop's
        // short name sits four levels down from the region.
        assertEquals("浦东店", task.value.getData().get(0).getChildList().get(0).getChildList().get(0).getChildList().get(0).getShortName());

        Got<RequestBean<List<DistrictSearch_data>>> tours = new Got<RequestBean<List<DistrictSearch_data>>>() {};
        ApiUtils.getTour().getStatistics(tours);
        // Only asks for a positive count in the second entry.
        assertTrue(tours.await().getData().get(1).getCount() > 0);

        Got<RequestBean<List<AssessStats_Data>>> assessStats = new Got<RequestBean<List<AssessStats_Data>>>() {};
        ApiUtils.getTour().getAssessCheckStatistics(assessStats);
        assertTrue(assessStats.await().getData().get(0).getScore() > 0);

        // passenger flow: D001 has three customers today (and an employee), in two batches
        Got<RequestBean<List<StatisticsCondition_Data>>> perDay = new Got<RequestBean<List<StatisticsCondition_Data>>>() {};
        // The last entry of the seven-day range, at index 6, is today, with three customers
        // counted.
        ApiUtils.getTour().getStatisticsCondition("D001", 0, weekAgo, today, true, perDay);
        assertEquals(3, perDay.await().getData().get(6).getTotalCount());

        Got<RequestBean<List<StatisticsCondition_Data>>> perDayBatch = new Got<RequestBean<List<StatisticsCondition_Data>>>() {};
        ApiUtils.getTour().getStatisticsConditionBatch("A010101", 3, today, today, perDayBatch);
        // For the same day the batch form counts 2 where the per-day form counted 3.
        assertEquals(2, perDayBatch.await().getData().get(0).getTotalCount());

        Got<RequestBean<HashMap<String, String>>> stay = new Got<RequestBean<HashMap<String, String>>>() {};
        ApiUtils.getTour().getStatisticsStayTime("D001", 0, today, today, true, stay);
        // Stay-time buckets come back as strings keyed by range name, so the value is parsed with
        // Float.valueOf and compared with zero tolerance.
        assertEquals(2, Float.valueOf(stay.await().getData().get("twentyToThirty")), 0);

        Got<RequestBean<HashMap<String, String>>> stayBatch = new Got<RequestBean<HashMap<String, String>>>() {};
        ApiUtils.getTour().getStatisticsStayTimeBatch("D001", 0, today, today, stayBatch);
        // The batch form puts 1 in the same bucket where the plain form put 2.
        assertEquals(1, Float.valueOf(stayBatch.await().getData().get("twentyToThirty")), 0);

        Got<RequestBean<List<DistrictSearch_data>>> hosts = new Got<RequestBean<List<DistrictSearch_data>>>() {};
        ApiUtils.getTour().getStatisticsHostDetail("", 0, today, today, true, hosts);
        // An empty first argument is accepted, and the first host row totals 3, the same count as
        // the per-day figure.
        assertEquals(3, hosts.await().getData().get(0).getTotalCount());

        Got<RequestBean<List<DistrictSearch_data>>> hostsBatch = new Got<RequestBean<List<DistrictSearch_data>>>() {};
        ApiUtils.getTour().getStatisticsHostDetailBatch("", 0, today, today, hostsBatch);
        assertEquals(2, hostsBatch.await().getData().get(0).getTotalCount());

        Got<RequestBean<List<StatisticsCondition_Data>>> shops = new Got<RequestBean<List<StatisticsCondition_Data>>>() {};
        ApiUtils.getTour().getStatisticsDealerDetail(today, today, true, shops);
        // The shop and host totals match the per-day count: 3 in the plain form, 2 in the batch
        // form below.
        assertEquals(3, shops.await().getData().get(0).getTotalCount());

        Got<RequestBean<List<StatisticsCondition_Data>>> shopsBatch = new Got<RequestBean<List<StatisticsCondition_Data>>>() {};
        ApiUtils.getTour().getStatisticsDealerDetailBatch(today, today, shopsBatch);
        assertEquals(2, shopsBatch.await().getData().get(0).getTotalCount());

        Got<RequestBean<HashMap<String, Compare_Data>>> compare = new Got<RequestBean<HashMap<String, Compare_Data>>>() {};
        ApiUtils.getTour().getBatchComparison(compare);
        // The comparison map is keyed by period name; the thisMonth entry's date is the current
        // year-month, hyphen included.
        assertEquals(YearMonth.now().toString(), compare.await().getData().get("thisMonth").getDate());

        Got<RequestBean<List<Compare_Data>>> months = new Got<RequestBean<List<Compare_Data>>>() {};
        ApiUtils.getTour().getComparisonDetail(months);
        // The monthly detail holds six entries.
        assertEquals(6, months.await().getData().size());

        // video
        DealerStation_body grouped = new DealerStation_body();
        // With groupByRegion set, the answer is parsed as region groups, each with a dealer list
        // that holds station lists.
        grouped.setGroupByRegion(true);
        grouped.setPage(1);
        grouped.setPageSize(10);
        Got<RequestBean<List<DealerStationList_data>>> regions = new Got<RequestBean<List<DealerStationList_data>>>() {};
        ApiUtils.getVideo().getDealerStation(grouped, regions);
        DealerStationList_data east = regions.await().getPageInfo().getList().get(0);
        assertEquals("华东大区", east.getRegion());
        // The first dealer of the first region has three stations.
        assertEquals(3, east.getDealerList().get(0).getStationList().size());

        DealerStation_body one = new DealerStation_body();
        one.setDealerCode("D002");
        Got<RequestBean<List<DealerStation_data>>> station = new Got<RequestBean<List<DealerStation_data>>>() {};
        // Without grouping and with a single dealer code, the same call is typed to flat
        // DealerStation_data rows.
        ApiUtils.getVideo().getDealerStation(one, station);
        DealerStation_data d002 = station.await().getPageInfo().getList().get(0);
        assertEquals("金桥店", d002.getShortName());
        // The online count comes back as a string, not a number.
        assertEquals("2", d002.getOnLineNum());

        SaveMark_body visit = new SaveMark_body();
        visit.setStatus(1);
        visit.setOperationType(2);
        visit.setDealerCode("D001");
        visit.setDealerName("上海浦东吉利4S店");
        visit.setShortName("浦东店");
        visit.setUserId(me.getId());
        Got<RequestBean<Object>> marked = new Got<RequestBean<Object>>() {};
        // Records a mark for D001 under the logged-in user; the mark list below reads it back
        // under visit.
        ApiUtils.getVideo().saveMark(visit, marked);
        assertNotNull(marked.await().getData());

        Got<RequestBean<Mark_data>> marks = new Got<RequestBean<Mark_data>>() {};
        ApiUtils.getVideo().getMarkList(new UserId_body().setUserId(me.getId()), marks);
        assertEquals("浦东店", marks.await().getData().getVisit().get(0).getShortName());

        Got<RequestBean<List<DistrictSearch_data>>> tree = new Got<RequestBean<List<DistrictSearch_data>>>() {};
        ApiUtils.getVideo().getOrgTree(tree);
        // Checks the name of the first child of the tree's first node.
        assertEquals("上海中心区", tree.await().getPageInfo().getList().get(0).getChildren().get(0).getName());

        Got<RequestBean<List<Delaler_data>>> found = new Got<RequestBean<List<Delaler_data>>>() {};
        // A fragment of the short name finds dealer D002, the same dealer fetched above with that
        // short name.
        ApiUtils.getVideo().searchDealerList("金桥", found);
        assertEquals("D002", found.await().getPageInfo().getList().get(0).getDealerCode());

        // the sample recipe API of TestActivity, at its fixed outside address
        Got<RequestBean<RequestDataBean<List<Test_data>>>> recipes = new Got<RequestBean<RequestDataBean<List<Test_data>>>>() {};
        // The type nests RequestDataBean inside RequestBean, as the sample screen types it; only
        // non-null data is required.
        ApiUtils.getVideo().test(1, recipes);
        assertNotNull(recipes.await().getData());
    }

    @Test
    public void photosUploadToTheFixedAddressesAndLoadBack() throws Exception {
        loginAsChecker();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // A blank 64 by 48 RGB JPEG gives known dimensions to compare after the round trip.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);

        // a report photo: OrderUtils posts a compressed copy to https://upload.example/upload?d=demo
        TourOrderImage_Data image = new TourOrderImage_Data();
        image.setImagePath(photo.getPath());
        // Marks the image as being uploaded; the wait below ends once the upload clears this flag.
        image.setLoad(true);
        OrderUtils.uploadImage(image);
        waitUntil(() -> !image.isLoad());
        // Downloads the link that the upload left on the image.
        byte[] loaded = load(image.getImgUrl());
        // The posted copy is not the original file's bytes, so only the decoded size, still 64 by
        // 48, is compared.
        Bitmap bitmap = BitmapFactory.decodeByteArray(loaded, 0, loaded.length);
        assertEquals(64, bitmap.getWidth());
        assertEquals(48, bitmap.getHeight());

        // an avatar: posted as it is to http://uploads.example:88/upload
        Got<RequestBean<String>> avatar = new Got<RequestBean<String>>() {};
        ApiUtils.getUser().user_uploadImage(photo.getPath(), avatar);
        // The avatar is posted unchanged, so the downloaded bytes must equal the file byte for
        // byte.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), load(avatar.await().getLink()));
    }

    @Test
    public void anExpiredLoginBringsBackTheLoginScreenAndClearsTheStoredLogin() throws Exception {
        loginAsChecker();
        // The intent is taken, not peeked, so the later peek sees only the activity that the 401
        // handling starts.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // setup() runs create, start, resume and makes the activity visible, so the home tab sends
        // its requests.
        Activity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TextView assessed = home.findViewById(R.id.tour_home_month_num_tv);
        // The month figure ends with /4 once the assess statistics have loaded, matching the total
        // of 4 in the first test; this shows the session worked before the tokens are dropped.
        waitUntil(() -> assessed.getText().toString().endsWith("/4"));

        // the stand-in restarts; the video tab's first request then gets 401
        server.forgetTokens();
        ((RadioGroup) home.findViewById(R.id.main_tab_rg)).getChildAt(1).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // With the stored login removed, getLastLoginUserModel now returns null.
        assertNull(DBUserModelUtil.getInstance().getLastLoginUserModel());
    }
}
