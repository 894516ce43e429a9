/*
 * Ordered group of Point items forming one segment of a Path. The last point is stored separately
 * from the list, so replacing the list through setPointItems leaves mLastPointItem unchanged until
 * it is set again.
 */
package com.selvoza.arabicalphabet.forms;

import com.selvoza.arabicalphabet.Items.Point;

import java.util.ArrayList;
import java.util.List;

public class Points {

	List<Point> mPointItems = new ArrayList<Point>();
	
	// The last Point, populated by path.introduceLastPointItemsToParents()
	private Point mLastPointItem;
	
	public Points()
	{
		
	}


	public List<Point> getPointItems() {
		return mPointItems;
	}
	public void setPointItems(List<Point> pointItems) {
		mPointItems = pointItems;
	}
	
	
	// The last Point
	public Point getLastPointItem() {
		return mLastPointItem;
	}


	public void setLastPointItem(Point lastPointItem) {
		mLastPointItem = lastPointItem;
	}	
	
}
