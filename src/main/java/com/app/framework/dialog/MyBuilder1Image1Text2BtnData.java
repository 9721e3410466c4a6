/*
 * Plain content holder for MyBuilder1Image1Text2Btn; myResId starts at -1, which hides the image.
 */
package com.app.framework.dialog;

/**
 * MyBuilder1Image1Text2Btn 的内容：图片(-1 为不显示)、文字和两个按钮的文字
 */
public class MyBuilder1Image1Text2BtnData {

    public int myResId = -1;

    public String myContent;

    public String myOk;

    public String myCancel;
}
