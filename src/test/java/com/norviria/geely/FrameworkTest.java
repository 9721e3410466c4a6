/*
 * Runs the shared framework and picture-picker code through the app's real screens under
 * Robolectric: pull-to-refresh and the title bar on the report list, paging in TourOrder_Adapter,
 * the closing of open screens on an expired login, the score input filter, version comparison,
 * password rules, and picking photos from the media store. Helpers supply what a device would: a
 * finger drag made of touch events, a layout pass that makes a list row appear, typed keys, and
 * photos saved to the pictures folder and added to the media store. Tests that need the server log
 * in through LoginTest and then wait for answers that arrive asynchronously.
 */
package com.norviria.geely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.data.bean.api.tour.TourOrderUser_Data;
import com.app.framework.abs.AbsListener.AbsAddDataListener;
import com.app.framework.activity.BaseActivity;
import com.app.framework.app.AppActivityManager;
import com.app.framework.utils.ScreenUtil;
import com.app.framework.utils.StringUtils;
import com.app.framework.widget.listView.VerticalRefreshLayout;
import com.app.framework.widget.textView.CashierInputFilter;
import com.app.framework.widget.titleBarView.TitleBarView;
import com.app.selectPicture.activity.AlbumsActivity;
import com.app.selectPicture.activity.MainSelectPicActivity;
import com.google.gson.Gson;
import com.norviria.geely.activity.LoginActivity;
import com.norviria.geely.activity.MainActivity;
import com.norviria.geely.activity.tour.order.TourOrderFilterActivity;
import com.norviria.geely.activity.tour.order.TourOrderListActivity;
import com.norviria.geely.adapter.tourorder.TourOrder_Adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's framework (com.app.framework, com.app.selectPicture) as the app's screens use it. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest extends AppTest {

    /** Logs in through the login screen; returns the intent it sent the user on with. */
    private static Intent loggedIn(String account) throws Exception {
        // Peeks first so the wait does not use up the intent, then takes it, so later peeks see
        // only newer starts.
        LoginTest.login(account, "Passw0rd!");
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * A finger pulls the layout down past the refresh distance. The spinner then moves into place,
     * and the end of that view animation starts the refresh; Robolectric runs the animation but
     * does not tell the view it ended, so that call is made here.
     */
    private static void pull(ViewGroup layout) throws Exception {
        // All events share the down time t; each move's event time is t plus its y, so the whole
        // gesture spans 900 ms.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // Down at y 10, then 16 moves from 60 to 810 in steps of 50, so the finger travels 800
        // pixels before lifting.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 60; y <= 810; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifts at the last move position, so the drag ends where it stopped.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, 810, 0));
        // View.onAnimationEnd is protected, so it is called by reflection.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // Only children whose shadow recorded an animation are told that it ended.
            if (!((ShadowView) Shadow.extract(child)).getAnimations().isEmpty()) {
                animationEnd.invoke(child);
            }
        }
    }

    /** The first view under root of the given class, or showing the given text. */
    private static <V extends View> V find(View root, Class<V> cls, String text) {
        // A text may only be given together with TextView or one of its subclasses, because a
        // matching view is cast to TextView to compare its text.
        if (cls.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) {
            return cls.cast(root);
        }
        // Depth first: each child's subtree is searched in full before the next child, so the
        // first match in that order is returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), cls, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when neither the root nor any descendant matches.
        return null;
    }

    @Test
    public void tourOrderListHasItsTitleBarAndPullToRefreshReloadsIt() throws Exception {
        loggedIn("checker");
        BaseActivity<?> list = Robolectric.buildActivity(TourOrderListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.activity_tour_order_list_lv);
        // The rows are filled from the server's answer, so the test waits for them before using
        // the title bar.
        waitUntil(() -> rows.getAdapter().getCount() > 0);

        TitleBarView bar = list.getTitleBar();
        assertEquals("巡检工单\n< 返回\n", texts(bar));
        // The right icon starts the filter screen, which is read from the activity the click
        // started.
        bar.getRightImage().performClick();
        assertEquals(TourOrderFilterActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // the pull starts the spinner and a reload of page 1, whose answer stops it
        VerticalRefreshLayout refresh = list.findViewById(R.id.activity_tour_order_list_refreshLayout);
        pull(refresh);
        // isRefreshing is true right after the pull and turns false only after the answer for page
        // 1 has been handled.
        assertTrue(refresh.isRefreshing());
        waitUntil(() -> !refresh.isRefreshing());

        // The back label finishes the list screen.
        bar.getLeftTextView().performClick();
        assertTrue(list.isFinishing());
    }

    /** Notes whether a web view turned web contents debugging on. */
    @Implements(WebView.class)
    public static class DebuggedWebView extends ShadowWebView {
        /**
         * Static because the setter it records is static.
         */
        static boolean debugging;

        /**
         * In tests configured with this shadow, replaces WebView's static setter and records the
         * flag instead of reaching the platform.
         */
        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    @Test
    @Config(shadows = DebuggedWebView.class)
    public void theDeviceTabsWebPageCanBeDebugged() throws Exception {
        MainActivity main = MainTest.loginToMain("checker");
        // Selects the device tab, the one that shows the web page; the flag is read after idle().
        main.setTabButtom(2);
        idle();
        assertTrue(DebuggedWebView.debugging);
    }

    @Test
    public void anExpiredLoginClosesEveryOtherScreenBehindTheLoginScreen() throws Exception {
        Intent toMain = loggedIn("checker");
        // Main and the list are both open when the login expires, so the test can check that both
        // get closed.
        Activity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Activity list = Robolectric.buildActivity(TourOrderListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.activity_tour_order_list_lv);
        waitUntil(() -> rows.getAdapter().getCount() > 0);

        // the server forgets the login: the list's reload is answered 401 and the login screen opens
        server.forgetTokens();
        // The pull reloads page 1, which is the request the server now answers with 401.
        pull(list.findViewById(R.id.activity_tour_order_list_refreshLayout));
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent toLogin = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // Robolectric does not launch started intents by itself, so the login screen is built here
        // to check that it becomes the current activity.
        Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();

        assertTrue(main.isFinishing());
        assertTrue(list.isFinishing());
        assertFalse(login.isFinishing());
        // AppActivityManager's current activity must be the new login screen once the others are
        // finishing.
        assertSame(login, AppActivityManager.getAppManager().currentActivity());
    }

    /**
     * Builds count rows with codes R<from> up to R<from+count-1>, parsed from JSON so the fields
     * are set the way the server's answer sets them; reports(20, 20) gives R20 to R39.
     */
    private static List<TourOrderUser_Data> reports(int from, int count) {
        List<TourOrderUser_Data> page = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            page.add(new Gson().fromJson("{\"reportCode\":\"R" + i + "\",\"shopName\":\"浦东店\",\"type\":12,"
                    + "\"status\":12,\"createDate\":\"2024-05-06 10:00:00\"}", TourOrderUser_Data.class));
        }
        return page;
    }

    /** Scrolls the list to the row and lays it out, as a frame on screen would. */
    private static void showRow(ListView list, int position) {
        // setSelection alone only records the position; the measure and layout at 320 by 400 make
        // the ListView create the row views, so the adapter's getView runs for that row.
        list.setSelection(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
    }

    @Test
    public void tourOrderListAsksForTheNextPageAtItsLastRowUntilAPageComesBackShort() throws Exception {
        // A bare Activity hosts the list, so the adapter is checked without the list screen or the
        // server; no extra item is given as the second argument.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        activity.setContentView(list);
        TourOrder_Adapter adapter = new TourOrder_Adapter(activity, null);
        List<Integer> asked = new ArrayList<>();
        // A one-slot array lets the anonymous listener count its onLastData calls.
        int[] lastData = {0};
        adapter.setAddDataListener(new AbsAddDataListener() {
            @Override
            public void onAddData(int page) {
                asked.add(page);
            }

            @Override
            public void onLastData() {
                lastData[0]++;
            }
        });
        list.setAdapter(adapter);

        // the screen keeps one list, appends each page and hands it back (TourOrderListActivity.LoadingData)
        List<TourOrderUser_Data> shown = new ArrayList<>(reports(0, 20));
        // Twenty rows make one full page.
        adapter.setList(shown);
        showRow(list, 0);
        // The first row shows R0 in its order-number view, so the rows from setList are bound.
        assertEquals("R0", ((TextView) list.getChildAt(0).findViewById(R.id.tv_order_no)).getText().toString());
        // Row 0 is not the last row, so no page has been asked for yet.
        assertTrue(asked.isEmpty());
        // shown again before the page has come, the last row asks no second time
        showRow(list, 19);
        showRow(list, 0);
        showRow(list, 19);
        assertEquals(Arrays.asList(2), asked);

        shown.addAll(reports(20, 20));
        adapter.setList(shown);
        // A second full page makes row 39 the last, which asks for page 3; full pages never call
        // onLastData.
        showRow(list, 39);
        assertEquals(Arrays.asList(2, 3), asked);
        assertEquals(0, lastData[0]);

        // A page of only 5 rows, fewer than 20, calls onLastData during setList, and showing the
        // last row, 44, asks for no further page.
        shown.addAll(reports(40, 5));
        adapter.setList(shown);
        assertEquals(1, lastData[0]);
        showRow(list, 44);
        assertEquals(45, list.getCount());
        assertEquals(Arrays.asList(2, 3), asked);
    }

    private static String typed(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            // Each key is inserted at the cursor, one character at a time, so the filter judges
            // every keystroke on its own as a keyboard would send it.
            field.getText().insert(field.getSelectionStart(), String.valueOf(key));
        }
        return field.getText().toString();
    }

    @Test
    public void scoreFieldTakesAtMostTheItemGradeWithTwoDecimals() {
        // CheckItem_Adapter puts the filter on a score field with the item's grade as maximum
        CashierInputFilter filter = new CashierInputFilter();
        // The maximum here is 5.
        filter.setMAX_VALUE(5);
        EditText score = new EditText(app());
        score.setFilters(new InputFilter[] {filter});

        // 6 exceeds 5 and is refused; 5 is accepted; a following 0 would make 50 and is refused;
        // the dot is kept but 1 would make 5.1, over the maximum, and is refused.
        assertEquals("", typed(score, "6"));
        assertEquals("5", typed(score, "5"));
        assertEquals("5", typed(score, "0"));
        assertEquals("5.", typed(score, ".1"));
        score.setText("");
        // 4.257 stops at two decimals, 4.25; a leading dot is shown as 0. before the 5, and
        // deleting all three characters leaves the field empty.
        assertEquals("4.25", typed(score, "4.257"));
        score.setText("");
        assertEquals("0.5", typed(score, ".5"));
        score.getText().delete(0, 3);
        assertEquals("", score.getText().toString());
    }

    @Test
    public void versionsCompareNumberByNumber() {
        // MeFragment and VersionUpdateActivity offer the update when the installed version is lower
        assertTrue(ScreenUtil.compareVersion("1.0.0", "2.0.0") < 0);
        assertEquals(0, ScreenUtil.compareVersion("2.0.0", "2.0.0"));
        assertTrue(ScreenUtil.compareVersion("2.1", "2.0.9") > 0);
        assertTrue(ScreenUtil.compareVersion("1.9", "1.10") < 0);
        assertEquals(0, ScreenUtil.compareVersion("2.0", "2.0.0"));
    }

    @Test
    public void newPasswordNeedsALetterADigitAndASpecialCharacter() {
        // ChangePasswordActivity checks the length (8 to 18) itself
        assertTrue(StringUtils.isPassword("Passw0rd!"));
        assertTrue(StringUtils.isPassword("密码abc1#"));
        assertFalse(StringUtils.isPassword("Password!"));
        assertFalse(StringUtils.isPassword("12345678!"));
        assertFalse(StringUtils.isPassword("Passw0rd"));
        assertFalse(StringUtils.isPassword("Passw0rd 1"));
    }

    /** A photo saved in the device's pictures folder and added to the media store. */
    private static String photo(String name, long addedSeconds) throws Exception {
        // mkdirs makes sure the public pictures folder exists before an 8 by 8 JPEG is written
        // into it; the file is then added to the media store with its added time in seconds.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        addToMediaStore(file.getPath(), addedSeconds);
        return file.getPath();
    }

    @Test
    public void twoPhotosPickedFromTheAlbumAreListedOnTheSelectPictureScreen() throws Exception {
        // Registers MediaStoreProvider under the media store authority so the picker's queries
        // reach it; it is shut down at the end of the test.
        MediaStoreProvider mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Added times rise by 100 seconds each, so IMG_0003 is the newest.
        String older = photo("IMG_0001.jpg", 1_700_000_000L);
        photo("IMG_0002.jpg", 1_700_000_100L);
        String newest = photo("IMG_0003.jpg", 1_700_000_200L);

        Activity sample = Robolectric.buildActivity(MainSelectPicActivity.class).setup().get();
        // Tapping the pick label starts AlbumsActivity for a result; that intent is used to build
        // the album screen by hand.
        find(sample.getWindow().getDecorView(), TextView.class, "选择图片").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(sample).getNextStartedActivityForResult();
        assertEquals(AlbumsActivity.class.getName(), pick.intent.getComponent().getClassName());

        // the album lists the images newest first; the user ticks the first and the last and confirms
        Activity albums = Robolectric.buildActivity(AlbumsActivity.class, pick.intent).setup().get();
        ListView images = find(albums.getWindow().getDecorView(), ListView.class, null);
        assertEquals("IMG_0003.jpg\nIMG_0002.jpg\nIMG_0001.jpg\n", texts(images));
        // In the newest-first list, positions 0 and 2 are IMG_0003 and IMG_0001.
        shadowOf(images).performItemClick(0);
        shadowOf(images).performItemClick(2);
        find(albums.getWindow().getDecorView(), TextView.class, "确定").performClick();
        assertTrue(albums.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(albums).getResultCode());

        // Hands the album's result code and intent back to the sample screen; it then shows its
        // list with the two picked paths in pick order, newest first.
        shadowOf(sample).receiveResult(pick.intent, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());
        idle();
        ListView listed = sample.findViewById(R.id.activity_main_select_picture_listView);
        assertEquals(View.VISIBLE, listed.getVisibility());
        assertEquals(newest + "\n" + older + "\n", texts(listed));
        // Shuts the provider down so it does not outlive this test.
        mediaStore.shutdown();
    }
}
