package com.app.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

public class BitmapLoader {
	private static final boolean DEBUG = false;

	public static BitmapDrawable loadDrawable(Resources res, int resid) {
		return loadDrawable(res, resid, true, true);
	}

	public static BitmapDrawable loadDrawable(Resources res, int resid,
			boolean preferBiggerBitmap, boolean isImmutable) {
		Bitmap bmp = decodeBitmap(res, resid, preferBiggerBitmap, isImmutable);
		return new BitmapDrawable(res, bmp);
	}

	public static Bitmap decodeBitmap(Resources res, int resid) {
		return decodeBitmap(res, resid, true, true);
	}

	public static Bitmap decodeBitmap(Resources res, int resid,
			boolean preferBiggerBitmap, boolean isImmutable) {
		Bitmap bmp = null;
		if (resid > 0) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			final DisplayMetrics metrics = res.getDisplayMetrics();
			// density scaling is skipped on screens above 240 dpi when requested
			opts.inScaled = !preferBiggerBitmap || metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH;
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			try {
				bmp = BitmapFactory.decodeResource(res, resid, opts);
			} catch (OutOfMemoryError e) {
				bmp = null;
			}
		}
		return bmp;
	}
}
