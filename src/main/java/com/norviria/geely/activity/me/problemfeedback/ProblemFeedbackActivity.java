/*
 * Shows a feedback form where the user picks a dealer from a spinner, types a description and
 * ticks a trouble box, then posts the feedback through `user_saveProblem`. The dealer list is
 * fetched once at startup by `loadStationData`. That fetch fills two parallel lists: full dealer
 * objects and their short names. The short names back the spinner adapter. `selectedData` is
 * shared state: the load callback and the spinner listener both write it, and the submit handler
 * reads it to add dealer fields to the request.
 */
package com.norviria.geely.activity.me.problemfeedback;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.me.Problem_data;
import com.app.data.bean.api.video.Delaler_data;
import com.app.data.bean.body.Problem_body;
import com.app.data.callback.JsonCallback;
import com.app.framework.activity.BaseActivity;
import com.app.framework.data.RequestBean;
import com.app.framework.utils.toast.ToastUtils;
import com.app.loger.Loger;
import com.norviria.geely.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 问题反馈页面
 */

public class ProblemFeedbackActivity extends BaseActivity {
    private Spinner mSpinner;

    private CheckBox mCb_trouble;
    private EditText mEt_content;
    private Button mBut_submit;

    /**
     * Kept index-aligned with `stationList`, because both are filled in the same loop, so a
     * spinner position maps directly to a dealer here.
     */
    private List<Delaler_data> delalerDatas = new ArrayList<>();
    /**
     * Stays null until a non-empty dealer list arrives; while it is null, the submit request
     * carries no dealer code or name.
     */
    private Delaler_data selectedData;

    private ArrayAdapter<String> stationAdapter;
    /**
     * This is the adapter's backing list, so it is changed in place and followed by
     * `notifyDataSetChanged`; assigning a new list would leave the spinner showing the old one.
     */
    private List<String> stationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_feedback);
        addTitleBar("问题反馈");
        // Views must be bound first because the click and data setup use them. `onInitData` must
        // create `stationAdapter` before `loadStationData`, whose callback notifies that adapter.
        onInitView();
        onInitClick();
        onInitData();
        loadStationData();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        mSpinner = (Spinner) findViewById(R.id.activity_problem_feedback_trouble_sp);
        mCb_trouble = (CheckBox) findViewById(R.id.activity_problem_feedback_trouble_cb);
        mEt_content = (EditText) findViewById(R.id.activity_problem_feedback_trouble_content_et);
        mBut_submit = (Button) findViewById(R.id.activity_problem_feedback_submit_et);
    }

    @Override
    public void onInitClick() {
        super.onInitClick();
        mBut_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEt_content.getText().toString();
                Problem_body body = new Problem_body().setProblemDesc(content);
                // The checked state becomes the problem type: 1 when ticked, 0 otherwise.
                if (mCb_trouble.isChecked()) {
                    body.setProblemType(1);
                } else {
                    body.setProblemType(0);
                }
                if (selectedData != null) {
                    body.setDealerCode(selectedData.getDealerCode());
                    body.setDealerName(selectedData.getShortName());
                }
                Loger.i("body::" + new Gson().toJson(body));
                // Only success is handled here: it shows a confirmation toast and closes the page.
                // The entered text stays on screen if the page is not closed.
                ApiUtils.getUser().user_saveProblem(body, new JsonCallback<RequestBean<Problem_data>>() {
                    @Override
                    public void onSuccess(RequestBean<Problem_data> data, Call call, Response response) {
                        ToastUtils.show("您的意见或建议已提交");
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onInitData() {
        super.onInitData();
        stationAdapter = new ArrayAdapter<String>(this, R.layout.item_dealer, R.id.item_dealer_tv, stationList);
        mSpinner.setAdapter(stationAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check keeps a position beyond the dealer list from throwing and
                // leaves the previous selection in place.
                if (delalerDatas != null && delalerDatas.size() > position) {
                    selectedData = delalerDatas.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 加载4S店数据
     */
    private void loadStationData() {
        ApiUtils.getUser().user_stationData(new JsonCallback<RequestBean<List<Delaler_data>>>(getActivity()) {
            @Override
            public void onSuccess(RequestBean<List<Delaler_data>> data, Call call, Response response) {
                // Clearing both lists and the selection together keeps them aligned. An empty or
                // null response therefore leaves an empty spinner and no dealer on submit.
                stationList.clear();
                delalerDatas.clear();
                selectedData = null;
                if (data.getPageInfo().getList() == null || data.getPageInfo().getList().size() == 0) {
                } else {
                    delalerDatas.addAll(data.getPageInfo().getList());
                    // The first dealer is preselected to match the spinner's default first row.
                    // For example, dealers [A, B] give names [A.short, B.short] and a selection of
                    // A until the user changes it.
                    selectedData = data.getPageInfo().getList().get(0);
                    for (int i = 0; i < delalerDatas.size(); i++) {
                        Delaler_data sData = delalerDatas.get(i);
                        stationList.add(sData.getShortName());
                    }
                }
                // This runs on both branches, so a cleared list also refreshes the spinner.
                stationAdapter.notifyDataSetChanged();
            }
        });
    }
}
