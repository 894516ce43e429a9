package com.selvoza.arabicalphabet.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.selvoza.arabicalphabet.brushicons.BrushIcon;
import com.selvoza.arabicalphabet.listeners.BrushListener;

/**********************************************************************
 * this class represents the image view of a brush icon
 **********************************************************************/
public class BrushIconView extends ImageView {
	/**
	 * A class, not an instance, so every click produces a fresh brush.
	 */
	private Class<? extends BrushIcon> mBrushIcon;
	private BrushListener mBrushListener;

	public BrushIconView(Context context, int rid, Class<? extends BrushIcon> brushIcon,
			BrushListener brushListener) {
		super(context);
		mBrushIcon = brushIcon;
		mBrushListener = brushListener;

		/**********************************************************************
		 * on click, construct a new brush and pass it to the listener
		 **********************************************************************/
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any failure to construct the brush is swallowed and the listener is not called.
				try {
					mBrushListener.onBrushChanged(mBrushIcon.newInstance());
				} catch (Exception e) {
				}
			}
		});

		/**********************************************************************
		 * set the corresponding image according to the passed brush class
		 **********************************************************************/
		setImageResource(rid);
	}

}
