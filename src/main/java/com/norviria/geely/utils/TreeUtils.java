package com.norviria.geely.utils;

import com.app.data.bean.api.video.TreePoint;
import com.app.loger.Loger;

import java.util.HashMap;

public class TreeUtils {
    /**
     * The level is the number of ancestors; a PARENTID of "0" marks a root at level 0. Each step
     * looks up the parent in the map; a point whose parent is not in the map, the top of a partial
     * tree, counts as a root too.
     */
    public static int getLevel(TreePoint point,HashMap<String, TreePoint> orgTreePoints){

        if("0".equals(point.getPARENTID())){
            return 0;
        }else{
            TreePoint parent = getTreePoint(point.getPARENTID(),orgTreePoints);
            return parent == null ? 0 : getLevel(parent,orgTreePoints)+1;
        }
    }

    /**
     * Whether ancestor is among the parents met climbing from point through the map; the climb ends
     * at a root or at a parent not in the map.
     */
    public static boolean isAncestor(TreePoint ancestor, TreePoint point, HashMap<String, TreePoint> orgTreePoints) {
        for (TreePoint parent = orgTreePoints.get(point.getPARENTID()); parent != null; parent = orgTreePoints.get(parent.getPARENTID())) {
            if (parent.getID().equals(ancestor.getID())) {
                return true;
            }
        }
        return false;
    }

    public static TreePoint getTreePoint(String ID,HashMap<String, TreePoint> orgTreePoints){
        // An ID not in the map is logged and null is returned.
        if(orgTreePoints.containsKey(ID)){
            return orgTreePoints.get(ID);
        }else{
            Loger.e("xlc","ID:" + ID );
            return null;
        }
    }
}
