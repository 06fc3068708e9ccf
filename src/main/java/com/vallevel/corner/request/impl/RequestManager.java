package com.vallevel.corner.request.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.vallevel.corner.utils.Configuration;

/**
 * Owns the application's single Volley request queue and the image loader on top of it. The
 * loader keeps decoded bitmaps in a memory cache, which ImageLoader.isCached looks up.
 */
public class RequestManager {

	private static final String TAG = "RequestManager - ";

	/**
	 * Memory given to decoded bitmaps: one eighth of what the VM may use.
	 */
	private static final int CACHE_SIZE_KB = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);

	private static RequestManager mInstance;

	private final RequestQueue mRequestQueue;

	private final ImageLoader mImageLoader;

	private RequestManager(Context a_Context) {
		mRequestQueue = Volley.newRequestQueue(a_Context);
		mImageLoader = new ImageLoader(mRequestQueue, new BitmapLruCache(CACHE_SIZE_KB));
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + "RequestManager - image cache KB " + CACHE_SIZE_KB);
	}

	/**
	 * The first call creates the queue with the application context of the given context.
	 */
	public static synchronized RequestManager getInstance(Context a_Context) {
		if (mInstance == null) {
			mInstance = new RequestManager(a_Context.getApplicationContext());
		}
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}

	/**
	 * Bitmap cache sized in kilobytes, keyed by the ImageLoader's cache keys.
	 */
	private static class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

		BitmapLruCache(int a_MaxSizeKb) {
			super(a_MaxSizeKb);
		}

		@Override
		protected int sizeOf(String a_Key, Bitmap a_Bitmap) {
			return a_Bitmap.getByteCount() / 1024;
		}

		@Override
		public Bitmap getBitmap(String a_Url) {
			return get(a_Url);
		}

		@Override
		public void putBitmap(String a_Url, Bitmap a_Bitmap) {
			put(a_Url, a_Bitmap);
		}
	}
}
