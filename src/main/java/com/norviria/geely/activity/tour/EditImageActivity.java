/*
 * Lets the user draw coloured strokes on one image and returns the result to the caller. onCreate
 * reads the image record, mode and position from the Intent first, because onInitView picks which
 * bottom buttons and edit bar to show from those values. onInitData loads the picture into
 * mEditImageView from a local path, or from a URL. In edit modes a URL is first downloaded to a
 * file, since drawing works on a decoded Bitmap. The colour swatches, undo and save buttons all
 * act on the same EditImageView. saveEdit writes any strokes to a new file, updates the shared
 * TourOrderImage_Data and finishes with a result code chosen by which button was pressed.
 */
package com.norviria.geely.activity.tour;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.data.bean.api.tour.TourOrderImage_Data;
import com.app.framework.activity.BaseActivity;
import com.app.framework.dialog.MyBuilder1Image1Text2Btn;
import com.app.framework.dialog.MyBuilder1Image1Text2BtnData;
import com.app.framework.utils.ArrayUtils;
import com.app.framework.utils.StringUtils;
import com.app.framework.utils.imageViewAuto.ImageUtils;
import com.app.framework.widget.editImage.EditImageView;
import com.app.framework.widget.emptyView.EmptyView;
import com.app.framework.widget.emptyView.EmptyView_Tag;
import com.bumptech.glide.Glide;
import com.norviria.geely.R;
import com.norviria.geely.intent.IntentManage_Tag;
import com.norviria.geely.utils.OrderConstants;

import java.io.File;

public class EditImageActivity extends BaseActivity {

    private EditImageView mEditImageView;
    private TourOrderImage_Data imageData;
    private LinearLayout ll_edit;
    private TextView mTv_save, mTv_continue, mTv_finish, mTv_tour;
    private ImageView mImg_red, mImg_FF9C00, mImg_72FF00, mImg_13B0F9, mImg_FF785F, mImg_8767FF, mImg_F913D0, mImg_A2311C;
    private RelativeLayout mRl_red, mRl_FF9C00, mRl_72FF00, mRl_13B0F9, mRl_FF785F, mRl_8767FF, mRl_F913D0, mRl_A2311C;
    private ImageView mImg_repeal;
    /**
     * Index of the image in the caller's list, sent back unchanged. When it is -1, the finish and
     * continue buttons are offered instead of save.
     */
    private int pos = -1;
    /**
     * imageType -1 and 0 select special modes in onInitView and saveEdit; any other value is an
     * editable image of that type. color holds the current pen colour so undo can restore it.
     */
    private int imageType = -1,color = Color.RED;
    private boolean isLoading = false;
    /**
     * Full-screen overlay used for the loading, saving and load-error states.
     */
    private EmptyView mEemptyview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        // Must run before onInitView, which reads imageType and pos to choose the visible buttons.
        onInitIntent();
        initTitle();
        onInitView();
        onInitClick();
        onInitData();
    }

    @Override
    public void onInitIntent() {
        super.onInitIntent();
        Intent i = getIntent();
        imageData = (TourOrderImage_Data) i.getSerializableExtra("IMG_DATA");
        imageType = i.getIntExtra("IMG_TYPE", -1);
        pos = i.getIntExtra("POSITION", -1);
    }

    private void initTitle() {
        addTitleBar("编辑");
        // The title bar's left view goes through cancelEdit, so unsaved strokes trigger a
        // confirmation instead of closing at once.
        getTitleBar().getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelEdit();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
        mEditImageView = (EditImageView) findViewById(R.id.activity_edit_image_image);
        mRl_red = (RelativeLayout) findViewById(R.id.rl_red);
        mImg_red = (ImageView) findViewByIdNoClick(R.id.cb_red);
        mRl_FF9C00 = (RelativeLayout) findViewById(R.id.rl_FF9C00);
        mImg_FF9C00 = (ImageView) findViewByIdNoClick(R.id.cb_FF9C00);
        mRl_72FF00 = (RelativeLayout) findViewById(R.id.rl_72FF00);
        mImg_72FF00 = (ImageView) findViewByIdNoClick(R.id.cb_72FF00);
        mRl_13B0F9 = (RelativeLayout) findViewById(R.id.rl_13B0F9);
        mImg_13B0F9 = (ImageView) findViewByIdNoClick(R.id.cb_13B0F9);
        mRl_FF785F = (RelativeLayout) findViewById(R.id.rl_FF785F);
        mImg_FF785F = (ImageView) findViewByIdNoClick(R.id.cb_FF785F);
        mRl_8767FF = (RelativeLayout) findViewById(R.id.rl_8767FF);
        mImg_8767FF = (ImageView) findViewByIdNoClick(R.id.cb_8767FF);
        mRl_F913D0 = (RelativeLayout) findViewById(R.id.rl_F913D0);
        mImg_F913D0 = (ImageView) findViewByIdNoClick(R.id.cb_F913D0);
        mRl_A2311C = (RelativeLayout) findViewById(R.id.rl_A2311C);
        mImg_A2311C = (ImageView) findViewByIdNoClick(R.id.cb_A2311C);
        mImg_repeal = (ImageView) findViewById(R.id.activity_edit_image_repeal_img);
        mTv_save = (TextView) findViewById(R.id.activity_edit_image_save_tv);
        mTv_tour = (TextView) findViewById(R.id.activity_edit_image_tour_tv);
        mTv_continue = (TextView) findViewById(R.id.activity_edit_image_tour_continue_tv);
        mTv_finish = (TextView) findViewById(R.id.activity_edit_image_tour_finish_tv);
        mEemptyview = (EmptyView) findViewById(R.id.emptyview);

        // All four action buttons start hidden, so each mode below only has to reveal the ones it
        // uses.
        mTv_save.setVisibility(View.GONE);
        mTv_tour.setVisibility(View.GONE);
        mTv_continue.setVisibility(View.GONE);
        mTv_finish.setVisibility(View.GONE);

        // Three modes. In the -1 mode, tour and continue are shown. Type 0 is read-only: the edit
        // bar is hidden and the title becomes "查看". Any other type shows finish and continue for a
        // new image (pos -1), or save for an existing one.
        if (imageType == -1) {//新品速诊
            mTv_tour.setVisibility(View.VISIBLE);
            mTv_continue.setVisibility(View.VISIBLE);
        } else if (imageType == 0) {
            ll_edit.setVisibility(View.GONE);
            addTitleBar("查看");
        } else {
            if (pos == -1) {
                mTv_finish.setVisibility(View.VISIBLE);
                mTv_continue.setVisibility(View.VISIBLE);
            } else {
                mTv_save.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onInitClick() {
        super.onInitClick();
        mImg_repeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo the last stroke, redraw, then re-apply the current color. Until a swatch is
                // picked, color is red, the view's own starting color.
                mEditImageView.withDraw();
                mEditImageView.drawLine();
                mEditImageView.setPaintColor(color);
            }
        });
        // The four action buttons differ only in the number passed to saveEdit, which maps it to a
        // result code.
        mTv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveEdit(1);
            }
        });
        mTv_tour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveEdit(2);
            }
        });
        mTv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveEdit(3);
            }
        });
        mTv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveEdit(4);
            }
        });
        // Every swatch handler follows the same steps: clear all selection marks, mark this
        // swatch, store the colour and pass it to the view.
        mRl_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckColor();
                mImg_red.setImageResource(R.drawable.bg_jiaonang_k_white_d_red_r10);
                // Each color is an opaque ARGB int matching its swatch: -25600 below is
                // 0xFFFF9C00.
                color = Color.RED;
                mEditImageView.setPaintColor(color);
                mEditImageView.drawLine();
            }
        });
        mRl_FF9C00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckColor();
                mImg_FF9C00.setImageResource(R.drawable.bg_jiaonang_k_white_d_ff9c00_r10);
                color = -25600;
                mEditImageView.setPaintColor(color);
                mEditImageView.drawLine();
            }
        });
        mRl_72FF00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckColor();
                mImg_72FF00.setImageResource(R.drawable.bg_jiaonang_k_white_d_72ff00_r10);
                color = -9240832;
                mEditImageView.setPaintColor(color);
                mEditImageView.drawLine();
            }
        });
        mRl_13B0F9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckColor();
                mImg_13B0F9.setImageResource(R.drawable.bg_jiaonang_k_white_d_13b0f9_r10);
                color = -15486727;
                mEditImageView.setPaintColor(color);
                mEditImageView.drawLine();
            }
        });
        mRl_FF785F.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckColor();
                mImg_FF785F.setImageResource(R.drawable.bg_jiaonang_k_white_d_ff785f_r10);
                color = -34721;
                mEditImageView.setPaintColor(color);
                mEditImageView.drawLine();
            }
        });
        mRl_8767FF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckColor();
                mImg_8767FF.setImageResource(R.drawable.bg_jiaonang_k_white_d_8767ff_r10);
                color = -7903233;
                mEditImageView.setPaintColor(color);
                mEditImageView.drawLine();
            }
        });
        mRl_F913D0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckColor();
                mImg_F913D0.setImageResource(R.drawable.bg_jiaonang_k_white_d_f913d0_r10);
                color = -453680;
                mEditImageView.setPaintColor(color);
                mEditImageView.drawLine();
            }
        });
        mRl_A2311C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckColor();
                mImg_A2311C.setImageResource(R.drawable.bg_jiaonang_k_white_d_a2311c_r10);
                color = -6147812;
                mEditImageView.setPaintColor(color);
                mEditImageView.drawLine();
            }
        });
    }

    @Override
    public void onInitData() {
        super.onInitData();

        // With neither a local path nor a URL there is nothing to show, and the view stays empty.
        if (StringUtils.isNullOrEmpty(imageData.getImagePath()) && StringUtils.isNullOrEmpty(imageData.getImgUrl())) {
            return;
        }
        // A local path takes priority over the URL, so an image already downloaded or edited
        // earlier is reused.
        if (!StringUtils.isNullOrEmpty(imageData.getImagePath())) {
            Bitmap bitmap = BitmapFactory.decodeFile(imageData.getImagePath());
            mEditImageView.setImage(bitmap);
            // drawLine is skipped in read-only mode (type 0), so strokes are only set up when
            // editing is allowed.
            if (imageType == 0) {

            } else {
                mEditImageView.drawLine();
            }
        } else if (!StringUtils.isNullOrEmpty(imageData.getImgUrl())) {
            if (imageType == 0) {
                // Read-only mode with a URL lets Glide show the image directly, with no download
                // or local file.
                Glide.with(getActivity()).load(imageData.getImgUrl()).into(mEditImageView);
            } else {
                // The loading overlay stays up until the download handler reports its result.
                mEemptyview.setEmptyViewType(EmptyView_Tag.loading);
                // download the image to a local file so it can be drawn on
                ImageUtils.donwloadImg(this, imageData.getImgUrl(), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            // What 17 carries the saved file path under "path". Any other message
                            // means the download failed, and the overlay shows the load error.
                            case 17:
                                String path = msg.getData().getString("path");
                                imageData.setImagePath(path);
                                isLoading = true;
                                Bitmap bitmap = BitmapFactory.decodeFile(imageData.getImagePath());
                                mEditImageView.setImage(bitmap);
                                if (imageType == 0) {

                                } else {
                                    mEditImageView.drawLine();
                                }
                                mEemptyview.setEmptyViewType(EmptyView_Tag.GONE);
                                break;
                            default:
                                mEemptyview.setEmptyViewType(EmptyView_Tag.data_err);
                                break;
                        }
                    }
                });
            }
        }
    }

    public void cancelEdit() {
        // With no recorded stroke actions there is nothing to lose, so the screen closes without
        // asking.
        if (ArrayUtils.listIsNull(mEditImageView.getOperateAction())) {
            finish();
        } else {
            // Only the positive button closes the screen; the negative handler does nothing, so
            // the user stays on the editor with their strokes.
            new MyBuilder1Image1Text2Btn(getActivity()) {
                @Override
                public MyBuilder1Image1Text2BtnData setItemData() {
                    MyBuilder1Image1Text2BtnData data = new MyBuilder1Image1Text2BtnData();
                    data.myResId = -1;
                    data.myContent = "放弃对图片的修改？";
                    data.myOk = "确定";
                    data.myCancel = "取消";
                    return data;
                }
            }.setPositiveButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).setNegativeButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).create().show();
        }

    }

    /**
     * i selects the result code: 1 save, 2 create, 3 add, 4 finish. Any other value sets no result
     * before finishing.
     */
    public void saveEdit(int i) {
        mEemptyview.setEmptyViewType(EmptyView_Tag.loading);
        mEemptyview.setEmptyText("正在保存...",false);
        // A new file is written only when strokes exist. Otherwise the record keeps its current
        // path, which may still be empty if it held only a URL.
        if (!ArrayUtils.listIsNull(mEditImageView.getOperateAction())) {
            File file = ImageUtils.saveImageBitmap(mEditImageView.getTempBitmap());
            imageData.setImagePath(file.getPath());
        }
        // These flags are set on every save, even when nothing was drawn.
        imageData.setLoad(true);
        // The -1 mode has no type of its own, so it is stored as OrderConstants.OrderImgType_Fast.
        // Other modes keep the type they arrived with.
        if (imageType == -1) {
            imageData.setImageType(OrderConstants.OrderImgType_Fast);
        } else {
            imageData.setImageType(imageType);
        }
        imageData.setModifiable(1);
        Intent intent = new Intent();
        intent.putExtra("IMG_DATA", imageData);
        intent.putExtra("POSITION", pos);
        if (i == 1) {
            setResult(IntentManage_Tag.EDIT_RESULT_TO_SAVE, intent);
        } else if (i == 2) {
            setResult(IntentManage_Tag.EDIT_RESULT_TO_CREATE, intent);
        } else if (i == 3) {
            setResult(IntentManage_Tag.EDIT_RESULT_TO_ADD, intent);
        } else if (i == 4) {
            setResult(IntentManage_Tag.EDIT_RESULT_TO_FINISH, intent);
        }
        finish();
    }

    /**
     * Resets all eight swatches to their unselected drawable. Each swatch handler calls this
     * before marking its own, so only one swatch looks selected at a time.
     */
    private void setCheckColor() {
        mImg_red.setImageResource(R.drawable.bg_jiaonang_d_red_r10);
        mImg_FF9C00.setImageResource(R.drawable.bg_jiaonang_d_ff9c00_r10);
        mImg_72FF00.setImageResource(R.drawable.bg_jiaonang_d_72ff00_r10);
        mImg_13B0F9.setImageResource(R.drawable.bg_jiaonang_d_13b0f9_r10);
        mImg_FF785F.setImageResource(R.drawable.bg_jiaonang_d_ff785f_r10);
        mImg_8767FF.setImageResource(R.drawable.bg_jiaonang_d_8767ff_r10);
        mImg_F913D0.setImageResource(R.drawable.bg_jiaonang_d_f913d0_r10);
        mImg_A2311C.setImageResource(R.drawable.bg_jiaonang_d_a2311c_r10);
    }
}
