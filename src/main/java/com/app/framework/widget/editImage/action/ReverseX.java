/*
 * Edit step tagged REVERSE_X that stores a mutable integer count, set in the constructor and
 * changeable later through its setter.
 */
package com.app.framework.widget.editImage.action;

public class ReverseX extends Action {
	private int mReverseXTimes;

	public ReverseX(int reverseXTimes) {
		super(ActionType.REVERSE_X);
		this.mReverseXTimes = reverseXTimes;
	}

	public int getReverseXTimes() {
		return mReverseXTimes;
	}

	public void setReverseXTimes(int reverseXTimes) {
		this.mReverseXTimes = reverseXTimes;
	}
}
