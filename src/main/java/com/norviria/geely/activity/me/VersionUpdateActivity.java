/*
 * Shows the update screen. On creation it asks the server for the latest release, draws a QR code
 * of the download path and shows the update button only when the server version is newer than the
 * installed one. The button opens a confirm dialog whose OK passes the download path to
 * UpdateManager. The server reply is stored in controller, which the button handler reads, so taps
 * before a reply arrives do nothing.
 */
package com.norviria.geely.activity.me;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.me.SysApplicationController;
import com.app.data.callback.JsonCallback;
import com.app.framework.activity.BaseActivity;
import com.app.framework.data.RequestBean;
import com.app.framework.dialog.MyBuilder1Image1Text2Btn;
import com.app.framework.dialog.MyBuilder1Image1Text2BtnData;
import com.app.framework.utils.ScreenUtil;
import com.app.framework.utils.StringUtils;
import com.app.framework.utils.phone.PhoneInfo;
import com.app.framework.utils.toast.ToastUtils;
import com.app.loger.Loger;
import com.norviria.geely.R;
import com.norviria.geely.utils.EncodingUtils;
import com.norviria.geely.utils.UpdateManager;

import okhttp3.Call;
import okhttp3.Response;

public class VersionUpdateActivity extends BaseActivity {

    private ImageView mImag_QRcode;            // 二维码
    private Button mBut_update;            // 更新
    private SysApplicationController controller;
    /**
     * Screen width in pixels, read in onInitView and used to size the QR code, so onInitView must
     * run before updateApp.
     */
    private int width;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_update);
        addTitleBar("版本更新");
        // onInitView has to come first, because both the click handler and the response callback
        // use the views it finds.
        onInitView();
        onInitData();

        updateApp();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        mImag_QRcode = (ImageView) findViewById(R.id.activity_version_update_img);
        mBut_update = (Button) findViewById(R.id.activity_version_update_but);
        width = ScreenUtil.getScreenWidth(this);
    }

    @Override
    public void onInitData() {
        super.onInitData();

        mBut_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // controller stays null until a response with data arrives, so until then a tap
                // opens no dialog.
                if (controller != null) {
                    MyBuilder1Image1Text2Btn builder = new MyBuilder1Image1Text2Btn(VersionUpdateActivity.this) {
                        @Override
                        public MyBuilder1Image1Text2BtnData setItemData() {
                            MyBuilder1Image1Text2BtnData data = new MyBuilder1Image1Text2BtnData();
                            data.myContent = "是否要升级新版本？";
                            data.myOk = "确定";
                            data.myCancel = "取消";
                            return data;
                        }
                    };
                    builder.setPositiveButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The path is checked again at confirm time; an empty one gives a
                            // toast instead of reaching UpdateManager.
                            if (!StringUtils.isNullOrEmpty(controller.getDlSetupPath())) {
                                new UpdateManager(getContext(), controller.getDlSetupPath());
                            } else {
                                ToastUtils.show("下载地址为空");
                            }
                        }
                    }).
                            setNegativeButton(new DialogInterface.OnClickListener() {
                                // Cancel runs no code of its own.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
                }
            }
        });
    }

    /**
     * 更新
     */
    public void updateApp() {
        ApiUtils.getApp().app_upData(new JsonCallback<RequestBean<SysApplicationController>>(getActivity()) {
            @Override
            public void onSuccess(RequestBean<SysApplicationController> sysApplicationControllerRequestBean, Call call, Response response) {
                // A reply without data leaves controller null and the button as the layout set it.
                if (sysApplicationControllerRequestBean.getData() != null) {
                    controller = sysApplicationControllerRequestBean.getData();
                    String new_version = controller.getSoftVersion();//获取到最新版本号
                    int versionCompare = ScreenUtil.compareVersion(PhoneInfo.getInstance().mVersionName, new_version);
                    Loger.i("本地版本号：" + PhoneInfo.getInstance().mVersionName + " 最新版本号：" + new_version + "  比较" + versionCompare);
                    // The QR code encodes the download path; without a path the image keeps its
                    // layout content.
                    if (!StringUtils.isNullOrEmpty(controller.getDlSetupPath())) {
                        // The QR side is the screen width less 300 pixels; for example, a width of
                        // 1080 gives a 780 by 780 bitmap.
                        Bitmap QRcode = EncodingUtils.createQRCode(controller.getDlSetupPath(), width - 300, width - 300, null);
                        mImag_QRcode.setImageBitmap(QRcode);
                    }

                    // A negative comparison, with the installed version first and the server
                    // version second, shows the button; any other result hides it.
                    if (versionCompare < 0) {
                        mBut_update.setVisibility(View.VISIBLE);
                    } else {
                        mBut_update.setVisibility(View.GONE);
                    }
                }

            }
        });
    }
}
