package com.selvoza.arabicalphabet.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.selvoza.arabicalphabet.utils.Utilities;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base for boards laid out on an 850 by 478 design grid; subclasses scale positions by the
 * proportion set during measuring.
 */
public abstract class BoardView extends MyView {
	protected static final int OLD_WIDTH = 850;
	protected static final int OLD_HEIGHT = 478;
	protected static final int NO_ZOOM = 0;
	protected static final int NO_TRANSPARENCY = 255;
	protected float mProportion;

	public BoardView(Context context) {
		super(context);
	}

	/**
	 * load the bitmap scaled to the exact size of the view
	 * 
	 * @param rid
	 *            the resource id of the bitmap to load
	 */
	protected Bitmap loadFullViewBitmap(int rid) {
		return getBitmap(rid, null, getFullWidth(), getFullHeight());
	}

	protected Bitmap loadFullViewBitmap(String file) {
		return getBitmap(0, file, getFullWidth(), getFullHeight());
	}

	/**
	 * Draws only the bottom height pixels of the bitmap, stretched across the full width; returns
	 * the target rectangle, or an empty one when the bitmap is null.
	 */
	protected Rect drawFullViewBitmap(Canvas canvas, Bitmap bmp, int height) {
		Rect rect = new Rect();
		if (bmp != null) {
			Paint paint = new Paint();
			Rect src = new Rect(0, bmp.getHeight() - height, bmp.getWidth(),
					bmp.getHeight());
			rect.union(0, 0, getFullWidth(), height);
			canvas.drawBitmap(bmp, src, rect, paint);
		}
		return rect;
	}

	protected void drawFullViewBitmap(Canvas canvas, Bitmap bmp, int zoom,
			int alpha) {
		if (bmp != null) {
			Paint paint = new Paint();
			paint.setAlpha(alpha);
			// A positive zoom grows the target past every edge of the view, so 10 draws the bitmap
			// 20 pixels wider and taller, centered.
			Rect rect = new Rect(NO_ZOOM - zoom, NO_ZOOM - zoom, getFullWidth()
					+ zoom, getFullHeight() + zoom);
			canvas.drawBitmap(
					bmp,
					new Rect(NO_ZOOM, NO_ZOOM, bmp.getWidth(), bmp.getHeight()),
					rect, paint);
		}
	}

	/**********************************************************************
	 * here is measuring the view and setting the full width and full height of
	 * the view so the other methods and classes can use them if the current
	 * width of the device screen is smaller than the old values which are
	 * stored in OLD_WIDTH constant, then proportion the height, otherwise
	 * proportion the width
	 **********************************************************************/
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		float requestedWidth = MeasureSpec.getSize(widthMeasureSpec);
		float requestedHeight = MeasureSpec.getSize(heightMeasureSpec);

		// Fits the 850:478 aspect inside the offered space by taking the tighter side; for 1700 by
		// 1200 the width ratio 2.0 wins, giving 1700 by 956.
		if ((requestedWidth / OLD_WIDTH) < (requestedHeight / OLD_HEIGHT)) {
			setFullWidth((int) requestedWidth);
			setFullHeight(getFullWidth() * OLD_HEIGHT / OLD_WIDTH);
		} else {
			setFullHeight((int) requestedHeight);
			setFullWidth(getFullHeight() * OLD_WIDTH / OLD_HEIGHT);
		}

		// Proportion is the scale from design units to pixels, for example 1700 / 850 = 2.0.
		setProportion(getFullWidth() / (float) OLD_WIDTH);

		this.setMeasuredDimension(getFullWidth(), getFullHeight());
	}

	/**********************************************************************
	 * Stop the audio if it is still playing
	 **********************************************************************/
	public void recycle() {
		Utilities.stopAudio();
	}

	/**********************************************************************
	 * get and set proportion value
	 **********************************************************************/
	public float getProportion() {
		return mProportion;
	}

	public void setProportion(float proportion) {
		this.mProportion = proportion;
	}

	public Bitmap getScaledBitmap(int rid, String file, Options options,
			int reqWidth, int reqHeight) {
		// Expects options already filled by a bounds-only decode, since the sample size is read
		// from outWidth and outHeight.
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		options.inJustDecodeBounds = false;

		Bitmap bmp = null;

		if (file == null) {
			bmp = BitmapFactory.decodeResource(getContext().getResources(),
					rid, options);
		} else {

			bmp = getDecodedBitmap(file, options);
		}
		// Throws if the decode returned null; callers reach this only after the bounds decode
		// succeeded.
		Bitmap newBmp = Bitmap.createScaledBitmap(bmp, reqWidth, reqHeight,
				true);

		// createScaledBitmap may hand back the same instance when sizes already match, so only a
		// distinct source is recycled.
		if (bmp != newBmp) {
			bmp.recycle();
		}
		return newBmp;
	}

	public int calculateInSampleSize(Options options, int reqWidth,
			int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// For a 2000 by 2000 image and a 400 by 400 request, halves are 1000, and the loop stops
		// at 2 because 1000 / 4 = 250 is not above 400.
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * Two passes: read the bounds only, then decode with a sample size and scale to exactly rToW
	 * by rToH. Returns null when the bounds cannot be read.
	 */
	public Bitmap getBitmap(int rid, String file, int rToW, int rToH) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final Options options = new Options();
		options.inJustDecodeBounds = true;

		if (file == null) {
			BitmapFactory.decodeResource(getContext().getResources(), rid,
					options);
		} else {

			getDecodedBitmap(file, options);
		}

		// only scale when the bounds could be decoded
		if (options.outWidth > 0) {
			return getScaledBitmap(rid, file, options, rToW, rToH);
		}

		return null;
	}

	/**
	 * Reads from the assets folder; returns null on an IOException, and in bounds-only mode
	 * returns null even on success.
	 */
	public Bitmap getDecodedBitmap(String file, Options options) {

		try {
			InputStream stream = getContext().getAssets().open(file);

			if (stream != null) {
				Bitmap bmp = BitmapFactory
						.decodeStream(stream, null, options);
				stream.close();
				return bmp;
			}

		} catch (IOException e) {

			e.printStackTrace();
		}
		return null;
	}

}
