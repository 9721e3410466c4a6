/*
 * Shows a paged list of reports fetched with a ReportQuery_body, with three drop-down filters for
 * status, template type and checking user. The query body is the shared state: the intent, the
 * filter screen, each drop-down and the paging all write into it before LoadingData sends it. The
 * calls in onCreate depend on their order: views first, then the query body, then the adapters,
 * then the filter options, then the listeners, and only then the first page. Status options come
 * from a dictionary cached in SharedUtil and are requested from the server only when that cache is
 * empty.
 */
package com.norviria.geely.activity.tour.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.tour.Catygorys_Data;
import com.app.data.bean.api.tour.CheckProson_Data;
import com.app.data.bean.api.tour.SelectMode_Data;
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
import com.norviria.geely.adapter.orderselect.ModeType_Adapter;
import com.norviria.geely.adapter.tourorder.TourOrder_Adapter;
import com.norviria.geely.intent.IntentManage;
import com.norviria.geely.intent.IntentManage_Tag;
import com.norviria.geely.utils.OrderConstants;
import com.norviria.geely.utils.OrderUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AssessListActivity extends BaseActivity
{
    private ListView mLv_order_list;
    private EmptyView mEemptyview;
    private TourOrder_Adapter mAdapter;
    /**
     * Rows from every page loaded so far; only a non-empty page 1 response or an empty page 1
     * response clears them.
     */
    private List<TourOrderUser_Data> tourOrderDatas = new ArrayList<>();
    /**
     * Handler given to TourOrder_Adapter; its onClick has no body.
     */
    private View.OnClickListener mStateChange;
    private ReportQuery_body queryBody;

    private LinearLayout mLl_title_state;
    private TextView mTv_state;
    private ListView mLv_state;
    private Dictionary_Adapter mAdapter_order_type;
    /**
     * Status options; entry 0 is an "all" placeholder, so a pick at index 0 clears the status
     * filter.
     */
    private List<Catygorys_Data> mOrder_state = new ArrayList<>();

    private LinearLayout mLl_title_type;
    private TextView mTv_type;
    private LinearLayout mLl_type;
    private ListView mLv_type;
    private ModeType_Adapter mAdapter_form_type;
    /**
     * Template options; entry 0 is the "all" placeholder.
     */
    private List<SelectMode_Data> mOrder_type = new ArrayList<>();

    /**
     * Backdrop shown while a drop-down list is open; tapping it closes every list.
     */
    private LinearLayout mLl_bg;

    private LinearLayout mLl_title_person;
    private TextView mTv_person;
    private ListView mLv_person;
    private CheckPerson_Adapter mAdapter_from_person;
    /**
     * Checking-user options; entry 0 is the "all" placeholder.
     */
    private List<CheckProson_Data> mPerson = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_list);

        onInitView();
        onInitIntent();
        initTitle();
        onInitData();
        initTopSelectData();
        onInitClick();
        LoadingData(1);
        getPositionOrgUsers();

    }

    @Override
    public void onInitIntent()
    {
        super.onInitIntent();
        // A body passed in by the caller keeps its filters; without one, a blank body is used and
        // no title is added here.
        queryBody = (ReportQuery_body) getIntent().getSerializableExtra("REPORT_QUERY_BODY");
        if (queryBody == null)
        {
            queryBody = new ReportQuery_body();
        } else
        {
            // The type is compared as a string against OrderType_Train turned into text, and it
            // picks one of two titles.
            if (queryBody.getType().equals("" + OrderConstants.OrderType_Train))
            {
                addTitleBar("转训报告");
            }else
            {
                addTitleBar("认证报告");
            }
        }
    }

    private void initTitle()
    {
        ImageView img = getTitleBar().getRightImage();
        img.setVisibility(View.VISIBLE);
        img.setImageResource(R.mipmap.icon_screen);
        img.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the filter screen with the current query; the edited query comes back
                // through onActivityResult.
                IntentManage.getInstance().toTourOrderFilterActivity(queryBody);
            }
        });
    }

    @Override
    public void onInitView()
    {
        super.onInitView();
        onInitSwipeRefreshLayout(R.id.activity_tour_order_list_refreshLayout);
        mLv_order_list = (ListView) findViewById(R.id.activity_tour_order_list_lv);

        mEemptyview = (EmptyView) findViewById(R.id.emptyview);
        // Starts in the loading state until the first response switches it to data, empty or
        // error.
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
    public void onInitClick()
    {
        super.onInitClick();

        // The adapter asks for more rows by page index, and that index is sent as the page of the
        // query.
        mAdapter.setAddDataListener(new AbsAddDataListener()
        {
            @Override
            public void onAddData(int index)
            {
               LoadingData(index);
            }

            @Override
            public void onLastData()
            {

            }
        });

        mLl_bg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mLl_bg.setVisibility(View.GONE);
                mLv_state.setVisibility(View.GONE);
                mLv_type.setVisibility(View.GONE);
                mLv_person.setVisibility(View.GONE);
            }
        });

        // Each title toggles its own list and the backdrop, and always hides the other two lists,
        // so at most one drop-down is open.
        mLl_title_state.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mLv_state.getVisibility() == View.VISIBLE)
                {
                    mLl_bg.setVisibility(View.GONE);
                    mLv_state.setVisibility(View.GONE);
                }else
                {
                    mLl_bg.setVisibility(View.VISIBLE);
                    mLv_state.setVisibility(View.VISIBLE);
                }
                mLv_type.setVisibility(View.GONE);
                mLv_person.setVisibility(View.GONE);
            }
        });

        mLl_title_type.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mLv_type.getVisibility() == View.VISIBLE)
                {
                    mLl_bg.setVisibility(View.GONE);
                    mLv_type.setVisibility(View.GONE);
                }else
                {
                    mLl_bg.setVisibility(View.VISIBLE);
                    mLv_type.setVisibility(View.VISIBLE);
                }
                mLv_state.setVisibility(View.GONE);
                mLv_person.setVisibility(View.GONE);
            }
        });

        mLl_title_person.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mLv_person.getVisibility() == View.VISIBLE)
                {
                    mLl_bg.setVisibility(View.GONE);
                    mLv_person.setVisibility(View.GONE);
                }else
                {
                    mLl_bg.setVisibility(View.VISIBLE);
                    mLv_person.setVisibility(View.VISIBLE);
                }
                mLv_state.setVisibility(View.GONE);
                mLv_type.setVisibility(View.GONE);
            }
        });

        mAdapter_order_type.setListener(new AbsTagDataListener<Catygorys_Data, AbsListenerTag>()
        {
            @Override
            public void onClick(Catygorys_Data data, int index, AbsListenerTag tag)
            {
                // Index 0 is the placeholder row, so the filter is cleared with an empty string
                // and the default title text is restored.
                if (index == 0)
                {
                    mTv_state.setText("报告状态");
                    queryBody.setStatus("");
                }else
                {
                    mTv_state.setText(data.getName());
                    queryBody.setStatus(data.getCode());
                }
                mLl_bg.setVisibility(View.GONE);
                mLv_state.setVisibility(View.GONE);
                // A new filter changes the result set, so paging restarts at page 1, which
                // replaces the rows.
                LoadingData(1);
            }
        });

        mAdapter_form_type.setListener(new AbsTagDataListener<SelectMode_Data, AbsListenerTag>()
        {
            @Override
            public void onClick(SelectMode_Data data, int index, AbsListenerTag tag)
            {
                if (index == 0)
                {
                    mTv_type.setText("报告类型");
                    queryBody.setTemplateCode("");
                }else
                {
                    mTv_type.setText(data.getTemplateName());
                    queryBody.setTemplateCode(data.getTemplateCode());
                }
                mLl_bg.setVisibility(View.GONE);
                mLv_type.setVisibility(View.GONE);
                LoadingData(1);
            }
        });

        mAdapter_from_person.setListener(new AbsTagDataListener<CheckProson_Data, AbsListenerTag>()
        {
            @Override
            public void onClick(CheckProson_Data data, int index, AbsListenerTag tag)
            {
                if (index == 0)
                {
                    mTv_person.setText("考核人");
                    queryBody.setCheckUserId("");
                }else
                {
                    mTv_person.setText(data.getRealName());
                    // The numeric id is sent as text by concatenation.
                    queryBody.setCheckUserId(data.getId() + "");
                }
                mLl_bg.setVisibility(View.GONE);
                mLv_person.setVisibility(View.GONE);
                LoadingData(1);
            }
        });
    }

    @Override
    public void onInitData()
    {
        super.onInitData();

        mStateChange = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        };

        // Adapters must exist before onInitClick sets their listeners and before the filter
        // options are filled.
        mAdapter = new TourOrder_Adapter(getActivity(), mStateChange);
        mLv_order_list.setAdapter(mAdapter);

        mAdapter_order_type = new Dictionary_Adapter(getActivity());
        mLv_state.setAdapter(mAdapter_order_type);

        mAdapter_form_type = new ModeType_Adapter(getActivity());
        mLv_type.setAdapter(mAdapter_form_type);

        mAdapter_from_person = new CheckPerson_Adapter(getActivity());
        mLv_person.setAdapter(mAdapter_from_person);


    }

    /**
     * Status options come from the cache when present, or else from a dictionary request that also
     * fills the cache; template options are always requested for the query's type.
     */
    private void initTopSelectData()
    {
        String status_str = SharedUtil.getInstance(this).get("ReportStatus");
        if (StringUtils.isNullOrEmpty(status_str))
        {
            getDictionaryStatus("ReportStatus");
        }else
        {
            setTopSelectStatus(status_str);
        }
        getTemplateList(queryBody.getType());
    }

    /**
     * Parses dictionary JSON, from the cache or a fresh response, into the status drop-down, with
     * an "all" placeholder first.
     */
    public void setTopSelectStatus(String state_str)
    {
        mOrder_state.clear();
        Catygorys_Data category_data1 = new Catygorys_Data();
        category_data1.setName("全部状态");
        mOrder_state.add(category_data1);
        Gson gson = new Gson();
        RequestBean dictionarySelect_data = gson.fromJson(state_str, RequestBean.class);
        if (dictionarySelect_data != null)
        {
            if (dictionarySelect_data != null && dictionarySelect_data.getPageInfo() != null && dictionarySelect_data.getPageInfo().getList() != null)
            {
                // The parsed RequestBean carries no element type, so its list is turned back into
                // JSON and parsed again as Catygorys_Data.
                List<Catygorys_Data> temp_data = gson.fromJson(gson.toJson(dictionarySelect_data.getPageInfo().getList()), new TypeToken<List<Catygorys_Data>>()
                {
                }.getType());
                for (int i = 0; i < temp_data.size(); i++)
                {
                    // Only codes that contain one of three state constants are kept, and this is a
                    // substring test, not equality. If the dictionary returns four codes and two
                    // pass, the list holds three entries: the placeholder and those two.
                    if (temp_data.get(i).getCode().contains(OrderConstants.OrderState_NoSubmit + "") || temp_data.get(i).getCode().contains(OrderConstants.OrderState_Pass + "") || temp_data.get(i).getCode().contains(OrderConstants.OrderState_NoPass +""))
                    {
                        // The dictionary name is replaced by the label OrderUtils gives for the
                        // code.
                        temp_data.get(i).setName(OrderUtils.getOrderByState(temp_data.get(i).getCode()));
                        mOrder_state.add(temp_data.get(i));
                    }

                }
            }
        }
        mAdapter_order_type.setList(mOrder_state);
    }

    public void setTopSelectType(List<SelectMode_Data> data)
    {
        mOrder_type.clear();
        // The placeholder is named after it is added; the list holds the same object, so the name
        // still shows. Null or empty data leaves only the placeholder.
        SelectMode_Data category_data1 = new SelectMode_Data();
        mOrder_type.add(category_data1);
        category_data1.setTemplateName("全部类型");
        if (!ArrayUtils.listIsNull(data))
        {
            mOrder_type.addAll(data);
        }
        mAdapter_form_type.setList(mOrder_type);
    }

    public void setTopSelectPerson(List<CheckProson_Data> data)
    {
        mPerson.clear();
        CheckProson_Data category_data1 = new CheckProson_Data();
        mPerson.add(category_data1);
        category_data1.setRealName("全部");
        if (!ArrayUtils.listIsNull(data))
        {
            mPerson.addAll(data);
        }
        mAdapter_from_person.setList(mPerson);
    }

    /**
     * Loads one page of reports; page 1 replaces the rows and later pages append.
     */
    private void LoadingData(final int index)
    {
        // The page number is written into the shared query body before it is sent.
        queryBody.setPage(index);
        ApiUtils.getTour().getReportList(queryBody, new JsonCallback<RequestBean<List<TourOrderUser_Data>>>(getActivity())
        {

            @Override
            public void onSuccess(RequestBean<List<TourOrderUser_Data>> listRequestBean, Call call, Response response)
            {
                PageInfo<List<TourOrderUser_Data>> pageInfo = listRequestBean.getPageInfo();
                if (pageInfo != null && !ArrayUtils.listIsNull(pageInfo.getList()))
                {
                    if (index == 1)
                    {
                        tourOrderDatas.clear();
                    }

                    tourOrderDatas.addAll(pageInfo.getList());

                    mAdapter.setList(tourOrderDatas);
                    mEemptyview.setEmptyViewType(EmptyView_Tag.GONE);
                } else
                {
                    // An empty page 1 means no reports match, so the list is cleared and the
                    // no-data message is shown; an empty later page leaves the rows as they are.
                    if (index == 1)
                    {
                        tourOrderDatas.clear();
                        mEemptyview.setEmptyNODataImage("这里空空如也");
                        mAdapter.setList(tourOrderDatas);
                    }

                }
                // Ends the pull-to-refresh indicator whether or not rows arrived.
                onRefreshFinish();
            }
            @Override
            public void onError(Call call, Response response, Exception e)
            {
                super.onError(call, response, e);
                // The error path switches the empty view to the error state and ends the refresh
                // indicator.
                mEemptyview.setEmptyViewType(EmptyView_Tag.data_err);
                onRefreshFinish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must equal SEARCH_RESULT.
        if (requestCode == IntentManage_Tag.SEARCH_RESULT && resultCode == IntentManage_Tag.SEARCH_RESULT)
        {
            // The whole query body is replaced, so earlier drop-down picks give way to whatever
            // the returned body holds, and the list reloads from page 1.
            queryBody = (ReportQuery_body) data.getSerializableExtra("QUERY_DATA");
            LoadingData(1);
        }
    }

    /**
     * Fetches a dictionary category; only "ReportStatus" is handled, by caching its JSON and
     * filling the status drop-down.
     */
    public void getDictionaryStatus(final String catygorys)
    {
        ApiUtils.getTour().getDictionary(catygorys, new JsonCallback<RequestBean<List<Catygorys_Data>>>(getActivity())
        {

            @Override
            public void onSuccess(RequestBean<List<Catygorys_Data>> requestBean, Call call, Response response)
            {
                Gson gson = new Gson();
                // The whole response is stored as JSON so that later launches parse it with
                // setTopSelectStatus, the same path a fresh response takes.
                String json = gson.toJson(requestBean);
                if (catygorys.equals("ReportStatus"))
                {
                    SharedUtil.getInstance(getActivity()).put("ReportStatus", json);
                    setTopSelectStatus(json);
                }
            }
        });
    }

    private void getPositionOrgUsers()
    {
        // Fills the checking-user drop-down from the response data, not from its page info.
        ApiUtils.getTour().getPositionOrgUsers(1, new JsonCallback<RequestBean<List<CheckProson_Data>>>(getActivity())
        {

            @Override
            public void onSuccess(RequestBean<List<CheckProson_Data>> requestBean, Call call, Response response)
            {
                setTopSelectPerson(requestBean.getData());
            }
        });
    }

    public void getTemplateList(String type)
    {
        ApiUtils.getTour().getTemplate(type, new JsonCallback<RequestBean<List<SelectMode_Data>>>(getActivity())
        {

            @Override
            public void onSuccess(RequestBean<List<SelectMode_Data>> requestBean, Call call, Response response)
            {
                // Template options are read from the page info list of the response.
                setTopSelectType(requestBean.getPageInfo().getList());
            }
        });
    }

    @Override
    public void onRefresh()
    {
        super.onRefresh();
        LoadingData(1);
    }

}
