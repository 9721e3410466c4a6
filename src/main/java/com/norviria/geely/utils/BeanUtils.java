package com.norviria.geely.utils;

import com.app.data.bean.api.tour.CheckItem_Data;
import com.app.data.bean.api.tour.DeviceCamera_Data;
import com.app.data.bean.api.tour.Employee_Data;
import com.app.data.bean.api.tour.TourOrderDetail_Data;
import com.app.data.bean.api.tour.TourOrderImage_Data;
import com.app.framework.utils.ArrayUtils;
import com.app.framework.utils.StringUtils;
import com.norviria.geely.activity.tour.order.CheckItemFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Moves report data between the template tree and the saved lists.
 * <p>
 * The template (modeList) is a tree: tab, group, item. Shop photos hang on the groups; scores,
 * rectification flags, texts and report photos on the items (the leaves). A report saves a flat
 * list of the items that differ from the default (need rectification, or a score below full
 * marks) and a flat list of images, each naming its item by checkItemCode (comma-joined when
 * one photo belongs to several items).
 */
public class BeanUtils {

    /**
     * Address a shop photo taken from a store camera uses: the camera's cloud image itself.
     */
    public static String CopyCloudImage(String image) {
        return image;
    }

    /**
     * Every real image (with a local path or an address) of the tree, shop photos and report
     * photos alike, each carrying its item code and image type.
     */
    public static List<TourOrderImage_Data> getCheckImgByItem(List<CheckItem_Data> modeList) {
        List<TourOrderImage_Data> images = new ArrayList<>();
        List<CheckItem_Data> nodes = new ArrayList<>();
        addNodes(modeList, nodes);
        for (CheckItem_Data node : nodes) {
            addRealImages(node.getShopImage(), images);
            addRealImages(node.getReportImage(), images);
            addRealImages(node.getSecondReportImage(), images);
        }
        return images;
    }

    /**
     * The items to save: those marked for rectification or scored below full marks.
     */
    public static List<CheckItem_Data> getCheckItemByItem(List<CheckItem_Data> modeList) {
        List<CheckItem_Data> check = new ArrayList<>();
        for (CheckItem_Data item : getLeaves(modeList)) {
            if (isNeedReform(item) || item.getScore() != item.getItemGrade()) {
                check.add(item);
            }
        }
        return check;
    }

    /**
     * The template tree cut down to the saved items that need rectification; tabs and groups
     * left without such items are dropped. The items are the template's own objects.
     */
    public static List<CheckItem_Data> getCheckItemToMode(List<CheckItem_Data> modeList, List<CheckItem_Data> checkItemList) {
        final Map<String, CheckItem_Data> saved = getItemMap(checkItemList);
        return pruneTree(modeList, new ItemFilter() {
            @Override
            public boolean keep(CheckItem_Data item) {
                return saved.containsKey(item.getItemCode()) && isNeedReform(item);
            }
        });
    }

    /**
     * The items of the tree that are rectified for the report's status, as a tab, group, item
     * tree.
     */
    public static List<CheckItem_Data> getCheckItemChangeToMode(final int status, List<CheckItem_Data> modeList) {
        return pruneTree(modeList, new ItemFilter() {
            @Override
            public boolean keep(CheckItem_Data item) {
                return isNeedReform(item) && isChanged(status, item);
            }
        });
    }

    /**
     * The items of the tree still waiting for rectification at the report's status, as a tab,
     * group, item tree.
     */
    public static List<CheckItem_Data> getCheckItemNoChangeToMode(final int status, List<CheckItem_Data> modeList) {
        return pruneTree(modeList, new ItemFilter() {
            @Override
            public boolean keep(CheckItem_Data item) {
                return isNeedReform(item) && !isChanged(status, item);
            }
        });
    }

    /**
     * Number of saved items needing rectification whose code starts with the prefix (a tab's
     * code plus "-").
     */
    public static int getItemCheckNum(List<CheckItem_Data> checkItemList, String prefix) {
        int num = 0;
        List<CheckItem_Data> nodes = new ArrayList<>();
        addNodes(checkItemList, nodes);
        for (CheckItem_Data item : nodes) {
            if (item.getItemCode() != null && item.getItemCode().startsWith(prefix) && isNeedReform(item)) {
                num++;
            }
        }
        return num;
    }

    /**
     * The items marked as rejected (isReject 1).
     */
    public static List<CheckItem_Data> getRejectItem(List<CheckItem_Data> checkItemList) {
        List<CheckItem_Data> reject = new ArrayList<>();
        List<CheckItem_Data> nodes = new ArrayList<>();
        addNodes(checkItemList, nodes);
        for (CheckItem_Data item : nodes) {
            if (item.getIsReject() == 1) {
                reject.add(item);
            }
        }
        return reject;
    }

    /**
     * Whether any item needs rectification.
     */
    public static boolean isHaveChange(List<CheckItem_Data> checkItemList) {
        List<CheckItem_Data> nodes = new ArrayList<>();
        addNodes(checkItemList, nodes);
        for (CheckItem_Data item : nodes) {
            if (isNeedReform(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds each store camera's image to the shop photos of every group, up to the photo limit.
     */
    public static void setCameraPicToItem(List<CheckItem_Data> modeList, List<DeviceCamera_Data> cameraData) {
        if (ArrayUtils.listIsNull(modeList) || ArrayUtils.listIsNull(cameraData)) {
            return;
        }
        for (CheckItem_Data tab : modeList) {
            if (ArrayUtils.listIsNull(tab.getChildren())) {
                continue;
            }
            for (CheckItem_Data group : tab.getChildren()) {
                List<TourOrderImage_Data> shopImage = new ArrayList<>();
                addRealImages(group.getShopImage(), shopImage);
                for (DeviceCamera_Data camera : cameraData) {
                    if (shopImage.size() >= OrderConstants.FastImg_Num) {
                        break;
                    }
                    if (StringUtils.isNullOrEmpty(camera.getImage()) || hasImage(shopImage, camera.getImage())) {
                        continue;
                    }
                    TourOrderImage_Data image = new TourOrderImage_Data();
                    image.setImgUrl(camera.getImage());
                    image.setImageType(OrderConstants.OrderImgType_Shop);
                    image.setCheckItemCode(group.getItemCode());
                    image.setModifiable(1);
                    shopImage.add(image);
                }
                group.setShopImage(shopImage);
            }
        }
    }

    /**
     * Puts the saved results onto the template's items by item code; items without a saved
     * result get full marks. Then updates the fragment's totals.
     */
    public static void setCheckItemToMode(List<CheckItem_Data> modeList, List<CheckItem_Data> checkItemList) {
        Map<String, CheckItem_Data> saved = getItemMap(checkItemList);
        for (CheckItem_Data item : getLeaves(modeList)) {
            CheckItem_Data result = saved.get(item.getItemCode());
            if (result == null) {
                item.setScore(item.getItemGrade());
                continue;
            }
            item.setId(result.getId());
            item.setReportCode(result.getReportCode());
            item.setHostCode(result.getHostCode());
            item.setInspectItemCode(result.getInspectItemCode());
            item.setScore(result.getScore());
            item.setIsNeedReform(result.getIsNeedReform());
            item.setIsReject(result.getIsReject());
            item.setProblemDescription(result.getProblemDescription());
            item.setReformDescription(result.getReformDescription());
            item.setRejectDescription(result.getRejectDescription());
            item.setSecondReformDescription(result.getSecondReformDescription());
            item.setAdoptDescription(result.getAdoptDescription());
            item.setCloseDescription(result.getCloseDescription());
        }
        sumScore(modeList);
    }

    /**
     * Puts each saved image onto the item its checkItemCode names, in the list of its type
     * (shop, report, second report). An image naming several items gets a copy per item.
     */
    public static void setCheckPicToItem(List<CheckItem_Data> modeList, List<TourOrderImage_Data> checkImgList) {
        if (ArrayUtils.listIsNull(modeList) || ArrayUtils.listIsNull(checkImgList)) {
            return;
        }
        List<CheckItem_Data> nodes = new ArrayList<>();
        addNodes(modeList, nodes);
        for (CheckItem_Data node : nodes) {
            for (TourOrderImage_Data image : checkImgList) {
                if (StringUtils.isNullOrEmpty(image.getCheckItemCode()) || node.getItemCode() == null) {
                    continue;
                }
                List<String> codes = Arrays.asList(image.getCheckItemCode().split(","));
                if (!codes.contains(node.getItemCode())) {
                    continue;
                }
                TourOrderImage_Data nodeImage = codes.size() == 1 ? image : copyImage(image, node.getItemCode());
                int type = image.getImageType();
                if (type == OrderConstants.OrderImgType_Shop) {
                    node.setShopImage(addImage(node.getShopImage(), nodeImage));
                } else if (type == OrderConstants.OrderImgType_Report) {
                    node.setReportImage(addImage(node.getReportImage(), nodeImage));
                } else if (type == OrderConstants.OrderImgType_Second_Report) {
                    node.setSecondReportImage(addImage(node.getSecondReportImage(), nodeImage));
                }
            }
        }
    }

    /**
     * Makes the chosen employees the report's receivers: ids and names comma-joined, in the same
     * order.
     */
    public static void setReciver(List<Employee_Data> employees, TourOrderDetail_Data orderDetailData) {
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        if (employees != null) {
            for (Employee_Data employee : employees) {
                if (ids.length() > 0) {
                    ids.append(",");
                    names.append(",");
                }
                ids.append(employee.getId());
                names.append(employee.getRealName());
            }
        }
        orderDetailData.getReportInfo().setReciverId(ids.toString());
        orderDetailData.getReportInfo().setReciver(names.toString());
    }

    /**
     * Starts a new report's items at full marks and updates the fragment's totals.
     */
    public static void setScoreToMode(List<CheckItem_Data> modeList) {
        for (CheckItem_Data item : getLeaves(modeList)) {
            item.setScore(item.getItemGrade());
        }
        sumScore(modeList);
    }

    private interface ItemFilter {
        boolean keep(CheckItem_Data item);
    }

    /** Full marks and the current total of all items. */
    private static void sumScore(List<CheckItem_Data> modeList) {
        double all = 0;
        double total = 0;
        for (CheckItem_Data item : getLeaves(modeList)) {
            all += item.getItemGrade();
            total += item.getScore();
        }
        CheckItemFragment.allScore = all;
        CheckItemFragment.totalScore = total;
    }

    private static boolean isNeedReform(CheckItem_Data item) {
        return item.getIsNeedReform() != OrderConstants.OrderItemType_NoNeed;
    }

    /**
     * At status 14 (rejected) a rejected item counts as rectified once it has the second
     * rectification text or photos, and an item not rejected stays rectified. Otherwise an
     * item is rectified once it has the rectification text or photos.
     */
    private static boolean isChanged(int status, CheckItem_Data item) {
        if (status == OrderConstants.OrderState_Turn) {
            if (item.getIsReject() != 1) {
                return true;
            }
            return !StringUtils.isNullOrEmpty(item.getSecondReformDescription()) || hasRealImage(item.getSecondReportImage());
        }
        return !StringUtils.isNullOrEmpty(item.getReformDescription()) || hasRealImage(item.getReportImage());
    }

    /** Copies the tree keeping the items the filter accepts and the tabs and groups above them. */
    private static List<CheckItem_Data> pruneTree(List<CheckItem_Data> nodes, ItemFilter filter) {
        List<CheckItem_Data> result = new ArrayList<>();
        if (ArrayUtils.listIsNull(nodes)) {
            return result;
        }
        for (CheckItem_Data node : nodes) {
            if (ArrayUtils.listIsNull(node.getChildren())) {
                if (filter.keep(node)) {
                    result.add(node);
                }
            } else {
                List<CheckItem_Data> children = pruneTree(node.getChildren(), filter);
                if (!children.isEmpty()) {
                    CheckItem_Data copy = copyNode(node);
                    copy.setChildren(children);
                    result.add(copy);
                }
            }
        }
        return result;
    }

    private static CheckItem_Data copyNode(CheckItem_Data node) {
        CheckItem_Data copy = new CheckItem_Data();
        copy.setId(node.getId());
        copy.setReportCode(node.getReportCode());
        copy.setHostCode(node.getHostCode());
        copy.setItemCode(node.getItemCode());
        copy.setItemName(node.getItemName());
        copy.setParentCode(node.getParentCode());
        copy.setTemplateCode(node.getTemplateCode());
        copy.setFraction(node.getFraction());
        copy.setScore(node.getScore());
        copy.setItemGrade(node.getItemGrade());
        copy.setShopImage(node.getShopImage());
        return copy;
    }

    private static TourOrderImage_Data copyImage(TourOrderImage_Data image, String checkItemCode) {
        TourOrderImage_Data copy = new TourOrderImage_Data();
        copy.setId(image.getId());
        copy.setImageCode(image.getImageCode());
        copy.setReportCode(image.getReportCode());
        copy.setCheckItemCode(checkItemCode);
        copy.setDeviceCode(image.getDeviceCode());
        copy.setModifiable(image.getModifiable());
        copy.setImgUrl(image.getImgUrl());
        copy.setMarkUrl(image.getMarkUrl());
        copy.setThumbnailUrl(image.getThumbnailUrl());
        copy.setImageType(image.getImageType());
        copy.setUpdateDate(image.getUpdateDate());
        copy.setCreateDate(image.getCreateDate());
        copy.setImagePath(image.getImagePath());
        return copy;
    }

    /** Every node of the tree, parents before their children. */
    private static void addNodes(List<CheckItem_Data> nodes, List<CheckItem_Data> out) {
        if (ArrayUtils.listIsNull(nodes)) {
            return;
        }
        for (CheckItem_Data node : nodes) {
            out.add(node);
            addNodes(node.getChildren(), out);
        }
    }

    private static List<CheckItem_Data> getLeaves(List<CheckItem_Data> nodes) {
        List<CheckItem_Data> leaves = new ArrayList<>();
        List<CheckItem_Data> all = new ArrayList<>();
        addNodes(nodes, all);
        for (CheckItem_Data node : all) {
            if (ArrayUtils.listIsNull(node.getChildren())) {
                leaves.add(node);
            }
        }
        return leaves;
    }

    private static Map<String, CheckItem_Data> getItemMap(List<CheckItem_Data> items) {
        Map<String, CheckItem_Data> map = new HashMap<>();
        List<CheckItem_Data> nodes = new ArrayList<>();
        addNodes(items, nodes);
        for (CheckItem_Data node : nodes) {
            map.put(node.getItemCode(), node);
        }
        return map;
    }

    private static boolean isRealImage(TourOrderImage_Data image) {
        return !StringUtils.isNullOrEmpty(image.getImagePath()) || !StringUtils.isNullOrEmpty(image.getImgUrl());
    }

    private static boolean hasRealImage(List<TourOrderImage_Data> images) {
        if (images != null) {
            for (TourOrderImage_Data image : images) {
                if (isRealImage(image)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Skips the blank "add" tiles the photo grids keep at the end of their lists. */
    private static void addRealImages(List<TourOrderImage_Data> images, List<TourOrderImage_Data> out) {
        if (images == null) {
            return;
        }
        for (TourOrderImage_Data image : images) {
            if (isRealImage(image)) {
                out.add(image);
            }
        }
    }

    private static boolean hasImage(List<TourOrderImage_Data> images, String imgUrl) {
        for (TourOrderImage_Data image : images) {
            if (imgUrl.equals(image.getImgUrl())) {
                return true;
            }
        }
        return false;
    }

    /** Adds the image unless the list already holds it or one with the same address. */
    private static List<TourOrderImage_Data> addImage(List<TourOrderImage_Data> images, TourOrderImage_Data image) {
        if (images == null) {
            images = new ArrayList<>();
        }
        if (images.contains(image) || (!StringUtils.isNullOrEmpty(image.getImgUrl()) && hasImage(images, image.getImgUrl()))) {
            return images;
        }
        images.add(image);
        return images;
    }
}
