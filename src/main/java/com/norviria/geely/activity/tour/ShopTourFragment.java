/*
 * Builds the tour home page: a user header with assessment totals, a rotating panel of
 * pending-order messages, and up to four button grids for tours, reports, training and statistics.
 * The grids come from the menu tree passed to setShowDataList, which has to be set before
 * onCreateView because initAdapter reads it there and nowhere else. Dealer accounts see fewer
 * buttons and no overview block. onCreateView then starts the requests: report statistics feed the
 * message flipper, assessment statistics fill the header counts, and two dictionary lookups are
 * cached as JSON in SharedUtil under their category names.
 */
package com.norviria.geely.activity.tour;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.MainShow_Data;
import com.app.data.bean.api.tour.Catygorys_Data;
import com.app.data.bean.api.tour.tourhome.Message_Data;
import com.app.data.bean.api.tour.tourhome.TourHome_Data;
import com.app.data.bean.api.tour.tourhome.TourTopHome_Data;
import com.app.data.bean.body.ReportQuery_body;
import com.app.data.callback.JsonCallback;
import com.app.framework.activity.BaseFragment;
import com.app.framework.data.RequestBean;
import com.app.framework.utils.ArrayUtils;
import com.app.framework.utils.SharedUtil;
import com.app.framework.utils.StringUtils;
import com.app.framework.widget.gridView.NoScrollGridView;
import com.app.loger.Loger;
import com.norviria.geely.R;
import com.norviria.geely.activity.tour.order.RemoteAssessActivity;
import com.norviria.geely.activity.tour.order.TourOrderListActivity;
import com.norviria.geely.activity.tour.orderstats.AssessStatsListActivity;
import com.norviria.geely.activity.tour.orderstats.ClientStatsActivity;
import com.norviria.geely.activity.tour.orderstats.OrderStatsActivity;
import com.norviria.geely.adapter.tourbuttom.TourButtom_Adapter;
import com.norviria.geely.adapter.tourbuttom.TourButtom_data;
import com.norviria.geely.intent.IntentManage;
import com.norviria.geely.utils.OrderConstants;
import com.norviria.geely.utils.OrderUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import static com.norviria.geely.utils.OrderConstants.OrderType_Approve;
import static com.norviria.geely.utils.OrderConstants.OrderType_Fast;
import static com.norviria.geely.utils.OrderConstants.OrderType_Shop;
import static com.norviria.geely.utils.OrderConstants.OrderType_Train;
import static com.norviria.geely.utils.OrderConstants.Tour_1;
import static com.norviria.geely.utils.OrderConstants.Tour_2;
import static com.norviria.geely.utils.OrderConstants.Tour_3;
import static com.norviria.geely.utils.OrderConstants.Tour_4;
import static com.norviria.geely.utils.OrderConstants.Type_Dealer;

public class ShopTourFragment extends BaseFragment {
    private SimpleDraweeView mImg_head;
    private TextView mTv_username;
    private TextView mTv_permission;
    private TextView mTv_today_num;
    private TextView mTv_month_num;
    private TextView mTv_change_num;
    private RelativeLayout mRl_message;
    private ImageView mImg_message_up;
    private ViewFlipper mViewFlipper;
    private ImageView mImg_message_down;
    private LinearLayout mLl_overview;


    private View mLay_tour;
    private TextView mtv_tour_title;
    private NoScrollGridView mGl_tour;
    private TourButtom_Adapter mAdapter_tour;

    private View mLay_report;
    private TextView mtv_report_title;
    private NoScrollGridView mGl_report;
    private TourButtom_Adapter mAdapter_report;

    private View mLay_train;
    private TextView mtv_train_title;
    private NoScrollGridView mGl_train;
    private TourButtom_Adapter mAdapter_train;

    private View mLay_stat;
    private TextView mtv_stat_title;
    private NoScrollGridView mGl_stat;
    private TourButtom_Adapter mAdapter_stat;

    /**
     * Button lists for the four sections; each is created only when its section appears in
     * showDataList and stays null otherwise.
     */
    private List<TourButtom_data> mData_tour;
    private List<TourButtom_data> mData_report;
    private List<TourButtom_data> mData_stat;
    private List<TourButtom_data> mData_train;
    /**
     * True for dealer accounts; it decides which buttons initAdapter adds.
     */
    private boolean isDealer;


    /**
     * Pending-order messages of the fast and shop types only, filled by loadingData and split into
     * pages by setMessageData.
     */
    private List<Message_Data> messageData = new ArrayList<>();
    /**
     * Menu tree from setShowDataList. The code of each top-level entry selects a section, and the
     * codes of its children select buttons.
     */
    private List<MainShow_Data> showDataList;


    @Override
    protected void lazyLoad() {
    }

    @Override
    public int inflateLayoutId() {
        return R.layout.frag_shop_tour;
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        onInitView();
        onInitClick();
        // Must be computed before initAdapter, which filters buttons on it.
        isDealer = getDBUserModel().getType() == Type_Dealer;
        initAdapter();
        onInitData();
        loadingData();
        loadingTopData();
        // getDictionarySstatus stores only these two category names.
        getDictionarySstatus("ReportStatus");
        getDictionarySstatus("ReportType");
    }

    @Override
    public void onInitView() {
        super.onInitView();
        mImg_head = (SimpleDraweeView) findViewByIdNoClick(R.id.tour_home_head_img);
        mTv_username = (TextView) findViewByIdNoClick(R.id.tour_home_username_tv);
        mLl_overview = (LinearLayout) findViewByIdNoClick(R.id.ll_overview);
        mTv_permission = (TextView) findViewByIdNoClick(R.id.tour_home_permission_tv);
        mTv_today_num = (TextView) findViewByIdNoClick(R.id.tour_home_today_num_tv);
        mTv_month_num = (TextView) findViewByIdNoClick(R.id.tour_home_month_num_tv);
        mTv_change_num = (TextView) findViewByIdNoClick(R.id.tour_home_change_num_tv);
        mRl_message = (RelativeLayout) findViewByIdNoClick(R.id.rl_message);
        mImg_message_up = (ImageView) findViewById(R.id.message_up_img);
        mImg_message_down = (ImageView) findViewById(R.id.message_down_img);
        mViewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);

        // Each section is an included layout that repeats the same child ids, so its title and
        // grid are looked up through that section's own view.
        mLay_tour = findViewById(R.id.tour_lay);
        mtv_tour_title = (TextView) mLay_tour.findViewById(R.id.layout_tour_home_but_title_tv);
        mGl_tour = (NoScrollGridView) mLay_tour.findViewById(R.id.layout_tour_home_but_gv);
        mLay_report = findViewById(R.id.report_lay);
        mtv_report_title = (TextView) mLay_report.findViewById(R.id.layout_tour_home_but_title_tv);
        mGl_report = (NoScrollGridView) mLay_report.findViewById(R.id.layout_tour_home_but_gv);

        mLay_train = findViewById(R.id.train_lay);
        mtv_train_title = (TextView) mLay_train.findViewById(R.id.layout_tour_home_but_title_tv);
        mGl_train = (NoScrollGridView) mLay_train.findViewById(R.id.layout_tour_home_but_gv);

        mLay_stat = findViewById(R.id.stat_lay);
        mtv_stat_title = (TextView) mLay_stat.findViewById(R.id.layout_tour_home_but_title_tv);
        mGl_stat = (NoScrollGridView) mLay_stat.findViewById(R.id.layout_tour_home_but_gv);

        // Flipping starts before any pages exist; setMessageData stops it again when all messages
        // fit on one page.
        mViewFlipper.startFlipping();
        // Same dealer test as isDealer, done directly here because onInitView runs before isDealer
        // is assigned.
        if(getDBUserModel().getType() == OrderConstants.Type_Dealer){
            mLl_overview.setVisibility(View.GONE);
        }else{
            mLl_overview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInitClick() {
        super.onInitClick();
        mImg_message_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrows page manually through the flipper in either direction, alongside the
                // automatic flipping.
                mViewFlipper.showPrevious();
            }
        });
        mImg_message_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.showNext();
            }
        });
    }
    private void  initAdapter(){
        // Without a menu tree no section is configured, so every section keeps the visibility its
        // layout defines.
        if(ArrayUtils.listIsNull(showDataList)){
            return;
        }
        for(int i=0;i<showDataList.size();i++){
            MainShow_Data data = showDataList.get(i) ;
            // Invalid entries and entries without children are skipped, so their sections are
            // never shown or given an adapter.
            if(!data.isValid() || ArrayUtils.listIsNull(data.getChildren())){
                continue;
            }
            // Each section is tested with its own if rather than else-if. A matching section gets
            // a fresh adapter and list, a title from the entry's name, and buttons for child codes
            // built as the section code plus a suffix such as "-2".
            if(Tour_1.equals(data.getCode())){
                mAdapter_tour = new TourButtom_Adapter(getActivity());
                mGl_tour.setAdapter(mAdapter_tour);
                mData_tour = new ArrayList<>();
                mLay_tour.setVisibility(View.VISIBLE);
                mtv_tour_title.setText(data.getName());
                for(int j=0;j< data.getChildren().size();j++){
                    MainShow_Data data_tem = data.getChildren().get(j);
                    if(data_tem.isValid()){
                        // Non-dealers get the fast tour, regular tour and progress-query buttons;
                        // the history button for code -3 is added for everyone, so a dealer sees
                        // at most that one.
                        if(!isDealer)
                        {
                            if((Tour_1 + "-1").equals(data_tem.getCode())){//快速巡店
                                // This constructor takes an order type and a number instead of a
                                // target activity class, unlike the history and progress buttons.
                                mData_tour.add(new TourButtom_data(data_tem.getName(), R.mipmap.icon_tour_5, OrderType_Fast,1));
                            }
                            if((Tour_1 + "-2").equals(data_tem.getCode())){//常规巡店
                                mData_tour.add(new TourButtom_data(data_tem.getName(), R.mipmap.icon_tour_8, OrderType_Shop,1));
                            }
                            if((Tour_1 + "-4").equals(data_tem.getCode())){//查询门店评估进度
                                mData_tour.add(new TourButtom_data(data_tem.getName(), OrderStatsActivity.class, R.mipmap.icon_tour_10));
                            }

                        }
                        if((Tour_1 + "-3").equals(data_tem.getCode())){//巡店历史
                            mData_tour.add(new TourButtom_data(data_tem.getName(), TourOrderListActivity.class, R.mipmap.icon_tour_3));
                        }
                    }
                }
                // Buttons follow the order of the child entries in the menu tree, not the order of
                // these checks.
                mAdapter_tour.setList(mData_tour);
            }if(Tour_2.equals(data.getCode())){
                mAdapter_report = new TourButtom_Adapter(getActivity());
                mGl_report.setAdapter(mAdapter_report);
                mData_report = new ArrayList<>();
                mLay_report.setVisibility(View.VISIBLE);
                mtv_report_title.setText(data.getName());
                for(int j=0;j< data.getChildren().size();j++){
                    MainShow_Data data_tem = data.getChildren().get(j);
                    if(data_tem.isValid()){
                        // Code -1 maps to different buttons by account: non-dealers get remote
                        // assessment, and dealers get an approve-type entry built with 3 as the
                        // last argument.
                        if(!isDealer)
                        {
                            if((Tour_2 + "-1").equals(data_tem.getCode())){//远程评估
                                mData_report.add(new TourButtom_data(data_tem.getName(), RemoteAssessActivity.class,R.mipmap.icon_tour_1));
                            }
                            if((Tour_2 + "-2").equals(data_tem.getCode())){//查询厂商远程评估进度
                                mData_report.add(new TourButtom_data(data_tem.getName(), AssessStatsListActivity.class,R.mipmap.icon_tour_11));
                            }
                        }else{
                            if((Tour_2 + "-1").equals(data_tem.getCode())){//查询所有评估信息
                                mData_report.add(new TourButtom_data(data_tem.getName(),R.mipmap.icon_tour_1,OrderConstants.OrderType_Approve,3));
                            }
                        }
                    }
                }
                mAdapter_report.setList(mData_report);
            }if(Tour_3.equals(data.getCode())){
                mAdapter_train= new TourButtom_Adapter(getActivity());
                mGl_train.setAdapter(mAdapter_train);
                mData_train = new ArrayList<>();
                mLay_train.setVisibility(View.VISIBLE);
                mtv_train_title.setText(data.getName());
                for(int j=0;j< data.getChildren().size();j++){
                    MainShow_Data data_tem = data.getChildren().get(j);
                    if(data_tem.isValid()){
                        // The create and exam buttons (-1, -2) are for non-dealers only. The two
                        // query buttons (-3, -4) appear for everyone and reuse the train and
                        // approve types with 2 as the last argument instead of 1.
                        if(!isDealer)
                        {
                            if((Tour_3 + "-1").equals(data_tem.getCode())){//创建培训
                                mData_train.add(new TourButtom_data(data_tem.getName(), R.mipmap.icon_tour_2,OrderType_Train,1));
                            }if((Tour_3 + "-2").equals(data_tem.getCode())){//培训考试
                                mData_train.add(new TourButtom_data(data_tem.getName(), R.mipmap.icon_tour_4,OrderType_Approve,1));
                            }
                        }
                        if((Tour_3 + "-3").equals(data_tem.getCode())){//查询所有培训
                            mData_train.add(new TourButtom_data(data_tem.getName(), R.mipmap.icon_tour_6,OrderType_Train,2));
                        }
                        if((Tour_3 + "-4").equals(data_tem.getCode())){//查询接收的培训
                            mData_train.add(new TourButtom_data(data_tem.getName(), R.mipmap.icon_tour_7,OrderType_Approve,2));
                        }
                    }
                }
                mAdapter_train.setList(mData_train);
            }if(Tour_4.equals(data.getCode())){
                mAdapter_stat= new TourButtom_Adapter(getActivity());
                mGl_stat.setAdapter(mAdapter_stat);
                mData_stat = new ArrayList<>();
                mLay_stat.setVisibility(View.VISIBLE);
                mtv_stat_title.setText(data.getName());
                for(int j=0;j< data.getChildren().size();j++){
                    MainShow_Data data_tem = data.getChildren().get(j);
                    if(data_tem.isValid()){
                        // The statistics section has a single possible button and no dealer
                        // filter.
                        if((Tour_4+"-1").equals(data_tem.getCode())){//客户满意度统计
                            mData_stat.add(new TourButtom_data(data_tem.getName(), ClientStatsActivity.class,R.mipmap.icon_tour_9));
                        }
                    }
                }
                mAdapter_stat.setList(mData_stat);
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so an avatar changed elsewhere shows when the user returns;
        // onInitData runs the same check for the first display.
        if (!StringUtils.isNullOrEmpty(getDBUserModel().getHeadPortrait()) && mImg_head != null) {
            mImg_head.setImageURI(getDBUserModel().getHeadPortrait());
        }
    }

    @Override
    public void onInitData() {
        super.onInitData();
        if (!StringUtils.isNullOrEmpty(getDBUserModel().getHeadPortrait()) && mImg_head != null) {
            mImg_head.setImageURI(getDBUserModel().getHeadPortrait());
        }
        mTv_username.setText(getDBUserModel().getRealName());
        mTv_permission.setText("");

    }

    private void loadingData() {
        // Only the message list of the report statistics response is used.
        ApiUtils.getTour().getReportStatistics(new JsonCallback<RequestBean<TourHome_Data>>(getActivity()) {
            @Override
            public void onSuccess(RequestBean<TourHome_Data> d, Call call, Response response) {
                // Cleared before filtering, so the list holds only this response's messages.
                messageData.clear();
                if(d.getData() != null){
                    TourHome_Data data = d.getData();
                    // If the server sends no messages, setMessageData is not called and the panel
                    // stays as it was. If messages arrive but none is of the fast or shop type,
                    // setMessageData hides the panel.
                    if(!ArrayUtils.listIsNull(data.getMessageList())){
                        List<Message_Data> list=data.getMessageList();
                        for(int i=0;i<list.size();i++){
                            if(list.get(i).getType()==OrderType_Fast||list.get(i).getType()==OrderType_Shop){
                                messageData.add(list.get(i));
                            }
                        }
                        setMessageData();
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });

    }
    private void loadingTopData(){
        // Fills the header counts; a failed request leaves them unchanged.
        ApiUtils.getTour().getAssessStatistics(new JsonCallback<RequestBean<TourTopHome_Data>>(getActivity()) {
            @Override
            public void onSuccess(RequestBean<TourTopHome_Data> d, Call call, Response response) {
                if(d.getData() != null){
                    TourTopHome_Data  data = d.getData();
                    // The month field shows assessed over total, so 3 assessed of 10 reads "3/10";
                    // the average score is formatted by StringUtils.getPrice.
                    mTv_today_num.setText(data.getTodayAssessCount()+"");
                    mTv_month_num.setText(data.getAssessCount()+"/"+ data.getTotalCount());
                    mTv_change_num.setText(StringUtils.getPrice(data.getFractionRate().getAvgScore()));

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }
    private void setMessageData() {
        // An empty list hides the whole message row. With one or two messages everything fits on
        // one page, so flipping stops.
        if (ArrayUtils.listIsNull(messageData)) {
            mRl_message.setVisibility(View.GONE);
            return;
        }else if (messageData.size() <= 2) {
            mViewFlipper.stopFlipping();
        }
        // two messages per flipper page
        int number = messageData.size();
        // Rounds up: 5 messages give 5 / 2 + 1 = 3 pages, and 4 give 4 / 2 = 2.
        if (number % 2 != 0) {
            number = number / 2 + 1;
        } else {
            number = number / 2;
        }

        // Page i shows messages 2i and 2i+1. With 5 messages, the third page (i = 2) gets message
        // 4 on its first line and a blank second line, because 5 > 5 fails.
        for (int i = 0; i < number; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tour_message, null);
            TextView tv1 = (TextView) view.findViewById(R.id.item_message_1_tv);
            if (messageData.size() > 2 * i) {
                setMessageView(tv1, messageData.get(2 * i));
            } else {
                tv1.setText("");
            }
            TextView tv2 = (TextView) view.findViewById(R.id.item_message_2_tv);
            if (messageData.size() > 2 * i + 1) {
                setMessageView(tv2, messageData.get(2 * i + 1));
            } else {
                tv2.setText("");
            }
            // Pages are appended to whatever the flipper already holds.
            mViewFlipper.addView(view);
        }
    }

    private void setMessageView(TextView view, final Message_Data data) {

        // A fixed prompt wraps the count, shown in brackets, and the labels OrderUtils returns for
        // the message's state and type.
        StringBuffer buff = new StringBuffer("您有");
        buff.append("【" + data.getCount() + "】张").append(OrderUtils.getOrderByState(data.getState()) + "")
                .append(OrderUtils.getOrderByType(data.getType())+"").append("，请及时处理哦！");
        view.setText(buff.toString());
        // A tap opens the order list filtered by the message's state and type; report-type
        // messages also set onlyAssess.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportQuery_body body =new ReportQuery_body();
                body.setStatus(data.getState()+"");
                if(data.getType() == OrderConstants.OrderType_Report){
                    body.setOnlyAssess(true);
                }
                body.setType(data.getType()+"");
                IntentManage.getInstance().toTourOrderListActivity(body);
            }
        });

    }
    public void getDictionarySstatus(final String catygorys){
        // The whole response bean, not just its data list, is serialized and stored under the
        // category name. Categories other than the two checked are fetched but not stored.
        ApiUtils.getTour().getDictionary(catygorys,new JsonCallback<RequestBean<List<Catygorys_Data>>>(getActivity()) {
            @Override
            public void onSuccess(RequestBean<List<Catygorys_Data>> d, Call call, Response response) {
                if(catygorys.equals("ReportStatus")){
                    SharedUtil.getInstance(getActivity()).put("ReportStatus",new Gson().toJson(d));
                } else if(catygorys.equals("ReportType")){
                    SharedUtil.getInstance(getActivity()).put("ReportType",new Gson().toJson(d));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    public void setShowDataList(List<MainShow_Data> showDataList) {
        // Only the reference is kept, and initAdapter reads it once during onCreateView, so a
        // later call does not rebuild the grids.
        this.showDataList = showDataList;
        Loger.i(new Gson().toJson(showDataList));
    }
}
