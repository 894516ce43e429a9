package com.selvoza.arabicalphabet.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.selvoza.arabicalphabet.listeners.ColorListener;

/**********************************************************************
 * this class represents the view of one paint color in the paint color area.
 * the view contains some properties like the color integer param and the
 * {@link ColorListener} listener
 **********************************************************************/
public class ColorPaintView extends ImageView {
	/**
	 * The value passed to the listener on click; the image resource only shows it.
	 */
	private int mColor;
	private ColorListener mColorListener;

	public ColorPaintView(Context context, int resourceId, int color,
			ColorListener colorListener) {
		super(context);
		mColor = color;
		mColorListener = colorListener;
		/***************************************************
		 * set the on click listener
		 ***************************************************/
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads through getColor so a later setColor changes what is sent.
				mColorListener.onColorChanged(getColor());
			}
		});

		/***************************************************
		 * set the view's image resource (the image which represents the color)
		 ***************************************************/
		setImageResource(resourceId);
	}

	/**********************************************************************
	 * get and set color
	 **********************************************************************/
	public int getColor() {
		return mColor;
	}

	public void setColor(int color) {
		this.mColor = color;
	}

}
