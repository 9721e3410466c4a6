package com.norviria.geely.view.video;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal Image Loader display options: placeholder images and whether to cache.
 */
public class ImageLoadOptions {

	public static DisplayImageOptions getOptions(int onLoading, int emptyUri, int onFail, boolean cache) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(onLoading)
				.showImageForEmptyUri(emptyUri)
				.showImageOnFail(onFail)
				.cacheInMemory(cache)
				.cacheOnDisk(cache)
				.build();
	}
}
