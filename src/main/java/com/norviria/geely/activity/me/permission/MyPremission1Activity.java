/*
 * Shows the organisation tree as an expandable list. onInitView creates a ReasonAdapter that
 * shares this activity's list and map, and it starts the org-tree request. On success, initData
 * flattens the nested districts into TreePoints that carry parent ids, and updateData indexes them
 * by id and sorts them parent-first. The shared adapter is then told to redraw. Taps on rows go to
 * the adapter's own onItemClick, which works on the same list and map.
 */
package com.norviria.geely.activity.me.permission;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.video.DistrictSearch_data;
import com.app.data.bean.api.video.TreePoint;
import com.app.data.callback.JsonCallback;
import com.app.framework.activity.BaseActivity;
import com.app.framework.data.RequestBean;
import com.norviria.geely.R;
import com.norviria.geely.adapter.permisson.ReasonAdapter;
import com.norviria.geely.utils.TreeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyPremission1Activity extends BaseActivity {

    private ListView listView;

    private ReasonAdapter adapter;

    /**
     * The same instance is handed to the adapter, so it is cleared and refilled in place rather
     * than reassigned.
     */
    private List<TreePoint> reasonPointList = new ArrayList<TreePoint>();//存放经过处理之后的数据点

    /**
     * Keyed by TreePoint id; the sort comparator uses it to find a point's parent and level.
     */
    private HashMap<String, TreePoint> reasonMap = new HashMap<String, TreePoint>();//存放每个数据点，便于查找

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_premission1);
        addTitleBar("我的权限");
        onInitView();
        addListener();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The adapter must exist before onInitData runs, because the response callback refreshes
        // it.
        adapter = new ReasonAdapter(this, reasonPointList, reasonMap);

        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        onInitData();
    }

    @Override
    public void onInitData() {
        super.onInitData();
        ApiUtils.getVideo().getOrgTree(
                new JsonCallback<RequestBean<List<DistrictSearch_data>>>(getActivity()) {
                    @Override
                    public void onSuccess(RequestBean<List<DistrictSearch_data>> data, Call call, Response response) {
                        // An empty or missing list leaves the previously shown points untouched.
                        if (data.getPageInfo().getList() == null || data.getPageInfo().getList().size() == 0) {
                            return;
                        }
                        // Cleared first because initData only appends.
                        reasonPointList.clear();
                        initData(data.getPageInfo().getList());
                        updateData();
                    }
                });
    }

    // Flattens up to four levels of the org tree into TreePoints with sequential ids starting after 1000
    private void initData(List<DistrictSearch_data> list) {
        // id is incremented before each node is added, so the first root gets 1001 and ids then
        // follow the order the nodes are visited.
        int id = 1000;
        int parentId1 = 0;
        int parentId2 = 0;
        int parentId3 = 0;
        for (int j = 0; j < list.size(); j++) {
            id++;
            List<DistrictSearch_data> children = list.get(j).getChildren();
            if (children == null || children.size() == 0) {
                // Roots have parent id "0". The fourth argument is "1" for a node with no children
                // and "0" otherwise. The last argument is the index among siblings, which the sort
                // later uses as display order.
                reasonPointList.add(new TreePoint("" + id, list.get(j), "" + 0, "1", j));
                continue;
            }
            reasonPointList.add(new TreePoint("" + id, list.get(j), "" + 0, "0", j));

            for (int k = 0; k < children.size(); k++) {
                // At the first child, id still holds the parent's id, so it is saved as parentId1
                // before being advanced. For example, root 1001 with two leaf children gives
                // children 1002 and 1003, both with parent 1001.
                if (k == 0) {
                    parentId1 = id;
                    id++;
                } else {
                    id++;
                }

                List<DistrictSearch_data> grandchildren = children.get(k).getChildren();
                if (grandchildren == null || grandchildren.size() == 0) {
                    reasonPointList.add(new TreePoint("" + id, children.get(k), "" + parentId1, "1", k));
                    continue;
                }

                reasonPointList.add(new TreePoint("" + id, children.get(k), "" + parentId1, "0", k));

                // Same pattern one level down: parentId2 takes the current child's id before the
                // grandchildren are numbered.
                for (int m = 0; m < grandchildren.size(); m++) {
                    if (m == 0) {
                        parentId2 = id;
                        id++;
                    } else {
                        id++;
                    }

                    List<DistrictSearch_data> greatGrandchildren = grandchildren.get(m).getChildren();
                    if (greatGrandchildren == null || greatGrandchildren.size() == 0) {
                        reasonPointList.add(new TreePoint("" + id, grandchildren.get(m), "" + parentId2, "1", m));
                        continue;
                    }

                    reasonPointList.add(new TreePoint("" + id, grandchildren.get(m), "" + parentId2, "0", m));

                    for (int n = 0; n < greatGrandchildren.size(); n++) {
                        if (n == 0) {
                            parentId3 = id;
                            id++;
                        } else {
                            id++;
                        }

                        // Fourth-level nodes are always marked "1" as leaves, and their own
                        // children are not read.
                        reasonPointList.add(new TreePoint("" + id, greatGrandchildren.get(n), "" + parentId3, "1", n));
                    }
                }
            }
        }
    }

    public void addListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.onItemClick(position);
            }
        });
    }

    /**
     * 更新数据
     */
    private void updateData() {

        // The map must be complete before sorting, because the comparator looks up parents through
        // it.
        for (TreePoint point : reasonPointList)
            reasonMap.put(point.getID(), point);//生成数据点，存入map,便于查找

        Collections.sort(reasonPointList, new Comparator<TreePoint>() {
            @Override
            public int compare(TreePoint o1, TreePoint o2) {

                int level1 = TreeUtils.getLevel(o1, reasonMap);//获得o1的级别
                int level2 = TreeUtils.getLevel(o2, reasonMap);//获得o2的级别

                // Siblings are ordered by display order. Same-level nodes with different parents
                // take the order of their parents, compared recursively.
                if (level1 == level2) {
                    if (o1.getPARENTID().equals(o2.getPARENTID())) {
                        return Integer.compare(o1.getDISPLAY_ORDER(), o2.getDISPLAY_ORDER());
                    }
                    return compare(TreeUtils.getTreePoint(o1.getPARENTID(), reasonMap), TreeUtils.getTreePoint(o2.getPARENTID(), reasonMap));
                }

                // A deeper node directly under the other one sorts after it. For example, 1002
                // (parent 1001) against 1001 returns 1. Otherwise the deeper node's parent is
                // compared instead, which climbs until the levels meet.
                if (level1 > level2) {
                    if (o1.getPARENTID().equals(o2.getID())) {
                        return 1;
                    }

                    return compare(TreeUtils.getTreePoint(o1.getPARENTID(), reasonMap), o2);
                }

                // Mirror of the case above: a direct child o2 sorts after its parent o1.
                if (o2.getPARENTID().equals(o1.getID()))
                    return -1;

                return compare(o1, TreeUtils.getTreePoint(o2.getPARENTID(), reasonMap));
            }
        });

        // The adapter holds the same list and map instances, so a notify is enough to show the
        // sorted data.
        adapter.notifyDataSetChanged();
    }

}
