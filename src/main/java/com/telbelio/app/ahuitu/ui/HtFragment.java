/*
 * Empty class with no fields or methods.
 */
package com.telbelio.app.ahuitu.ui;

public class HtFragment {
}
