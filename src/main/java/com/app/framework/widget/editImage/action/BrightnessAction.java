/*
 * Edit step tagged BRIGHTNESS that holds an integer degree, set at construction and replaceable
 * later through the setter.
 */
package com.app.framework.widget.editImage.action;

public class BrightnessAction extends Action {
    private int mDegree;

    public BrightnessAction(int degree) {
        super(ActionType.BRIGHTNESS);
        this.mDegree = degree;
    }

    public int getDegree() {
        return mDegree;
    }

    public void setDegree(int degree) {
        this.mDegree = degree;
    }
}
