/*
 * Shows the user's district permissions by putting a DistrictPremission_View into the screen's
 * LinearLayout and filling it from the org-tree request. onCreate runs onInitView before
 * onInitData. That order matters, because the response callback writes into district_view.
 */
package com.norviria.geely.activity.me.permission;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.video.DistrictSearch_data;
import com.app.data.callback.JsonCallback;
import com.app.framework.activity.BaseActivity;
import com.app.framework.data.RequestBean;
import com.norviria.geely.R;
import com.norviria.geely.view.DistrictPremission_View;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyPremissionActivity extends BaseActivity {

    private LinearLayout mLl_content;

    private DistrictPremission_View district_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_premission);
        addTitleBar("我的权限");
        onInitView();
        onInitData();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        mLl_content = (LinearLayout) findViewById(R.id.activity_my_premission_ll);

        // The custom view is created here and only its converted View is attached to the layout.
        district_view = new DistrictPremission_View(this);
        mLl_content.addView(district_view.getConvertView());
    }
    
    @Override
    public void onInitData() {
        super.onInitData();
        ApiUtils.getVideo().getOrgTree(
                new JsonCallback<RequestBean<List<DistrictSearch_data>>>(getActivity()) {
                    @Override
                    public void onSuccess(RequestBean<List<DistrictSearch_data>> data, Call call, Response response) {
                        // A null or empty list leaves the view unfilled.
                        if (data.getPageInfo().getList() == null || data.getPageInfo().getList().size() == 0) {
                            return;
                        }

                        // The raw nested district list is handed over as-is.
                        district_view.setmList_big_district(data.getPageInfo().getList());
                    }
                });
    }
}
