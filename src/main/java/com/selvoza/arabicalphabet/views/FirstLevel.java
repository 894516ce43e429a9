package com.selvoza.arabicalphabet.views;

/**********************************************************************
 * this constant refers to the first level
 **********************************************************************/
public interface FirstLevel {
	/**
	 * Constant level number for views implementing this interface.
	 */
	int LEVEL = 1;
}
