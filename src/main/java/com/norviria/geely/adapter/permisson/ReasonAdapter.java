/*
 * Shows a flat list of TreePoint entries as a collapsible tree in a ListView. A point is visible
 * when its parent id is "0" or when the point whose ID equals that parent id has its expand flag
 * set; getCount and convertPostion apply this rule on every call by walking the whole list in
 * order. onItemClick changes expand flags and redraws, and getView then picks the arrow, colour
 * and indent of each row, using TreeUtils.getLevel with the shared reasonMap. The same map lets
 * getSubmitResult walk from a point up to its root.
 */
package com.norviria.geely.adapter.permisson;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import com.norviria.geely.R;
import com.norviria.geely.utils.TreeUtils;

import java.util.HashMap;
import java.util.List;

public class ReasonAdapter extends BaseAdapter {
    private Context mcontext;
    /**
     * The full list, hidden points included; visible rows are picked from it on every call.
     */
    private List<TreePoint> reasonPointList;
    /**
     * Lookup by point id used by TreeUtils and by addResult to reach a parent; the constructor
     * replaces this empty map with the caller's map.
     */
    private HashMap<String, TreePoint> reasonMap = new HashMap<String, TreePoint>();

    private Activity mActivity;

    public ReasonAdapter(Context context, List<TreePoint> reasonList, HashMap<String, TreePoint> reasonMap) {
        this.mcontext = context;
        // The cast throws ClassCastException when the context is not an Activity.
        mActivity = (Activity) context;
        this.reasonPointList = reasonList;
        this.reasonMap = reasonMap;
    }

    @Override
    public int getCount() {
        // Example: root A expanded with children B and C, root D collapsed with child E; A, B, C
        // and D are counted, E is not, giving 4.
        int size = 0;
        for (TreePoint point : reasonPointList) {
            if ("0".equals(point.getPARENTID())) {
                size++;
                continue;
            }
            if (getItemIsExpand(point.getPARENTID())) {
                size++;
            }
        }
        return size;
    }

    /**
     * Returns the expand flag of the first point whose ID equals parentId, or false when there is
     * none, so a point whose parent is absent stays hidden. Each call scans the whole list, so
     * getCount is quadratic in the list size.
     */
    private boolean getItemIsExpand(String parentId) {
        for (TreePoint point : reasonPointList) {
            if (parentId.equals(point.getID())) {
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

    // maps a visible row position to its index in the full list
    private int convertPostion(int position) {
        // Counts visible points while walking; once the count reaches position + 1 the current
        // index is returned. With A collapsed, its child B, then root D, position 1 skips the
        // hidden B and maps to index 2. If the count never reaches position + 1, the result is 0.
        int realPostion = 0;
        int size = 0;
        for (int i = 0; i < reasonPointList.size(); i++) {
            TreePoint point = reasonPointList.get(i);
            if ("0".equals(point.getPARENTID())) {
                size++;
            } else {
                if (getItemIsExpand(point.getPARENTID())) {
                    size++;
                }
            }
            if (position == size - 1) {
                realPostion = i;
                break;
            }
        }
        return realPostion;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The ViewHolder is stored in the row's tag, so the findViewById lookups run only when a
        // row is first inflated.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_premission,
                    null);
            holder = new ViewHolder();
            holder.rl = (RelativeLayout) convertView.findViewById(R.id.item_premission_rl);
            holder.text = (TextView) convertView.findViewById(R.id.item_premission_text_tv);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_premission_icon_img);
            holder.contactitemBtn = (ImageButton) convertView.findViewById(R.id.item_premission_sendmsg_imgb);
            // Hidden on every new row, though its selected state is still kept in line with the
            // expand flag further down.
            holder.contactitemBtn.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TreePoint treePoint = (TreePoint) getItem(position);

        // An ISLEAF of "0" gets a visible arrow, icon_below with dark text when collapsed and
        // icon_top with blue text when expanded; any other value hides the icon but keeps its
        // space.
        if ("0".equals(treePoint.getISLEAF())) {
            if (!treePoint.isExpand()) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.mipmap.icon_below);
                holder.text.setTextColor(Color.parseColor("#333333"));
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.mipmap.icon_top);
                holder.text.setTextColor(Color.parseColor("#006699"));
            }
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
            holder.icon.setImageResource(R.mipmap.icon_below);
            holder.text.setTextColor(Color.parseColor("#333333"));
        }
        // Level 0 rows get larger text and only vertical padding; deeper rows are indented 20dp
        // per level, so level 2 starts 40dp in.
        int level = TreeUtils.getLevel(treePoint, reasonMap);
        if (0 == level) {
            holder.text.setTextSize(16);
            holder.rl.setPadding(0, ScreenUtil.dip2px(mcontext, 10f), 0, ScreenUtil.dip2px(mcontext, 2f));
        } else {
            holder.text.setTextSize(14);
            holder.rl.setPadding(ScreenUtil.dip2px(mcontext, 20f) * level, ScreenUtil.dip2px(mcontext, 2f), 0, ScreenUtil.dip2px(mcontext, 2f));
        }
        // Requires every point to carry a non-null DistrictSearch.
        holder.text.setText(treePoint.getDistrictSearch().getName());

        holder.contactitemBtn.setSelected(false);
        if (treePoint.isExpand()) {
            holder.contactitemBtn.setSelected(true);
        }
        return convertView;
    }

    /**
     * Rows whose ISLEAF is "1" only trigger a redraw. Expanding sets only this point's flag;
     * collapsing clears it on the point and all its descendants.
     */
    public void onItemClick(int position) {
        TreePoint treePoint = (TreePoint) getItem(position);
        if (!"1".equals(treePoint.getISLEAF())) {
            if (treePoint.isExpand()) {
                // collapse every descendant, at any depth and wherever it is listed
                for (int i = 0; i < reasonPointList.size(); i++) {
                    TreePoint point1 = reasonPointList.get(i);
                    if (TreeUtils.isAncestor(treePoint, point1, reasonMap) && "0".equals(treePoint.getISLEAF())) {
                        point1.setExpand(false);
                    }
                }
                treePoint.setExpand(false);
            } else {
                treePoint.setExpand(true);
            }
        }
        // Redrawing makes getCount and getView apply the visibility rule again with the new flags.
        notifyDataSetChanged();
    }

    /**
     * Builds the path from the root down to this point with names joined by "-", e.g. Root, Child,
     * Leaf gives "Root-Child-Leaf"; the trailing dash left by addResult is trimmed.
     */
    private String getSubmitResult(TreePoint treePointp) {
        StringBuilder sBuilder = new StringBuilder();
        addResult(treePointp, sBuilder);
        String result = sBuilder.toString();
        if (result.endsWith("-")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Prepends this point's name and a dash, then recurses to the parent found in reasonMap until
     * a point with parent id "0"; a parent id absent from the map gives null, which ends the walk.
     */
    private void addResult(TreePoint treePoint, StringBuilder sBuilder) {
        if (treePoint == null || sBuilder == null)
            return;
        sBuilder.insert(0, treePoint.getDistrictSearch().getName() + "-");
        if (!"0".equals(treePoint.getPARENTID())) {
            treePoint = reasonMap.get(treePoint.getPARENTID());
            addResult(treePoint, sBuilder);
        }
    }

    /**
     * Caches the child views of one inflated row.
     */
    class ViewHolder {
        ImageButton contactitemBtn;
        TextView text;
        ImageView icon;
        RelativeLayout rl;
    }

}
