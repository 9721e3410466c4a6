/*
 * Builds the profile screen: a header with avatar, real name and account, a list of feature
 * entries, a version row with an update marker, a terms link and a logout button. The
 * MainShow_Data list handed in through setShowDataList decides which entries appear and whether
 * the version row shows. onInitData reads that list, so it has to be set before onCreateView runs.
 * onCreateView fixes the order: it finds the views, builds the entry list, gives that list to the
 * adapter and attaches click handlers. It then sends a server request that compares the installed
 * version with the latest one to show or hide the marker.
 */
package com.norviria.geely.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.MainShow_Data;
import com.app.data.bean.api.me.SysApplicationController;
import com.app.data.callback.JsonCallback;
import com.app.framework.activity.BaseFragment;
import com.app.framework.data.RequestBean;
import com.app.framework.db.model.DBUserModelUtil;
import com.app.framework.utils.ArrayUtils;
import com.app.framework.utils.ScreenUtil;
import com.app.framework.utils.StringUtils;
import com.app.framework.utils.phone.PhoneInfo;
import com.app.framework.widget.listView.NoScrollListView;
import com.app.loger.Loger;
import com.norviria.geely.R;
import com.norviria.geely.activity.LoginActivity;
import com.norviria.geely.activity.me.changepassword.ChangePasswordActivity;
import com.norviria.geely.activity.me.permission.MyPremission1Activity;
import com.norviria.geely.activity.me.personalcenter.PersonalCenterActivity;
import com.norviria.geely.activity.me.problemfeedback.ProblemFeedbackActivity;
import com.norviria.geely.adapter.me.MeFragment_data;
import com.norviria.geely.adapter.me.MeList_Adapter;
import com.norviria.geely.intent.IntentManage;
import com.norviria.geely.utils.OrderConstants;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The generic type is the list of entries the base class stores through getData and setData.
 */
public class MeFragment extends BaseFragment<List<MeFragment_data>> {


    private NoScrollListView mLv_me;
    private MeList_Adapter mAdapter;
    private SimpleDraweeView mImg_head;               // 头像
    private TextView mTv_username;           // 用户名
    private TextView mTv_account;           // 账号
    private TextView terms_tv;           // 服务条款
    private RelativeLayout mRl_personal_center;           // 个人中心
    private RelativeLayout mRl_versionname;           // 版本
    private TextView mTv_versionname;           // 版本
    private Button mBut_quit;           // 退出登录

    /**
     * Marker next to the version row, shown only when updateApp finds a newer server version.
     */
    private ImageView mImg_versionname_tag;
    private List<MainShow_Data> showDataList;
    private SysApplicationController controller;


    @Override
    public int inflateLayoutId() {
        return R.layout.frag_me;
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        onInitView();
        onInitData();
        onSetViewData();
        onInitClick();
        updateApp();

    }

    @Override
    public void onInitView() {
        super.onInitView();

        mRl_personal_center = (RelativeLayout) findViewById(R.id.frag_me_personal_center_rl);
        mImg_head = (SimpleDraweeView) findViewByIdNoClick(R.id.frag_me_head_img);
        mTv_username = (TextView) findViewByIdNoClick(R.id.frag_me_username_tv);
        mTv_account = (TextView) findViewByIdNoClick(R.id.frag_me_account_tv);
        mLv_me = (NoScrollListView) findViewByIdNoClick(R.id.frag_me_list);
        mRl_versionname = (RelativeLayout) findViewById(R.id.frag_me_versionname_rl);
        mTv_versionname = (TextView) findViewByIdNoClick(R.id.frag_me_versionname_tv);
        mImg_versionname_tag = (ImageView) findViewByIdNoClick(R.id.frag_me_versionname_tag);
        mBut_quit = (Button) findViewById(R.id.frag_me_quit_but);//退出登录
        terms_tv = (TextView) findViewByIdNoClick(R.id.terms_tv);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the avatar on every resume, not only at creation, so a changed stored head
        // portrait shows on return; nothing is loaded when it is null or empty.
        if (!StringUtils.isNullOrEmpty(getDBUserModel().getHeadPortrait())) {
            if (mImg_head != null) {
                mImg_head.setImageURI(getDBUserModel().getHeadPortrait());
            }
        }
    }

    @Override
    public void onInitData() {
        super.onInitData();
        // Creating the list when absent and clearing it when filled lets this method run again
        // without duplicating entries.
        if (getData() == null) {
            setData(new ArrayList<MeFragment_data>());
        }

        if (!ArrayUtils.listIsNull(getData())) {
            getData().clear();
        }

        if (!StringUtils.isNullOrEmpty(getDBUserModel().getHeadPortrait())) {
            if (mImg_head != null) {
                mImg_head.setImageURI(getDBUserModel().getHeadPortrait());
            }
        }


        // With no list set, the entries stay empty and the version row keeps its layout
        // visibility.
        if (ArrayUtils.listIsNull(showDataList)) {
            return;
        }
        // An invalid entry is skipped; the valid entries after it are still added.
        for (int i = 0; i < showDataList.size(); i++) {
            // Example: codes [Me_2 valid, Me_4 invalid, Me_1 valid] give the entries change
            // password and then my permission, in list order, and hide the version row.
            MainShow_Data mainShow_data = showDataList.get(i);
            if (!mainShow_data.isValid()) {//后台未打开代表没有权限显示此页面
                // An invalid Me_4 hides the version row; an invalid Me_1 to Me_3 just adds no
                // entry.
                if (OrderConstants.Me_4.equals(mainShow_data.getCode())) {
                    mRl_versionname.setVisibility(View.GONE);
                }
                continue;
            } else {
                if (OrderConstants.Me_1.equals(mainShow_data.getCode())) {
                    getData().add(new MeFragment_data("我的权限", MyPremission1Activity.class, R.mipmap.ic_permission));
                }
                if (OrderConstants.Me_2.equals(mainShow_data.getCode())) {
                    getData().add(new MeFragment_data("修改密码", ChangePasswordActivity.class, R.mipmap.ic_password));
                }
                if (OrderConstants.Me_3.equals(mainShow_data.getCode())) {
                    getData().add(new MeFragment_data("问题反馈", ProblemFeedbackActivity.class, R.mipmap.ic_problem));
                }
                // Only this branch fills the name and account labels, so they stay unset when Me_4
                // is missing or invalid.
                if (OrderConstants.Me_4.equals(mainShow_data.getCode())) {
                    mRl_versionname.setVisibility(View.VISIBLE);
                    // The label shows the installed version name read from PhoneInfo.
                    String mVersionName = PhoneInfo.getInstance().mVersionName;
                    mTv_versionname.setText("版本" + mVersionName);
                    mTv_username.setText(getDBUserModel().getRealName());
                    mTv_account.setText("账号：" + getDBUserModel().getUserName());
                }
            }
        }

    }

    @Override
    public void onSetViewData() {
        super.onSetViewData();
        // Runs after onInitData so that setList receives the entries already built.
        mAdapter = new MeList_Adapter(getActivity());
        mLv_me.setAdapter(mAdapter);

        mAdapter.setList(getData());
    }

    @Override
    public void onInitClick() {
        super.onInitClick();

        mRl_personal_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManage.getInstance().toActivity(PersonalCenterActivity.class);
            }
        });
        // The version row opens the update screen, which repeats the server check and offers the
        // download.
        mRl_versionname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManage.getInstance().startActivity(VersionUpdateActivity.class);
            }
        });

        // Logout clears the stored login record first, then opens the login screen.
        mBut_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除登陆数据
                DBUserModelUtil.getInstance().cleanLoginRecord();
                IntentManage.getInstance().toActivity(LoginActivity.class);
            }
        });
        terms_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManage.getInstance().toActivity(TermsActivity.class);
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
                // A response without data changes nothing, leaving the marker as the layout set
                // it.
                if (sysApplicationControllerRequestBean.getData() != null) {
                    // The response is kept in controller, though this screen reads only the soft
                    // version from it.
                    controller = sysApplicationControllerRequestBean.getData();
                    String new_version = controller.getSoftVersion();//获取到最新版本号

                    // compareVersion gets the installed version first and the server version
                    // second; a negative result shows the marker, and zero or positive hides it.
                    int versionCompare = ScreenUtil.compareVersion(PhoneInfo.getInstance().mVersionName, new_version);
                    Loger.i("本地版本号：" + PhoneInfo.getInstance().mVersionName + " 最新版本号：" + new_version + "  比较" + versionCompare);
                    if (versionCompare < 0) {
                        mImg_versionname_tag.setVisibility(View.VISIBLE);
                    } else {
                        mImg_versionname_tag.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    /**
     * Only onInitData reads this list, and it runs from onCreateView, so set it before the view is
     * created; a later call has no effect until onInitData runs again.
     */
    public void setShowDataList(List<MainShow_Data> showDataList) {
        this.showDataList = showDataList;
    }

    @Override
    protected void lazyLoad() {

    }
}
