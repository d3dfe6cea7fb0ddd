package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.Trade;
import com.telbelio.app.ahuitu.ui.record.RecordDetailActivity;
import com.telbelio.app.ahuitu.ui.welcome.WelcomeActivity;
import com.telbelio.app.ahuitu.util.DictionaryUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.List;

public class TradeAdapter extends BaseQuickAdapter<Trade, BaseViewHolder> {

    private Context context;

    public TradeAdapter(List<Trade> data, Context context) {
        super(R.layout.htraderecord_cell, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, final Trade item) {
        // The stored value is treated as host and path, and the scheme is prepended here.
        String picUrl = "http://" + item.getImgurl();
        TextView tvPrice = (TextView) helper.getView(R.id.cell_price_tv);
        // The typeface comes from a static field, so it must already be set before rows are bound.
        tvPrice.setTypeface(WelcomeActivity.sTypeface);
        tvPrice.setText("价格：¥ " + item.getPicprice());
        helper.setText(R.id.cell_title_tv, "" + item.getPicname());
        TextView tvTime = (TextView) helper.getView(R.id.cell_time_tv);
        // At most the first 10 characters are shown. begindate must not be null.
        String begindate = item.getBegindate();
        tvTime.setText("时间：" + (begindate.length() > 10 ? begindate.substring(0, 10) : begindate));
        tvTime.setTypeface(WelcomeActivity.sTypeface);
        // DictionaryUtil maps the numeric flag to the status label shown in the cell.
        helper.setText(R.id.trade_state_tv, DictionaryUtil.getTransactionStatusName(item.getFlag()));
        LogUtil.debug("pic_url", picUrl);
        Glide.with(context).load(picUrl)
                .placeholder(R.drawable.bg_placeholder)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(R.drawable.bg_placeholder)
                .into((ImageView) helper.getView(R.id.trade_cell_iv));
        helper.setOnClickListener(R.id.record_cell_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(item);
            }
        });
    }

    private void openDetail(Trade trade) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, RecordDetailActivity.class);
        // The detail screen receives the full record under the key detail, not just an id.
        bundle.putSerializable("detail", trade);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
