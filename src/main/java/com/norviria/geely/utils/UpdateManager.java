/*
 * Starts an apk download through the system DownloadManager as soon as it is constructed. The
 * constructor stores the context and URL, then calls downloadApk, which builds and enqueues the
 * request and shows a toast.
 */
package com.norviria.geely.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.app.framework.utils.toast.ToastUtils;

/**
 * Downloads the new version's apk with the system DownloadManager, which shows the progress and
 * the finished file in the notification bar.
 */
public class UpdateManager {

    private Context context;
    private String apkUrl;

    public UpdateManager(Context context, String apkUrl) {
        this.context = context;
        this.apkUrl = apkUrl;
        downloadApk();
    }

    private void downloadApk() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setTitle("版本更新");
        request.setDescription("正在下载新版本");
        request.setMimeType("application/vnd.android.package-archive");
        // The notification stays after the download completes, so the finished apk can be opened
        // from it.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        ToastUtils.show("开始下载新版本，请在通知栏查看进度");
    }
}
