/*
 * Displays an image from a resource id, a Bitmap, a local path, an asset, a file or content URI or
 * a web address, and loads all of these except ids and Bitmaps through the Universal Image Loader.
 * setImageObject sorts the object by type and prefix, and the private loaders turn strings into
 * URIs. useImageLoader then starts the display and records, per web URI, whether it succeeded,
 * which getLoadResult reads back. Touches go to an optional listener as one begin and one finish
 * per gesture, with the view's selected state marking the press.
 */
package com.norviria.geely.view.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.norviria.geely.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UILImageView extends ImageView {
	String webFilePath;
	/**
	 * Per web URI: false while loading or after failure, true once a non-recycled Bitmap has
	 * arrived.
	 */
	Map<String, Boolean> loadWebFileFlags = new HashMap<String, Boolean>();

	ViewTouchListener viewTouchListener = null;

	public interface ViewTouchListener {
		void onTouchBegin(View view);

		void onTouchFinished(View view);
	}

	public ViewTouchListener getViewTouchListener() {
		return viewTouchListener;
	}

	public void setViewTouchListener(ViewTouchListener viewTouchListener) {
		this.viewTouchListener = viewTouchListener;
	}

	public static DisplayImageOptions getImageLoaderOptions() {
		return imageLoaderOptions;
	}

	public static void setImageLoaderOptions(DisplayImageOptions imLdrOptions) {
		imageLoaderOptions = imLdrOptions;
	}

	public UILImageView(Context context) {
		this(context, null);
	}

	public UILImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UILImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Outside the layout editor each new view replaces the shared static options, so a value
		// from setImageLoaderOptions lasts only until the next view is built.
		if (!isInEditMode())
			imageLoaderOptions = ImageLoadOptions.getOptions(R.mipmap.ic_launcher,
					R.mipmap.ic_launcher, R.mipmap.ic_launcher, true);
	}

	/**
	 * False when no web load has happened yet, while one runs, or after it failed.
	 */
	public boolean getLoadResult() {
		if (webFilePath != null) {
			Boolean b = loadWebFileFlags.get(webFilePath);
			if (b != null)
				return b.booleanValue();
		}
		return false;
	}

	static DisplayImageOptions imageLoaderOptions;

	public boolean isLoading() {
		return loading;
	}

	/**
	 * Resource ids skip the loader and are set directly on the view.
	 */
	private void loadIamge(Integer resId, ImageLoader imageLoader, DisplayImageOptions imageOption) {
		cancelWebLoad(imageLoader);
		super.setImageResource(resId);
	}

	/**
	 * Cancels a web load still running for this view, which would otherwise overwrite an image
	 * set after it when it completes.
	 */
	private void cancelWebLoad(ImageLoader imageLoader) {
		if (imageLoader==null)
			imageLoader=ImageLoader.getInstance();
		if (imageLoader.isInited())
			imageLoader.cancelDisplayTask(this);
	}

	private void loadIamge(String imageFile, ImageLoader imageLoader, DisplayImageOptions imageOption) {
		if (imageLoader==null)
			imageLoader=ImageLoader.getInstance();
		if (imageOption==null)
			imageOption=imageLoaderOptions;
		if(imageLoader==null)
			return;

		File f = new File(imageFile);
		String imageUri=imageFile;
		// local files need the file:// scheme for the image loader
		if(f.exists()){
			imageUri = ImageDownloader.Scheme.FILE.wrap(imageUri);
		}
		useImageLoader(imageUri, imageLoader,imageOption);
	}


	public void setImageObject(Object imageObject) {
		setImageObject(imageObject, null, null);
	}

	public void setImageObject(Object imageObject, DisplayImageOptions imageOption) {
		setImageObject(imageObject, null, imageOption);
	}

	/**
	 * Last object given to setImageObject, compared by reference to skip repeats.
	 */
	private Object objImageCache;

	public void setImageObject(Object imageObject, ImageLoader imageLoader,
							   DisplayImageOptions imageOption) {

		// null always becomes the same interned string constant, so a second null in a row returns
		// at the next check.
		if (imageObject == null)
			imageObject = "";
		if (objImageCache == imageObject)
			return;

		// Stored before the type checks, so an ignored object (a .pdf name, an unmatched string,
		// another type) also blocks an identical repeat, while an equal but separate String is
		// loaded again.
		objImageCache = imageObject;
		if (imageObject instanceof Integer) {

			loadIamge((Integer) imageObject, imageLoader,imageOption);
		} else if (imageObject instanceof String) {

			String fileName = imageObject.toString();
			if (fileName == null) {
				loadIamge(fileName, imageLoader,imageOption);
				return;
			}
			if (fileName.toLowerCase().endsWith(".pdf")) {
				return;
			}
			// null comes here as "": the image shown so far is cleared.
			if (fileName.isEmpty()) {
				cancelWebLoad(imageLoader);
				super.setImageDrawable(null);
				return;
			}

			// Checked in order, an existing file wins over any prefix; a string matching no branch
			// is ignored and the old image stays.
			File f = new File(fileName);
			if (f.exists()) {
				loadIamge(fileName, imageLoader,imageOption);
			} else if (fileName.startsWith("file:///android_asset/")) {
				fileName = fileName.substring("file:///android_asset/".length());
				loadIamge(ImageDownloader.Scheme.ASSETS.wrap(fileName), imageLoader,imageOption);
			} else if (fileName.startsWith("assets:")) {
				loadIamge(fileName, imageLoader, imageOption);
			} else if (fileName.startsWith("file://") || fileName.startsWith("content://")) {
				loadIamge(fileName, imageLoader, imageOption);
			} else if (fileName.startsWith("http") || fileName.startsWith("https") || fileName.startsWith("www")) {
				// the loader needs a scheme: a bare www address is loaded over http
				loadIamge(fileName.startsWith("www") ? ImageDownloader.Scheme.HTTP.wrap(fileName) : fileName, imageLoader,imageOption);
			}

		} else if (imageObject instanceof Bitmap) {
			cancelWebLoad(imageLoader);
			super.setImageBitmap((Bitmap) imageObject);
		}
	}

	private boolean loading;

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	private void useImageLoader(String imageUri, ImageLoader imageLoader,DisplayImageOptions imageOption) {
		if (imageLoader==null)
			return;
		if (TextUtils.isEmpty(imageUri))
			return ;
		// Only these URIs count as web loads; the http check also covers https.
		if (imageUri.startsWith("http") || imageUri.startsWith("www.")) {
			loading = true;
			webFilePath = imageUri;
			loadWebFileFlags.put(webFilePath, false);
		}
		imageLoader.displayImage(imageUri, new ImageViewAware(this), imageOption,
				new ImageLoadingListener() {
					@Override
					public void onLoadingCancelled(String uri, View view) {
						loading = false;
					}

					@Override
					public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
						loading = false;
						// The flag turns true only for a non-null, non-recycled Bitmap; every
						// callback except onLoadingStarted clears loading.
						if (loadedImage!=null&&!loadedImage.isRecycled()&&uri!=null) {
							loadWebFileFlags.put(uri, true);
						}
					}

					@Override
					public void onLoadingFailed(String uri, View view, FailReason failReason) {
						loading = false;
						if (uri!=null) {
							loadWebFileFlags.put(uri, false);
						}
					}

					@Override
					public void onLoadingStarted(String uri, View view) {
					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String uri, View view, int current, int total) {

					}
				});
	}

	/**
	 * DOWN begins a press only when the view is not already selected; any later action other than
	 * MOVE, such as UP or CANCEL, ends it. With a listener set, every event is consumed so the
	 * rest of the gesture keeps arriving here; without one, ImageView handles it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int evtAction = e.getAction();

		if (evtAction == MotionEvent.ACTION_UP) {
			Log.i("tt", "ACTION_UP");
		}

		if (evtAction == MotionEvent.ACTION_DOWN) {
			if (viewTouchListener != null) {
				if (!isSelected()) {
					viewTouchListener.onTouchBegin(this);
					setSelected(true);
				}
			}
		} else {
			if (evtAction != MotionEvent.ACTION_MOVE) {
				if (viewTouchListener != null) {
					if (isSelected()) {
						viewTouchListener.onTouchFinished(this);
						setSelected(false);
					}
				}
			}
		}

		if (viewTouchListener == null) {
			return super.onTouchEvent(e);
		} else {
			return true;
		}

	}

}
