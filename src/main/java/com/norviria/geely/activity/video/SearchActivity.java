/*
 * Lets the user choose a dealer or an organisation level and hands the choice back to the calling
 * screen through setResult and finish. The PAGE extra steers the behaviour: for a non-zero page
 * the recent and favourite lists are fetched and the chosen codes and name are written to
 * SharedUtil, while page 0 requires at least a district before confirming. Typing in the search
 * field queries the dealer list on every change and shows matching suggestions, and the keyboard
 * search action returns the typed text. The district tree is fetched once and fed to
 * District_View, whose current picks the confirm button reads, deepest level first.
 */
package com.norviria.geely.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.video.Delaler_data;
import com.app.data.bean.api.video.DistrictSearch_data;
import com.app.data.bean.api.video.Mark_data;
import com.app.data.bean.api.video.Search_data;
import com.app.data.bean.body.UserId_body;
import com.app.data.callback.JsonCallback;
import com.app.framework.activity.BaseActivity;
import com.app.framework.data.RequestBean;
import com.app.framework.db.model.DBUserModel;
import com.app.framework.utils.SharedUtil;
import com.app.framework.utils.StringUtils;
import com.app.framework.utils.toast.ToastUtils;
import com.app.loger.Loger;
import com.norviria.geely.R;
import com.norviria.geely.adapter.keysearch.KeySearch_Adapter;
import com.norviria.geely.adapter.search.SearchRlv_Adapter;
import com.norviria.geely.intent.IntentManage_Tag;
import com.norviria.geely.utils.ShareKey;
import com.norviria.geely.view.District_View;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Picks a dealer either by keyword or by walking the district tree, and returns the choice to the
 * caller with result code SEARCH_RESULT.
 */
public class SearchActivity extends BaseActivity {
    private ImageView mImg_back, mImg_clear;
    private LinearLayout mLl_title, mLl_lately, mLl_collect, mLl_centent;

    private EditText mEt_key;
    private ListView mLl_key;
    private KeySearch_Adapter mAdp_key;

    private RecyclerView mHlv_lately, mHlv_collect;
    private SearchRlv_Adapter mAdp_lately, mAdp_collect;

    private TextView mTv_present, mTv_reset, mTv_sure;

    /**
     * Backing lists of the recent and favourite adapters; LoadData clears and refills these same
     * instances, then notifies the adapters.
     */
    private List<Search_data> mList_lately = new ArrayList<>();
    private List<Search_data> mList_collect = new ArrayList<>();
    private District_View district_view;
    /**
     * Taken from the PAGE extra, 0 when absent. Page 0 skips the mark list and all SharedUtil
     * writes and refuses to confirm without a district; page 1 also stores the three district
     * codes.
     */
    int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The order matters: onInitIntent sets page before setAdapter builds District_View with
        // it, setAdapter creates district_view and the adapters before onInitClick and LoadData
        // use them, and LoadData runs last so its callbacks find everything in place.
        onInitView();
        onInitIntent();
        setAdapter();
        onInitClick();
        LoadData();
    }


    @Override
    public void onInitIntent() {
        super.onInitIntent();
        page = getIntent().getIntExtra("PAGE", 0);
    }

    @Override
    public void onInitView() {
        mLl_title = (LinearLayout) findViewById(R.id.activity_search_title_ll);
        mImg_back = (ImageView) findViewById(R.id.activity_search_back_img);
        mImg_clear = (ImageView) findViewById(R.id.activity_search_clear_image);

        mEt_key = (EditText) findViewById(R.id.activity_search_et);
        mLl_key = (ListView) findViewById(R.id.activity_search_lv);

        mTv_present = (TextView) findViewByIdNoClick(R.id.activity_search_present_tv);

        mLl_lately = (LinearLayout) findViewById(R.id.activity_search_lately_ll);
        mLl_collect = (LinearLayout) findViewById(R.id.activity_search_collect_ll);
        mHlv_lately = (RecyclerView) findViewById(R.id.activity_search_lately_hlv);
        mHlv_collect = (RecyclerView) findViewById(R.id.activity_search_collect_hlv);

        mLl_centent = (LinearLayout) findViewById(R.id.activity_search_centent_ll);

        mTv_reset = (TextView) findViewByIdNoClick(R.id.activity_search_reset_tv);
        mTv_sure = (TextView) findViewByIdNoClick(R.id.activity_search_sure_tv);

        // Both rows start hidden; LoadData shows them only for a non-zero page and only when its
        // response holds entries.
        mLl_lately.setVisibility(View.GONE);
        mLl_collect.setVisibility(View.GONE);

        //设置mHlv_lately横向滑动
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置 recyclerview 布局方式为横向布局

        // Each RecyclerView gets its own manager because a LayoutManager already attached to one
        // RecyclerView cannot be attached to a second.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);//设置 recyclerview 布局方式为横向布局

        mHlv_lately.setLayoutManager(linearLayoutManager);
        mHlv_collect.setLayoutManager(linearLayoutManager1);

    }

    private void setAdapter() {
        district_view = new District_View(SearchActivity.this, page);

        mLl_centent.addView(district_view.setOnClick(new District_View.OnClick() {
            @Override
            public void click(String key) {
                // The label of the district picked in District_View is shown in mTv_present.
                mTv_present.setText(key);
            }
        }).getConvertView());

        mAdp_key = new KeySearch_Adapter(getActivity());
        mLl_key.setAdapter(mAdp_key);

        mAdp_lately = new SearchRlv_Adapter(mList_lately, SearchActivity.this);
        mHlv_lately.setAdapter(mAdp_lately);

        mAdp_collect = new SearchRlv_Adapter(mList_collect, SearchActivity.this);
        mHlv_collect.setAdapter(mAdp_collect);
    }

    @Override
    public void onInitClick() {
        super.onInitClick();
        mImg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mImg_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which clears and hides the suggestions
                // and hides this button.
                mEt_key.setText("");
            }
        });

        mEt_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit sends a new search, so answers can arrive out of order;
                // searchDealerList drops those whose keyword no longer matches the field. An
                // emptied field clears and hides the suggestions instead of searching.
                String key = s.toString();
                if (!StringUtils.isNullOrEmpty(key)) {
                    searchDealerList(key);
                    mImg_clear.setVisibility(View.VISIBLE);
                } else {
                    mAdp_key.clearList();
                    mImg_clear.setVisibility(View.GONE);
                    mLl_key.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEt_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled; any other action returns false so
                // the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWords = mEt_key.getText().toString();
                    // An empty field shows a toast and consumes the action, keeping the screen
                    // open.
                    if (TextUtils.isEmpty(keyWords)) {
                        ToastUtils.show("请输入搜索内容");
                        return true;
                    }
                    Loger.d(keyWords);
                    Intent intent = new Intent();
                    intent.putExtra("KEY", keyWords);
                    // The typed keyword goes back under "KEY" with the same result code
                    // SEARCH_RESULT as the district selection, so the caller tells the two apart
                    // by their extras.
                    SearchActivity.this.setResult(IntentManage_Tag.SEARCH_RESULT, intent);
                    finish();
                    return true;
                }
                return false;
            }
        });


        mTv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only clears the selection inside District_View; the text field and
                // suggestions are left as they are.
                district_view.clear();
            }
        });
        mTv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes stay empty strings for levels not picked, and those empty strings are what
                // page 1 stores.
                String bigDistrictCode = "", centreDistrictCode = "", districtCode = "";

                DistrictSearch_data check_service_station = district_view.getCheck_service_station();
                DistrictSearch_data check_district = district_view.getCheck_district();
                DistrictSearch_data check_centre_district = district_view.getCheck_centre_district();
                DistrictSearch_data check_big_district = district_view.getCheck_big_district();

                Loger.e(TAG, "大区：" + new Gson().toJson(check_big_district));
                Loger.e(TAG, "中心区：" + new Gson().toJson(check_centre_district));
                Loger.e(TAG, "片区：" + new Gson().toJson(check_district));
                Loger.e(TAG, "服务区：" + new Gson().toJson(check_service_station));

                // With no big district picked, the screen closes with SEARCH_RESULT and no extras.
                if (check_big_district == null) {
                    Intent intent = new Intent();
                    SearchActivity.this.setResult(IntentManage_Tag.SEARCH_RESULT, intent);
                    finish();
                    return;
                }
                if (check_big_district != null) {
                    bigDistrictCode = check_big_district.getCode();
                }

                if (check_centre_district != null) {
                    centreDistrictCode = check_centre_district.getCode();
                }
                // Without a district, page 0 stops here with a toast, so on page 0 only a service
                // station or a district can be returned; other pages fall through and may return a
                // centre or big district.
                if (check_district != null) {
                    districtCode = check_district.getCode();
                } else {
                    if (page == 0) {
                        ToastUtils.show("请选择专营店");
                        return;
                    }
                }
                // Only page 1 writes the district codes, and it also clears the stored service
                // station; other non-zero pages write just the name below.
                if (page != 0)
                    if (page == 1) {
                        SharedUtil.getInstance(getActivity()).put(ShareKey.big_district_video, bigDistrictCode);
                        SharedUtil.getInstance(getActivity()).put(ShareKey.centre_district_video, centreDistrictCode);
                        SharedUtil.getInstance(getActivity()).put(ShareKey.district_video, districtCode);
                        SharedUtil.getInstance(getActivity()).put(ShareKey.service_station_video, "");
                    }
                // The deepest non-null pick wins: service station, then district, then centre
                // district, then big district. The first two return ID and NAME only; the other
                // two also return LEVEL. The centre district ID joins both codes with a dash, so
                // big code "E" with centre code "E1" gives "E-E1".
                if (check_service_station != null) {
                    if (page != 0)
                        SharedUtil.getInstance(getActivity()).put(ShareKey.name_video, check_service_station.getShortName());
                    Intent intent = new Intent();
                    intent.putExtra("ID", check_service_station.getCode());
                    intent.putExtra("NAME", check_service_station.getShortName());
                    SearchActivity.this.setResult(IntentManage_Tag.SEARCH_RESULT, intent);
                    finish();
                } else if (check_district != null) {
                    if (page != 0)
                        SharedUtil.getInstance(getActivity()).put(ShareKey.name_video, check_district.getShortName());
                    Intent intent = new Intent();
                    intent.putExtra("ID", check_district.getCode());
                    intent.putExtra("NAME", check_district.getShortName());
                    SearchActivity.this.setResult(IntentManage_Tag.SEARCH_RESULT, intent);
                    finish();
                } else if (check_centre_district != null) {
                    if (page != 0)
                        SharedUtil.getInstance(getActivity()).put(ShareKey.name_video, check_centre_district.getShortName());
                    Intent intent = new Intent();
                    intent.putExtra("ID", check_big_district.getCode() + "-" + check_centre_district.getCode());
                    intent.putExtra("LEVEL", check_centre_district.getOrgLevel());
                    intent.putExtra("NAME", check_centre_district.getShortName());
                    SearchActivity.this.setResult(IntentManage_Tag.SEARCH_RESULT, intent);
                    finish();
                } else if (check_big_district != null) {
                    if (page != 0)
                        SharedUtil.getInstance(getActivity()).put(ShareKey.name_video, check_big_district.getShortName());
                    Intent intent = new Intent();
                    intent.putExtra("ID", check_big_district.getCode());
                    intent.putExtra("LEVEL", check_big_district.getOrgLevel());
                    intent.putExtra("NAME", check_big_district.getShortName());
                    SearchActivity.this.setResult(IntentManage_Tag.SEARCH_RESULT, intent);
                    finish();
                }

            }
        });
    }

    private void LoadData() {
        // The user record is used only to send its id with the mark request, which runs for
        // non-zero pages.
        DBUserModel dbUserModel = getDBUserModel();

        if (page != 0) {
            UserId_body body = new UserId_body().setUserId(dbUserModel.getId());


            ApiUtils.getVideo().getMarkList(body, new JsonCallback<RequestBean<Mark_data>>(getActivity()) {
                @Override
                public void onSuccess(RequestBean<Mark_data> listRequestBean, Call call, Response response) {
                    // Both lists are cleared before filling, so a repeated response does not pile
                    // up duplicates; a part that is null or empty hides its row.
                    mList_lately.clear();
                    mList_collect.clear();

                    if (listRequestBean.getData().getVisit() == null || listRequestBean.getData().getVisit().size() == 0) {
                        mLl_lately.setVisibility(View.GONE);
                    } else {
                        mLl_lately.setVisibility(View.VISIBLE);
                        mList_lately.addAll(listRequestBean.getData().getVisit());
                        mAdp_lately.notifyDataSetChanged();
                    }

                    if (listRequestBean.getData().getCollect() == null || listRequestBean.getData().getCollect().size() == 0) {
                        mLl_collect.setVisibility(View.GONE);
                    } else {
                        mLl_collect.setVisibility(View.VISIBLE);
                        mList_collect.addAll(listRequestBean.getData().getCollect());
                        mAdp_collect.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
        }

        //大区展开树
        ApiUtils.getVideo().getOrgTree(new JsonCallback<RequestBean<List<DistrictSearch_data>>>(getActivity()) {
            @Override
            public void onSuccess(RequestBean<List<DistrictSearch_data>> listRequestBean, Call call, Response response) {
                // The org tree is read from getPageInfo().getList(), not getData(); an empty or
                // null list leaves District_View unchanged.
                if (listRequestBean.getPageInfo().getList() == null || listRequestBean.getPageInfo().getList().size() == 0) {
                    return;
                }
                district_view.setmList_big_district(listRequestBean.getPageInfo().getList());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });


    }


    /**
     * key is final so the callback can compare it with the field text when the answer arrives.
     */
    private void searchDealerList(final String key) {
        ApiUtils.getVideo().searchDealerList(key, new JsonCallback<RequestBean<List<Delaler_data>>>(getActivity()) {
            @Override
            public void onSuccess(RequestBean<List<Delaler_data>> listRequestBean, Call call, Response response) {
                // An answer for a keyword no longer in the field is dropped.
                if (!key.equals(mEt_key.getText().toString())) {
                    return;
                }
                // Results come from the page info. An empty result empties and hides the
                // suggestion list.
                if (listRequestBean.getPageInfo().getList() == null || listRequestBean.getPageInfo().getList().size() == 0) {
                    mAdp_key.clearList();
                    mLl_key.setVisibility(View.GONE);
                    return;
                }
                mAdp_key.setList(listRequestBean.getPageInfo().getList());
                mLl_key.setVisibility(View.VISIBLE);
            }
        });
    }
}
