/*
 * Runs each job on the me tab end to end. A test logs in as a seeded account through the real
 * screens, follows each started intent into a live activity, and checks the result in both the
 * backend (server) and the stored user row. started, openRow and save are the shared steps for
 * moving between screens. meTab records the checker account as seeded, and restoreChecker runs
 * after every test to put its password and profile back, because one backend serves the whole run.
 */
package com.norviria.geely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.body.UserInfo_body;
import com.app.data.callback.JsonCallback;
import com.app.framework.activity.BaseActivity;
import com.app.framework.data.RequestBean;
import com.app.framework.db.model.DBUserModel;
import com.app.framework.db.model.DBUserModelUtil;
import com.app.framework.utils.SharedUtil;
import com.app.selectPicture.activity.AlbumsActivity;
import com.app.selectPicture.app.AppConstant;
import com.google.gson.JsonObject;
import com.norviria.geely.activity.LoginActivity;
import com.norviria.geely.activity.MainActivity;
import com.norviria.geely.activity.me.MeFragment;
import com.norviria.geely.activity.me.TermsActivity;
import com.norviria.geely.activity.me.VersionUpdateActivity;
import com.norviria.geely.activity.me.changepassword.ChangePasswordActivity;
import com.norviria.geely.activity.me.permission.MyPremission1Activity;
import com.norviria.geely.activity.me.personalcenter.ChangeSexActivity;
import com.norviria.geely.activity.me.personalcenter.ChangeUsernameActivity;
import com.norviria.geely.activity.me.personalcenter.PersonalCenterActivity;
import com.norviria.geely.activity.me.problemfeedback.ProblemFeedbackActivity;
import com.norviria.geely.activity.test.ApiTestActivity;
import com.norviria.geely.activity.test.TestActivity;
import com.norviria.geely.activity.video.act.PVActivity;
import com.norviria.geely.adapter.test.Test_data;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The "me" jobs, each from a real login through the me tab's screens to what it changes. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest extends AppTest {

    /** checker as seeded; tests that change the profile put it back (one backend serves the whole run). */
    private JsonObject checker;

    /**
     * Skipped when meTab never ran. Otherwise it compares the server's current password with the
     * seeded one and, if they differ, changes it back through ChangePasswordActivity. It logs in
     * again first when no user is stored, for example after a test logged out. It then always
     * resends the seeded nickname, gender and head portrait and waits until the update succeeds.
     */
    @After
    public void restoreChecker() throws Exception {
        if (checker == null) return;
        String password = server.user("checker").get("password").getAsString(), seeded = checker.get("password").getAsString();
        if (!password.equals(seeded)) {
            if (dbUser() == null) {
                // The account's current password is the one the server holds now, so the login
                // uses it, not the seeded one.
                LoginTest.login("checker", password);
                waitUntil(() -> dbUser() != null);
            }
            ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
            fillPassword(screen, password, seeded, seeded);
            // The change screen finishes only on success, so its finishing marks the password as
            // restored.
            waitUntil(screen::isFinishing);
        }
        UserInfo_body body = new UserInfo_body();
        body.setId(checker.get("id").getAsLong());
        body.setNickname(checker.get("nickname").getAsString());
        body.setGender(checker.get("gender").getAsString());
        body.setHeadPortrait(checker.get("headPortrait").getAsString());
        // A one-element array gives the anonymous callback a final holder it can set, which the
        // polling lambda then reads.
        boolean[] done = {false};
        ApiUtils.getUser().user_changeUserInfo(body, new JsonCallback<RequestBean<DBUserModel>>() {
            @Override
            public void onSuccess(RequestBean<DBUserModel> bean, Call call, Response response) {
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
    }

    /** Logs in as checker and shows the me tab. */
    private View meTab() throws Exception {
        // The seeded values are taken before the test changes anything, so restoreChecker and the
        // later comparisons see the originals.
        checker = server.user("checker");
        MainActivity main = MainTest.loginToMain("checker");
        ((RadioButton) ((ViewGroup) main.findViewById(R.id.main_tab_rg)).getChildAt(3)).performClick();
        idle();
        // The me fragment is found by type among the manager's fragments, not by position.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) return fragment.getView();
        }
        throw new AssertionError("no me tab");
    }

    /** Builds the activity that the app started last, as Android would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> started() throws Exception {
        // Reading the last started intent consumes it, so each call opens the next screen in
        // order. The unchecked cast is checked only when the caller uses the activity as T.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Taps the me list's row with this name and opens the screen it starts. */
    private static <T extends Activity> T openRow(View me, String name) throws Exception {
        ListView list = me.findViewById(R.id.frag_me_list);
        // Only child views laid out on screen are searched, unlike rows, which asks the adapter
        // for every position.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // contentEquals compares the CharSequence directly, whether or not the view holds a
            // plain String.
            if (name.contentEquals(((TextView) row.findViewById(R.id.item_main_me_list_view_layout_name_tv)).getText())) {
                row.findViewById(R.id.item_main_me_list_view_container).performClick();
                return MeJobsTest.<T>started().get();
            }
        }
        throw new AssertionError(name + " not in the me list");
    }

    private static void save(BaseActivity screen) {
        // The title bar's right-hand text acts as the save action on the profile edit screens.
        screen.getTitleBar().getRightTextView().performClick();
    }

    private static DBUserModel dbUser() {
        return DBUserModelUtil.getInstance().getLastLoginUserModel();
    }

    @Test
    public void termsOpenFromTheMeTab() throws Exception {
        View me = meTab();
        me.findViewById(R.id.terms_tv).performClick();
        TermsActivity terms = MeJobsTest.<TermsActivity>started().get();
        String url = shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/www/terms.html", url);
        try (InputStream page = terms.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("隐私政策"));
        }
    }

    @Test
    public void profileShowsTheLoggedInUser() throws Exception {
        meTab().findViewById(R.id.frag_me_personal_center_rl).performClick();
        PersonalCenterActivity profile = MeJobsTest.<PersonalCenterActivity>started().get();
        assertEquals("张巡检", ((TextView) profile.findViewById(R.id.activity_personal_center_name_tv)).getText().toString());
        assertEquals("checker", ((TextView) profile.findViewById(R.id.activity_personal_center_username_tv)).getText().toString());
        assertEquals("checker", ((TextView) profile.findViewById(R.id.activity_personal_center_phone_tv)).getText().toString());
        assertEquals("性别", ((TextView) profile.findViewById(R.id.item_main_me_list_view_layout_name_tv)).getText().toString());
        assertEquals("男", ((TextView) profile.findViewById(R.id.item_main_me_list_view_layout_content_tv)).getText().toString());
    }

    @Test
    public void genderChangeReachesTheServerAndTheProfile() throws Exception {
        meTab().findViewById(R.id.frag_me_personal_center_rl).performClick();
        // The controller is kept so the profile screen can later be paused and resumed.
        ActivityController<PersonalCenterActivity> profile = started();
        // findViewById returns the first row container, which is the gender row, as the next
        // assertions show.
        profile.get().findViewById(R.id.item_main_me_list_view_container).performClick();
        ChangeSexActivity sex = MeJobsTest.<ChangeSexActivity>started().get();
        assertTrue(((CheckBox) sex.findViewById(R.id.activity_change_sex_man_cb)).isChecked());

        sex.findViewById(R.id.activity_change_sex_woman_rl).performClick();
        assertFalse(((CheckBox) sex.findViewById(R.id.activity_change_sex_man_cb)).isChecked());
        save(sex);
        waitUntil(sex::isFinishing);
        // The choice reaches both the server and the stored user as the code "1".
        assertEquals("1", server.user("checker").get("gender").getAsString());
        assertEquals("1", dbUser().getGender());
        // Pausing and resuming drives onResume, and the profile shows the new gender only after
        // re-reading it there.
        profile.pause().resume();
        assertEquals("女", ((TextView) profile.get().findViewById(R.id.item_main_me_list_view_layout_content_tv)).getText().toString());
    }

    @Test
    public void nicknameIsFilteredCheckedAndSaved() throws Exception {
        meTab();
        // no screen opens it: started directly, as the logged-in user
        ChangeUsernameActivity screen = Robolectric.buildActivity(ChangeUsernameActivity.class).setup().get();
        EditText name = screen.findViewById(R.id.activity_change_username_et);
        // The field opens with the seeded nickname.
        assertEquals("巡检员", name.getText().toString());

        // Tapping the image empties the field, which is why saving then asks for a user name.
        screen.findViewById(R.id.activity_change_username_image).performClick();
        save(screen);
        assertEquals("请输入用户名", toast());
        assertFalse(screen.isFinishing());

        name.setText("巡检 组长!2号");
        // The input filter drops the space and the "!" as the text is set, so "巡检 组长!2号" becomes
        // "巡检组长2号".
        assertEquals("巡检组长2号", name.getText().toString());
        save(screen);
        waitUntil(screen::isFinishing);
        assertEquals("巡检组长2号", server.user("checker").get("nickname").getAsString());
        assertEquals("巡检组长2号", dbUser().getNickname());
    }

    @Test
    public void profileChangeOfAUserWhosePhoneNumberIsNotTheUserNameUpdatesItsStoredRow() throws Exception {
        // inspector logs in with its user name; its phone number is another
        MainTest.loginToMain("inspector");
        ChangeUsernameActivity screen = Robolectric.buildActivity(ChangeUsernameActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.activity_change_username_et)).setText("评估组长");
        save(screen);
        waitUntil(screen::isFinishing);
        // the stored user took the change in its own row
        assertEquals("评估组长", dbUser().getNickname());
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("app.db").getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            // queryNumEntries counts the USER rows. Exactly one row means the change went into the
            // logged-in user's own row instead of adding a second one.
            assertEquals(1, DatabaseUtils.queryNumEntries(db, "USER"));
        }
    }

    /**
     * Fills the old, new and confirm fields and taps change, without waiting, so callers decide
     * whether to read a toast or wait for the screen to finish.
     */
    private static void fillPassword(Activity screen, String old, String password, String again) {
        ((EditText) screen.findViewById(R.id.activity_change_password_old_password_et)).setText(old);
        ((EditText) screen.findViewById(R.id.activity_change_password_new_password_et)).setText(password);
        ((EditText) screen.findViewById(R.id.activity_change_password_new_password_verify_et)).setText(again);
        screen.findViewById(R.id.activity_change_password_change_but).performClick();
    }

    @Test
    public void passwordChangeLetsOnlyTheNewPasswordIn() throws Exception {
        View me = meTab();
        ChangePasswordActivity screen = openRow(me, "修改密码");
        fillPassword(screen, "Passw0rd!", "N3w-pass!", "N3w-pass!");
        waitUntil(screen::isFinishing);
        assertEquals("", SharedUtil.getInstance(app()).get("password")); // the new password is not kept on the device

        // After logout, the old password must be refused and the new one accepted.
        me.findViewById(R.id.frag_me_quit_but).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        LoginTest.login("checker", "Passw0rd!");
        waitUntil(() -> "用户名或密码错误".equals(toast()));
        LoginTest.login("checker", "N3w-pass!");
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordChecksComeInOrderAndTheServerChecksTheOldOne() throws Exception {
        ChangePasswordActivity screen = openRow(meTab(), "修改密码");
        // Each row holds the old, new and confirm entries and the toast expected. Checks run in
        // order: an empty old password, then an empty new or confirm, then length 8 to 18 on both
        // ("Pa0!" has 4, "Passw0rd!Passw0rd!x" has 19, and the confirm "Pass0!" has 6, caught
        // before any mismatch). Next comes the mix of letters, digits and special characters
        // ("Password1" has no special one), and last the mismatch, tried at both length bounds of
        // 8 and 18.
        String[][] cases = {
                {"", "Passw0rd!", "Passw0rd!", "请输入旧密码"},
                {"old", "", "Passw0rd!", "请输入新密码"},
                {"old", "Passw0rd!", "", "请输入新密码"},
                {"old", "Pa0!", "Pa0!", "请输入8至18位密码"},
                {"old", "Passw0rd!Passw0rd!x", "Passw0rd!Passw0rd!x", "请输入8至18位密码"},
                {"old", "Passw0rd!", "Pass0!", "请输入8至18位密码"},
                {"old", "Password1", "Password1", "请输入包含字母、数字和特殊字符的新密码"},
                {"old", "Pa0!Pa0!", "Pa0!Pa0?", "请检新密码是否一致"},
                {"old", "Passw0rd!Passw0rd!", "Passw0rd!Passw0rd?", "请检新密码是否一致"},
        };
        for (String[] c : cases) {
            fillPassword(screen, c[0], c[1], c[2]);
            // The joined case is the assertion message, so a failure names the row that broke.
            assertEquals(String.join(" / ", c), c[3], toast());
        }
        // This entry passes every local check, so only the server's check of the old password can
        // refuse it.
        fillPassword(screen, "not-the-password1", "N3w-pass!", "N3w-pass!");
        waitUntil(() -> "原密码错误".equals(toast()));
        assertFalse(screen.isFinishing());
        // The refused change must leave the server's password as seeded.
        assertEquals("Passw0rd!", server.user("checker").get("password").getAsString());
    }

    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are built from the adapter with fresh views, so entries that are off screen are
            // read too.
            names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.item_premission_text_tv)).getText().toString());
        }
        return names;
    }

    private static void tapRow(ListView list, String name) {
        // The position comes from the current row order, so taps must follow the order in which
        // levels were opened.
        int at = rows(list).indexOf(name);
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
    }

    @Test
    public void permissionsShowTheOrgTreeLevelByLevel() throws Exception {
        MyPremission1Activity screen = openRow(meTab(), "我的权限");
        ListView list = screen.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(List.of("华东大区", "华北大区"), rows(list));

        tapRow(list, "华东大区");
        tapRow(list, "上海中心区");
        tapRow(list, "浦东区域");
        // Each tap inserts the tapped node's children directly below it: 华东大区 opens its two
        // centres, then 上海中心区 opens 浦东区域, which opens two stores.
        assertEquals(List.of("华东大区", "上海中心区", "浦东区域", "上海浦东吉利4S店", "上海金桥吉利4S店", "浙江中心区", "华北大区"), rows(list));

        // closing a region closes what was opened under it
        tapRow(list, "华东大区");
        assertEquals(List.of("华东大区", "华北大区"), rows(list));
        tapRow(list, "华东大区");
        // Reopening a region shows only its direct children, because the levels opened below it
        // earlier stay closed.
        assertEquals(List.of("华东大区", "上海中心区", "浙江中心区", "华北大区"), rows(list));
    }

    @Test
    public void feedbackIsStoredWithTheChosenDealer() throws Exception {
        ProblemFeedbackActivity screen = openRow(meTab(), "问题反馈");
        Spinner dealers = screen.findViewById(R.id.activity_problem_feedback_trouble_sp);
        waitUntil(() -> dealers.getAdapter().getCount() > 0);
        assertEquals("浦东店", dealers.getSelectedItem());
        // Position 2 is the third dealer. idle lets the selection listener run, so the submitted
        // record carries D003 / 西湖店.
        dealers.setSelection(2);
        idle();

        ((EditText) screen.findViewById(R.id.activity_problem_feedback_trouble_content_et)).setText("视频加载很慢");
        ((CheckBox) screen.findViewById(R.id.activity_problem_feedback_trouble_cb)).setChecked(true);
        // The count before submitting locates the new record, which is appended at index before.
        int before = server.problems().size();
        screen.findViewById(R.id.activity_problem_feedback_submit_et).performClick();
        waitUntil(screen::isFinishing);
        assertEquals("您的意见或建议已提交", toast());

        List<JsonObject> problems = server.problems();
        assertEquals(before + 1, problems.size());
        JsonObject problem = problems.get(before);
        assertEquals("视频加载很慢", problem.get("problemDesc").getAsString());
        assertEquals(1, problem.get("problemType").getAsInt());
        assertEquals("D003", problem.get("dealerCode").getAsString());
        assertEquals("西湖店", problem.get("dealerName").getAsString());
        // The record carries the logged-in user's id, matching the seeded checker's id.
        assertEquals(checker.get("id").getAsLong(), problem.get("userId").getAsLong());
    }

    @Test
    public void updateButtonDownloadsTheServersInstaller() throws Exception {
        meTab().findViewById(R.id.frag_me_versionname_rl).performClick();
        VersionUpdateActivity update = MeJobsTest.<VersionUpdateActivity>started().get();
        View button = update.findViewById(R.id.activity_version_update_but);
        // The update button becomes visible only after the version answer arrives.
        waitUntil(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否要升级新版本？"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download request is queued, and its address is built from the server's base
        // url.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(server.url() + "/files/smartshop_android.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertEquals("开始下载新版本，请在通知栏查看进度", toast());
    }

    /** Saves a real JPEG in the device's image store, as a camera app would; returns the file's path. */
    private static String albumImage(String name) throws Exception {
        // The image row is inserted first so the content resolver assigns a DATA path. The JPEG is
        // then written to that path, creating the folders, so an album that lists the store finds
        // a real 64x48 file.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        File file;
        try (Cursor saved = app().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            saved.moveToFirst();
            file = new File(saved.getString(0));
        }
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 80, 40));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** Ticks the album's row at this position and confirms; returns the album's result. */
    private static Intent pick(Intent albumIntent, int row) {
        ActivityController<AlbumsActivity> controller = Robolectric.buildActivity(AlbumsActivity.class, albumIntent).setup();
        AlbumsActivity albums = controller.get();
        View root = albums.getWindow().getDecorView();
        // The list is taken as the first child of the parent of the "确定" view, so this depends on
        // that layout.
        ListView list = (ListView) ((ViewGroup) withText(root, "确定").getParent()).getChildAt(0);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        withText(root, "确定").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(albums).getResultCode());
        // The album is driven through pause, stop and destroy, as it would be on leaving, before
        // its result is returned.
        controller.pause().stop().destroy();
        return shadowOf(albums).getResultIntent();
    }

    @Test
    public void avatarFromTheAlbumIsCroppedUploadedAndSaved() throws Exception {
        String photo = albumImage("me.jpg");
        // Granting storage permissions keeps a runtime permission request from coming between the
        // tap and the album.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        meTab().findViewById(R.id.frag_me_personal_center_rl).performClick();
        PersonalCenterActivity profile = MeJobsTest.<PersonalCenterActivity>started().get();
        profile.findViewById(R.id.activity_personal_center_head_img).performClick();
        View choices = shadowOf(app()).getLatestPopupWindow().getContentView();
        // For an avatar, the photo choices hide the video option.
        assertEquals(View.GONE, choices.findViewById(R.id.layout_select_photo_tv_video).getVisibility());
        choices.findViewById(R.id.layout_select_photo_tv_select).performClick();

        ShadowActivity.IntentForResult albums = shadowOf(profile).getNextStartedActivityForResult();
        // The album is asked for at most 1 picture.
        assertEquals(1, albums.intent.getIntExtra(AppConstant.MAX_COUNT, 0));
        // The album's result is fed back to the profile screen as its activity result, which leads
        // the profile screen to ask for a crop next.
        shadowOf(profile).receiveResult(albums.intent, Activity.RESULT_OK, pick(albums.intent, 0));

        // the system's crop screen cuts the photo to 360x360 into the file the app names beside it
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.norviria.geely.fileprovider", output.getAuthority());
        // No crop app runs, so the test writes the 360x360 result itself, in the photo's folder
        // under the output URI's last path segment.
        try (OutputStream out = new FileOutputStream(new File(new File(photo).getParentFile(), output.getLastPathSegment()))) {
            Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, so the app must read the crop from the output file it named.
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitUntil(profile::isFinishing);

        String head = server.user("checker").get("headPortrait").getAsString();
        assertFalse(head.equals(checker.get("headPortrait").getAsString()));
        assertEquals(head, dbUser().getHeadPortrait());
        // Downloading the new head portrait URL checks that the uploaded image is the cropped
        // 360x360 one.
        try (Response uploaded = new OkHttpClient().newCall(new Request.Builder().url(head).build()).execute()) {
            Bitmap avatar = BitmapFactory.decodeStream(uploaded.body().byteStream());
            assertEquals(360, avatar.getWidth());
            assertEquals(360, avatar.getHeight());
        }
    }

    private static List<String> titles(ListView recipes) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recipes.getAdapter().getCount(); i++) {
            // Titles come from the adapter's Test_data items, not from the row views.
            titles.add(((Test_data) recipes.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    @Config(shadows = VideoJobsTest.DeviceLog.class)
    public void developerScreensOpenAndDoTheirPart() throws Exception {
        MainTest.loginToMain("checker");
        Activity api = Robolectric.buildActivity(ApiTestActivity.class).setup().get();
        assertTrue(texts(api.getWindow().getDecorView()).contains("API测试"));

        // the paging sample asks the recipe API (stubs/hosts: the stand-in) for pages of 10 青菜 recipes and shows the first
        TestActivity paging = Robolectric.buildActivity(TestActivity.class).setup().get();
        ListView recipes = paging.findViewById(R.id.activity_test_list_lv);
        // The first page holds ten recipes.
        waitUntil(() -> recipes.getAdapter().getCount() == 10);
        assertEquals(View.GONE, paging.findViewById(R.id.emptyview).getVisibility());
        List<String> page1 = titles(recipes);
        // each row reads its recipe's id joined to its title
        assertEquals("1蒜蓉青菜", ((TextView) recipes.getAdapter().getView(0, null, recipes)
                .findViewById(R.id.item_test_title_tv)).getText().toString());
        // its last row on screen loads page 2 below it, which, shorter, ends the list
        recipes.getAdapter().getView(9, null, recipes);
        waitUntil(() -> recipes.getAdapter().getCount() > 10);
        // 10 + 4 makes 14 rows. The first ten stay as they were, and all 14 titles are distinct,
        // so no recipe was added twice.
        assertEquals(14, recipes.getAdapter().getCount());
        assertEquals(page1, titles(recipes).subList(0, 10));
        assertEquals(14, titles(recipes).stream().distinct().count());
        assertEquals("没有更多数据了", toast());
        // pulled down, page 1 again
        paging.getSwipeRefreshLayout().setRefreshing(true);
        // The gesture is reproduced by setting the refreshing state and calling onRefresh
        // directly. The wait ends when the screen clears that state after reloading page 1.
        paging.onRefresh();
        waitUntil(() -> !paging.getSwipeRefreshLayout().isRefreshing());
        assertEquals(page1, titles(recipes));

        // logs in to its fixed device, without a 设备登录失败! or SDK 初始化失败!
        VideoJobsTest.DeviceLog.calls.clear();
        // Clearing recorded calls and toasts means only what PVActivity does is checked below.
        ShadowToast.reset();
        Robolectric.buildActivity(PVActivity.class).setup();
        idle();
        // Exactly one login call must be recorded, and no toast means neither failure message was
        // shown.
        assertEquals(List.of("login 192.168.0.79:8000 admin/YOUR_DEVICE_PASSWORD"), VideoJobsTest.DeviceLog.calls);
        assertNull(toast());
    }
}
