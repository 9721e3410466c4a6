package com.app.framework.widget.titleBarView;

/**
 * Which part of TitleBarView was clicked.
 */
public enum TitleBarView_Tag {
    left, title, rightImage, rightText
}
