/*
 * Lets the user pick receiving employees from a grid and returns the chosen list. onCreate builds
 * the views and both adapters before onInitIntent, because onInitIntent pushes the pre-checked and
 * full lists into those adapters. The lower grid holds every employee and the upper grid only the
 * checked ones. Both hold the same Employee_Data objects, so the check flag set on an object shows
 * in both grids after a refresh. Confirming requires at least one selection and returns it under
 * "IMG_DATA" with result code 106.
 */
package com.norviria.geely.activity.tour;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.tour.Employee_Data;
import com.app.data.callback.JsonCallback;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagDataListener;
import com.app.framework.activity.BaseActivity;
import com.app.framework.data.RequestBean;
import com.app.framework.utils.ArrayUtils;
import com.app.framework.utils.StringUtils;
import com.app.framework.utils.toast.ToastUtils;
import com.norviria.geely.R;
import com.norviria.geely.adapter.selectEmployee.SelectEmployeeCheck_Adapter;
import com.norviria.geely.adapter.selectEmployee.SelectEmployee_Adapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SelectEmployeeActivity extends BaseActivity {


    private Button nBt_sure;
    private GridView mGv_check_employee, mGv_employee;
    private SelectEmployeeCheck_Adapter mAdp_EmployeeCheck;
    private SelectEmployee_Adapter mAdp_Employee;
    /**
     * employeeCheckData is the selection that gets returned. employeeData is the full list passed
     * in by the caller.
     */
    private List<Employee_Data> employeeCheckData = new ArrayList<>(), employeeData;
    private String orgCode, recive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_employee);
        addTitleBar("选择接收人");
        onInitView();
        onInitData();
        // Runs after onInitData because it calls setList on the adapters created there.
        onInitIntent();
        onInitClick();
    }

    @Override
    public void onInitIntent() {
        super.onInitIntent();
        Intent i = getIntent();
        orgCode = i.getStringExtra("DEALER_CODE");
        recive = i.getStringExtra("EMPLOYEE_CODE");
        employeeData = (List<Employee_Data>) i.getSerializableExtra("EMPLOYEE_DATA");
        // With a null or empty list, neither adapter receives data and both grids stay empty.
        if (!ArrayUtils.listIsNull(employeeData)) {
            for (int j = 0; j < employeeData.size(); j++) {
                if (!StringUtils.isNullOrEmpty(recive)) {
                    // Pre-checks each employee whose id is one of the ids in the comma-joined
                    // EMPLOYEE_CODE string. A null or empty string checks none.
                    if (Arrays.asList(recive.split(",")).contains("" + employeeData.get(j).getId())) {
                        employeeData.get(j).setCheck(true);
                        employeeCheckData.add(employeeData.get(j));
                    }
                }
            }
            // The checked list is built in the order of the full list, not the order of the ids in
            // the string.
            mAdp_EmployeeCheck.setList(employeeCheckData);
            mAdp_Employee.setList(employeeData);
        }

    }

    @Override
    public void onInitView() {
        super.onInitView();
        mGv_check_employee = (GridView) findViewById(R.id.activity_select_employee_check_gv);
        mGv_employee = (GridView) findViewById(R.id.activity_select_employee_gv);
        nBt_sure = (Button) findViewById(R.id.filter_sure_bt);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        mAdp_EmployeeCheck = new SelectEmployeeCheck_Adapter(this);
        mAdp_Employee = new SelectEmployee_Adapter(this);
        mGv_check_employee.setAdapter(mAdp_EmployeeCheck);
        mGv_employee.setAdapter(mAdp_Employee);
    }

    @Override
    public void onInitClick() {
        super.onInitClick();
        mAdp_EmployeeCheck.setListener(new AbsTagDataListener<Employee_Data, AbsListenerTag>() {
            @Override
            public void onClick(Employee_Data data, int position, AbsListenerTag tag) {
                // Removal is by position, which matches because this adapter was given
                // employeeCheckData itself. Clearing the flag on the shared object, then
                // refreshing the full grid, shows it unchecked there too.
                employeeCheckData.remove(position);
                data.setCheck(false);
                mAdp_EmployeeCheck.setList(employeeCheckData);
                mAdp_Employee.setList(employeeData);
            }
        });
        mAdp_Employee.setListener(new AbsTagDataListener<Employee_Data, AbsListenerTag>() {
            @Override
            public void onClick(Employee_Data data, int position, AbsListenerTag tag) {
                // Uses the check flag as it stands when the click arrives: set means add, clear
                // means remove. remove(data) drops the first entry equal to it.
                if (data.isCheck()) {
                    employeeCheckData.add(data);
                } else {
                    employeeCheckData.remove(data);
                }
                mAdp_EmployeeCheck.setList(employeeCheckData);
            }
        });
        nBt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty selection shows a toast and keeps the screen open, so the caller never
                // receives an empty list.
                if (ArrayUtils.listIsNull(employeeCheckData)) {
                    ToastUtils.show("请选择接收人");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("IMG_DATA", (Serializable) employeeCheckData);
                    setResult(106, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 经销商接收人
     */
    private void loadEmployeeData() {
        // Without an organisation code there is nothing to query, so a toast is shown and no
        // request is made.
        if(StringUtils.isNullOrEmpty(orgCode)){
            ToastUtils.show("经销商信息为空");
            return;
        }
        ApiUtils.getTour().getSelectEmployee(
            orgCode, new JsonCallback<RequestBean<HashMap<String, List<Employee_Data>>>>(this) {
                @Override
                public void onSuccess(
                    RequestBean<HashMap<String, List<Employee_Data>>> bean, Call call, Response response) {
                    employeeData.clear();
                    HashMap<String, List<Employee_Data>> map = bean.getData();
                    if (map != null && map.size() != 0) {
                        // The response map is keyed by organisation code, and only the entry for
                        // orgCode is used. The pre-check from the comma-joined ids is then applied
                        // again, as in onInitIntent.
                        List<Employee_Data> datas = map.get(orgCode);
                        if (!ArrayUtils.listIsNull(datas)) {
                            employeeData.addAll(datas);
                            for (int j = 0; j < employeeData.size(); j++) {
                                if (!StringUtils.isNullOrEmpty(recive)) {
                                    if (Arrays.asList(recive.split(",")).contains("" + employeeData.get(j).getId())) {
                                        employeeData.get(j).setCheck(true);
                                        employeeCheckData.add(employeeData.get(j));
                                    }
                                }
                            }
                        }
                    }
                    mAdp_EmployeeCheck.setList(employeeCheckData);
                    mAdp_Employee.setList(employeeData);

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Errors are left to the base callback; the lists keep their previous
                    // contents.
                    super.onError(call, response, e);
                }
            }
        );
    }
}
