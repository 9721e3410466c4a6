/*
 * Shows the logged-in user's profile: avatar, phone, username, real name and a gender row. Phone,
 * username and real name are filled once in onInitData. The gender label is refreshed in every
 * onResume, so a change saved in ChangeSexActivity shows on return. Tapping the avatar opens a
 * picture pop window set up for one clipped photo. The clipped image is compressed and uploaded,
 * and the returned address is saved as the user's head portrait by a second request. That request
 * updates the local user model and finishes the screen. onActivityResult forwards results to the
 * pop window so its photo flow can complete.
 */
package com.norviria.geely.activity.me.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.body.UserInfo_body;
import com.app.data.callback.JsonCallback;
import com.app.framework.abs.AbsListener.AbsTagDataListener;
import com.app.framework.activity.BaseActivity;
import com.app.framework.data.RequestBean;
import com.app.framework.db.model.DBUserModel;
import com.app.framework.db.model.DBUserModelUtil;
import com.app.framework.utils.StringUtils;
import com.app.framework.utils.imageViewAuto.ImageUtils;
import com.app.framework.widget.popwindows.selectPicture.SelectPicture_ListenerTag;
import com.app.loger.Loger;
import com.app.selectPicture.app.SelectPicture_Listener;
import com.norviria.geely.R;
import com.norviria.geely.adapter.me.MeFragment_data;
import com.norviria.geely.intent.IntentManage;
import com.norviria.geely.pop.selectpic.SelectPicture_Data;
import com.norviria.geely.pop.selectpic.SelectPicture_PopWindow;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PersonalCenterActivity extends BaseActivity<List<MeFragment_data>> {

    private TextView mTv_username, mTv_realname, mTv_phone, mTv_name, mTv_content;
    private SimpleDraweeView mImag_head;
    private LinearLayout mLayout_point;
    /**
     * Created lazily on the first avatar tap and reused for later taps, so its listeners and data
     * are set only once.
     */
    private SelectPicture_PopWindow mSelectPicture_popWindow = null;
    /**
     * Holds the path of the compressed image from the most recent clip.
     */
    private String imgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        addTitleBar("个人信息");
        onInitView();
        onInitClick();
        onInitData();
    }

    @Override
    public void onInitView() {
        super.onInitView();

        mImag_head = (SimpleDraweeView) findViewById(R.id.activity_personal_center_head_img);
        mTv_phone = (TextView) findViewByIdNoClick(R.id.activity_personal_center_phone_tv);
        mTv_username = (TextView) findViewByIdNoClick(R.id.activity_personal_center_username_tv);
        mTv_realname = (TextView) findViewByIdNoClick(R.id.activity_personal_center_name_tv);
        // The gender row reuses the name, content and container views of a list-item layout; its
        // label is fixed here, and its value is set in onResume.
        mTv_name = (TextView) findViewByIdNoClick(R.id.item_main_me_list_view_layout_name_tv);
        mTv_content = (TextView) findViewByIdNoClick(R.id.item_main_me_list_view_layout_content_tv);
        mLayout_point = (LinearLayout) findViewById(R.id.item_main_me_list_view_container);
        mTv_name.setText("性别");
    }

    @Override
    public void onInitClick() {
        super.onInitClick();
        mImag_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPicturePop(mImag_head);
            }
        });
        //跳转到性别
        mLayout_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManage.getInstance().toActivity(ChangeSexActivity.class);
            }
        });
    }

    @Override
    public void onInitData() {
        super.onInitData();
        if (!StringUtils.isNullOrEmpty(getDBUserModel().getHeadPortrait())) {
            mImag_head.setImageURI(getDBUserModel().getHeadPortrait());
        }
        mTv_phone.setText(getDBUserModel().getTel());
        mTv_username.setText(getDBUserModel().getUserName());
        mTv_realname.setText(getDBUserModel().getRealName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the refresh while the gender value view is not bound.
        if (mTv_content == null) {
            return;
        }
        // Null or empty becomes a blank label, "0" shows 男 and "1" shows 女. Any other value leaves
        // the previous text unchanged.
        if (StringUtils.isNullOrEmpty(getDBUserModel().getGender())) {
            mTv_content.setText("");
        } else if ("0".equals(getDBUserModel().getGender())) {
            mTv_content.setText("男");
        } else if ("1".equals(getDBUserModel().getGender())) {
            mTv_content.setText("女");
        }
    }

    private void showSelectPicturePop(View view) {
        if (mSelectPicture_popWindow == null) {
            mSelectPicture_popWindow = new SelectPicture_PopWindow(getActivity());
            mSelectPicture_popWindow.setIsBgDismiss(false);
            mSelectPicture_popWindow.setResultListener(new SelectPicture_Listener() {
                @Override
                public void onErr(String err) {
                }

                @Override
                public void onTakePhoto(String result) {
                }

                @Override
                public void onSelectPhoto(ArrayList<String> result) {
                }

                // Only the clip callback does any work, which matches the clip-enabled setup
                // below. The error, take, select and video callbacks are empty.
                @Override
                public void onClipPhoto(String result) {
                    Loger.i("剪裁结果：" + result);
                    // An empty clip result ends the flow without uploading.
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    // The upload uses the path returned by the compression, not the raw clip path.
                    // The parent directory of that path is created if it does not exist.
                    imgPath = ImageUtils.compressionFiller(result);
                    File file = new File(imgPath);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    UploadImage(imgPath);
                }

                @Override
                public void onPlayVedio(Activity activity, int requestCode, int resultCode, Intent data) {

                }
            });
            mSelectPicture_popWindow.setListener(new AbsTagDataListener<SelectPicture_Data, SelectPicture_ListenerTag>() {
                @Override
                public void onClick(SelectPicture_Data data, int status, SelectPicture_ListenerTag tag) {

                }
            });
            // Configures the pop window for clipping with at most one picture. Taking and
            // selecting photos stay enabled, and the video option is turned off.
            SelectPicture_Data data = new SelectPicture_Data();
            data.setClip(true);
            data.setMax(1);
            data.setNotTakePhoto(false);
            data.setNotSelectPhoto(false);
            data.setNotvideoPhoto(true);
            mSelectPicture_popWindow.setPopData(data);
        }
        mSelectPicture_popWindow.showAtLocation(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results only reach the pop window once it has been created by an avatar tap.
        if (mSelectPicture_popWindow != null) {
            mSelectPicture_popWindow.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 上传头像
     */
    private void UploadImage(String imagePath) {
        ApiUtils.getUser().user_uploadImage(imagePath, new JsonCallback<RequestBean<String>>() {
            @Override
            public void onSuccess(RequestBean<String> responseBean, Call call, Response response) {
                // getFile is preferred, and getLink is used when the file value is null or empty.
                // For example, file "" and link "L" gives "L". The same choice is computed for
                // both display and saving.
                mImag_head.setImageURI(StringUtils.isNullOrEmpty(responseBean.getFile()) ? responseBean.getLink() : responseBean.getFile());
                saveHead(StringUtils.isNullOrEmpty(responseBean.getFile()) ? responseBean.getLink() : responseBean.getFile());
            }
        });
    }

    private void saveHead(String headPortrait) {
        UserInfo_body body = new UserInfo_body();

        // Only the id and the new head portrait are sent, so no other profile field is set in this
        // body.
        body.setId(DBUserModelUtil.getInstance().getLastLoginUserModel().getId());
        body.setHeadPortrait(headPortrait);

        ApiUtils.getUser().user_changeUserInfo(body, new JsonCallback<RequestBean<DBUserModel>>() {
            @Override
            public void onSuccess(RequestBean<DBUserModel> responseBean, Call call, Response response) {
                // The head portrait stored locally is the one returned by the server.
                DBUserModel dbUserModel = DBUserModelUtil.getInstance().getLastLoginUserModel()
                        .setHeadPortrait(responseBean.getData().getHeadPortrait());
                DBUserModelUtil.getInstance().updateLastLoginUserModel(dbUserModel);
                // Finishing here closes the personal center after a successful avatar save.
                finish();
            }
        });
    }

}
