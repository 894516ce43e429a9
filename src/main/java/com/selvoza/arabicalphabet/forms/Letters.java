/*
 * Holds the ordered Letter list; the grid adapters index it by letter position, so list order
 * decides which letter each cell shows.
 */
package com.selvoza.arabicalphabet.forms;

import java.util.ArrayList;
import java.util.List;

public class Letters {
	List<Letter> mLetterItems = new ArrayList<Letter>();
	
	public Letters() {
		
	}

	public List<Letter> getLetterItems() {
		return mLetterItems;
	}

	public void setLetterItems(List<Letter> letterItems) {
		mLetterItems = letterItems;
	}

}
