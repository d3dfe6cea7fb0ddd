/*
 * Holds one integer, showrec, with a plain getter and setter.
 */
package com.telbelio.app.ahuitu.model.bean;

public class RecommendShow {
	private int showrec;
	public int getShowrec() {
		return showrec;
	}

	public void setShowrec(int showrec) {
		this.showrec = showrec;
	}
}
