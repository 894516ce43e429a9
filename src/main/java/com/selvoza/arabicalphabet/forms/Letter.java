/*
 * Data holder for one letter: its number, tracing Path, Shakl marks and a level that starts at 0.
 * LettersGridAdapter shows the "ok" image once the level reaches 3.
 */
package com.selvoza.arabicalphabet.forms;

public class Letter {
	int num;
	Path path;
	Shakl shakl;

	private int mLevel = 0;

	public Letter() {
		
	}
	
	public Shakl getShakl() {
		return shakl;
	}

	public void setShakl(Shakl shakl) {
		this.shakl = shakl;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public Path getPath() {
		return path;
	}

	public void setPath(Path path) {
		this.path = path;
	}

	public int getLevel() {
		return mLevel;
	}

	public void setLevel(int level) {
		mLevel = level;
	}
}
