/*
 * Drives the app's report-creation screens under Robolectric from a logged-in main screen, tapping
 * views as a user would, then reads the stored report back through the app's own API client to
 * check what was saved. The helpers chain together: startReport opens the shop list and a dealer's
 * report screen, takePhoto or choosePhoto fills a photo tile, pickTemplate and needsRectification
 * fill the check items, and submit confirms the popup and waits for the success toast. Screens
 * started for a result are closed through finishInto, which hands their result to the parent
 * before the next assertion. newestReport and report query the backend with BackendTest.Got
 * callbacks, so stored data is only checked after a save has answered.
 */
package com.norviria.geely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.tour.CheckItem_Data;
import com.app.data.bean.api.tour.TourOrderDetail_Data;
import com.app.data.bean.api.tour.TourOrderImage_Data;
import com.app.data.bean.api.tour.TourOrderUser_Data;
import com.app.data.bean.body.ReportQuery_body;
import com.app.framework.app.AppActivityManager;
import com.app.framework.data.RequestBean;
import com.app.selectPicture.activity.AlbumsActivity;
import com.app.selectPicture.utils.SDCardUtils;
import com.norviria.geely.activity.MainActivity;
import com.norviria.geely.activity.tour.EditImageActivity;
import com.norviria.geely.activity.tour.SelectEmployeeActivity;
import com.norviria.geely.activity.tour.ShopListActivity;
import com.norviria.geely.activity.tour.order.FastTourActivity;
import com.norviria.geely.activity.tour.order.SelectModeActivity;
import com.norviria.geely.activity.tour.order.ShopTourActivity;
import com.norviria.geely.activity.tour.order.TourBaseActivity;
import com.norviria.geely.activity.tour.order.TourOrderListActivity;
import com.norviria.geely.activity.video.SearchActivity;
import com.norviria.geely.intent.IntentManage_Tag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The report-creation jobs from the login on: fast tour (J05), shop inspection (J07), photo annotation (J09),
 * draft deletion (J13), the dealer search of the shop list (J08) and the input checks of the save path (S7).
 */
@RunWith(RobolectricTestRunner.class)
public class TourCreateTest extends AppTest {

    /** The started screen has closed; its result goes back to the screen that started it, as Android hands it. */
    private static void finishInto(ActivityController<?> child, Activity parent) {
        // Asserted first, so a screen that never called finish fails here instead of delivering a
        // result it never committed.
        assertTrue(child.get().isFinishing());
        // The shadow holds the result code and data the child set through setResult; it is taken
        // before the child is torn down.
        ShadowActivity done = shadowOf(child.get());
        // Pausing before delivery follows Android's order, where the finishing screen is paused
        // before the caller's onActivityResult runs.
        child.pause();
        // Robolectric matches the child's own start intent against the parent's started-for-result
        // records to recover the request code, so the child must have been started by this parent
        // with startActivityForResult.
        shadowOf(parent).receiveResult(child.get().getIntent(), done.getResultCode(), done.getResultIntent());
        // Stop and destroy come only after delivery, so the child's teardown cannot run ahead of
        // the parent's onActivityResult.
        child.stop().destroy();
        idle();
    }

    /** The shown row of a list or grid whose texts hold the text. */
    private static View row(ViewGroup list, String text) {
        // Only attached children are scanned. Rows an adapter holds but has not laid out are not
        // children, so their text is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            // The match is a substring test, so a short text also matches a longer row text, and
            // the earliest such row wins.
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The message carries the texts of the whole container, which shows what was on screen
        // when the match failed.
        throw new AssertionError(text + " not shown in " + texts(list));
    }

    /** Logs in, taps the tour home button and the dealer in the shop list; the report screen it opens. */
    private static <T extends TourBaseActivity> T startReport(String button, String dealer, Class<T> screen) throws Exception {
        // Each call makes a fresh login as the "checker" account; the overload below reuses a main
        // screen that is already open.
        return startReport(MainTest.loginToMain("checker"), button, dealer, screen);
    }

    private static <T extends TourBaseActivity> T startReport(MainActivity main, String button, String dealer, Class<T> screen) {
        // The tap goes to the grid cell labelled with the button text inside the tour_lay area of
        // the main screen's shown fragment; that tap starts the shop list.
        gridItem(shown(main).getView(), R.id.tour_lay, button).performClick();
        ShopListActivity list = open(ShopListActivity.class).get();
        ViewGroup dealers = list.findViewById(R.id.activity_shop_list_lv);
        // The dealer rows load asynchronously, and row throws at once if nothing is shown yet, so
        // the wait has to come first.
        waitUntil(() -> dealers.getChildCount() > 0);
        // The click goes to the row's item_shop_ll view, not to the row itself.
        row(dealers, dealer).findViewById(R.id.item_shop_ll).performClick();
        T tour = open(screen).get();
        // Both fields must be filled before returning, because pickTemplate reads the template
        // modes and the receiver line needs the dealer data.
        waitUntil(() -> tour.mModes != null && tour.dealerData != null);
        waitForAnswers(); // the dealer's staff, who become the receivers
        return tour;
    }

    /** 拍照 from the photo picker: the camera app writes a picture where the app asked, and the tile uploads it. */
    private static void takePhoto(TourBaseActivity tour, AdapterView<?> photos) throws Exception {
        // The camera feature is declared before the picker opens, so the picker's camera option
        // sees a device with a camera.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        int tile = openPicker(photos, R.id.layout_select_photo_tv_add);
        // No camera app runs. The capture intent is taken from the shadow and answered by hand.
        Intent camera = shadowOf(tour).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written to the app's compression folder under the last segment of
        // EXTRA_OUTPUT, which is where the app asked the camera to write.
        File shot = new File(SDCardUtils.getInstance().getFILE_Compression(app()), output.getLastPathSegment());
        // The 320 by 240 size is the marker: the tests later check a width of 320 on the served
        // image to prove these bytes were uploaded.
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        // The result data is null, as it is from a camera that wrote its picture to EXTRA_OUTPUT.
        shadowOf(tour).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        // The upload is taken as finished once the tile's image object has a URL.
        waitUntil(() -> ((TourOrderImage_Data) photos.getAdapter().getItem(tile)).getImgUrl() != null);
    }

    /** 从相册中选择: the album lists the phone's pictures (the media store's rows); the one ticked is added and uploads. */
    private static void choosePhoto(TourBaseActivity tour, AdapterView<?> photos) throws Exception {
        File picture = new File(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "shop.jpg");
        // Made 200 by 150 so it cannot be mistaken for a camera shot.
        ImageIO.write(new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // Registers the test provider under the MediaStore authority, so the album's queries reach
        // the rows added below.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        addToMediaStore(picture.getPath(), 0);
        int tile = openPicker(photos, R.id.layout_select_photo_tv_select);
        ActivityController<AlbumsActivity> albums = open(AlbumsActivity.class);
        // The album page is assumed to be the first child of the content frame, with its list as
        // that page's first child.
        ViewGroup page = (ViewGroup) ((ViewGroup) albums.get().findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) page.getChildAt(0);
        idle();
        // Position and id are passed as 0 whichever row holds shop.jpg; only the view passed
        // identifies the picture.
        list.performItemClick(row(list, "shop.jpg"), 0, 0);
        row(page, "确定").performClick();
        finishInto(albums, tour);
        waitUntil(() -> ((TourOrderImage_Data) photos.getAdapter().getItem(tile)).getImgUrl() != null);
        // The path must equal the written file's own path, showing the tile keeps the chosen
        // picture and not a copy.
        assertEquals(picture.getPath(), ((TourOrderImage_Data) photos.getAdapter().getItem(tile)).getImagePath());
    }

    /** The add tile, then the picker's option; the tile the photo will fill. */
    private static int openPicker(AdapterView<?> photos, int option) {
        // Permissions are granted on every call, so the picker goes straight to its option without
        // a permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        idle();
        // The add tile is always the last grid child, and its index is where the new photo lands.
        // With no photos the grid has one child and the tile is 0; with one photo there are two
        // children and the tile is 1.
        int tile = photos.getChildCount() - 1;
        photos.getChildAt(tile).findViewById(R.id.item_edit_image_add_img).performClick();
        // The picker is a popup window, and the option id chooses between taking a photo and
        // picking from the album.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(option).performClick();
        return tile;
    }

    private static void pickTemplate(TourBaseActivity tour, String name) {
        tour.findViewById(R.id.tour_top_select_mode_rl).performClick();
        ActivityController<SelectModeActivity> modes = open(SelectModeActivity.class);
        idle();
        // The template is chosen by the text shown in its row.
        row(modes.get().findViewById(R.id.ll_mode), name).performClick();
        modes.get().findViewById(R.id.filter_sure_bt).performClick();
        finishInto(modes, tour);
        // The check-item list view only exists once the chosen template's items have been laid
        // out, so callers can use it directly afterwards.
        waitUntil(() -> tour.findViewById(R.id.expandableListView) != null);
    }

    /** Ticks 需整改 on the item and writes the problem. */
    private static void needsRectification(TourBaseActivity tour, String item, String problem) {
        ViewGroup items = tour.findViewById(R.id.expandableListView);
        // The checkbox is toggled by a click, so calling this twice on one item unticks it again.
        // The problem text is set directly, without key events.
        View row = row(items, item);
        ((CheckBox) row.findViewById(R.id.check_item_cb)).performClick();
        ((EditText) row.findViewById(R.id.et_problem)).setText(problem);
    }

    private static void tapButton(Activity screen, int barId, String text) {
        // Buttons are found by their label inside the bar, and the click goes to the label's
        // tv_button view.
        row(screen.findViewById(barId), text).findViewById(R.id.tv_button).performClick();
    }

    /** 提交, then 确定 on the list of items to rectify; waits for the app's answer. */
    private static void submit(Activity screen, int barId) {
        tapButton(screen, barId, "提交");
        PopupWindow items = shadowOf(app()).getLatestPopupWindow();
        // The popup must open with the heading 需整改项目 before it is confirmed; a different popup
        // fails here.
        assertTrue(texts(items.getContentView()).startsWith("需整改项目"));
        items.getContentView().findViewById(R.id.pop_submit_item_sure).performClick();
        // The wait ends only on the exact success toast. A failing save, which shows other text,
        // makes the wait run out instead.
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The newest report of the dealer and type as the stand-in keeps it (its codes grow with each new report). */
    private static TourOrderDetail_Data newestReport(String dealerCode, int type) {
        ReportQuery_body query = new ReportQuery_body();
        // Only the first page is read, so the newest report of the dealer and type has to appear
        // on it.
        query.setPage(1);
        query.setDealerCode(dealerCode);
        query.setType(type + "");
        BackendTest.Got<RequestBean<List<TourOrderUser_Data>>> rows = new BackendTest.Got<RequestBean<List<TourOrderUser_Data>>>() {};
        ApiUtils.getTour().getReportList(query, rows);
        String code = "";
        for (TourOrderUser_Data row : rows.await().getPageInfo().getList()) {
            // String.compareTo keeps the greatest code, which works because the codes grow with
            // each report: "R0004" beats "R0003" at the last character.
            if (row.getReportCode().compareTo(code) > 0) {
                code = row.getReportCode();
            }
        }
        // The detail is read from value, so a lookup that answers with an error fails here with a
        // null dereference.
        return report(code).value.getData();
    }

    private static BackendTest.Got<RequestBean<TourOrderDetail_Data>> report(String code) {
        BackendTest.Got<RequestBean<TourOrderDetail_Data>> detail = new BackendTest.Got<RequestBean<TourOrderDetail_Data>>() {};
        ApiUtils.getTour().getReportDetail(code, detail);
        // The wait ends on either an answer or an error, and both are returned, so callers such as
        // the draft deletion test can assert on the error.
        waitUntil(() -> detail.value != null || detail.error != null);
        return detail;
    }

    private static Bitmap served(String link) throws Exception {
        byte[] bytes = BackendTest.load(link);
        // decodeByteArray returns null for bytes it cannot decode, so a link that does not serve
        // an image fails at the caller's getWidth.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void fastTourWithACameraPhotoIsSubmittedToTheDealer() throws Exception {
        FastTourActivity tour = startReport("快速巡检", "浦东店", FastTourActivity.class);
        // The photo grid sits inside the activity_shop_tour_ll layout and is looked up through it.
        AdapterView<?> photos = tour.findViewById(R.id.activity_shop_tour_ll).findViewById(R.id.layout_image_list_grid);
        takePhoto(tour, photos);
        pickTemplate(tour, "快速巡检标准模板");
        needsRectification(tour, "地面清洁无杂物", "地面有纸屑");

        // the dealer's CEO receives it from the start; the sales person is added
        TextView receivers = tour.findViewById(R.id.tour_top_to_tv);
        // Until the dealer's staff have loaded, the receiver line is not yet 王经理, so it is waited
        // for.
        waitUntil(() -> "王经理".contentEquals(receivers.getText()));
        tour.findViewById(R.id.tour_top_to_add_img).performClick();
        ActivityController<SelectEmployeeActivity> people = open(SelectEmployeeActivity.class);
        idle();
        row(people.get().findViewById(R.id.activity_select_employee_gv), "赵销售").findViewById(R.id.item_district_search_tv).performClick();
        people.get().findViewById(R.id.filter_sure_bt).performClick();
        finishInto(people, tour);
        // Names are joined with a comma in the order they were added.
        assertEquals("王经理,赵销售", receivers.getText().toString());

        submit(tour, R.id.ll_button_but);
        assertTrue(tour.isFinishing());
        // After the report closes, the app's own activity stack reports the main screen as
        // current.
        assertTrue(AppActivityManager.getAppManager().currentActivity() instanceof MainActivity);

        // Type 11 is the fast tour, and the shop inspection tests use 12.
        TourOrderDetail_Data saved = newestReport("D001", 11);
        // Submitting stores status 12, while a plain 保存 keeps 11, as the last test checks.
        assertEquals(12, saved.getReportInfo().getStatus());
        assertEquals("FT01", saved.getReportInfo().getTemplateCode());
        // Receiver ids are stored comma-joined in the same order as the names shown.
        assertEquals("2001,2002", saved.getReportInfo().getReciverId());
        assertEquals(1001, saved.getReportInfo().getCheckUserId());
        CheckItem_Data item = saved.getCheckItemList().get(0);
        assertEquals(1, saved.getCheckItemList().size());
        // The item code extends the template code FT01.
        assertEquals("FT01-1-1-1", item.getItemCode());
        assertEquals(1, item.getIsNeedReform());
        assertEquals("地面有纸屑", item.getProblemDescription());
        TourOrderImage_Data photo = saved.getImageList().get(0);
        assertEquals(1, saved.getImageList().size());
        // A photo the checker took is stored as image type 1; the shop camera images in the next
        // test are type 2.
        assertEquals(1, photo.getImageType());
        assertEquals(320, served(photo.getImgUrl()).getWidth());
        assertEquals("整改中", saved.getCirculationList().get(0).getNextStatus());
    }

    @Test
    public void shopInspectionWithTheShopCamerasImagesIsSubmitted() throws Exception {
        ShopTourActivity tour = startReport("门店巡检", "浦东店", ShopTourActivity.class);
        // The shop's camera data must have arrived before a template is picked, since the shop
        // photos of the groups come from it.
        waitUntil(() -> !tour.cameraData.isEmpty());
        pickTemplate(tour, "门店巡检标准模板");
        // the shop's cameras give the groups their shop photos
        AdapterView<?> shopPhotos = row(tour.findViewById(R.id.expandableListView), "门头灯箱完好").findViewById(R.id.shop_image_ll);
        assertEquals(View.VISIBLE, shopPhotos.getVisibility());
        // The first shop photo comes from the dealer's first device file.
        assertTrue(((TourOrderImage_Data) shopPhotos.getAdapter().getItem(0)).getImgUrl().endsWith("/files/device_d001_1.jpg"));
        needsRectification(tour, "门头灯箱完好", "灯箱不亮");
        submit(tour, R.id.ll_button);
        assertTrue(tour.isFinishing());

        TourOrderDetail_Data saved = newestReport("D001", 12);
        assertEquals(12, saved.getReportInfo().getStatus());
        assertEquals("ST01", saved.getReportInfo().getTemplateCode());
        assertEquals("2001", saved.getReportInfo().getReciverId());
        assertEquals("灯箱不亮", saved.getCheckItemList().get(0).getProblemDescription());
        assertEquals(1, saved.getCheckItemList().size());
        // Both stored images come from the shop cameras; the checker added no photo of their own.
        assertEquals(2, saved.getImageList().size());
        for (TourOrderImage_Data image : saved.getImageList()) {
            assertEquals(2, image.getImageType());
            assertTrue(image.getImgUrl().contains("/files/device_d001_"));
            assertTrue(image.getCheckItemCode().contains("ST01-1-1"));
        }
        assertEquals("整改中", saved.getCirculationList().get(0).getNextStatus());
    }

    @Test
    public void annotatedPhotoReplacesTheTakenOne() throws Exception {
        FastTourActivity tour = startReport("快速巡检", "浦东店", FastTourActivity.class);
        AdapterView<?> photos = tour.findViewById(R.id.activity_shop_tour_ll).findViewById(R.id.layout_image_list_grid);
        takePhoto(tour, photos);
        // (extras are not copied here as on a device: the editor works on the tile's own object)
        TourOrderImage_Data taken = (TourOrderImage_Data) photos.getAdapter().getItem(0);
        // Path and URL are copied out now, because the editor changes the tile's object itself and
        // later reads would show the new values.
        String takenPath = taken.getImagePath(), takenUrl = taken.getImgUrl();

        // a stroke, undone: nothing is lost by leaving
        ActivityController<EditImageActivity> editor = editPhoto(photos);
        // Chooses the red pen before drawing.
        editor.get().findViewById(R.id.rl_red).performClick();
        stroke(editor.get().findViewById(R.id.activity_edit_image_image));
        // The undo leaves the picture unchanged, so the back tap below closes the editor without
        // asking.
        editor.get().findViewById(R.id.activity_edit_image_repeal_img).performClick();
        editor.get().getTitleBar().getLeftTextView().performClick();
        finishInto(editor, tour);
        assertEquals(takenPath, ((TourOrderImage_Data) photos.getAdapter().getItem(0)).getImagePath());

        // a stroke kept: leaving asks first, 保存 hands back a new picture that replaces the photo
        editor = editPhoto(photos);
        stroke(editor.get().findViewById(R.id.activity_edit_image_image));
        editor.get().getTitleBar().getLeftTextView().performClick();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(leave.getWindow().getDecorView()).contains("放弃对图片的修改？"));
        // The negative button keeps the edits and stays in the editor, as the next assertion
        // checks.
        leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(editor.get().isFinishing());
        editor.get().findViewById(R.id.activity_edit_image_save_tv).performClick();
        finishInto(editor, tour);

        TourOrderImage_Data annotated = (TourOrderImage_Data) photos.getAdapter().getItem(0);
        assertNotEquals(takenPath, annotated.getImagePath());
        // isLoad turning false marks the end of the new picture's upload; only then is its URL
        // compared.
        waitUntil(() -> !annotated.isLoad());
        assertNotEquals(takenUrl, annotated.getImgUrl());
        // The annotated picture keeps the original width of 320.
        assertEquals(320, served(annotated.getImgUrl()).getWidth());
        // The count is the photo plus the add tile.
        assertEquals(2, photos.getAdapter().getCount());

        // deleted before any template was picked: the add tile is left
        photos.getChildAt(0).findViewById(R.id.item_edit_image_delete_img).performClick();
        idle();
        // Only the add tile remains, and the report stays open.
        assertEquals(1, photos.getAdapter().getCount());
        assertFalse(tour.isFinishing());
    }

    @Test
    public void aShopPhotoThatCannotBeDownloadedShowsTheLoadErrorInTheEditor() throws Exception {
        ShopTourActivity tour = startReport("门店巡检", "浦东店", ShopTourActivity.class);
        waitUntil(() -> !tour.cameraData.isEmpty());
        pickTemplate(tour, "门店巡检标准模板");
        AdapterView<?> shopPhotos = row(tour.findViewById(R.id.expandableListView), "门头灯箱完好").findViewById(R.id.shop_image_ll);
        // The tile view is built from the adapter instead of taken from the shown children, and
        // its 编辑 is tapped.
        shopPhotos.getAdapter().getView(0, null, shopPhotos).findViewById(R.id.item_edit_image_edit_tv).performClick();
        // the editor fetches the camera's picture to draw on, while the server cannot be reached
        whileServerDown(() -> {
            View overlay = open(EditImageActivity.class).get().findViewById(R.id.emptyview);
            // The overlay's text must equal the retry message exactly, trailing newline included.
            waitUntil(() -> texts(overlay).equals("加载失败，点击重试\n"));
        });
    }

    /** 编辑 on the first photo opens the editor, which saves back to that place (保存 only). */
    private static ActivityController<EditImageActivity> editPhoto(AdapterView<?> photos) {
        photos.getChildAt(0).findViewById(R.id.item_edit_image_edit_tv).performClick();
        ActivityController<EditImageActivity> editor = open(EditImageActivity.class);
        idle();
        // With 保存 shown and the tour-finish button gone, the editor is in its save-back mode for a
        // tile.
        assertEquals(View.VISIBLE, editor.get().findViewById(R.id.activity_edit_image_save_tv).getVisibility());
        assertEquals(View.GONE, editor.get().findViewById(R.id.activity_edit_image_tour_finish_tv).getVisibility());
        return editor;
    }

    /** A short horizontal finger stroke through the middle of the view. */
    private static void stroke(View view) {
        // The stroke is 40 px long around the centre. For a view 320 wide, x is 160 and the stroke
        // runs from 140 to 180.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // All four events share down time t and are spaced 10 ms apart, from down through two
        // moves to up.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 20, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + 20, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + 20, y, 0));
    }

    @Test
    public void draftIsDeletedFromItsTrashIcon() throws Exception {
        MainActivity main = MainTest.loginToMain("checker");
        gridItem(shown(main).getView(), R.id.tour_lay, "巡检工单").performClick();
        ViewGroup orders = open(TourOrderListActivity.class).get().findViewById(R.id.activity_tour_order_list_lv);
        waitUntil(() -> orders.getChildCount() > 0);
        // R0003 is opened from the order list as a draft, which loads into the fast tour screen.
        row(orders, "R0003").findViewById(R.id.item_tour_order_ll).performClick();
        FastTourActivity draft = open(FastTourActivity.class).get();
        View trash = draft.getTitleBar().getRightImage();
        // The trash icon must be visible before it is tapped; the test waits for that rather than
        // tapping at once.
        waitUntil(() -> trash.getVisibility() == View.VISIBLE);

        trash.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("是否要删除工单？"));
        // The positive button confirms the deletion.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(draft.isFinishing());
        // Looking the code up afterwards gives the backend's 报告不存在 error, which proves the draft
        // was deleted on the server.
        assertEquals("报告不存在", report("R0003").error.getMessage());
    }

    @Test
    public void dealerFoundByNameOpensItsFastTour() throws Exception {
        MainActivity main = MainTest.loginToMain("checker");
        gridItem(shown(main).getView(), R.id.tour_lay, "快速巡检").performClick();
        ActivityController<ShopListActivity> list = open(ShopListActivity.class);
        // The shop list's right title icon opens the dealer search.
        list.get().getTitleBar().getRightImage().performClick();
        ActivityController<SearchActivity> search = open(SearchActivity.class);
        ((EditText) search.get().findViewById(R.id.activity_search_et)).setText("金桥");
        ViewGroup found = search.get().findViewById(R.id.activity_search_lv);
        waitUntil(() -> found.getChildCount() > 0);
        row(found, "上海金桥吉利4S店").findViewById(R.id.item_kay_search_tv).performClick();
        // The search's result goes back to the shop list, which then closes and opens the report
        // itself.
        finishInto(search, list.get());

        assertTrue(list.get().isFinishing());
        FastTourActivity tour = open(FastTourActivity.class).get();
        // The title shows the dealer's short name, although the search row showed the full name.
        assertTrue(texts(tour.getTitleBar()).contains("金桥店"));
        assertEquals("D002", tour.getIntent().getStringExtra(IntentManage_Tag.DEALER_CODE));
    }

    @Test
    public void dealerPickedInTheOrgTreeMustBeAShop() throws Exception {
        MainActivity main = MainTest.loginToMain("checker");
        gridItem(shown(main).getView(), R.id.tour_lay, "门店巡检").performClick();
        ActivityController<ShopListActivity> list = open(ShopListActivity.class);
        list.get().getTitleBar().getRightImage().performClick();
        ActivityController<SearchActivity> search = open(SearchActivity.class);
        SearchActivity picker = search.get();
        ViewGroup big = picker.findViewById(R.id.activity_search_big_district);
        waitUntil(() -> big.getChildCount() > 0);
        // Only the top region is chosen, which is not a shop.
        row(big, "华东大区").findViewById(R.id.item_district_search_tv).performClick();
        idle();
        picker.findViewById(R.id.activity_search_sure_tv).performClick();
        assertEquals("请选择专营店", ShadowToast.getTextOfLatestToast());
        // The confirm is refused with a toast, and the picker stays open.
        assertFalse(picker.isFinishing());

        // Each deeper level is picked after idle, once the previous pick has filled the next list.
        row(picker.findViewById(R.id.activity_search_centre_district), "上海中心区").findViewById(R.id.item_district_search_tv).performClick();
        idle();
        row(picker.findViewById(R.id.activity_search_district), "浦东区域").findViewById(R.id.item_district_search_tv).performClick();
        idle();
        row(picker.findViewById(R.id.activity_search_service_station), "浦东店").findViewById(R.id.item_district_search_tv).performClick();
        // The chosen path is joined with "|" from region down to shop.
        assertEquals("华东大区|上海中心区|浦东区域|浦东店", ((TextView) picker.findViewById(R.id.activity_search_present_tv)).getText().toString());
        picker.findViewById(R.id.activity_search_sure_tv).performClick();
        finishInto(search, list.get());

        assertTrue(list.get().isFinishing());
        ShopTourActivity tour = open(ShopTourActivity.class).get();
        assertTrue(texts(tour.getTitleBar()).contains("浦东店"));
        assertEquals("D001", tour.getIntent().getStringExtra(IntentManage_Tag.DEALER_CODE));
        // The shop inspection entry passes type 12 on to the report screen.
        assertEquals(12, tour.getIntent().getIntExtra(IntentManage_Tag.TYPE, 0));
    }

    @Test
    public void submitNeedsPhotoItemsReceiversAndTemplateWhileSaveKeepsADraft() throws Exception {
        // a shop inspection without a template
        MainActivity main = MainTest.loginToMain("checker");
        // One main screen serves both reports in this test.
        ShopTourActivity shop = startReport(main, "门店巡检", "浦东店", ShopTourActivity.class);
        tapButton(shop, R.id.ll_button, "提交");
        assertEquals("请选择检查模板", ShadowToast.getTextOfLatestToast());
        shop.findViewById(R.id.tour_top_select_mode_rl).performClick();
        ActivityController<SelectModeActivity> modes = open(SelectModeActivity.class);
        // Confirming with no template selected is refused and the screen stays open.
        modes.get().findViewById(R.id.filter_sure_bt).performClick();
        assertEquals("请选择检查试卷", ShadowToast.getTextOfLatestToast());
        assertFalse(modes.get().isFinishing());

        // a fast tour of a shop without staff to receive it
        FastTourActivity tour = startReport(main, "快速巡检", "金桥店", FastTourActivity.class);
        tapButton(tour, R.id.ll_button_but, "提交");
        // The fast tour checks photo, then rectification item, then receiver, and each toast below
        // appears only once the earlier need is met.
        assertEquals("请选择巡检图片", ShadowToast.getTextOfLatestToast());
        AdapterView<?> photos = tour.findViewById(R.id.activity_shop_tour_ll).findViewById(R.id.layout_image_list_grid);
        choosePhoto(tour, photos);
        tapButton(tour, R.id.ll_button_but, "提交");
        assertEquals("请选择整改项", ShadowToast.getTextOfLatestToast());
        pickTemplate(tour, "快速巡检标准模板");
        needsRectification(tour, "灯光照明正常", "灯光偏暗");
        tapButton(tour, R.id.ll_button_but, "提交");
        assertEquals("请选择接收人", ShadowToast.getTextOfLatestToast());

        // 保存 sends the draft as it is
        tapButton(tour, R.id.ll_button_but, "保存");
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        TourOrderDetail_Data draft = newestReport("D002", 11);
        assertEquals(11, draft.getReportInfo().getStatus());
        // No receiver was set, so none is stored.
        assertNull(draft.getReportInfo().getReciverId());
        assertEquals("灯光偏暗", draft.getCheckItemList().get(0).getProblemDescription());
        assertEquals(1, draft.getImageList().size());
    }
}
