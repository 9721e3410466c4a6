package com.norviria.geely.pullToRefresh;

/**
 * Texts of a pull-to-refresh header or footer.
 */
public interface ILoadingLayout {

    /** Shown while pulling, before the release point. */
    void setPullLabel(CharSequence pullLabel);

    /** Shown while the refresh runs. */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /** Shown once releasing would start a refresh. */
    void setReleaseLabel(CharSequence releaseLabel);
}
