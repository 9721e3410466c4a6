/*
 * Lets the user narrow a report or order list by code, creation dates, submission dates and shop,
 * then hands the edited query back to the caller. The query body comes in as the
 * "REPORT_QUERY_BODY" extra, or is created empty. Each picker writes into it: the shared date
 * popup, with the field type saying which date pair it fills, and a shop result from another
 * activity. The confirm button stores the typed code and returns the body under "QUERY_DATA".
 * Views must be bound before the intent is read, because reading it changes labels and visibility.
 */
package com.norviria.geely.activity.tour.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.data.bean.body.ReportQuery_body;
import com.app.framework.activity.BaseActivity;
import com.app.framework.utils.StringUtils;
import com.app.loger.Loger;
import com.norviria.geely.R;
import com.norviria.geely.intent.IntentManage;
import com.norviria.geely.intent.IntentManage_Tag;
import com.norviria.geely.pop.selectDate.Date_Listener;
import com.norviria.geely.pop.selectDate.SelectDateBeginAndEnd_Pop;
import com.norviria.geely.pop.selectDate.SelectDate_Data;
import com.norviria.geely.utils.OrderConstants;

/**
 * Holds one query body for the whole screen; every picker and the confirm button change that same
 * object rather than copies.
 */
public class TourOrderFilterActivity extends BaseActivity{

    private ReportQuery_body queryBody;
    private SelectDateBeginAndEnd_Pop popWindow;
    /**
     * Says which date row opened the popup: 1 for creation dates, 2 for submission dates; any
     * other value makes the date callbacks do nothing.
     */
    private int type;

    private TextView mTv_name_num;
    private EditText mEt_orderCode;

    private LinearLayout mLl_create;
    private TextView mTv_create_time;
    private TextView mTv_create;

    private TextView mTv_submit_time;
    private LinearLayout mLl_submit;
    private TextView mTv_submit;

    private LinearLayout mLl_shop;
    private TextView mTv_shop;

    private Button mBt_sure;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_order_filter);
        addTitleBar("高级筛选");
        // Runs before onInitIntent because that method hides the creation row and relabels views,
        // which would fail on unbound fields.
        onInitView();
        onInitIntent();
        onInitClick();
    }

    @Override
    public void onInitIntent() {
        super.onInitIntent();
        // getSerializableExtra gives null when the caller passed no body, which the next branch
        // replaces with a fresh one.
        queryBody = (ReportQuery_body) getIntent().getSerializableExtra("REPORT_QUERY_BODY");
        if(queryBody == null){
            queryBody = new ReportQuery_body();
        } else {
            // Creation dates from the caller are kept only in assess-only mode, where the row is
            // hidden so they cannot be changed; otherwise they are cleared.
            if(!queryBody.isOnlyAssess()){
                queryBody.setStartCreateDate("");
                queryBody.setEndCreateDate("");
            }else{
                mLl_create.setVisibility(View.GONE);
            }
            // The type is matched as text, so a type string holding any of the three constants'
            // digits switches the labels to report wording.
            if(!StringUtils.isNullOrEmpty(queryBody.getType()) && (queryBody.getType().contains(""+ OrderConstants.OrderType_Report) ||
                    queryBody.getType().contains(""+OrderConstants.OrderType_Train)||
                    queryBody.getType().contains(""+OrderConstants.OrderType_Approve))){
                mTv_name_num.setText("报告编号");
                mTv_create_time.setText("报告创建日期");
                mTv_submit_time.setText("报告提交日期");
                mEt_orderCode.setHint("请输入报告编号");
            }
            // Submission dates and dealer code are always cleared for an incoming body, so the
            // screen opens with those filters empty and only the report code prefilled.
            queryBody.setStartSubmitDate("");
            queryBody.setEndSubmitDate("");
            queryBody.setDealerCode("");
            mEt_orderCode.setText(queryBody.getReportCode());

        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
        mTv_name_num = findViewByIdNoClick(R.id.name_num);
        mEt_orderCode = (EditText) findViewById(R.id.filter_order_no_et);
        mLl_create = (LinearLayout) findViewById(R.id.filter_order_create_ll);
        mTv_create_time = findViewByIdNoClick(R.id.create_time);
        mTv_create = findViewByIdNoClick(R.id.filter_order_create_tv);
        mTv_submit_time = (TextView) findViewById(R.id.submit_time);
        mLl_submit = (LinearLayout) findViewById(R.id.filter_order_submit_ll);
        mTv_submit = findViewByIdNoClick(R.id.filter_order_submit_tv);
        mLl_shop = (LinearLayout) findViewById(R.id.filter_order_shop_ll);
        mTv_shop = findViewByIdNoClick(R.id.filter_order_shop_tv);
        mBt_sure = (Button) findViewById(R.id.filter_sure_bt);

        // Dealer users get no shop row, so the dealer code cannot be set from this screen.
        if(getDBUserModel().getType() == OrderConstants.Type_Dealer){
            mLl_shop.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInitClick() {
        super.onInitClick();
        mLl_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before opening the popup because the shared listener reads it only when a
                // date comes back.
                type = 1;
                setSelectDatePop();
            }
        });

        mLl_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 2;
                setSelectDatePop();
            }
        });

        mLl_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManage.getInstance().toSearchActivity(0);
            }
        });

        mBt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An emptied field clears the report code, so the list is no longer filtered by it.
                if(!StringUtils.isNullOrEmpty(mEt_orderCode.getText().toString()) ) {
                    queryBody.setReportCode(mEt_orderCode.getText().toString());
                } else {
                    queryBody.setReportCode("");
                }
                Intent intent = new Intent();
                intent.putExtra("QUERY_DATA", queryBody);
                setResult(IntentManage_Tag.SEARCH_RESULT, intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the dealer search with SEARCH_RESULT is used; the level is read just
        // for the log line.
        if(requestCode == IntentManage_Tag.SEARCH_DEALER && resultCode == IntentManage_Tag.SEARCH_RESULT){
            String id = data.getStringExtra("ID");
            int level = data.getIntExtra("LEVEL", 0);
            String shopName = data.getStringExtra("NAME");
            mTv_shop.setText(shopName);
            queryBody.setDealerCode(id);
            Loger.i(TAG, "id:" + id + " level:" + level + " name:" + shopName);
        }
    }

    private void setSelectDatePop(){
        // The popup and its listener are built once and reused for both rows; the type field
        // decides at callback time which row and which query dates change.
        if(popWindow == null) {
            popWindow = new SelectDateBeginAndEnd_Pop(this);
            popWindow.setDateListener(new Date_Listener() {
                @Override
                public void getDate(String date) {


                }

                @Override
                public void getBeginDate(String date) {
                    if(type == 1) {
                        // Writes the start date followed by "至", and getEndDate appends the end
                        // date, so a start A then end B shows "A至B"; an end that arrives first
                        // would be overwritten by the next start.
                        mTv_create.setText(date + "至");
                        queryBody.setStartCreateDate(date);
                    }else if(type == 2){
                        mTv_submit.setText(date + "至");
                        queryBody.setStartSubmitDate(date);
                    }
                }

                @Override
                public void getEndDate(String date) {
                    if(type == 1) {
                        mTv_create.append(date);
                        queryBody.setEndCreateDate(date);
                    } else if(type == 2) {
                        mTv_submit.append(date);
                        queryBody.setEndSubmitDate(date);
                    }
                }
            });
        }
        // Fresh data for each opening, filled with the dates already chosen for the active row; an
        // empty date leaves that setter uncalled.
        SelectDate_Data data = new SelectDate_Data();
        if(type == 1 && queryBody != null){
            if(!StringUtils.isNullOrEmpty(queryBody.getStartCreateDate())) {
                data.setBegindate(queryBody.getStartCreateDate());
            }
            if(!StringUtils.isNullOrEmpty(queryBody.getEndCreateDate())) {
                data.setEnddate(queryBody.getEndCreateDate());
            }
        }
        if(type == 2 && queryBody != null){
            if(!StringUtils.isNullOrEmpty(queryBody.getStartSubmitDate())) {
                data.setBegindate(queryBody.getStartSubmitDate());
            }
            if(!StringUtils.isNullOrEmpty(queryBody.getEndSubmitDate())) {
                data.setEnddate(queryBody.getEndSubmitDate());
            }

        }
        // The popup is anchored to the confirm button's view.
        popWindow.getPopView().setData(data,0);
        popWindow.showAtLocation(mBt_sure);
    }
}
