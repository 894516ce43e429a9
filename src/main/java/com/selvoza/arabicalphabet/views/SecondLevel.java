/*
 * Interface whose implementers share the level constant 2.
 */
package com.selvoza.arabicalphabet.views;

public interface SecondLevel {

    int LEVEL = 2;
}
