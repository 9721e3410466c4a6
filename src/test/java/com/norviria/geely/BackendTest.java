package com.norviria.geely;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.tour.TourOrderImage_Data;
import com.app.data.callback.JsonCallback;
import com.app.framework.data.RequestBean;
import com.app.framework.db.model.DBUserModel;
import com.app.framework.db.model.DBUserModelUtil;
import com.lzy.okgo.OkGo;
import com.norviria.geely.utils.OrderUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The network layer against the backend stand-in: the fixed outside upload addresses answered on
 * 127.0.0.1 (stubs/hosts).
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest extends AppTest {

    /** A callback typed as a caller types it; holds the parsed answer or the error. */
    static class Got<T> extends JsonCallback<T> {
        T value;
        Exception error;

        @Override
        public void onSuccess(T t, Call call, Response response) {
            value = t;
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            error = e;
        }

        T await() {
            waitUntil(() -> value != null || error != null);
            assertNull(error);
            return value;
        }
    }

    static DBUserModel loginAsChecker() throws Exception {
        LoginTest.login("checker", "Passw0rd!");
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return DBUserModelUtil.getInstance().getLastLoginUserModel();
    }

    /** Downloads a link the app was given, with the app's own HTTP client. */
    static byte[] load(String link) throws Exception {
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(link).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }

    @Test
    public void photosUploadToTheFixedAddressesAndLoadBack() throws Exception {
        loginAsChecker();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);

        // a report photo: OrderUtils posts a compressed copy to https://upload.example/upload?d=demo
        TourOrderImage_Data image = new TourOrderImage_Data();
        image.setImagePath(photo.getPath());
        image.setLoad(true);
        OrderUtils.uploadImage(image);
        waitUntil(() -> !image.isLoad());
        byte[] loaded = load(image.getImgUrl());
        Bitmap bitmap = BitmapFactory.decodeByteArray(loaded, 0, loaded.length);
        assertEquals(64, bitmap.getWidth());
        assertEquals(48, bitmap.getHeight());

        // an avatar: posted as it is to http://uploads.example:88/upload
        Got<RequestBean<String>> avatar = new Got<RequestBean<String>>() {};
        ApiUtils.getUser().user_uploadImage(photo.getPath(), avatar);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), load(avatar.await().getLink()));
    }
}
