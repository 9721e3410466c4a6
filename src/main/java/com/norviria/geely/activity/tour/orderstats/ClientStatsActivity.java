/*
 * Shows visitor-flow statistics for a date range: today's totals, a this-month comparison, a
 * combined bar-and-line chart, a detail list, and pie and line charts held by a
 * ClientStatsFragment. onCreate binds the views and picks dealer or host mode from the logged-in
 * user's type. It then fires every request, and each result arrives in a JsonCallback that fills a
 * view; today's totals instead come from a background thread that hands raw JSON to the
 * main-thread handler. The request methods share the filter fields type, isExclude, beginDate,
 * endDate, areaCode and orgLevel. Changing the area, date range, mode radio or exclude checkbox
 * updates those fields and calls setDataSelectResule, which re-runs only the filtered requests.
 */
package com.norviria.geely.activity.tour.orderstats;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.data.apiUtils.ApiHost;
import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.tour.Compare_Data;
import com.app.data.bean.api.tour.StatisticsCondition_Data;
import com.app.data.bean.api.video.DistrictSearch_data;
import com.app.data.bean.api.video.TreePoint;
import com.app.data.callback.JsonCallback;
import com.app.framework.activity.BaseActivity;
import com.app.framework.data.RequestBean;
import com.app.framework.db.model.DBUserModel;
import com.app.framework.utils.ArrayUtils;
import com.app.framework.utils.StringUtils;
import com.app.loger.Loger;
import com.norviria.geely.R;
import com.norviria.geely.adapter.orderstats.OrderStatsAdapter;
import com.norviria.geely.adapter.orderstats.OrderStatsDealer_Adapter;
import com.norviria.geely.intent.IntentManage;
import com.norviria.geely.intent.IntentManage_Tag;
import com.norviria.geely.pop.selectDate.Date_Listener;
import com.norviria.geely.pop.selectDate.SelectDateBeginAndEnd_Pop;
import com.norviria.geely.pop.selectDate.SelectDate_Data;
import com.norviria.geely.utils.OrderConstants;
import com.norviria.geely.utils.OrderUtils;
import com.norviria.geely.utils.ShareKey;
import com.norviria.geely.utils.TimeDateUtil;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the chart's value-selection listener in initCombinedChart, which is why it
 * implements OnChartValueSelectedListener.
 */
public class ClientStatsActivity extends BaseActivity implements OnChartValueSelectedListener {

    private View viewTop;
    private ListView listView;
    private TextView mTv_tree1;
    private TextView mTv_tree2;
    private TextView mTv_tree3;
    private TextView mTv_tree4;
    private TextView mTv_tree5;
    private TextView mTv_select_area;
    private TextView mTv_select_time;
    private LinearLayout mLl_select;
    private CheckBox mCb_select_exclude;
    private RadioGroup mRg_select;
    private RadioButton mRb_select_num, mRb_select_batch;
    private TextView mTv_num1, mTv_num2, mTv_num3, mTv_num4, mTv_num5;
    private CombinedChart combinedChart;
    /**
     * Rows of the host-mode tree list in depth-first order, built by initData; this list and
     * reasonMap are handed to the OrderStatsAdapter constructor and are only cleared and refilled
     * in place, never reassigned.
     */
    private List<TreePoint> reasonPointList = new ArrayList<>();
    /**
     * Index of reasonPointList by TreePoint ID, refilled after each successful host-detail load;
     * entries are overwritten by ID rather than cleared first on success.
     */
    private HashMap<String, TreePoint> reasonMap = new HashMap<String, TreePoint>();
    private View mLay_tree;
    /**
     * Created in initFragment, which onCreate calls after settingView, so callbacks that reach it
     * check for null before use.
     */
    private ClientStatsFragment fragment;
    private SelectDateBeginAndEnd_Pop popWindow;
    /**
     * Both dates are strings from TimeDateUtil.getFormatTimeDate or the date popup; they are sent
     * unchanged to the filtered requests.
     */
    private String beginDate;
    private String endDate;
    /**
     * Null and 0 until a search result arrives in onActivityResult; only host-side requests send
     * them, the dealer-detail requests do not.
     */
    private String areaCode;
    private OrderStatsAdapter adapter;
    private int orgLevel;
    private OrderStatsDealer_Adapter mDealerAdapter;

    /**
     * Chooses the endpoint variant in every filtered request: with 1 the non-batch endpoint also
     * receives isExclude, with 2 the batch endpoint is called without it.
     */
    private int type = 2;  //1件2批次
    /**
     * Mirrors the exclude checkbox and starts true; it reaches the server only through type 1
     * requests.
     */
    private boolean isExclude = true;
    /**
     * Set once in settingView from the user type and never changed afterwards; it selects the
     * detail request, the adapter and the header labels.
     */
    private boolean isDealer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onInitView must run before the rest because every later step reads the view fields it
        // assigns; settingView also needs type and the list view before it starts the first detail
        // request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_stats);

        onInitView();
        onInitClick();
        settingView();
        addTitleBar("客流统计");
        initFragment();
        getStatisticsToday();
        getBatchComparison();
        getStatisticsStayTime();
        getStatisticsCondition();
        initCombinedChart(combinedChart);
        getComparisonDetail();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Giving the top summary view focus in touch mode makes it, rather than a later child such
        // as the list, hold the initial focus.
        viewTop = findViewById(R.id.layout_client_state_today);
        listView = (ListView) findViewById(R.id.listView);
        mTv_tree1 = (TextView) findViewById(R.id.item_tree1_tv);
        mTv_tree2 = (TextView) findViewById(R.id.item_tree2_tv);
        mTv_tree4 = (TextView) findViewById(R.id.item_tree4_tv);
        mTv_tree5 = (TextView) findViewById(R.id.item_tree5_tv);
        mTv_tree3 = (TextView) findViewById(R.id.item_tree3_tv);

        mLl_select = (LinearLayout) findViewById(R.id.client_select_ll);
        mTv_select_area = (TextView) findViewById(R.id.client_select_tv);
        mTv_select_time = (TextView) findViewById(R.id.client_select_time_tv);
        mRg_select = (RadioGroup) findViewById(R.id.client_select_rg);
        mRb_select_num = (RadioButton) findViewById(R.id.client_select_num_rb);
        mRb_select_batch = (RadioButton) findViewById(R.id.client_select_batch_rb);
        mCb_select_exclude = (CheckBox) findViewById(R.id.client_select_exclude_rb);

        mTv_num1 = (TextView) findViewById(R.id.tv_num1);
        mTv_num2 = (TextView) findViewById(R.id.tv_num2);
        mTv_num3 = (TextView) findViewById(R.id.tv_num3);
        mTv_num4 = (TextView) findViewById(R.id.tv_num4);
        mTv_num5 = (TextView) findViewById(R.id.tv_num5);
        combinedChart = (CombinedChart) findViewById(R.id.combinedchart_comparison);
        mLay_tree = findViewById(R.id.layout_tree);
        findViewById(R.id.frame_content);
        viewTop.setFocusable(true);
        viewTop.setFocusableInTouchMode(true);
        viewTop.requestFocus();
    }

    private void settingView() {
        // Default range is the seven days ending yesterday: 86400000 ms is one day, so end = now
        // minus one day and begin = end minus six days, e.g. today minus 7 through today minus 1.
        // The product 6 * 86400000 = 518400000 fits in an int.
        long time = TimeDateUtil.getSystemTime();
        time -= 86400000;
        long min7days = time - 6 * 86400000;
        beginDate = TimeDateUtil.getFormatTimeDate(min7days);
        endDate = TimeDateUtil.getFormatTimeDate(time);
        mTv_select_time.setText(beginDate + "/" + endDate);
        //经销商

        if (getDBUserModel().getType() == OrderConstants.Type_Dealer) {
            isDealer = true;
            mLl_select.setVisibility(View.GONE);
            setDetailTetle(isDealer);
            mDealerAdapter = new OrderStatsDealer_Adapter(this);
            listView.setAdapter(mDealerAdapter);
            getStatisticsDealerDetail();
        } else {
            isDealer = false;
            adapter = new OrderStatsAdapter(this, reasonPointList, reasonMap, type);
            mLl_select.setVisibility(View.VISIBLE);
            setDetailTetle(isDealer);
            listView.setAdapter(adapter);
            getStatisticsHostDetail();
            addListener();
        }

    }

    @Override
    public void onInitClick() {
        super.onInitClick();

        //搜索
        mTv_select_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen returns its choice through onActivityResult, which updates
                // areaCode and orgLevel and refreshes.
                IntentManage.getInstance().toSearchActivity(2);
            }
        });

        mTv_select_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectDatePop();
            }
        });

        mRg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both branches set type before refreshing so the new requests and the header
                // labels use the new mode.
                switch (checkedId) {
                    case R.id.client_select_batch_rb:
                        type = 2;
                        setDataSelectResule();
                        setDetailTetle(isDealer);
                        break;
                    case R.id.client_select_num_rb:
                        type = 1;
                        setDataSelectResule();
                        setDetailTetle(isDealer);
                        break;
                }
            }
        });
        mCb_select_exclude.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only type 1 requests send isExclude, so in batch mode the refresh returns the
                // same data.
                isExclude = isChecked;
                setDataSelectResule();
            }
        });
    }

    /**
     * 获取主机端店详情
     */
    public void getStatisticsHostDetail() {

        JsonCallback callback = new JsonCallback<RequestBean<List<DistrictSearch_data>>>(getActivity()) {
            @Override
            public void onSuccess(RequestBean<List<DistrictSearch_data>> data, Call call, Response response) {

                // An empty or missing list leaves the previous rows and map untouched. Otherwise
                // the tree is rebuilt from scratch, since initData only appends and relies on the
                // list having been cleared.
                if (data.getData() != null && data.getData().size() != 0) {
                    reasonPointList.clear();
                    initData(data.getData());
                    for (TreePoint bean : reasonPointList) {
                        reasonMap.put(bean.getID(), bean);
                    }
                    OrderUtils.updateData(reasonPointList, reasonMap);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On failure both collections are emptied so the list shows no stale rows.
                reasonPointList.clear();
                reasonMap.clear();
                adapter.notifyDataSetChanged();
            }
        };
        if (type == 1) {
            ApiUtils.getTour().getStatisticsHostDetail(areaCode, orgLevel, beginDate, endDate, isExclude, callback);
        } else if (type == 2) {
            ApiUtils.getTour().getStatisticsHostDetailBatch(areaCode, orgLevel, beginDate, endDate, callback);
        }
    }

    /**
     * 获取经销商店详情
     */
    public void getStatisticsDealerDetail() {

        JsonCallback callback = new JsonCallback<RequestBean<List<StatisticsCondition_Data>>>(getActivity()) {
            @Override
            public void onSuccess(RequestBean<List<StatisticsCondition_Data>> data, Call call, Response response) {
                // As in host mode, an empty response keeps the previously shown dealer rows.
                if (data.getData() != null && data.getData().size() != 0) {
                    List<StatisticsCondition_Data> list = data.getData();
                    mDealerAdapter.setList(list);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                mDealerAdapter.clearList();
            }
        };
        if (type == 1) {
            ApiUtils.getTour().getStatisticsDealerDetail(beginDate, endDate, isExclude, callback);
        } else if (type == 2) {
            ApiUtils.getTour().getStatisticsDealerDetailBatch(beginDate, endDate, callback);
        }
    }

    /**
     * getStatisticsStayTime  统计客流停用时间分布
     */
    public void getStatisticsStayTime() {

        JsonCallback callback = new JsonCallback<RequestBean<HashMap<String, String>>>(getActivity()) {
            @Override
            public void onSuccess(RequestBean<HashMap<String, String>> data, Call call, Response response) {

                // The five values are read in a fixed order (under 10, 10–20, 20–30, 30–60 and
                // over 60, going by the keys), and the fragment's pie data receives them in that
                // order. Each value arrives as a string and is parsed with Float.valueOf.
                if (data.getData() != null) {
                    ArrayList<Float> list = new ArrayList<>();
                    list.add(Float.valueOf(data.getData().get("lessThanTen")));
                    list.add(Float.valueOf(data.getData().get("tenToTwenty")));
                    list.add(Float.valueOf(data.getData().get("twentyToThirty")));
                    list.add(Float.valueOf(data.getData().get("thirtyToSixty")));
                    list.add(Float.valueOf(data.getData().get("moreThanSixty")));
                    if (fragment != null) {
                        fragment.setPieData(list);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (fragment != null) {
                    // Passing null lets the fragment show its no-data state after a failed
                    // request.
                    fragment.setPieData(null);
                }
            }
        };

        if (type == 1) {
            ApiUtils.getTour().getStatisticsStayTime(areaCode, orgLevel, beginDate, endDate, isExclude, callback);
        } else if (type == 2) {
            ApiUtils.getTour().getStatisticsStayTimeBatch(areaCode, orgLevel, beginDate, endDate, callback);
        }
    }

    /**
     * 统计客流占比
     */
    public void getStatisticsCondition() {

        JsonCallback callback = new JsonCallback<RequestBean<List<StatisticsCondition_Data>>>(getActivity()) {

            @Override
            public void onSuccess(RequestBean<List<StatisticsCondition_Data>> data, Call call, Response response) {
                if (data.getData() != null && fragment != null) {
                    if (fragment != null) {
                        // type is passed along so the fragment can format the line chart for the
                        // current mode.
                        fragment.setLineData(data.getData(), type);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (fragment != null) {
                    fragment.setLineData(null, type);
                }
            }
        };

        if (type == 1) {
            ApiUtils.getTour().getStatisticsCondition(areaCode, orgLevel, beginDate, endDate, isExclude, callback);
        } else if (type == 2) {
            ApiUtils.getTour().getStatisticsConditionBatch(areaCode, orgLevel, beginDate, endDate, callback);
        }
    }

    /**
     * getBatchComparison  客流批次同比
     */
    public void getBatchComparison() {

        // Takes no filter parameters, so it runs only from onCreate and is not repeated by
        // setDataSelectResule.
        JsonCallback callback = new JsonCallback<RequestBean<HashMap<String, Compare_Data>>>(getActivity()) {
            @Override
            public void onSuccess(RequestBean<HashMap<String, Compare_Data>> data, Call call, Response response) {
                if (data.getData() != null) {
                    Compare_Data thisMonth = data.getData().get("thisMonth");
                    // Rate is a fraction scaled to percent by string concatenation, e.g. a rate of
                    // 0.25 renders as "25.0%" followed by this period's value in parentheses.
                    mTv_num5.setText(thisMonth.getRate() * 100 + "%" + "(" + thisMonth.getThisIssue() + ")");
                }
            }
        };
        ApiUtils.getTour().getBatchComparison(callback);
    }

    /**
     * 折线图
     */
    public void getComparisonDetail() {

        // Unfiltered like getBatchComparison; the list feeds setLineData, which needs
        // initCombinedChart to have configured the chart first.
        JsonCallback callback = new JsonCallback<RequestBean<List<Compare_Data>>>(getActivity()) {
            @Override
            public void onSuccess(RequestBean<List<Compare_Data>> data, Call call, Response response) {
                if (data.getData() != null) {
                    List<Compare_Data> list = data.getData();
                    setLineData(list);
                }
            }
        };

        ApiUtils.getTour().getComparisonDetail(callback);
    }

    /**
     * 今日客流统计
     */
    public void getStatisticsToday() {
        // Uses a plain HttpURLConnection on a worker thread instead of ApiUtils. Only the
        // organization code from the stored user is sent, so this request ignores the date and
        // area filters.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DBUserModel dbu = getDBUserModel();
                    URL url = new URL(ApiHost.getTour().getStatisticsTodayOverview());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST"); //使用POST方法
                    // URLConnection writes a body only with doOutput set (the JDK refuses otherwise).
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json");
                    // The auth token travels in a header whose name is ShareKey.token.
                    conn.setRequestProperty(ShareKey.token, dbu.getToken());

                    JSONObject obj = new JSONObject();
                    obj.put("organizationCode", dbu.getOrganizationCode()); //参数名称和值
                    OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
                    out.write(obj.toString());
                    out.flush();
                    //如果返回状态码是200，说明请求成功
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream input = conn.getInputStream();
                        BufferedReader buffer = new BufferedReader(new InputStreamReader(input));
                        StringBuilder builder = new StringBuilder();
                        String line;
                        // readLine drops line endings, so each line gets "\n" back; JSONObject
                        // parsing in the handler ignores that whitespace.
                        while ((line = buffer.readLine()) != null) {
                            builder.append(line + "\n");
                        }
                        Message msg = new Message();
                        msg.obj = builder.toString();
                        // View updates must run on the main thread, so the body is passed to
                        // handler instead of being applied here.
                        handler.sendMessage(msg); //发送消息到UI主线程更新UI
                        input.close();
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Built during activity construction, which happens on the main thread, so its default
     * constructor binds it to the main looper and handleMessage runs there.
     */
    Handler handler = new Handler() {
        //在主线程中刷新UI
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String s = (String) msg.obj;
            try {
                JSONObject obj = new JSONObject(s);
                // Expects a JSON object with pTotalCount, pFirstCount, pNonFirstCount and
                // avgBatch. A missing key throws JSONException, which is caught after any earlier
                // fields were already set.
                mTv_num1.setText("" + obj.getLong("pTotalCount"));
                mTv_num2.setText("" + obj.getLong("pFirstCount"));
                mTv_num3.setText("" + obj.getLong("pNonFirstCount"));
                mTv_num4.setText("" + obj.getDouble("avgBatch"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 展示扇形统计图，访问次数分布
     */
    public void initFragment() {
        // Replacing whatever is in frame_content means a repeat call swaps in a new fragment, and
        // the field then points to the newest one.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        fragment = new ClientStatsFragment();
        fragment.setArguments(bundle);
        beginTransaction.replace(R.id.frame_content, fragment);
        beginTransaction.commit();
    }

    /**
     * 展示时间选择框
     */
    private void setSelectDatePop() {
        // The popup and its listener are created once and reused; each opening reloads the current
        // begin and end dates and sets a limit of 30 days.
        if (popWindow == null) {
            popWindow = new SelectDateBeginAndEnd_Pop(this);
            popWindow.setDateListener(new Date_Listener() {
                @Override
                public void getDate(String date) {

                }

                @Override
                public void getBeginDate(String beginTime) {
                    // The label is written in two steps, "begin/" here and the end date appended
                    // later, so it is complete only when getBeginDate fires before getEndDate.
                    mTv_select_time.setText(beginTime + "/");
                    beginDate = beginTime;
                }

                @Override
                public void getEndDate(String endTime) {
                    mTv_select_time.append(endTime);
                    endDate = endTime;

                    //切换时间刷新所有
                    setDataSelectResule();
                }
            });
        }
        SelectDate_Data data = new SelectDate_Data();
        data.setBegindate(beginDate);
        data.setEnddate(endDate);
        popWindow.setMaxDay(30L);
        popWindow.getPopView().setData(data, 0);
        popWindow.showAtLocation(mTv_select_time);
    }

    /************************************************************/
    private void initData(List<DistrictSearch_data> reasonContent) {

        // Flattens up to four levels into TreePoints with IDs counting up from 1001. Each point
        // gets its parent's ID ("0" for roots), a flag of "0" for nodes with children or "1" for
        // leaves, and its index among its siblings. Example: two roots, the first with two leaf
        // children, give 1001 (parent 0, "0"), 1002 and 1003 (parent 1001, "1"), then 1004 (parent
        // 0, "1").
        int count = 1000;
        int parentLeve1 = 0;
        int parentLeve2 = 0;
        int parentLeve3 = 0;
        for (int x = 0; x < reasonContent.size(); x++) {
            count++;
            //有子节点的标记为"0"，叶子节点标记为"1"
            List<DistrictSearch_data> level2 = reasonContent.get(x).getChildList();
            if (level2 != null && level2.size() != 0) {
                reasonPointList.add(new TreePoint("" + count, reasonContent.get(x), "" + 0, "0", x));
                for (int y = 0; y < level2.size(); y++) {
                    if (y == 0) {
                        // At the first child, count still equals the ID just given to the parent,
                        // so saving it here records the parent ID before count moves on; the same
                        // trick is used at the deeper levels.
                        parentLeve1 = count;
                    }
                    count++;
                    List<DistrictSearch_data> level3 = level2.get(y).getChildList();
                    if (level3 != null && level3.size() != 0) {
                        reasonPointList.add(new TreePoint("" + count, level2.get(y), "" + parentLeve1, "0", y));
                        for (int z = 0; z < level3.size(); z++) {
                            if (z == 0) {
                                parentLeve2 = count;
                            }
                            count++;
                            List<DistrictSearch_data> level4 = level3.get(z).getChildList();
                            if (level4 != null && level4.size() != 0) {
                                reasonPointList.add(new TreePoint("" + count, level3.get(z), "" + parentLeve2, "0", z));
                                for (int a = 0; a < level4.size(); a++) {
                                    if (a == 0) {
                                        parentLeve3 = count;
                                    }
                                    count++;
                                    // The fourth level is always flagged as a leaf; any children
                                    // below it are not read.
                                    reasonPointList.add(new TreePoint("" + count, level4.get(a), "" + parentLeve3, "1", a));
                                }


                            } else {
                                reasonPointList.add(new TreePoint("" + count, level3.get(z), "" + parentLeve2, "1", z));
                            }

                        }

                    } else {
                        reasonPointList.add(new TreePoint("" + count, level2.get(y), "" + parentLeve1, "1", y));
                    }

                }
            } else {
                reasonPointList.add(new TreePoint("" + count, reasonContent.get(x), "" + 0, "1", x));
            }
        }
    }

    public void addListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set only in host mode, so adapter is non-null here; the tapped position is
                // passed straight to the adapter.
                adapter.onItemClick(position);
            }
        });
    }

    /**
     * 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the search screen's request code and success result; anything else,
        // including a cancelled search, changes nothing.
        if (requestCode == IntentManage_Tag.SEARCH_VIDEO) { //标示码
            if (resultCode == IntentManage_Tag.SEARCH_RESULT) { //返回的标示码
                //id、年级、名称
                areaCode = data.getStringExtra("ID");
                // LEVEL defaults to 0 when absent, and an empty or null ID shows the placeholder
                // text instead of a name.
                orgLevel = data.getIntExtra("LEVEL", 0);
                String key = data.getStringExtra("KEY");
                String name = data.getStringExtra("NAME");
                Loger.i(TAG, "id:" + areaCode + " level:" + orgLevel + " key:" + key + name);
                if (StringUtils.isNullOrEmpty(areaCode)) {
                    mTv_select_area.setText("请选择区域");
                } else {
                    mTv_select_area.setText(name);
                }
                setDataSelectResule();
            }
        }
    }

    //切换搜索条件 刷新全部信息
    private void setDataSelectResule() {
        // Only the date/area/mode-dependent requests are repeated. Today's totals and both
        // comparisons take no filters and keep their first results.
        if (isDealer) {//经销商
            getStatisticsDealerDetail();
        } else {
            getStatisticsHostDetail();//主机厂
        }
        getStatisticsStayTime();
        getStatisticsCondition();
    }

    /**
     * 设置主机厂、经销商 表的头部显示 和筛选条件样式
     */
    private void setDetailTetle(boolean isDealer) {
        // Dealer mode relabels four columns and hides the fifth. Host mode changes the third and
        // fourth, shows the fifth only in batch mode, and pushes type into the host adapter.
        if (isDealer) {
            mTv_tree1.setText("日期");
            mTv_tree5.setVisibility(View.GONE);
            if (type == 1) {
                mTv_tree2.setText("客流量");
                mTv_tree3.setText("首次客");
                mTv_tree4.setText("同城客流");
            } else {
                mTv_tree2.setText("客流批次");
                mTv_tree3.setText("首次");
                mTv_tree4.setText("同城客流");
            }

        } else {
            if (type == 1) {  //1件
                mTv_tree4.setText("首次客(人)");
                mTv_tree3.setText("客流量(人)");
                mTv_tree5.setVisibility(View.GONE);
            } else { //2批次
                mTv_tree3.setText("客流批次");
                mTv_tree4.setText("首次");
                mTv_tree5.setText("首次占比");
                mTv_tree5.setVisibility(View.VISIBLE);
            }
            // Reached only when isDealer is false, which is the only case where adapter was
            // created.
            adapter.setOrderType(type);
        }

    }

    ////////////////////////折线图/////////////////////////////////

    /**
     * 1、setOnChartValueSelectedListener(this);
     * 2、setDescription();//禁用描述文本
     * 3、setDrawGridBackground();
     * 4、animateXY();//动画
     * 5、图例
     */
    private void initCombinedChart(CombinedChart chart) {
        // The listener's two callbacks are empty, so registering it gives taps no visible effect.
        combinedChart.setOnChartValueSelectedListener(this);
        //禁用描述文本
        combinedChart.getDescription().setEnabled(false);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setDrawBarShadow(false);
        //是否启用拖动手势
        combinedChart.setDragEnabled(false);
        //启用缩放手势
        combinedChart.setScaleEnabled(false);
        //启用图表捏合缩放功能
        combinedChart.setPinchZoom(false);
        //设置背景和网格的绘制
        combinedChart.setDrawGridBackground(false);
        combinedChart.setNoDataText("no data");
        // 动画
        combinedChart.animateXY(1000, 1200);

        //图例
        Legend l = combinedChart.getLegend();
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        l.setForm(Legend.LegendForm.LINE);
        // The legend sits centered above the chart, outside the plot area, drawn as line swatches.
        l.setTextSize(12f);
    }

    /**
     * Builds one bar set of thisIssue values on the left axis and one line set of rate times 100,
     * truncated to int, on the right axis, then sizes both axes from the extremes. With no items
     * all extremes stay 0, giving a left range of 0–1 and a right range of −1 to 1.
     */
    public void setLineData(List<Compare_Data> list) {
        CombinedData data;
        //柱状
        List<Float> yValue1 = new ArrayList<>();
        //线
        List<Integer> yValue2 = new ArrayList<>();
        //数据标题
        List<String> xV = new ArrayList<>();
        float maxIssue = 0f;
        float maxRate = 0f;
        float minRate = 0f;
        if (!ArrayUtils.listIsNull(list)) {
            // Extremes start from the first item, so a list of only positive rates still gets its
            // true minimum rather than 0.
            maxIssue = list.get(0).getThisIssue();
            maxRate = list.get(0).getRate();
            minRate = list.get(0).getRate();
            for (int i = 0; i < list.size(); i++) {
                Compare_Data data1 = list.get(i);
                yValue1.add(data1.getThisIssue());
                yValue2.add((int) (data1.getRate() * 100));
                xV.add(data1.getDate());
                if (maxIssue < data1.getThisIssue()) {
                    // A new maximum is truncated when stored: thisIssue values 3.5, 7.2 and 5 give
                    // maxIssue 7 and a left axis top of 8.
                    maxIssue = (int) data1.getThisIssue();
                }
                if (minRate > data1.getRate()) {
                    minRate = data1.getRate();
                }
                if (maxRate < data1.getRate()) {
                    maxRate = data1.getRate();
                }
            }
        }
        // y轴数据  和标题 、颜色1、样式
        List<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.ff19c28a));
        colors.add(getResources().getColor(R.color.app_color));
        BarDataSet data1 = getBarData(yValue1, "店均", getResources().getColor(R.color.ff19c28a));
        LineDataSet data2 = getLineData(yValue2, "环比增长", getResources().getColor(R.color.app_color), LineDataSet.Mode.LINEAR);
        //设置X轴的横坐标
        setXAxis(xV);
        //设置Y轴
        setYAxis((int) (maxIssue + 1), (int) (maxRate * 100 + 1), (int) (minRate * 100 - 1));

        data = new CombinedData();
        BarData data0 = new BarData(data1);
        // Bars take 0.7 of each unit-wide x slot, leaving gaps between them.
        data0.setBarWidth(0.7f);
        data.setData(data0);
        data.setData(new LineData(data2));
//        设置偏移量
        combinedChart.setExtraTopOffset(10f);
        combinedChart.setData(data);
        //刷新图表
        combinedChart.invalidate();
    }

    private BarDataSet getBarData(List<Float> yVals, String baseName, int color) {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        for (int j = 0; j < yVals.size(); j++) {
            // Offsetting x by 0.5 centers the bar for item j in the slot from j to j+1, matching
            // the line points and the centered x labels.
            yVals1.add(new BarEntry(j + 0.5f, (yVals.get(j).floatValue())));
        }
        BarDataSet set1;
        set1 = new BarDataSet(yVals1, baseName);
        set1.setColor(color);
        set1.setValueTextSize(10);
        set1.setValueTextColor(color);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setDrawValues(true);
        return set1;

    }

    private LineDataSet getLineData(List<Integer> yValue2, String baseName, int color, LineDataSet.Mode mode) {
        //y轴集合
        ArrayList<Entry> entries2 = new ArrayList<>();
        //x轴坐标(.5f 填充满区间)
        for (int z = 0; z < yValue2.size(); z++) {
            // Same 0.5 offset as the bars, so each point sits above its bar.
            entries2.add(new Entry(z + 0.5f, yValue2.get(z)));
        }
        //设置图例以及显示样式
        LineDataSet set2 = new LineDataSet(entries2, baseName);
        set2.setColor(color);
        set2.setValueTextColor(color);
        //线宽
        set2.setLineWidth(1f);
        set2.setCircleColor(color);
        //圆点大小
        set2.setCircleRadius(2.5f);
        //是否显示数值
        set2.setDrawValues(true);
        //图表内统计数值的样式
        set2.setValueTextSize(10f);
        //线的样式
        set2.setMode(mode);
        set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set2.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Values are already whole percentages, so the label drops the float's decimal
                // part.
                return (int) value + "";
            }
        });
        return set2;
    }

    /**
     * X轴设置相关参数
     */
    public void setXAxis(final List<String> xAxisValues) {
        // The axis spans −0.1 to size+0.1 so the first and last half-unit slots, and their labels,
        // are fully visible.
        XAxis xAxis = combinedChart.getXAxis();
//        设置x轴在屏幕的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //使得x轴坐标居中
        xAxis.setCenterAxisLabels(true);
        //x轴上的点不为单位的倍数
        xAxis.setGranularity(1);
        //不显示 点之间的  分割线
        xAxis.setDrawGridLines(false);
        //设置展示keyer数量 值  最多 对应的数据量是否强制显示 最准确显示
        xAxis.setLabelCount(xAxisValues.size(), false);
        //设置min 使左侧第一个坐标 完整可见
        xAxis.setAxisMinimum(-0.1f);
        //最多显示10个标签
        if (xAxisValues.size() >= 10) {
            // With ten or more dates the label count is reduced to 10, leaving the chart library
            // to choose which dates to label.
            xAxis.setLabelCount(10, false);
        }
        //坐标旋转
        xAxis.setLabelRotationAngle(-25);
        //设置max  使右侧最后坐标 完整可见
        xAxis.setAxisMaximum(xAxisValues.size() + 0.1f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Truncating the label position to an int maps any value inside slot j to date j;
                // positions outside the list get an empty label.
                int posi = (int) value;
                if (posi >= 0 && posi < xAxisValues.size()) {
                    return xAxisValues.get(posi);
                } else {
                    return "";
                }
            }
        });
    }

    /**
     * 左侧、右侧 设置相关参数  Y轴
     */
    public void setYAxis(int leftMax, int rightMax, int rightMin) {
        YAxis yAxis1 = combinedChart.getAxisLeft();
        //设置Y轴的最大和最小值
        yAxis1.setAxisMinimum(0);
        // The left axis always starts at 0, so bars grow from the bottom.
        yAxis1.setAxisMaximum(leftMax);
        //设置标签间隔（标签数量）
        yAxis1.setLabelCount(5);
        yAxis1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // The left axis shows whole numbers only.
                return (int) value + "";
            }
        });
        //左Y轴-偏移  一个百分比。例如，15％是15 ％的图形的总范围的典型价值。 45
        yAxis1.setSpaceTop(5);
        yAxis1.setSpaceBottom(5);
        yAxis1.setDrawGridLines(false);

        //---------------------右侧----------------------------------
        YAxis yAxis2 = combinedChart.getAxisRight();
        // The right axis range comes from setLineData's rate extremes with one point of margin.
        yAxis2.setAxisMinimum(rightMin);
        yAxis2.setAxisMaximum(rightMax);

        yAxis2.setLabelCount(5);
        yAxis2.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // type is read each time a label is drawn, so after switching to mode 1 the right
                // axis labels become blank on the next redraw even though the line keeps its
                // values.
                if (type == 2) {

                    return (int) value + "%";
                } else {
                    return "";
                }
            }
        });
        //右Y轴-偏移  一个百分比
        yAxis2.setSpaceTop(5);
        yAxis2.setSpaceBottom(5);
        yAxis2.setDrawGridLines(false);

    }

    /**
     * No action on selecting a chart value; present because the interface requires it.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
