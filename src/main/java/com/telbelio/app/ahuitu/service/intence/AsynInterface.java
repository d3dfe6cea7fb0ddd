package com.telbelio.app.ahuitu.service.intence;

/**
 * Declares one no-argument startAsyn method for implementers to provide.
 */
public interface AsynInterface {
	public void startAsyn();
}
