/*
 * Five request codes, 1001 to 1005; interface fields are implicitly public static final.
 */
package com.telbelio.app.ahuitu.constants;

public interface RequestCodes {

    int REQUEST_1001 = 1001;
    int REQUEST_1002 = 1002;
    int REQUEST_1003 = 1003;
    int REQUEST_1004 = 1004;
    int REQUEST_1005 = 1005;

}
