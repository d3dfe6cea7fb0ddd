/*
 * View delegate for the bind screen: it supplies the layout and holds the title, type label, type
 * row and next button that ButterKnife injects. initViews sends clicks on the type row and the
 * next button to the presenter, and setTitleListener passes title taps to the given listener.
 */
package com.telbelio.app.ahuitu.ui.cash.cashbindaccount;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.widget.TitleView;

public class CashBindView extends BaseViewDelegate {

    @BindView(R.id.bind_title)
    TitleView mBindTitle;
    @BindView(R.id.cash_tv_type)
    TextView mCashTvType;
    @BindView(R.id.cash_bind_type)
    LinearLayout mCashBindType;
    @BindView(R.id.fm_cash_bind_nextbtn)
    Button mFmCashBindNextbtn;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cash_bind;
    }
    @Override
    public void initViews() {
        super.initViews();
        ViewUtils.setOnClickListeners(presenter,mCashBindType,mFmCashBindNextbtn);
    }

    @Override
    public void setTitleListener(TitleView.OnTitleClickListener listener) {
        super.setTitleListener(listener);
        // mBindTitle must already be injected when this is called.
        mBindTitle.setMyListener(listener);
    }
}
