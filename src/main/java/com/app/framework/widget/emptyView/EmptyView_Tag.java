package com.app.framework.widget.emptyView;

/**
 * States shown by EmptyView; GONE hides it.
 */
public enum EmptyView_Tag {
    GONE, loading, data_err, not_data, netWork_err
}
