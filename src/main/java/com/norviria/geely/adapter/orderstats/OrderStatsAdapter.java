/*
 * Shows a flat TreePoint list as a collapsible tree in a ListView. A row is visible when it is top
 * level (parent ID "0") or its direct parent is expanded; getCount and convertPostion apply the
 * same rule, so positions and counts agree. Rows are styled by leaf flag, expansion and depth, and
 * their columns depend on orderType. onItemClick changes expansion flags on the shared TreePoint
 * objects and refreshes the list. The list and map are the same objects that AssessStats_Adapter
 * caches, so expansion state outlives this adapter.
 */
package com.norviria.geely.adapter.orderstats;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.data.bean.api.video.TreePoint;
import com.app.framework.utils.ScreenUtil;
import com.app.framework.utils.StringUtils;
import com.norviria.geely.R;
import com.norviria.geely.utils.OrderConstants;
import com.norviria.geely.utils.OrderUtils;
import com.norviria.geely.utils.TreeUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Description : 适配器
 */
public class OrderStatsAdapter extends BaseAdapter {

    private Context mcontext;
    private Activity mActivity;
    private List<TreePoint> reasonPointList;
    private HashMap<String, TreePoint> reasonMap;
    private int orderType;

    public OrderStatsAdapter(Context context, List<TreePoint> reasonPointList, HashMap<String, TreePoint> reasonMap, int orderType) {
        this.mcontext = context;
        // The constructor requires an Activity; any other Context makes this cast throw
        // ClassCastException.
        this.mActivity = (Activity) context;
        this.reasonPointList = reasonPointList;
        this.reasonMap = reasonMap;
        this.orderType = orderType;
    }

    @Override
    public int getCount() {
        // Checking only the direct parent is enough because collapsing a node also clears
        // expansion on its descendants, which hides grandchildren as well. Each parent lookup
        // scans the whole list, so counting takes time quadratic in the list size.
        int size = 0;
        for (TreePoint point : reasonPointList) {
            if ("0".equals(point.getPARENTID())) {
                size++;
            } else {
                if (getItemIsExpand(point.getPARENTID())) {
                    size++;
                }
            }
        }
        return size;
    }

    /**
     * Returns the expanded flag of the first point whose ID matches, or false when no point has
     * that ID, which hides an orphan row.
     */
    private boolean getItemIsExpand(String parentID) {
        for (TreePoint point : reasonPointList) {
            if (parentID.equals(point.getID())) {
                if (point.isExpand()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public Object getItem(int position) {
        return reasonPointList.get(convertPostion(position));
    }

    /**
     * Counts visible rows in list order and returns the list index at which the count reaches
     * position + 1. For [A top collapsed, B child of A, C top], position 1 skips the hidden B and
     * maps to index 2. A position beyond the visible rows falls back to index 0.
     */
    private int convertPostion(int position) {
        int size = 0;
        for (int i = 0; i < reasonPointList.size(); i++) {
            TreePoint treePoint = reasonPointList.get(i);
            if ("0".equals(treePoint.getPARENTID())) {
                size++;
            } else {
                if (getItemIsExpand(treePoint.getPARENTID())) {
                    size++;
                }
            }
            if (position == size - 1) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent drops the layout parameters declared on the layout's
            // root element.
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_order_stats, null);
            viewHolder = new ViewHolder();
            viewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.item_rl);
            viewHolder.text = (TextView) convertView.findViewById(R.id.item_text_tv);
            viewHolder.num = (TextView) convertView.findViewById(R.id.item_num_tv);
            viewHolder.stats = (TextView) convertView.findViewById(R.id.item_num_stats_tv);
            viewHolder.ratio = (TextView) convertView.findViewById(R.id.item_num_ratio_tv);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_icon_img);
            viewHolder.contactitemBtn = (ImageButton) convertView.findViewById(R.id.item_sendmsg_imgb);
            // The button is hidden only when the view is first created; recycled rows keep it
            // hidden because nothing shows it again.
            viewHolder.contactitemBtn.setVisibility(View.GONE);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        TreePoint treePoint = (TreePoint) getItem(position);
        // Parent nodes show a down or up arrow and change text colour with their expansion. Leaves
        // keep the icon's space but make it invisible, so the text stays aligned.
        if ("0".equals(treePoint.getISLEAF())) {//父节点
            if (!treePoint.isExpand()) {
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.icon.setImageResource(R.mipmap.icon_down_s);
                viewHolder.text.setTextColor(mcontext.getResources().getColor(R.color.gray));
            } else {
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.icon.setImageResource(R.mipmap.icon_up_s);
                viewHolder.text.setTextColor(mcontext.getResources().getColor(R.color.app_color));
            }
        } else {//叶子结点
            viewHolder.icon.setVisibility(View.INVISIBLE);
            viewHolder.icon.setImageResource(R.mipmap.icon_below);
            viewHolder.text.setTextColor(mcontext.getResources().getColor(R.color.gray));
        }

        // Depth 0 rows use 16sp text and extra top padding. Deeper rows use 14sp and are indented
        // 10dp per level, so level 2 starts 20dp in.
        int level = TreeUtils.getLevel(treePoint, reasonMap);
        if (level == 0) {
            viewHolder.text.setTextSize(16);
            viewHolder.num.setTextSize(16);
            viewHolder.stats.setTextSize(16);
            viewHolder.ratio.setTextSize(16);
            viewHolder.rl.setPadding(0, ScreenUtil.dip2px(mcontext, 10), 0, ScreenUtil.dip2px(mcontext, 2));
        } else {
            viewHolder.text.setTextSize(14);
            viewHolder.num.setTextSize(14);
            viewHolder.stats.setTextSize(14);
            viewHolder.ratio.setTextSize(14);
            viewHolder.rl.setPadding(ScreenUtil.dip2px(mcontext, 10) * level, ScreenUtil.dip2px(mcontext, 2), 0, ScreenUtil.dip2px(mcontext, 2));
        }

        viewHolder.text.setText(treePoint.getDistrictSearch().getName());//名称
        viewHolder.num.setText("" + treePoint.getDistrictSearch().getCount());

        // In fast mode, reformRate is scaled by 100 and given a percent sign. In report mode, a
        // leaf whose score is exactly 0 shows the "not assessed" label instead of a number. Any
        // other type shows the total count and the first count.
        if (orderType == OrderConstants.OrderType_Fast) {
            viewHolder.stats.setText(OrderUtils.setDoubleStr(treePoint.getDistrictSearch().getReformRate() * 100) + "%");
        } else if (orderType == OrderConstants.OrderType_Report) {
            if (treePoint.getDistrictSearch().getScore() == 0 && treePoint.getISLEAF().equals("1")) {
                viewHolder.stats.setText("未评估");
            } else {
                viewHolder.stats.setText(OrderUtils.setDoubleStr(treePoint.getDistrictSearch().getScore()));
            }
        } else {
            viewHolder.num.setText(treePoint.getDistrictSearch().getTotalCount() + "");//订单数
            viewHolder.stats.setText(treePoint.getDistrictSearch().getFirstCount() + "");//首保数
        }

        // The ratio column appears only when orderType equals 2, and the percent value is scaled
        // by 100.
        if (orderType == 2) {//合格率
            viewHolder.ratio.setVisibility(View.VISIBLE);
            viewHolder.ratio.setText(StringUtils.getPrice(treePoint.getDistrictSearch().getPercent() * 100) + "%");
        } else {
            viewHolder.ratio.setVisibility(View.GONE);
        }

        // The selected state is cleared before it is set, so a recycled view does not carry over
        // the previous row's state.
        viewHolder.contactitemBtn.setSelected(false);
        if (treePoint.isExpand()) {
            viewHolder.contactitemBtn.setSelected(true);
        }
        return convertView;
    }

    /**
     * Leaves do nothing on click. Collapsing a node also collapses all its descendants, found by
     * climbing each row's parents through reasonMap. Expanding opens only the clicked node.
     */
    public void onItemClick(int position) {
        TreePoint treePoint = (TreePoint) getItem(position);
        if ("1".equals(treePoint.getISLEAF())) {//叶子结点
        } else {
            if (treePoint.isExpand()) {//目前展开

                for (int i = 0; i < reasonPointList.size(); i++) {
                    TreePoint point = reasonPointList.get(i);
                    if (TreeUtils.isAncestor(treePoint, point, reasonMap) && "0".equals(treePoint.getISLEAF())) {
                        point.setExpand(false);
                    }
                }
                treePoint.setExpand(false);//收起
            } else {
                treePoint.setExpand(true);//展开
            }
        }
        // Refreshing makes the list recount its rows and rebind, so the visible-to-index mapping
        // in convertPostion changes after each toggle.
        notifyDataSetChanged();
    }

    /**
     * 获取提示
     */
    private String getSubmitResult(TreePoint treeReason) {
        // Builds the node's path from root to node by prepending names while walking up the
        // parents, then removes the trailing separator. For C under B under A, the builder holds
        // "A-B-C-" and the method returns "A-B-C".
        StringBuilder result = new StringBuilder();
        addResult(treeReason, result);
        String reg = result.toString();
        if (reg.endsWith("-")) {
            reg = reg.substring(0, reg.length() - 1);
        }
        return reg;
    }

    /**
     * 递归添加
     */
    private void addResult(TreePoint treeReason, StringBuilder result) {
        // Recursion also stops here when a parent ID has no entry in reasonMap, so a broken chain
        // yields a partial path.
        if (treeReason == null || result == null) {
            return;
        }

        result.insert(0, treeReason.getDistrictSearch().getName() + "-");

        // "0" marks a top-level node, which ends the climb.
        if ("0".equals(treeReason.getPARENTID())) {
            return;
        } else {
            TreePoint treePoint = reasonMap.get(treeReason.getPARENTID());
            addResult(treePoint, result);
        }

    }

    /**
     * The new type takes effect on the next getView; this setter does not refresh the list itself.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    class ViewHolder {
        TextView text;
        TextView num;
        TextView stats;
        TextView ratio;
        ImageView icon;
        ImageButton contactitemBtn;
        RelativeLayout rl;
    }
}
