package com.app.framework.abs.AbsListener;

/**
 * 分页加载监听
 */
public interface AbsAddDataListener {
    /** 列表滑到最后一行时请求下一页 */
    void onAddData(int page);

    /** 没有更多数据 */
    void onLastData();
}
