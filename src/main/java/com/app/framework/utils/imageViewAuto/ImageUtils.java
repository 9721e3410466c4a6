package com.app.framework.utils.imageViewAuto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.framework.app.BaseApplication;
import com.app.selectPicture.utils.SDCardUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtils {
    private static final String TAG = "ImageUtils";
    /**
     * Action of the capture broadcast; the same value as com.norviria.geely.utils.Constants.CaptureBroadcast,
     * which PlayVideoActivity listens for.
     */
    private static final String CAPTURE_BROADCAST = "com.norviria.geely.CaptureBroadcast";
    /**
     * Longest side of a compressed image, in px.
     */
    private static final int COMPRESSION_MAX_SIDE = 1280;
    private static final int COMPRESSION_QUALITY = 80;

    public ImageUtils() {
    }

    /**
     * Writes a smaller JPEG copy of the image (longest side at most COMPRESSION_MAX_SIDE) into the
     * compression folder and returns its path. An image that cannot be decoded is returned as given.
     */
    public static String compressionFiller(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / inSampleSize > COMPRESSION_MAX_SIDE) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            Log.e(TAG, "compressionFiller: cannot decode " + path);
            return path;
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        File file = new File(SDCardUtils.getInstance().getFILE_Compression(BaseApplication.getInstance()),
                name + "_" + System.currentTimeMillis() + ".jpg");
        if (!writeJpeg(bitmap, file, COMPRESSION_QUALITY)) {
            return path;
        }
        return file.getPath();
    }

    /**
     * Downloads the image on a worker thread into the app's download folder, then sends the handler
     * Message what=17 with the saved file path in its Bundle under "path"; on failure it sends an empty
     * Message what=0.
     */
    public static void donwloadImg(final Activity activity, final String url, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                File file = new File(dir, System.currentTimeMillis() + ".jpg");
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        Log.e(TAG, "donwloadImg: HTTP " + connection.getResponseCode() + " for " + url);
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                    out.close();
                    in.close();
                } catch (Exception e) {
                    Log.e(TAG, "donwloadImg: " + url, e);
                    handler.sendEmptyMessage(0);
                    return;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                Message message = handler.obtainMessage(17);
                Bundle bundle = new Bundle();
                bundle.putString("path", file.getPath());
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * The decoded image file, or null when it cannot be read.
     */
    public static Bitmap getLoacalBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Saves the bitmap as a JPEG file in the compression folder and returns that file.
     */
    public static File saveImageBitmap(Bitmap bitmap) {
        File file = new File(SDCardUtils.getInstance().getFILE_Compression(BaseApplication.getInstance()),
                System.currentTimeMillis() + ".jpg");
        writeJpeg(bitmap, file, 100);
        return file;
    }

    /**
     * Announces a saved capture: asks the media scanner to add it to the gallery and sends the
     * capture broadcast with the file's full path under "filePath".
     */
    public static void sendBroadcastFile(File file, String fileName) {
        Context context = BaseApplication.getInstance();
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Intent intent = new Intent(CAPTURE_BROADCAST);
        intent.setPackage(context.getPackageName());
        intent.putExtra("filePath", file.getAbsolutePath());
        context.sendBroadcast(intent);
        Log.d(TAG, "sendBroadcastFile: " + fileName);
    }

    private static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "writeJpeg: " + file, e);
            return false;
        }
    }
}
