/*
 * Lets the user pick one task template from a list passed in the intent and returns it to the
 * caller. The list arrives under ITEM_DATA, and a template whose code matches ITEM_CODE starts out
 * checked and selected. Tapping a row clears the check flags and records that row in mMode. The
 * confirm button will not finish without a selection; otherwise it sends mMode back under
 * MODE_DATA with result code SEARCH_MODE_RESULT.
 */
package com.norviria.geely.activity.tour.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.app.data.bean.api.tour.SelectMode_Data;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagDataListener;
import com.app.framework.activity.BaseActivity;
import com.app.framework.utils.ArrayUtils;
import com.app.framework.utils.StringUtils;
import com.app.framework.utils.toast.ToastUtils;
import com.norviria.geely.R;
import com.norviria.geely.adapter.selectmode.SelectMode_Adapter;
import com.norviria.geely.intent.IntentManage_Tag;

import java.util.List;

/**
 * 名称：SelectModeActivity
 * 描述：选择任务模板
 */

public class SelectModeActivity extends BaseActivity {

    private ListView                        mLl_mode;

    private Button                          mBt_sure;
    private List<SelectMode_Data>           mModes;

    private SelectMode_Adapter              mAdapter;
    /**
     * Current selection and the value the confirm button returns; it stays null until a
     * preselected code matches or a row is tapped.
     */
    private SelectMode_Data                 mMode;

    private String                          modeCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_mode);

        addTitleBar("选择任务");

        // The views and the adapter must exist before onInitIntent, which hands the list to
        // mAdapter.
        onInitView();
        onInitIntent();
        onInitClick();

    }

    @Override
    public void onInitView() {
        super.onInitView();

        mLl_mode = (ListView) findViewById(R.id.ll_mode);

        mBt_sure = (Button) findViewById(R.id.filter_sure_bt);

        mAdapter = new SelectMode_Adapter(this);
        mLl_mode.setAdapter(mAdapter);



    }


    @Override
    public void onInitIntent() {
        super.onInitIntent();

        Intent intent = getIntent();

        mModes = (List<SelectMode_Data>) intent.getSerializableExtra("ITEM_DATA");

        modeCode = intent.getStringExtra("ITEM_CODE");

        if (!ArrayUtils.listIsNull(mModes)) {
            if (!StringUtils.isNullOrEmpty(modeCode)) {
                for (int i = 0; i < mModes.size(); i++) {
                    // The loop does not stop at a match; if several templates share the code, all
                    // of them are checked and the last one becomes mMode.
                    if (mModes.get(i).getTemplateCode().equals(modeCode)) {
                        mModes.get(i).setCheck(true);
                        mMode = mModes.get(i);
                    }
                }
            }

            // The adapter is filled only when the list is non-empty; a missing or empty list
            // leaves it with no rows.
            mAdapter.setList(mModes);
        }
    }

    @Override
    public void onInitClick() {
        super.onInitClick();

        mBt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a selection, a toast asks the user to choose and the activity stays
                // open.
                if (mMode == null) {
                    ToastUtils.show("请选择检查试卷");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("MODE_DATA", mMode);
                setResult(IntentManage_Tag.SEARCH_MODE_RESULT, intent);
                finish();
            }
        });

        mAdapter.setListener(new AbsTagDataListener<SelectMode_Data, AbsListenerTag>() {
            @Override
            public void onClick(SelectMode_Data data, int position, AbsListenerTag tag) {
                // Resets the check flag of every template before storing the tapped item as the
                // selection.
                for (int j = 0; j < mModes.size(); j++) {
                    mModes.get(j).setCheck(false);
                }
                mMode = data;
            }
        });
    }

}
