/*
 * Shows one trade passed in the intent extra "detail" and lets the user share it. onCreate reads
 * the Trade, builds an image URL from its imgurl, decides from the session user id whether the
 * user is the seller, fills the views, and shows the share button only for flags 0 and 1. The
 * share button builds a ShareHelper once and opens it; its onShare callback asks for
 * external-storage write permission, and on grant the share goes ahead only if storage is mounted.
 * Activity results and teardown are passed on to UMShareAPI.
 */
package com.telbelio.app.ahuitu.ui.record;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.Trade;
import com.telbelio.app.ahuitu.ui.HTBaseActivity;
import com.telbelio.app.ahuitu.ui.welcome.WelcomeActivity;
import com.telbelio.app.ahuitu.util.ShareHelper;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.TitleView;
import com.umeng.socialize.UMShareAPI;

public class RecordDetailActivity extends HTBaseActivity implements ShareHelper.ShareListener {

    public static final String SHARE_URL = "http://www.stockpics.example/wwwad/app.html";

    @BindView(R.id.record_detail_bar)
    TitleView mRecordDetailBar;
    @BindView(R.id.image_cell)
    ImageView mImageCell;
    @BindView(R.id.tv_record_title)
    TextView mTvRecordTitle;
    @BindView(R.id.tv_record_auth)
    TextView mTvRecordAuth;
    @BindView(R.id.tv_record_price)
    TextView mTvRecordPrice;
    @BindView(R.id.tv_record_numb)
    TextView mTvRecordNumb;
    @BindView(R.id.tv_record_price_2)
    TextView mTvRecordPriceDetail;
    @BindView(R.id.tv_record_status)
    TextView mTvRecordStatus;
    @BindView(R.id.tv_record_buyer)
    TextView mTvRecordBuyer;
    @BindView(R.id.tv_record_buyer_time)
    TextView mTvRecordBuyerTime;

    /**
     * Deserialized from the "detail" extra; onCreate dereferences it at once, so this screen must
     * be started with that extra set.
     */
    private Trade trade;

    /**
     * Defaults to true, so it stays true when the session user is neither seller nor buyer; only
     * resolveRole changes it.
     */
    private boolean isSeller = true;

    private String imageUrl;

    private ShareHelper shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        ButterKnife.bind(this);

        trade = (Trade) getIntent().getSerializableExtra("detail");
        imageUrl = "http://" + trade.getImgurl();

        resolveRole();
        bindTradeData();

        mRecordDetailBar.setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onRightClick() {
                showShareDialog();
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        // Sharing is offered only for flag 0 and flag 1, labelled in progress and succeeded in
        // bindTradeData; -1 and every other flag hide the right icon.
        if (trade.getFlag() == 0 || trade.getFlag() == 1) {
            mRecordDetailBar.getIvRight().setVisibility(View.VISIBLE);
        } else {
            mRecordDetailBar.getIvRight().setVisibility(View.GONE);
        }

    }

    /**
     * Seller is checked first, so a user listed as both seller and buyer is treated as seller.
     */
    private void resolveRole() {
        if (trade.getSeller() == UserSession.getInstance().getUserId()) {
            isSeller = true;
        } else if (trade.getBuyer() == UserSession.getInstance().getUserId()) {
            isSeller = false;
        }
    }

    private void showShareDialog() {
        // The helper is built once and reused, so the title, content and image set here come from
        // the first call; later calls only reopen it.
        if (shareDialog == null) {
            shareDialog = new ShareHelper(this, SHARE_URL);
            shareDialog.setListener(this);
            if (!TextUtils.isEmpty(imageUrl)) {
                shareDialog.setImageUrl(imageUrl);
            }
            // Seller and buyer get different titles; the content text is the same for both.
            if (isSeller) {
                shareDialog.setTitle("我的图片被购买啦");
                shareDialog.setContent("随拍随传，手机照片也可以卖钱啦！（正版商业图库www.stockpics.example）");
            } else {
                shareDialog.setTitle("我购买了正版图片");
                shareDialog.setContent("随拍随传，手机照片也可以卖钱啦！（正版商业图库www.stockpics.example）");
            }
        }
        shareDialog.share();
    }

    /**
     * Copies trade fields into the bound views; prices are whole numbers after a yuan sign,
     * oriprice in the price line and picprice in the detail line, so oriprice 120 shows as 价格：¥
     * 120.
     */
    private void bindTradeData() {
        String dates = trade.getBegindate();
        String title = trade.getPicname();
        String code = trade.getTradeno();
        String buyer = trade.getBuyername();
        String owner = trade.getExt();
        String authCode = trade.getPiccode();
        String author = trade.getSellername();

        int status = trade.getFlag();
        long price = trade.getPicprice();
        long originPrice = trade.getOriprice();

        String statusStr = "";
        // Status label by flag: -1 failed, 0 in progress, 1 succeeded, any other value paused.
        switch (status) {
            case -1:
                statusStr = "交易失败";
                break;
            case 0:
                statusStr = "交易中";
                break;
            case 1:
                statusStr = "交易成功";
                break;
            default:
                statusStr = "交易暂停";
                break;

        }

        LogUtil.d("pic_url", imageUrl);
        // DiskCacheStrategy.RESULT caches the center-cropped result, so reopening the same trade
        // reuses the cropped image.
        Glide.with(this).load(imageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(mImageCell);
        mTvRecordTitle.setText("《" + title + "》");
        mTvRecordNumb.setText(code);
        mTvRecordNumb.setTypeface(WelcomeActivity.sTypeface);
        mTvRecordPrice.setText("价格：¥ " + originPrice);
        mTvRecordPrice.setTypeface(WelcomeActivity.sTypeface);
        mTvRecordPriceDetail.setText("¥ " + price);
        mTvRecordPriceDetail.setTypeface(WelcomeActivity.sTypeface);
        mTvRecordStatus.setText(statusStr);
        mTvRecordBuyerTime.setText(dates);
        mTvRecordBuyer.setText(buyer);
        mTvRecordAuth.setText("作者：" + author);
    }


    @Override
    public void onShare() {
        checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // shareDialog is set here because the only permission request comes from onShare, the
        // helper's listener, which showShareDialog registers after building it; without mounted
        // external storage the helper shows its no-SD-card tip instead.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            shareDialog.doShare();
        } else {
            shareDialog.showNoSdcardTip();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets UMShareAPI receive the results of activities it started for sharing.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
}
