/*
 * Paints one loading frame: the full-view board image (green board for a letter view, otherwise
 * the frame), then for a letter view the letter's image from assets, and finally tells the
 * listener loading is done.
 */
package com.selvoza.arabicalphabet.views;

import android.content.Context;
import android.graphics.Canvas;

import com.selvoza.arabicalphabet.R;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.listeners.LoadingViewListener;

public class LoadingView extends BoardView {
	protected LoadingViewListener mLoadingViewListener;
	protected Letter mLetter;
	protected boolean mLetterView;

	public LoadingView(Context context, Letter letter,
			LoadingViewListener loadingViewListener, boolean letterView) {
		super(context);
		mLoadingViewListener = loadingViewListener;
		mLetter = letter;
		mLetterView = letterView;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawFullViewBitmap(
				canvas,
				mLetterView ? loadFullViewBitmap(R.drawable.board_green)
						: loadFullViewBitmap(R.drawable.board_frame),
				NO_ZOOM, NO_TRANSPARENCY);

		if (mLetterView)
			drawFullViewBitmap(
					canvas,
					loadFullViewBitmap("lettersOnly/letter-" + mLetter.getNum()
							+ ".png"), NO_ZOOM, NO_TRANSPARENCY);

		// The listener is notified at the end of every draw, with whether this was a letter view.
		mLoadingViewListener.onLoadingFinished(mLetterView);
	}
}
