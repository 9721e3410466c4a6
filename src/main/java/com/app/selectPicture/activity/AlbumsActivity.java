/*
 * Builds its screen in code, loads every image path from MediaStore in one pass in onCreate, and
 * shows only the file names in a multiple-choice list. mListPath holds the full paths in the same
 * order as the adapter's names, so a checked list position indexes straight into it when onSure
 * builds the result. The click listener caps how many rows stay checked, and onSure sends back
 * whatever is checked.
 */
package com.app.selectPicture.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.selectPicture.app.AppConstant;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the device's images, newest first, by file name; the user ticks up to the
 * AppConstant.MAX_COUNT extra and 确定 returns RESULT_OK with their paths under AppConstant.FILES.
 * Back returns RESULT_CANCELED.
 */
public class AlbumsActivity extends Activity {
    private final ArrayList<String> mListPath = new ArrayList<>();
    private ListView mListView;
    private int mMaxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, only one image may be ticked.
        mMaxCount = getIntent().getIntExtra(AppConstant.MAX_COUNT, 1);
        onInitView();
        loadImages();
    }

    private void onInitView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        TextView emptyView = new TextView(this);
        emptyView.setText("没有找到图片");
        emptyView.setGravity(Gravity.CENTER);
        root.addView(emptyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // The list puts this view in its place while the adapter is missing or empty, so only one
        // of the two weighted children is visible.
        mListView.setEmptyView(emptyView);

        Button sureButton = new Button(this);
        sureButton.setText("确定");
        root.addView(sureButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In multiple-choice mode the row's check is already toggled when this runs, so a
                // tick that lifts the count above the cap is undone. With a cap of 3, the fourth
                // tick makes the count 4 and is unchecked again.
                if (mListView.isItemChecked(position) && mListView.getCheckedItemCount() > mMaxCount) {
                    mListView.setItemChecked(position, false);
                    Toast.makeText(AlbumsActivity.this, "最多只能选择" + mMaxCount + "张图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSure();
            }
        });
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, which shows the empty view.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the only column asked for.
                mListPath.add(cursor.getString(0));
            }
            cursor.close();
        }
        ArrayList<String> names = new ArrayList<>();
        for (String path : mListPath) {
            names.add(new File(path).getName());
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    private void onSure() {
        ArrayList<String> files = new ArrayList<>();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mListPath.size(); i++) {
            // Positions never ticked read as false. With nothing ticked, the result is still
            // RESULT_OK with an empty list.
            if (checked.get(i)) {
                files.add(mListPath.get(i));
            }
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra(AppConstant.FILES, files);
        setResult(RESULT_OK, intent);
        finish();
    }
}
