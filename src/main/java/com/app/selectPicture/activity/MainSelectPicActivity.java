/*
 * A demo activity that drives the SelectPicture singleton. onInitView registers a listener, and
 * the four public methods that take a View start the camera, crop and album flows.
 * onActivityResult hands every result to SelectPicture, which turns it into one of the listener
 * callbacks. A camera or crop result shows its single file in the ImageView. A picker result
 * replaces the rows of the ListView through mAdapter, whose backing list is mListFile.
 */
package com.app.selectPicture.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.app.loger.Loger;
import com.app.selectPicture.R;
import com.app.selectPicture.app.SelectPicture;
import com.app.selectPicture.app.SelectPicture_Listener;

import java.io.File;
import java.util.ArrayList;

public class MainSelectPicActivity extends Activity {
    private ImageView mImageView;
    private ListView listView;
    /**
     * This is the backing store of mAdapter, so the adapter's clear and addAll calls change this
     * list directly.
     */
    private ArrayList<String> mListFile = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_select_picture);
        onInitView();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code, because SelectPicture ignores codes
        // it does not handle. Without this call none of the listener callbacks would fire.
        SelectPicture.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    private void onInitView() {
        listView = (ListView) findViewById(R.id.activity_main_select_picture_listView);
        mImageView = (ImageView) findViewById(R.id.activity_images_iv_image);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mListFile);
        listView.setAdapter(mAdapter);
        // The listener is stored on the singleton, so it replaces any listener set before and
        // keeps a reference to this activity.
        SelectPicture.getInstance().setListener(new SelectPicture_Listener() {
            @Override
            public void onErr(String msg) {
                // "" + msg shows a null message as the text "null" instead of passing null to
                // makeText.
                Toast.makeText(MainSelectPicActivity.this,"" + msg,Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onTakePhoto(String imagePath) {
                //拍照回调
                Loger.d("onTakePhoto : imagePath = " + imagePath);
                mImageView.setVisibility(View.VISIBLE);
                mImageView.setImageURI(Uri.parse(imagePath));
            }

            @Override
            public void onClipPhoto(String imagePath) {
                //裁切回调
                Loger.d("onClipPhoto : imagePath = " + imagePath);
                mImageView.setVisibility(View.VISIBLE);
                mImageView.setImageURI(Uri.parse(imagePath));
            }

            @Override
            public void onSelectPhoto(ArrayList<String> list) {
                //选择图片回调
                listView.setVisibility(View.VISIBLE);
                // Clearing first means each selection replaces the previous rows instead of being
                // appended to them.
                mAdapter.clear();
                mAdapter.addAll(list);
            }

            @Override
            public void onPlayVedio(Activity activity, int requestCode, int resultCode, Intent data) {
                //视频的回调
            }
        });
    }

    public void takePhoto(View view){
        // Passing false turns cropping off, so the taken photo arrives in onTakePhoto.
        SelectPicture.getInstance().toTakePhoto(MainSelectPicActivity.this,false);
    }
    public void clipPhoto(View view){
        File file = new File("/storage/emulated/0/com.app.myproject/.Compression/1494561595159.jpg");
        // Crops a fixed file. 360 and 720 set both the 1:2 aspect ratio and the output size, and
        // the result arrives in onClipPhoto.
        SelectPicture.getInstance().toClipPhoto(this,file,360,720);
    }
    public void selectPic(View view){
        // Allows up to 9 pictures. This overload leaves mIsClip as it was, so after selectPicClip
        // a single picked picture is still sent on to cropping.
        SelectPicture.getInstance().toSelectPicture(this,9);
    }
    public void selectPicClip(View view){
        // Sets mIsClip and limits the pick to 1 picture, so the picture is cropped to 360 by 360
        // and reported through onClipPhoto.
        SelectPicture.getInstance().toSelectPicture(this,true);
    }
}
