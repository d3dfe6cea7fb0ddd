/*
 * Declares a public bean class with no fields, constructors or methods of its own.
 */
package com.telbelio.app.ahuitu.model.bean;

public class PhotoBrowserItem {
}
