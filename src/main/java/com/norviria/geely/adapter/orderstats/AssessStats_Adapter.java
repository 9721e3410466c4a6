/*
 * Shows one expandable group per AssessStats_Data entry, with its month, checked-store count,
 * score and an arrow that follows the expanded state. Each group has one child row that holds a
 * nested ListView. When that child row is bound, the entry's child DistrictSearch_data tree, up to
 * four levels deep, is flattened into TreePoint rows with generated IDs and parent IDs. The list
 * and its ID map are cached on the entry and handed to an OrderStatsAdapter in report mode. Taps
 * in the nested list go to that adapter's onItemClick, which expands or collapses nodes.
 */
package com.norviria.geely.adapter.orderstats;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.data.bean.api.tour.AssessStats_Data;
import com.app.data.bean.api.video.DistrictSearch_data;
import com.app.data.bean.api.video.TreePoint;
import com.app.framework.utils.ArrayUtils;
import com.norviria.geely.R;
import com.norviria.geely.utils.OrderConstants;
import com.norviria.geely.utils.OrderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AssessStats_Adapter extends BaseExpandableListAdapter {

    private Activity activity;
    private List<AssessStats_Data> statsData;
    /**
     * These two fields are overwritten on every getChildView call, so they only refer to the group
     * bound most recently; initData appends to whatever list is held here at that moment.
     */
    private List<TreePoint> reasonPointList;
    private HashMap<String, TreePoint> reasonMap;

    public AssessStats_Adapter(Activity activity, List<AssessStats_Data> statsData) {
        this.activity = activity;
        this.statsData = statsData;
    }

    @Override
    public int getGroupCount() {
        if (ArrayUtils.listIsNull(statsData)) {
            return 0;
        } else {
            return statsData.size();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group, including one whose child list is empty, gets exactly one child: the row
        // that hosts the whole nested tree list.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return statsData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is always 0 here because each group has one child, so this returns the
        // first district of the group.
        return statsData.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Group and child positions are packed into one id; ids are not declared stable, so the
        // list does not rely on them across data changes.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup viewHolderGroup;
        // Recycled group views keep their ViewHolderGroup in the tag, so views are only looked up
        // once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_assess_stats_parten, parent, false);
            viewHolderGroup = new ViewHolderGroup(convertView);
            convertView.setTag(viewHolderGroup);
        } else {
            viewHolderGroup = (ViewHolderGroup) convertView.getTag();
        }
        AssessStats_Data assessStats_data = statsData.get(groupPosition);
        viewHolderGroup.item_month_tv.setText(assessStats_data.getCheckDate());//月份
        // The count is concatenated with an empty string so that setText gets a CharSequence
        // rather than the int overload, which treats the number as a resource id.
        viewHolderGroup.item_checkcount_tv.setText(assessStats_data.getCheckCount() + "");//门店数
        viewHolderGroup.item_score_tv.setText(OrderUtils.setDoubleStr(assessStats_data.getScore()));//分数
        if (isExpanded) {
            viewHolderGroup.item_right_iv.setImageResource(R.mipmap.icon_top_huise);
        } else {
            viewHolderGroup.item_right_iv.setImageResource(R.mipmap.icon_below_huise);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolderItem;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_stats_tree, parent, false);
            viewHolderItem = new ViewHolderItem(convertView);
            convertView.setTag(viewHolderItem);
        } else {
            viewHolderItem = (ViewHolderItem) convertView.getTag();
        }

        AssessStats_Data assessStats_data = statsData.get(groupPosition);
        List<DistrictSearch_data> childList = assessStats_data.getChildList();
        // The tree is built only when the entry has no cached point list. Otherwise the cached
        // TreePoint objects are reused, so the expand and collapse state the user set survives
        // rebinding and scrolling.
        if (ArrayUtils.listIsNull(assessStats_data.getReasonPointList())) {
            reasonPointList = new ArrayList<>();
            reasonMap = new HashMap<>();
            initData(childList);
            for (TreePoint treePoint : reasonPointList) {
                // The map indexes each point by its generated ID, so the nested adapter can climb
                // from a row to its parent through PARENTID.
                reasonMap.put(treePoint.getID(), treePoint);
            }
            assessStats_data.setReasonPointList(reasonPointList);
            assessStats_data.setReasonMap(reasonMap);
        } else {
            reasonPointList = assessStats_data.getReasonPointList();
            reasonMap = assessStats_data.getReasonMap();
        }
        // Runs on every bind, with both the freshly built lists and the cached ones, before the
        // nested adapter is created.
        OrderUtils.updateData(reasonPointList, reasonMap);
        // A new adapter is created on each bind, but it wraps the cached list and map, so state
        // lives in the TreePoint objects and not in the adapter.
        OrderStatsAdapter adapter = new OrderStatsAdapter(activity, reasonPointList, reasonMap, OrderConstants.OrderType_Report);
        viewHolderItem.mListView.setAdapter(adapter);
        viewHolderItem.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position passed on is the visible row index; the nested adapter maps it back
                // to an index in reasonPointList.
                adapter.onItemClick(position);
            }
        });
        return convertView;
    }

    /**
     * Walks the tree depth first and appends one TreePoint per node as (ID, data, parent ID, leaf
     * flag, index among siblings). The leaf flag is "0" for a node with children and "1"
     * otherwise. Top-level nodes use parent ID "0". A node at the fourth level is always a leaf,
     * and anything below it is ignored.
     */
    private void initData(List<DistrictSearch_data> list) {
        // The counter is incremented before each node takes its ID, so IDs start at 1001 and rise
        // in depth-first order. They never collide with the "0" that marks top-level rows.
        int districtID = 1000;
        int districtIDLevel1 = 0;
        int districtIDLevel2 = 0;
        int districtIDLevel3 = 0;
        int j, k;
        for (int i = 0; i < list.size(); i++) {
            //第一层
            districtID++;
            List<DistrictSearch_data> childList = list.get(i).getChildList();
            if (null != childList && childList.size() != 0) {
                reasonPointList.add(new TreePoint("" + districtID, list.get(i), "" + 0, "0", i));
                for (j = 0; j < childList.size(); j++) {
                    //第二层
                    if (j == 0) {
                        // Before the first child increments districtID, it still equals the
                        // current top-level node's ID, so that ID is captured as the parent. For
                        // example, A gets 1001, its first child gets 1002 with parent 1001, and a
                        // second child gets 1003 with parent 1001.
                        districtIDLevel1 = districtID;
                    }
                    districtID++;
                    List<DistrictSearch_data> childList2 = childList.get(j).getChildList();
                    if (null != childList2 && childList2.size() != 0) {
                        reasonPointList.add(new TreePoint("" + districtID, childList.get(j), "" + districtIDLevel1, "0", j));
                        for (k = 0; k < childList2.size(); k++) {
                            //第三层
                            if (k == 0) {
                                // The same capture one level down: districtID still holds the ID
                                // of the second-level node, which becomes the parent ID for its
                                // children.
                                districtIDLevel2 = districtID;
                            }
                            districtID++;
                            List<DistrictSearch_data> childList3 = childList2.get(k).getChildList();
                            if (null != childList3 && childList3.size() != 0) {
                                reasonPointList.add(new TreePoint("" + districtID, childList2.get(k), "" + districtIDLevel2, "0", k));
                                for (int n = 0; n < childList3.size(); n++) {
                                    //第四层
                                    if (n == 0) {
                                        districtIDLevel3 = districtID;
                                    }
                                    districtID++;
                                    // Fourth-level nodes are always flagged as leaves ("1"),
                                    // whether or not they have children of their own.
                                    reasonPointList.add(new TreePoint("" + districtID, childList3.get(n), "" + districtIDLevel3, "1", n));
                                }
                            } else {
                                reasonPointList.add(new TreePoint("" + districtID, childList2.get(k), "" + districtIDLevel2, "1", k));
                            }
                        }
                    } else {
                        reasonPointList.add(new TreePoint("" + districtID, childList.get(j), "" + districtIDLevel1, "1", j));
                    }
                }
            } else {
                // A top-level node with a null or empty child list becomes a single leaf row with
                // parent "0".
                reasonPointList.add(new TreePoint("" + districtID, list.get(i), "" + 0, "1", i));
            }
        }
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class ViewHolderItem {
        private ListView mListView;
        private TextView mTv_tree3;
        private TextView mTv_tree4;

        public ViewHolderItem(View convertView) {
            mListView = (ListView) convertView.findViewById(R.id.listView);
            mTv_tree3 = (TextView) convertView.findViewById(R.id.item_tree3_tv);
            mTv_tree4 = (TextView) convertView.findViewById(R.id.item_tree4_tv);

            // The header labels for the nested list's third and fourth columns, store count and
            // score, are set once when the row view is created.
            mTv_tree3.setText("门店数");
            mTv_tree4.setText("得分");
        }
    }

    private static class ViewHolderGroup {
        private TextView item_month_tv;
        private TextView item_checkcount_tv;
        private TextView item_score_tv;
        private ImageView item_right_iv;

        public ViewHolderGroup(View convertView) {
            item_month_tv = (TextView) convertView.findViewById(R.id.item_month_tv);
            item_checkcount_tv = (TextView) convertView.findViewById(R.id.item_checkcount_tv);
            item_score_tv = (TextView) convertView.findViewById(R.id.item_score_tv);
            item_right_iv = (ImageView) convertView.findViewById(R.id.item_right_iv);
        }
    }

}
