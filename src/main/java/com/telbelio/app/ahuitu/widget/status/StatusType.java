/*
 * The status kinds, with integer codes that StatusLayout uses as keys for its views.
 */
package com.telbelio.app.ahuitu.widget.status;

/**
 * 状态类型
 */

public enum StatusType {

  /**
   * The codes must stay distinct, because each one is a SparseArray key in StatusLayout.
   */
  LOADING(0), EMPTY(1), NETWORK_ERROR(2), OTHER_ERROR(3);

  private int code;

  StatusType(int code) {
    this.code = code;
  }

  public int getCode() {
    return code;
  }

}
