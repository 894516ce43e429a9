/*
 * Holds a letter's four vowel-mark items, each null until set. Three string constants name fatha,
 * damma and kasra.
 */
package com.selvoza.arabicalphabet.forms;

import com.selvoza.arabicalphabet.Items.Damma;
import com.selvoza.arabicalphabet.Items.Fatha;
import com.selvoza.arabicalphabet.Items.Kasra;
import com.selvoza.arabicalphabet.Items.Sokoun;

public class Shakl {

	public static final String FATHA = "fatha";
	public static final String DAMMA = "damma";
	public static final String KASRA = "kasra";
	
	
	Fatha fatha;
	Damma damma;
	Kasra kasra;
	/**
	 * Sokoun is stored like the other marks but has no matching name constant above.
	 */
	Sokoun sokoun;

	
	public Shakl() {
		
	}

	public Fatha getFatha() {
		return fatha;
	}

	public void setFatha(Fatha fatha) {
		this.fatha = fatha;
	}
	
	public Damma getDamma() {
		return damma;
	}

	public void setDamma(Damma damma) {
		this.damma = damma;
	}		
	
	public Kasra getKasra() {
		return kasra;
	}

	public void setKasra(Kasra kasra) {
		this.kasra = kasra;
	}
	

	public Sokoun getSokoun() {
		return sokoun;
	}

	public void setSokoun(Sokoun sokoun) {
		this.sokoun = sokoun;
	}

	
}
