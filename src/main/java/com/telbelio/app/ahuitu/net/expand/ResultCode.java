/*
 * Result codes: 0 is the success code that BaseObserver and ResultMapper check for, and -1 and 404
 * are the codes BaseObserver's onError passes to onFailure.
 */
package com.telbelio.app.ahuitu.net.expand;

public class ResultCode {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED = -1;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_ERR_001 = 400001;
    public static final int CODE_ERR_002 = 400002;
    public static final int CODE_ERR_003 = 400003;
    public static final int CODE_ERR_004 = 400004;
    public static final int CODE_ERR_005 = 400005;
    public static final int CODE_ERR_006 = 400006;
    public static final int CODE_ERR_007 = 400007;

}
