/*
 * A ViewFlipper that shows sale entries two per page and starts flipping once the pages are added.
 * setData builds the pages, and bindItem fills each half.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.SaleBean;

import java.util.List;

public class MyViewFlipper extends ViewFlipper {

    public List saleBeans;

    public MyViewFlipper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    public void setData(List<SaleBean> list) {
        saleBeans = list;
        // Items are paired as 0-1, 2-3 and so on, and a trailing odd item gets no page, so five
        // items give two pages. Pages are added without clearing earlier ones.
        for (int i = 0; i < list.size(); i += 2) {

            if (i + 1 >= list.size())
                break;

            // Inflating with this as parent but attachToRoot false gives the page the right layout
            // params before addView.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_viewflipper, this, false);
            View oneItem = view.findViewById(R.id.child_one);
            View twoItem = view.findViewById(R.id.child_two);
            bindItem(oneItem, list.get(i).getPicname(), list.get(i).getBuytime(), list.get(i).getPicprice());
            bindItem(twoItem, list.get(i + 1).getPicname(), list.get(i + 1).getBuytime(), list.get(i + 1).getPicprice());
            addView(view);
        }
        startFlipping();
    }

    /**
     * Expects three strings in order: title, time and price. The price is shown after a ¥ sign.
     */
    public void bindItem(View view, String... s) {
        ((TextView) view.findViewById(R.id.vieflipper_title_tv)).setText(s[0]);
        ((TextView) view.findViewById(R.id.vieflipper_time_tv)).setText(s[1]);
        ((TextView) view.findViewById(R.id.vieflipper_price_tv)).setText("¥" + s[2]);
    }
}
