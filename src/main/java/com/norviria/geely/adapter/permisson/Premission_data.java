/*
 * Bean holding a name, a group and a nested list of further Premission_data, so instances can form
 * a tree of any depth. Each setter returns the instance, so calls can be chained.
 */
package com.norviria.geely.adapter.permisson;

import com.app.framework.data.AbsJavaBean;

import java.util.List;

public class Premission_data extends AbsJavaBean {
    private String name;
    private String group;
    private List<Premission_data> content;

    public String getName() {
        return name;
    }

    public Premission_data setName(String name) {
        this.name = name;
        return this;
    }

    public String getGroup() {
        return group;
    }

    public Premission_data setGroup(String group) {
        this.group = group;
        return this;
    }

    public List<Premission_data> getContent() {
        return content;
    }

    public Premission_data setContent(List<Premission_data> content) {
        this.content = content;
        return this;
    }
}
