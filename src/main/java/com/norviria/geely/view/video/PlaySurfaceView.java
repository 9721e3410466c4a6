/*
 * Shows a live stream from the Hikvision network SDK on a SurfaceView. The owner calls setParam to
 * size the view, and onMeasure reports that size minus one pixel. bCreate follows the surface
 * lifecycle callbacks. startPreview sleeps in 100 ms steps until bCreate is true, then hands the
 * surface holder to NET_DVR_RealPlay_V40 and keeps the returned handle for stopPreview.
 */
package com.norviria.geely.view.video;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.norviria.geely.activity.video.act.PlayVideoActivity;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;

@SuppressLint("NewApi")
public class PlaySurfaceView extends SurfaceView implements SurfaceHolder.Callback
{
	private final String TAG = "PlaySurfaceView";

	/**
	 * Volatile because the surface callbacks write it while startPreview may poll it from another
	 * thread.
	 */
	public volatile boolean bCreate;

	public SurfaceHolder m_hHolder;
	private int m_iWidth = 0;
	private int m_iHeight = 0;
	public int m_iPreviewHandle = -1;

	public int m_lUserID = -1;// 登录句柄
	public int m_iChan = 0;

	public PlaySurfaceView(PlayVideoActivity activity)
    {
		super(activity);
		bCreate = false;
		m_hHolder = this.getHolder();
		this.getHolder().addCallback(PlaySurfaceView.this);
	}

	public int getM_iWidth()
    {
		return m_iWidth;
	}

	public void setM_iWidth(int m_iWidth)
    {
		this.m_iWidth = m_iWidth;
	}

	public int getM_iHeight()
    {
		return m_iHeight;
	}

	public void setM_iHeight(int m_iHeight)
    {
		this.m_iHeight = m_iHeight;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
		this.setZOrderOnTop(true);
		System.out.println("surfaceChanged");
	}

	public void surfaceCreated(SurfaceHolder holder)
    {
		bCreate = true;
		System.out.println("surfaceCreated");
	}

	public void surfaceDestroyed(SurfaceHolder holder)
    {
		System.out.println("surfaceDestroyed");
		bCreate = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
		// Ignores the parent's measure specs. Before setParam runs, the width and height are 0, so
		// this reports -1 by -1.
		super.setMeasuredDimension(m_iWidth - 1, m_iHeight - 1);
	}

	public void setParam(int screenWidth, int screenHeight, int ratioType)
    {
		if (ratioType == 0)
        {// 4:3
			this.m_iWidth = screenWidth / 2;
			// Example with screenWidth 1080: width 540, and height 540*3/4-95 = 405-95 = 310.
			this.m_iHeight = this.m_iWidth * 3 / 4 - 95;
		}
		if (ratioType == 1)
        {
			this.m_iWidth = screenWidth / 2;
			// Example with screenWidth 1080: width 540, and height 540*3/5-36 = 324-36 = 288.
			this.m_iHeight = this.m_iWidth * 3 / 5 - 36;
		}
		if (ratioType == 2)
        {// 自定义
			// Fixed size regardless of the screen arguments. A ratioType outside 0 to 3 leaves the
			// previous size unchanged.
			this.m_iWidth = 420;
			this.m_iHeight = 620;
		}
		// 全屏
		if (ratioType == 3)
        {
			this.m_iWidth = screenWidth;
			this.m_iHeight = screenHeight;
		}
		Log.i(TAG, "m_iWidth" + ":" + m_iWidth + "m_iHeight" + ":" + m_iHeight);// 当前的播放口大小
	}

	public void startPreview(int m_lUserID, int iChannelNum, int streamType)
    {
		Log.i(TAG, "preview channel:" + iChannelNum);
		// surfaceCreated is delivered on the UI thread, so this wait can only end when
		// startPreview runs on some other thread.
		while (bCreate == false)
        {
			try
            {
				Thread.sleep(100);
				Log.i(TAG, "wait for surface create");
			}
            catch (InterruptedException e)
            {
				e.printStackTrace();
			}
		}
		NET_DVR_PREVIEWINFO ClientInfo = new NET_DVR_PREVIEWINFO();
		ClientInfo.lChannel = iChannelNum; // 预览通道号
		ClientInfo.dwStreamType = streamType; // 0-主码流，1-子码流
		ClientInfo.bBlocked = 0; // 0- 非阻塞取流，1- 阻塞取流
		ClientInfo.byProtoType = 0;
		ClientInfo.hHwnd =  m_hHolder;
		m_iPreviewHandle = HCNetSDK.getInstance().NET_DVR_RealPlay_V40(
				m_lUserID, ClientInfo, null);
		// A negative handle means the SDK did not start the stream. The error code is logged, and
		// the negative handle is what stopPreview will later pass on.
		if (m_iPreviewHandle < 0)
        {
			Log.e(TAG, "NET_DVR_RealPlay is failed!" + "Err:"
					+ HCNetSDK.getInstance().NET_DVR_GetLastError());
		}
	}

	public void stopPreview()
    {
		HCNetSDK.getInstance().NET_DVR_StopRealPlay(m_iPreviewHandle);
	}
}
