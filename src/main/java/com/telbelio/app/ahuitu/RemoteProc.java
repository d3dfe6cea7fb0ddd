/*
 * Callback interface that receives a data string or a command code.
 */
package com.telbelio.app.ahuitu;

public interface RemoteProc {
    public void getDataRtn(String strdata);
    public void commremid(int icmtype);
}
