/*
 * Holds a letter path's Dot items; the getter returns the live list, and the setter swaps the
 * reference.
 */
package com.selvoza.arabicalphabet.forms;

import com.selvoza.arabicalphabet.Items.Dot;

import java.util.ArrayList;
import java.util.List;

public class Dots {
	List<Dot> mDotItems = new ArrayList<Dot>();
	
	public Dots() {
		
	}

	public List<Dot> getDotItems() {
		return mDotItems;
	}

	public void setDotItems(List<Dot> dotItems) {
		mDotItems = dotItems;
	}
	
}
