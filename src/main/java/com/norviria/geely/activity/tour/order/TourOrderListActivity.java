/*
 * Shows a paged list of inspection (巡检) work orders with three dropdown filters, for state, type
 * and inspector, above it, plus a title-bar button that opens a separate filter screen. A single
 * ReportQuery_body, built from the launching intent, holds every filter and the page number; each
 * filter pick, pull-to-refresh or returned filter result writes into it and reloads page 1 through
 * LoadingData, while the list adapter asks for further pages. Dropdown contents come from
 * dictionary JSON cached in SharedUtil or fetched and cached on first use, and from an org-user
 * request. onCreate's call order matters: views must exist before the intent is read, and adapters
 * must exist before data and listeners are attached.
 */
package com.norviria.geely.activity.tour.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.tour.Catygorys_Data;
import com.app.data.bean.api.tour.CheckProson_Data;
import com.app.data.bean.api.tour.TourOrderUser_Data;
import com.app.data.bean.body.ReportQuery_body;
import com.app.data.callback.JsonCallback;
import com.app.framework.abs.AbsListener.AbsAddDataListener;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagDataListener;
import com.app.framework.activity.BaseActivity;
import com.app.framework.data.PageInfo;
import com.app.framework.data.RequestBean;
import com.app.framework.utils.ArrayUtils;
import com.app.framework.utils.SharedUtil;
import com.app.framework.utils.StringUtils;
import com.app.framework.widget.emptyView.EmptyView;
import com.app.framework.widget.emptyView.EmptyView_Tag;
import com.norviria.geely.R;
import com.norviria.geely.adapter.orderselect.CheckPerson_Adapter;
import com.norviria.geely.adapter.orderselect.Dictionary_Adapter;
import com.norviria.geely.adapter.tourorder.TourOrder_Adapter;
import com.norviria.geely.intent.IntentManage;
import com.norviria.geely.intent.IntentManage_Tag;
import com.norviria.geely.utils.OrderConstants;
import com.norviria.geely.utils.OrderUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 巡检工单
 */

public class TourOrderListActivity extends BaseActivity {
    /**
     * Result list; its adapter reports when another page is needed, which feeds LoadingData.
     */
    private ListView mLv_order_list;
    private TourOrder_Adapter mAdapter;
    /**
     * Rows of every page loaded so far; page 1 replaces it and later pages append, and the adapter
     * is always handed this same list.
     */
    private List<TourOrderUser_Data> tourOrderDatas = new ArrayList<>();
    private EmptyView mEemptyview;
    private LinearLayout mLl_bg;
    private LinearLayout mLl_title_state, mLl_title_type, mLl_title_person;
    private TextView mTv_state, mTv_type, mTv_person;
    private ListView mLv_state, mLv_type, mLv_person;
    private Dictionary_Adapter mAdapter_order_type, mAdapter_form_type;// 筛选数据适配器
    private CheckPerson_Adapter mAdapter_from_person;

    /**
     * Dropdown sources; index 0 of each is an added "all" placeholder, which the filter listeners
     * rely on to clear their filter.
     */
    private List<Catygorys_Data> mOrder_state = new ArrayList<>();
    private List<Catygorys_Data> mOrder_type = new ArrayList<>();
    private List<CheckProson_Data> mPerson = new ArrayList<>();
    private LinearLayout mLl_type, mLl_person, mLl_state;
    private View.OnClickListener mStateChange;
    /**
     * Shared query state for every request: filters, typeIn and page; replaced wholesale when the
     * filter screen returns.
     */
    private ReportQuery_body queryBody;
    /**
     * Codes of the dictionary types whose name contains 巡检, sent as the query's typeIn.
     */
    private String[] allType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: onInitIntent touches views found in onInitView, initTopSelectData needs
        // queryBody and the adapters from onInitData, and onInitClick attaches listeners to those
        // adapters.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_order_list);
        initTitle();
        onInitView();
        onInitIntent();
        onInitData();
        initTopSelectData();
        onInitClick();
        LoadingData(1);
        getPositionOrgUsers();
    }

    @Override
    public void onInitIntent() {
        super.onInitIntent();
        // Without the extra, a fresh body means no filters and the normal inspection mode.
        queryBody = (ReportQuery_body) getIntent().getSerializableExtra("REPORT_QUERY_BODY");
        if (queryBody == null) {
            queryBody = new ReportQuery_body();
        } else {
            // Assess mode drops the type filter entirely and relabels the remaining headers for
            // assessment reports.
            if (queryBody.isOnlyAssess()) {
                mLl_title_type.setVisibility(View.GONE);
                mLl_type.setVisibility(View.GONE);
                addTitleBar("评估报告");
                mTv_state.setText("报告状态");
                mTv_person.setText("评估人");
            }
            // Status and type arrive as numeric strings; Integer.valueOf parses them so OrderUtils
            // can map them to display labels.
            if (!StringUtils.isNullOrEmpty(queryBody.getStatus())) {
                mTv_state.setText(OrderUtils.getOrderByState(Integer.valueOf(queryBody.getStatus())));
            }
            if (!StringUtils.isNullOrEmpty(queryBody.getType())) {
                mTv_type.setText(OrderUtils.getOrderByType(Integer.valueOf(queryBody.getType())));
            }
        }
    }

    private void initTitle() {
        addTitleBar("巡检工单");
        ImageView rightImage = getTitleBar().getRightImage();
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.mipmap.icon_screen);
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the live query body; the chosen filters come back through
                // onActivityResult under SEARCH_RESULT.
                IntentManage.getInstance().toTourOrderFilterActivity(queryBody);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Pull-to-refresh on this layout ends up in onRefresh.
        onInitSwipeRefreshLayout(R.id.activity_tour_order_list_refreshLayout);
        mLv_order_list = (ListView) findViewById(R.id.activity_tour_order_list_lv);
        mEemptyview = (EmptyView) findViewById(R.id.emptyview);
        mEemptyview.setEmptyViewType(EmptyView_Tag.loading);
        mLl_bg = (LinearLayout) findViewById(R.id.list_bg);
        mLl_title_state = (LinearLayout) findViewById(R.id.ll_order_state);
        mTv_state = (TextView) findViewByIdNoClick(R.id.tv_order_state);
        mLv_state = (ListView) findViewByIdNoClick(R.id.lv_form_state);
        mLl_title_type = (LinearLayout) findViewById(R.id.ll_form_type);
        mTv_type = (TextView) findViewByIdNoClick(R.id.tv_form_type);
        mLl_type = (LinearLayout) findViewByIdNoClick(R.id.ll_type);
        mLv_type = (ListView) findViewByIdNoClick(R.id.lv_form_type);
        mLl_title_person = (LinearLayout) findViewById(R.id.ll_from_person);
        mTv_person = (TextView) findViewByIdNoClick(R.id.tv_from_person);
        mLv_person = (ListView) findViewByIdNoClick(R.id.lv_from_person);
    }

    @Override
    public void onInitClick() {
        super.onInitClick();
        // The adapter drives paging: onAddData receives the next page number and loads it,
        // appending to the list.
        mAdapter.setAddDataListener(new AbsAddDataListener() {
            @Override
            public void onLastData() {

            }

            @Override
            public void onAddData(int page) {
                LoadingData(page);
            }
        });
        // 点击背景隐藏对话框
        mLl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dimmed backdrop closes whichever dropdown is open.
                mLl_bg.setVisibility(View.GONE);
                mLv_state.setVisibility(View.GONE);
                mLv_type.setVisibility(View.GONE);
                mLv_person.setVisibility(View.GONE);
            }
        });
        // 工单状态
        mLl_title_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each header toggles its own dropdown and the backdrop together, then hides the
                // other two, so at most one dropdown is open at a time.
                if (mLv_state.getVisibility() == View.VISIBLE) {
                    mLl_bg.setVisibility(View.GONE);
                    mLv_state.setVisibility(View.GONE);
                } else {
                    mLl_bg.setVisibility(View.VISIBLE);
                    mLv_state.setVisibility(View.VISIBLE);
                }
                mLv_type.setVisibility(View.GONE);
                mLv_person.setVisibility(View.GONE);
            }
        });
        // 巡检类型
        mLl_title_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLv_type.getVisibility() == View.VISIBLE) {
                    mLl_bg.setVisibility(View.GONE);
                    mLv_type.setVisibility(View.GONE);
                } else {
                    mLl_bg.setVisibility(View.VISIBLE);
                    mLv_type.setVisibility(View.VISIBLE);
                }
                mLv_state.setVisibility(View.GONE);
                mLv_person.setVisibility(View.GONE);
            }
        });
        // 巡检人
        mLl_title_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLv_person.getVisibility() == View.VISIBLE) {
                    mLl_bg.setVisibility(View.GONE);
                    mLv_person.setVisibility(View.GONE);
                } else {
                    mLl_bg.setVisibility(View.VISIBLE);
                    mLv_person.setVisibility(View.VISIBLE);
                }
                mLv_state.setVisibility(View.GONE);
                mLv_type.setVisibility(View.GONE);
            }
        });
        // 状态筛选监听
        mAdapter_order_type.setListener(new AbsTagDataListener<Catygorys_Data, AbsListenerTag>() {
            @Override
            public void onClick(Catygorys_Data data, int position, AbsListenerTag tag) {
                // Position 0 is the "全部状态" placeholder, so it clears the status filter and
                // restores the header label for the current mode.
                if (position == 0) {
                    if (queryBody.isOnlyAssess()) {
                        mTv_state.setText("报告状态");
                    } else {
                        mTv_state.setText("工单状态");
                    }
                    queryBody.setStatus("");
                } else {
                    mTv_state.setText(data.getName());
                    // Any other row filters by its dictionary code, then the dropdown closes and
                    // the list restarts at page 1.
                    queryBody.setStatus(data.getCode());
                }
                mLl_bg.setVisibility(View.GONE);
                mLv_state.setVisibility(View.GONE);
                LoadingData(1);
            }
        });
        // 巡检类型筛选监听
        mAdapter_form_type.setListener(new AbsTagDataListener<Catygorys_Data, AbsListenerTag>() {
            @Override
            public void onClick(Catygorys_Data data, int position, AbsListenerTag tag) {
                // Same pattern as the status filter: row 0 clears the type, other rows filter by
                // code.
                if (position == 0) {
                    mTv_type.setText("巡检类型");
                    queryBody.setType("");
                } else {
                    mTv_type.setText(data.getName());
                    queryBody.setType(data.getCode());
                }
                mLl_bg.setVisibility(View.GONE);
                mLv_type.setVisibility(View.GONE);
                LoadingData(1);
            }
        });

        // 巡检人筛选监听
        mAdapter_from_person.setListener(new AbsTagDataListener<CheckProson_Data, AbsListenerTag>() {
            @Override
            public void onClick(CheckProson_Data data, int position, AbsListenerTag tag) {
                // Row 0 is the "全部" placeholder and clears the inspector filter; other rows filter
                // by user id.
                if (position == 0) {
                    if (queryBody.isOnlyAssess()) {
                        mTv_person.setText("评估人");
                    } else {
                        mTv_person.setText("巡检人");
                    }
                    queryBody.setCheckUserId("");
                } else {
                    mTv_person.setText(data.getRealName());
                    // The numeric id is turned into a string by concatenation, since the query
                    // body holds it as text.
                    queryBody.setCheckUserId("" + data.getId());
                }
                mLl_bg.setVisibility(View.GONE);
                mLv_person.setVisibility(View.GONE);
                LoadingData(1);
            }
        });
    }

    @Override
    public void onInitData() {
        super.onInitData();
        // Empty listener; row state taps in TourOrder_Adapter trigger nothing here.
        mStateChange = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        mAdapter = new TourOrder_Adapter(getActivity(), mStateChange);
        mLv_order_list.setAdapter(mAdapter);// 列表适配器

        // 顶部选择适配器初始化
        mAdapter_order_type = new Dictionary_Adapter(getActivity());
        mLv_state.setAdapter(mAdapter_order_type);
        mAdapter_form_type = new Dictionary_Adapter(getActivity());
        mLv_type.setAdapter(mAdapter_form_type);
        mAdapter_from_person = new CheckPerson_Adapter(getActivity());
        mLv_person.setAdapter(mAdapter_from_person);
    }

    // 顶部选择栏数据更新
    private void initTopSelectData() {
        // A cached dictionary is used directly; without one, getDictionaryStatus fetches it,
        // caches it and fills the dropdown when the reply comes.
        String reportStatusJson = SharedUtil.getInstance(TourOrderListActivity.this).get("ReportStatus");
        if (StringUtils.isNullOrEmpty(reportStatusJson)) {
            getDictionaryStatus("ReportStatus");// 获取选择的所有状态
        } else {
            setTopSelectStatus(reportStatusJson);
        }
        // Assess mode hides the type filter, so neither the type dictionary nor typeIn is set up
        // here.
        if (queryBody.isOnlyAssess()) {
            return;
        }
        String reportTypeJson = SharedUtil.getInstance(TourOrderListActivity.this).get("ReportType");
        // The tour home caches the dictionary when it opens; only without that cache are the type
        // list and typeIn filled when this request returns.
        if (StringUtils.isNullOrEmpty(reportTypeJson)) {
            getDictionaryStatus("ReportType");// 获取选择的所有类型
        } else {
            setTopSelectType(reportTypeJson);
        }
    }

    public void setTopSelectStatus(String reportStatusJson) {
        // Rebuilt from scratch each time, so a second call after a fetch does not duplicate
        // entries.
        mOrder_state.clear();
        Catygorys_Data mCatygorys_Data1 = new Catygorys_Data();
        mCatygorys_Data1.setName("全部状态");
        mOrder_state.add(mCatygorys_Data1);// 首项增加全部状态
        Gson gson = new Gson();
        // Gson parses into the raw RequestBean class, so list items arrive as generic maps;
        // converting them back to JSON and parsing with a TypeToken gives real Catygorys_Data
        // objects.
        RequestBean orderStateData = gson.fromJson(reportStatusJson, RequestBean.class);
        if (orderStateData != null) {
            if (orderStateData.getPageInfo() != null && orderStateData.getPageInfo().getList() != null) {
                String jsonArray = gson.toJson(orderStateData.getPageInfo().getList());
                List<Catygorys_Data> catygorys_data_list = gson.fromJson(jsonArray,
                        new TypeToken<List<Catygorys_Data>>() {
                        }.getType());
                for (int i = 0; i < catygorys_data_list.size(); i++) {
                    // The entry whose code equals OrderState_TwoInChange gets a fixed display name
                    // instead of the server's one.
                    if (!TextUtils.isEmpty(catygorys_data_list.get(i).getCode()) && catygorys_data_list.get(i).getCode().equals("" + OrderConstants.OrderState_TwoInChange)) {
                        catygorys_data_list.get(i).setName("二次待审核");
                    }
                }
                mOrder_state.addAll(catygorys_data_list);
            }
        }
        // Runs even when parsing gave nothing, leaving only the "全部状态" row.
        mAdapter_order_type.setList(mOrder_state);
    }

    public void setTopSelectType(String reportTypeJson) {
        mOrder_type.clear();
        Catygorys_Data mCatygorys_Data2 = new Catygorys_Data();
        mOrder_type.add(mCatygorys_Data2);// 首项增加全部类型
        // Naming after the add still works because the list holds the same object.
        mCatygorys_Data2.setName("全部类型");
        Gson gson = new Gson();
        RequestBean OrderTypesData = gson.fromJson(reportTypeJson, RequestBean.class);
        if (OrderTypesData != null) {
            if (OrderTypesData.getPageInfo() != null && OrderTypesData.getPageInfo().getList() != null) {
                String jsonArray = gson.toJson(OrderTypesData.getPageInfo().getList());
                List<Catygorys_Data> catygorys_type_list = gson.fromJson(jsonArray,
                        new TypeToken<List<Catygorys_Data>>() {
                        }.getType());
                // allType holds the codes of the entries whose name contains 巡检, in list order and
                // with no empty slots; only those entries are offered in the dropdown.
                allType = new String[catygorys_type_list.size()];
                int n = 0;
                for (int i = 0; i < catygorys_type_list.size(); i++) {
                    if (catygorys_type_list.get(i).getName().contains("巡检")) {
                        mOrder_type.add(catygorys_type_list.get(i));
                        allType[n++] = catygorys_type_list.get(i).getCode();
                    }
                }
                // Trims to the matched count; e.g. four entries with two 巡检 names give an array of
                // length 4, n = 2, and two codes after the copy.
                allType = Arrays.copyOf(allType, n);
                // Written into the current query body, so it reaches the server on the next
                // request; a body later returned by the filter screen replaces it.
                queryBody.setTypeIn(allType);
            }
        }
        // Set even when nothing parsed, leaving only the "全部类型" row.
        mAdapter_form_type.setList(mOrder_type);
    }

    public void setTopSelectPerson(List<CheckProson_Data> allUserNamesData) {
        mPerson.clear();
        CheckProson_Data mCheckProson_Data = new CheckProson_Data();
        // Placeholder row 0, named "全部"; a null or empty user list leaves it as the only row.
        mPerson.add(mCheckProson_Data);
        mCheckProson_Data.setRealName("全部");
        if (!ArrayUtils.listIsNull(allUserNamesData))
            mPerson.addAll(allUserNamesData);
        mAdapter_from_person.setList(mPerson);
    }

    private void LoadingData(final int page) {
        // Stores the page on the shared body, so any later request without a page change repeats
        // this page number.
        queryBody.setPage(page);
        ApiUtils.getTour().getReportList(queryBody, new JsonCallback<RequestBean<List<TourOrderUser_Data>>>(getActivity()) {
            @Override
            public void onSuccess(RequestBean<List<TourOrderUser_Data>> listRequestBean, Call call, Response response) {
                PageInfo<List<TourOrderUser_Data>> pageInfo = listRequestBean.getPageInfo();
                // Rows arrived: page 1 starts over, later pages append; e.g. page 1 with 10 rows
                // then page 2 with 5 leaves 15.
                if (pageInfo != null && !ArrayUtils.listIsNull(pageInfo.getList())) {
                    if (page == 1) {
                        tourOrderDatas.clear();
                    }
                    tourOrderDatas.addAll(pageInfo.getList());
                    mAdapter.setList(tourOrderDatas);
                    mEemptyview.setEmptyViewType(EmptyView_Tag.GONE);
                } else {
                    // No rows on page 1 means the filters match nothing, so the list empties and
                    // the no-data image shows; no rows on a later page just means the end, and the
                    // list stays as is.
                    if (page == 1) {
                        tourOrderDatas.clear();
                        mEemptyview.setEmptyNODataImage("这里空空如也");
                        mAdapter.setList(tourOrderDatas);
                    }
                }
                // Ends the swipe-refresh spinner; onError ends it too.
                onRefreshFinish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On failure the rows already loaded stay in tourOrderDatas; the empty view
                // changes and the spinner ends.
                mEemptyview.setEmptyViewType(EmptyView_Tag.data_err);
                onRefreshFinish();
            }
        });
    }

    /*跳转页面返回状态数据*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying SEARCH_RESULT as both request and result code is applied.
        if (requestCode == IntentManage_Tag.SEARCH_RESULT && resultCode == IntentManage_Tag.SEARCH_RESULT) {
            // The returned body replaces every filter at once; the list reloads from page 1.
            queryBody = (ReportQuery_body) data.getSerializableExtra("QUERY_DATA");
            LoadingData(1);
        }
    }

    /*TOP数据获取*/
    public void getDictionaryStatus(final String catygorys) {
        // Only "ReportStatus" and "ReportType" are handled on success; any other key is requested
        // but its reply is dropped.
        ApiUtils.getTour().getDictionary(catygorys, new JsonCallback<RequestBean<List<Catygorys_Data>>>(getActivity()) {
            @Override
            public void onSuccess(RequestBean<List<Catygorys_Data>> listRequestBean, Call call, Response response) {
                Gson gson = new Gson();
                // The typed reply is turned back into JSON so the cache and the setters read the
                // same format as a cache hit in initTopSelectData.
                String json = gson.toJson(listRequestBean);
                if (catygorys.equals("ReportStatus")) {
                    SharedUtil.getInstance(getActivity()).put("ReportStatus", json);
                    setTopSelectStatus(json);
                } else if (catygorys.equals("ReportType")) {
                    SharedUtil.getInstance(getActivity()).put("ReportType", json);
                    setTopSelectType(json);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure nothing is cached, so the next open of this screen requests the
                // dictionary again.
                super.onError(call, response, e);
            }
        });
    }

    private void getPositionOrgUsers() {
        // The person list comes from the reply's data field rather than pageInfo, unlike the
        // dictionary and order-list replies.
        ApiUtils.getTour().getPositionOrgUsers(1, new JsonCallback<RequestBean<List<CheckProson_Data>>>(getActivity()) {
            @Override
            public void onSuccess(RequestBean<List<CheckProson_Data>> listRequestBean, Call call, Response response) {
                List<CheckProson_Data> allUserNamesData = listRequestBean.getData();
                setTopSelectPerson(allUserNamesData);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refresh keeps all current filters and only resets to page 1.
        LoadingData(1);
    }
}
