package com.selvoza.arabicalphabet.forms;

import android.view.MotionEvent;

import com.selvoza.arabicalphabet.Items.Dot;
import com.selvoza.arabicalphabet.Items.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Letter tracing path: ordered groups of points, optional dots, and the point last selected by the
 * user.
 */
public class Path {
	
	String preview;
	String assist;
	String manual;
	
	Dots dots;
	
	List<Points> mPointsItems = new ArrayList<Points>();
	
	// the currently selected Point
	Point mSelectedPoint = null;
	
	
	public Path() {
		
	}
	
	
	public Dots getDots() {
		return dots;
	}

	public void setDots(Dots dots) {
		this.dots = dots;
	}


	public String getPreview() {
		return preview;
	}

	public void setPreview(String preview) {
		this.preview = preview;
	}

	public String getAssist() {
		return assist;
	}

	public void setAssist(String assist) {
		this.assist = assist;
	}

	public String getManual() {
		return manual;
	}

	public void setManual(String manual) {
		this.manual = manual;
	}

	public List<Points> getPointsItems() {
		return mPointsItems;
	}


	public void setPointsItems(List<Points> mPointsItems) {
		this.mPointsItems = mPointsItems;
	}

	public Point getSelectedPoint() {
		return mSelectedPoint;
	}



	public void setSelectedPoint(Point mSelectedPoint) {
		this.mSelectedPoint = mSelectedPoint;
	}





	/**
	 * Chains every point into one doubly linked list across all groups: inside a group in list
	 * order, and the last point of each group to the first of the next. Needs at least one group,
	 * and every group after the first must be non-empty.
	 */
	public Path linkPointItems(){
		
		List<Point> prevPointsItems = mPointsItems.get(0).getPointItems();
		
		for (int i=1; i < prevPointsItems.size(); i++) {
			prevPointsItems.get(i).setPrevPoint(prevPointsItems.get(i-1));
			
			prevPointsItems.get(i-1).setNextPoint(prevPointsItems.get(i));
		}
		
		for (int j=1; j< getPointsItems().size(); j++){
			
			List<Point> currentPointsItems = mPointsItems.get(j).getPointItems();
			
			// prevPointsItems must be non-empty here, or size()-1 is -1 and get fails.
			Point lastPointItemPreviousPointsItems = prevPointsItems.get(prevPointsItems.size()-1);
			
			currentPointsItems.get(0).setPrevPoint(lastPointItemPreviousPointsItems);
			
			lastPointItemPreviousPointsItems.setNextPoint(currentPointsItems.get(0));
			
			for (int i=1; i < currentPointsItems.size(); i++) {
				currentPointsItems.get(i).setPrevPoint(currentPointsItems.get(i-1));
				
				currentPointsItems.get(i-1).setNextPoint(currentPointsItems.get(i));
			}
			
			prevPointsItems = currentPointsItems;
			
		}
		
		return this;
	}
	
	
	// Returns the first touched Point whose previous Point is the currently selected Point, null else
	public Point getTouchedPoint (MotionEvent event, float touchTolerance){
		
		// Requires linkPointItems first; with nothing selected, only a point with no previous
		// point, the very first, can match.
		for (Points points: getPointsItems()) {
			for (Point point: points.getPointItems()) {
				if (point.isTouched(event, touchTolerance))
					// if the Point is the next Point of the currently selected Point
					if (point.getPrevPoint() == getSelectedPoint())
							return point;
			}
		}
		return null;
	}

	

	// Returns the first touched Point whose previous Point, skipping one Point, is the currently selected Point, null else
	// skipping one Point to stock only the previous and next valuable point (not the previous & next points located between groups of Points)
	public Point getTouchedPointSkipOnePoint (MotionEvent event, float touchTolerance){

		// first Point from first group of Points
		Point point = getPointsItems().get(0).getPointItems().get(0);
		
		while (point != null){
			if (point.isTouched(event, touchTolerance)) {
				if (point.getPrevPointSkipOnePoint() == getSelectedPoint()){
					return point;
				}
			}
			
			point = point.getNextPointSkipOnePoint();
		}

		return null;
	}

	
	// Returns the first touched dot which is not selected yet, null else
	public Dot getTouchedDot (MotionEvent event, float touchTolerance) {
		
		if (this.getDots()!=null){
			for (Dot dot: this.getDots().getDotItems()){
				// Returns null when the path has no dots or all touched dots are already selected.
				if (dot.isTouched(event, touchTolerance))
					if (dot.isSelected()==false)
						return dot;		
			}
		}
		
		return null;
	}
	
	
	
	
	public boolean pointsAreAllSelected(){
		
		// Needs introduceLastPointItemsToParents to have run, or the tail is null and the result
		// is true only while nothing is selected.
		Point tail = getPointsItems().get(getPointsItems().size()-1).getLastPointItem();
		
		return (getSelectedPoint() == tail);
	}
	
	
	// Skipping one Point to stock only the previous and next valuable point (not the previous & next points located between groups of Points)

	public boolean pointsAreAllSelectedSkipOnePoint(){
		
		Point tail = getPointsItems().get(getPointsItems().size()-1).getLastPointItem();
		
		// The point before the tail also counts, as the skip-one walk may never land on the tail.
		return (getSelectedPoint() == tail || getSelectedPoint() == tail.getPrevPoint());
	}	

	
	public boolean dotsAreAllSelected(){
		if (this.getDots()!=null){
			for (Dot dot: this.getDots().getDotItems()) {
				if (dot.isSelected() == false) {
					return false;
				}				
			}
		}		
		// A path with no dots counts as complete.
		return true;
	}
	
	
	public int remainingDots(){

		int cpt = 0;
		
		if (this.getDots()!=null){		
			for (Dot dot: this.getDots().getDotItems())
				if (dot.isSelected()==false)
					cpt++;				
		}
		
		return cpt;
	}
	
	
	/**
	 * Must run before getHeadPoint, which compares parent groups.
	 */
	public Path introducePointsItemsToChildren(){
		
		for (Points points: getPointsItems())
		{
			for (Point pnt: points.getPointItems()){
				pnt.setParentPoints(points);
			}
		}
		
		return this;
	}
	
	public Path introduceLastPointItemsToParents(){
		
		for (Points points: getPointsItems())
		{
			// Fails on an empty group, since size()-1 is -1.
			points.setLastPointItem(points.getPointItems().get(points.getPointItems().size()-1));
		}
		
		return this;
	}	
	
	public Point getHeadPoint() {
		Point head = null;
		
		if (getSelectedPoint() == null) {
			// none selected yet
			head = getPointsItems().get(0).getPointItems().get(0);
		}
		else {
			// first Point belonging to the next Points, must be the next Point of the currently selected Point
			Point nextPoint = getSelectedPoint().getNextPoint();
			// if point currently being selected has no next point
			if (nextPoint == null) {
				// done on selecting the last Point
				head = null;
			}
			// check the next Point is not the first Point to Points degenerated in Point
			else if (nextPoint.getParentPoints() != getSelectedPoint().getParentPoints()) {
				// Points degenerated in Point, next Point is the head
				head = nextPoint;
			}
			else {
				// return currently selected Point as head
				head = getSelectedPoint();
			}
		}

		return head;
	}

	public Point getZoomStartPoint(){
	
		Point nextPoint;
		
		if (getSelectedPoint() == null) {
			// none selected yet
			nextPoint = getPointsItems().get(0).getPointItems().get(0);
		}	
		else {
			// Null once the skip-one chain ends after the selection.
			nextPoint = getSelectedPoint().getNextPointSkipOnePoint();
		}

		return nextPoint;
		
	}	
	
}
