/*
 * Shows each string as the text of a flag_button cell and registers taps on it, so the adapter's
 * child click listener learns which flag was pressed.
 */
package com.telbelio.app.ahuitu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;

import java.util.List;

public class FlagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FlagAdapter(List<String> data) {
        super(R.layout.flag_button, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.flag_button,item);
        helper.addOnClickListener(R.id.flag_button);
    }
}
