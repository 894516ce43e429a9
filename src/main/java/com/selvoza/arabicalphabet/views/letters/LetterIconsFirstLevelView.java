/*
 * Draws off-path icons onto mPathOffBitmap, marking the points still ahead of the learner and
 * every dot not yet selected. It starts from the pending point, or from the first point when
 * nothing is pending or selected.
 */
package com.selvoza.arabicalphabet.views.letters;

import android.content.Context;
import android.graphics.Canvas;

import com.selvoza.arabicalphabet.Items.Dot;
import com.selvoza.arabicalphabet.Items.Point;
import com.selvoza.arabicalphabet.brushicons.BrushIcon;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.forms.Path;
import com.selvoza.arabicalphabet.listeners.PathCompletionListener;
import com.selvoza.arabicalphabet.views.FirstLevel;

public class LetterIconsFirstLevelView extends LetterIconsView implements FirstLevel{


	public LetterIconsFirstLevelView(Context context, Letter letter, PathCompletionListener pathCompletionListener, BrushIcon brushIcon, boolean openCurtain) {
		super(context, letter, pathCompletionListener, brushIcon, openCurtain);
	}
	
	@Override
	protected void drawOffPathIcons() {
		super.drawOffPathIcons();
		Canvas offpathIconsCanvas = new Canvas(mPathOffBitmap) ;
		Point point = null ;
		Path path = getLetter().getPath();
		if(mTouchedPathItem instanceof Point ){
			point = (Point) mTouchedPathItem;
		}
		// With nothing pending or selected, start at the first point of the first group. Otherwise
		// start from the point after the pending one, as given by getNextPointSkipOnePoint. A
		// pending dot leaves point null, so only dots are drawn.
		if(mTouchedPathItem== null && path.getSelectedPoint()==null){
			point = path.getPointsItems().get(0).getPointItems().get(0);
		}else if(point!= null)
			point = point.getNextPointSkipOnePoint();
		
		// Walks on through getNextPointSkipOnePoint until it returns null.
		while(point!= null){
			point.drawBitmap(offpathIconsCanvas, getProportion(), mIconOffBitmap, 255);
			point = point.getNextPointSkipOnePoint();
		}
		
		// The path may have no dots; only the unselected ones get an off icon.
		if (path.getDots()!= null)
			for(Dot dot: path.getDots().getDotItems()){
				if (!dot.isSelected())
					dot.drawBitmap(offpathIconsCanvas, getProportion(), mIconOffBitmap, 255);
			}
	}
}
