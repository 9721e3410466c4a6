/*
 * Groups two lists of Search_data under visit and collect. Unlike the other beans it extends no
 * base class, and its setters keep the given lists as passed.
 */
package com.app.data.bean.api.video;

import java.util.List;

public class Mark_data {

    private List<Search_data> visit;
    private List<Search_data> collect;

    public List<Search_data> getCollect() {
        return collect;
    }

    public void setCollect(List<Search_data> collect) {
        this.collect = collect;
    }

    public List<Search_data> getVisit() {
        return visit;
    }

    public void setVisit(List<Search_data> visit) {
        this.visit = visit;
    }
}
