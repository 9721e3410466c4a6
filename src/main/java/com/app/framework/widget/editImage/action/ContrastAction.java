/*
 * Edit step tagged CONTRAST that holds a float degree, unlike the integer brightness degree, and
 * can be changed after construction.
 */
package com.app.framework.widget.editImage.action;

public class ContrastAction extends Action {
    private float mDegree;

    public ContrastAction(float degree) {
        super(ActionType.CONTRAST);
        this.mDegree = degree;
    }

    public float getDegree() {
        return mDegree;
    }

    public void setDegree(float degree) {
        this.mDegree = degree;
    }
}
