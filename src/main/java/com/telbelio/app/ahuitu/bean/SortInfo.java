/*
 * Plain holder for one sort entry's iid, strname and ipid values.
 */
package com.telbelio.app.ahuitu.bean;

public class SortInfo {
    public int iid;
    public String strname;
    public int ipid;
}
