/*
 * Edit step tagged REVERSE_Y that stores a mutable integer count, set in the constructor and
 * changeable later through its setter.
 */
package com.app.framework.widget.editImage.action;

public class ReverseY extends Action {
	private int mReverseYTimes;

	public ReverseY(int reverseYTimes) {
		super(ActionType.REVERSE_Y);
		this.mReverseYTimes = reverseYTimes;
	}

	public int getReverseYTimes() {
		return mReverseYTimes;
	}

	public void setReverseYTimes(int reverseYTimes) {
		this.mReverseYTimes = reverseYTimes;
	}
}
