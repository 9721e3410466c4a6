/*
 * Shows regions as an expandable list. Each region has exactly one child row, which holds a nested
 * ExpandableListView listing that region's dealers through DealerStationList_Adapter. GroupPos
 * records the outer group last drawn expanded. ChildPos records the inner group last expanded, and
 * the nested list's listeners keep it up to date. When a child row is rebuilt for GroupPos, the
 * inner group at ChildPos is expanded again. Both values are single fields shared by all regions,
 * so only one inner expansion is remembered at a time.
 */
package com.norviria.geely.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.data.bean.api.video.DealerStationList_data;
import com.app.data.bean.api.video.DealerStation_data;
import com.norviria.geely.R;

import java.util.List;

public class RegionList_Adapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * The list is held by reference and read on every call, so counts and rows follow changes made
     * to it by its owner.
     */
    private List<DealerStationList_data> regionList;

    /**
     * Stays -1 until some group is drawn expanded. Collapsing a group does not reset it.
     */
    private int GroupPos= -1;

    /**
     * Holds -1 while no inner group is known to be expanded.
     */
    private int  ChildPos=-1;

    public RegionList_Adapter(Context context, List<DealerStationList_data> regionList) {
        this.context = context;
        this.regionList = regionList;
    }

    @Override
    public int getGroupCount() {
        return this.regionList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per region, because that single row holds the whole nested dealer list.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.regionList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The region itself is returned, the same as getGroup, and childPosition is ignored.
        return this.regionList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup viewHolderGroup;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_region_item, parent, false);
            viewHolderGroup = new ViewHolderGroup(convertView);
            convertView.setTag(viewHolderGroup);
        } else {
            viewHolderGroup = (ViewHolderGroup) convertView.getTag();
        }

        viewHolderGroup.region_name_tv.setText(regionList.get(groupPosition).getRegion());
        //group在展开状态和合并状态时，添加不同的右侧图标
        if (isExpanded) {
            viewHolderGroup.region_right_iv.setImageResource(R.mipmap.icon_top_huise);
            // Because this is set while drawing, the value is the expanded group drawn most
            // recently. If groups 1 and 3 are both open and 3 is drawn last, GroupPos is 3.
            GroupPos=groupPosition;
        } else {
            viewHolderGroup.region_right_iv.setImageResource(R.mipmap.icon_below_huise);
        }
        return convertView;
    }

    private static class ViewHolderGroup {
        private LinearLayout region_ly;
        private TextView region_name_tv;
        private ImageView region_right_iv;


        public ViewHolderGroup(View view) {
            region_ly = view.findViewById(R.id.region_ly);
            region_name_tv = view.findViewById(R.id.region_name_tv);
            region_right_iv = view.findViewById(R.id.region_right_iv);
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder=null;
        if (convertView==null){
            holder=new ChildViewHolder();
            // Inflated without a parent, unlike the group view, and only when there is no view to
            // reuse.
            convertView=View.inflate(context, R.layout.item_expand_group_child,null);
            holder.childExpandLv=(ExpandableListView) convertView.findViewById(R.id.expand_group_item);
            //holder分配空间
            convertView.setTag(holder);
        }else {
            //holder已有
            holder=(ChildViewHolder)convertView.getTag();
        }

        //让子ListView获取父ListView重用的子View的数据
        List<DealerStation_data> dealerList= regionList.get(groupPosition).getDealerList();
        // A new inner adapter is made on every bind, even for a recycled view, so the nested list
        // always shows this region's dealers rather than a previous region's.
        DealerStationList_Adapter adapter = new DealerStationList_Adapter(context, dealerList);
        holder.childExpandLv.setAdapter(adapter);

        // Example: with GroupPos 2 and ChildPos 0, binding region 2 expands its first dealer
        // group, while binding region 1 leaves its nested list collapsed.
        if ((GroupPos!=-1)&&(GroupPos==groupPosition)&&(ChildPos!=-1)){
            holder.childExpandLv.expandGroup(ChildPos);
        }

        // The listeners are replaced on every bind. Here the parameter is the position inside the
        // nested list, not the outer region.
        holder.childExpandLv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int childPosition) {
                setChildPos(childPosition);
            }
        });

        holder.childExpandLv.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Collapsing any inner group resets ChildPos to -1, even if another inner group is
                // still open.
                setChildPos(-1);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setChildPos(int childPos){ ChildPos=childPos;}

    class ChildViewHolder{
        ExpandableListView childExpandLv;
    }
}
