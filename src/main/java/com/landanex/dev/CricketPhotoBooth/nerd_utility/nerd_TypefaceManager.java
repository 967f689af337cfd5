/*
 * Loads fonts from the app's assets as Typeface objects and keeps them in a least-recently-used
 * cache keyed by asset path, so a repeated lookup reuses the cached instance.
 */
package com.landanex.dev.CricketPhotoBooth.nerd_utility;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.support.v4.util.LruCache;

public class nerd_TypefaceManager {
	private final AssetManager mAssetManager;
	private final LruCache<String, Typeface> mCache;

	Context context;

	public nerd_TypefaceManager(AssetManager assetManager, Context context) {
		mAssetManager = assetManager;
		this.context = context;
		// With the default entry size of one, the cache holds at most 25 fonts.
		mCache = new LruCache<String, Typeface>(25);
	}

	private Typeface getTypeface(String fontname) {
		Typeface typeface = mCache.get(fontname);

		// On a miss or after eviction, the font is read from assets again and cached.
		if (typeface == null) {
			typeface = Typeface.createFromAsset(mAssetManager, fontname);

			// cache for later use
			mCache.put(fontname, typeface);
		}

		return typeface;
	}
}
