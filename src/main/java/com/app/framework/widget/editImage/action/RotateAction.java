/*
 * Edit step tagged ROTATE that holds a mutable integer count of rotations, set in the constructor
 * and replaceable through the setter.
 */
package com.app.framework.widget.editImage.action;

public class RotateAction extends Action {
	private int mRotateTimes;

	public RotateAction(int rotateTimes) {
		super(ActionType.ROTATE);
		this.mRotateTimes = rotateTimes;
	}

	public int getRotateTimes() {
		return mRotateTimes;
	}

	public void setRotateTimes(int rotateTimes) {
		this.mRotateTimes = rotateTimes;
	}
}
