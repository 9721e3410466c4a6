package com.app.framework.widget.popwindows.selectPicture;

/**
 * Click tags of the picture/date pop-ups: background, close, take a photo, pick from the album, video.
 */
public enum SelectPicture_ListenerTag {
    bg, cancel, add, select, video
}
