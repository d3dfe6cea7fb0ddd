/*
 * Declares a presenter activity with no members of its own, tied to MsgNewView.
 */
package com.telbelio.app.ahuitu.ui.msg;

import com.telbelio.app.ahuitu.base.ActivityPresenter;

public class MsgNewActivity extends ActivityPresenter<MsgNewView> {
}
