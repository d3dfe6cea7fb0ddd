/*
 * Builds a narrow list of six filter rows; every label except the first comes from DictionaryUtil,
 * and each row's position is fixed by the order of the names array. A tap passes the position and
 * the row's shown text to the listener, if one is set, and then closes the popup.
 */
package com.telbelio.app.ahuitu.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbelio.app.ahuitu.util.DictionaryUtil;

/**
 * 交易记录的筛选弹窗. 第 pos 项与 TradeModel.queryTrades(pos) 的条件对应: 0 全部, 1 出售, 2 购买,
 * 3 交易中, 4 暂停, 5 失败. 点一项回调 onTypeSelected(pos, 名称) 并关闭.
 */
public class TradePopup extends PopupWindow {

    private OnTypeSelectedListener listener;

    public TradePopup(Context context) {
        super(context);
        // The array order is the position contract with the listener, so reordering these entries
        // changes which filter each position means.
        String[] names = {"全部", DictionaryUtil.getTradeTypeName(1), DictionaryUtil.getTradeTypeName(2),
                DictionaryUtil.getTransactionStatusName(DictionaryUtil.STATUS_DOING),
                DictionaryUtil.getTransactionStatusName(DictionaryUtil.STATUS_PAUSED),
                DictionaryUtil.getTransactionStatusName(DictionaryUtil.STATUS_FAILED)};
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // 12 dp in pixels; rows use it vertically and twice it horizontally, so density 3 gives 36
        // px and 72 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < names.length; i++) {
            final int pos = i;
            final TextView item = new TextView(context);
            item.setText(names[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The name is read from the row itself, so it matches what the user saw.
                        listener.onTypeSelected(pos, item.getText().toString());
                    }
                    // Closes even when no listener is set.
                    dismiss();
                }
            });
            list.addView(item);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Being focusable and outside-touchable with a background set lets a touch outside or the
        // back key close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(int pos, String name);
    }
}
