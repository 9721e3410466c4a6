/*
 * Base class for image-edit actions: each subclass passes its fixed ActionType to this
 * constructor, and getActionType reports it back unchanged.
 */
package com.app.framework.widget.editImage.action;

public abstract class Action implements Cloneable {
	public enum ActionType {
		DEFAULT, ROTATE, DRAW_LINE, REVERSE_X, REVERSE_Y, CONTRAST, BRIGHTNESS
	}

	private ActionType mCurrentActionType;

	public Action(ActionType currentActionType) {
		this.mCurrentActionType = currentActionType;
	}

	public ActionType getActionType() {
		return mCurrentActionType;
	}


}
