/*
 * Shows a four-page intro pager with a row of indicator dots that follow the selected page. The
 * last page has an enter button and a consent area; entering requires the agreement box to be
 * checked, and then starts MainActivity and finishes this screen. The service and privacy links
 * open WebActivity with URLs built from string resources. One second after creation, a timer
 * checks whether notifications are disabled and the NOTIFY_KEY preference is still false; if both
 * hold, it shows a settings prompt and stores true. The timer is disposed in onDestroy.
 */
package com.telbelio.app.ahuitu.ui.welcome;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.ImagePagerAdapter;
import com.telbelio.app.ahuitu.baseproject.BaseUIActivity;
import com.telbelio.app.ahuitu.baseproject.util.PreferenceUtil;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.web.WebActivity;
import com.telbelio.app.ahuitu.util.helper.RxTransformers;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.NotificationUtils;

import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * 功能导航页面
 */
public class GuideActivity extends BaseUIActivity {

    private ViewPager mViewPager;
    private LinearLayout mDotContainer;
    private TextView mEnterButton = null;

    private int mCurrentPage = 0;
    private ImageView[] mDotViews;
    private Vector<View> mPageViews;
    private Dialog mNotifyDialog;
    private Disposable mNotifyTimer;
    private CheckBox mAgreeCheckBox;
    private LinearLayout mConsentLayout;
    private TextView mServiceLinkView = null;
    private TextView mPrivacyLinkView = null;

    /**
     * Preference key whose stored true marks that the notification prompt was already shown.
     */
    public static final String NOTIFY_KEY = "firsrt_NOTIFY";

    /**
     * The loop in onCreate runs over TITLE_RES_IDS and indexes this array and TEXT_RES_IDS with
     * the same i, while the dot count comes from this array. The three arrays must therefore have
     * the same length, and index 3 is hard-coded as the last page.
     */
    private final int[] LAUNCH_IMAGES = {R.mipmap.launch_1, R.mipmap.launch_2,
            R.mipmap.launch_3, R.mipmap.launch_4};

    private final int[] TITLE_RES_IDS = {R.string.pic_title_1, R.string.pic_title_2,
            R.string.pic_title_3, R.string.pic_title_4};
    private final int[] TEXT_RES_IDS = {R.string.pic_text_1, R.string.pic_text_2,
            R.string.pic_text_3, R.string.pic_text_4};
    private ImagePagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_intruduce);

        mPageViews = new Vector<>();
        mViewPager = (ViewPager) findViewById(R.id.view_page);
        mDotContainer = (LinearLayout) findViewById(R.id.guide_dot);
        // mDotContainer must be found first, because initDots clears it and adds the dots to it.
        initDots(LAUNCH_IMAGES.length);

        for (int i = 0; i < TITLE_RES_IDS.length; i++) {
            View v = ConstraintLayout.inflate(this, R.layout.layout_image2, null);
            ImageView bg = (ImageView) v.findViewById(R.id.introduce_bg_iv);
            TextView title = (TextView) v.findViewById(R.id.image_infos_title);
            TextView message = (TextView) v.findViewById(R.id.image_info_content);
            // Only the fourth page's views are looked up, so on every other page these fields stay
            // null. Each later use checks for null because of that.
            if (i == 3) {
                mEnterButton = (TextView) v.findViewById(R.id.btn_icon_enter);
                mConsentLayout = (LinearLayout) v.findViewById(R.id.ly_guid_consent);
                mAgreeCheckBox = (CheckBox) v.findViewById(R.id.cb_guide_agree);
                mServiceLinkView = (TextView) v.findViewById(R.id.tv_guide_service);
                mPrivacyLinkView = (TextView) v.findViewById(R.id.tv_guide_privacy);
            }
            bg.setBackground(getResources().getDrawable(LAUNCH_IMAGES[i]));
            title.setText(TITLE_RES_IDS[i]);
            message.setText(TEXT_RES_IDS[i]);
            mPageViews.add(v);
        }

        mPagerAdapter = new ImagePagerAdapter(mPageViews);
        mViewPager.setAdapter(mPagerAdapter);

        // findViewById returns null when the view is not found in the layout, so the listeners
        // below are attached only when the last page has those widgets.
        if (mEnterButton != null) {
            mEnterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the box is unchecked, a toast asks for agreement and nothing else
                    // happens; if it is checked, the main screen opens.
                    if (!mAgreeCheckBox.isChecked()) {
                        ToastUtil.show(GuideActivity.this,getString(R.string.str_agree_to));
                        return;
                    }
                    enterMainActivity();
                }
            });
        }

        if (mServiceLinkView != null) {
            mServiceLinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page URL is the host string followed by the path string, joined with no
                    // separator, so the resources must already carry any slash needed.
                    WebActivity.start(GuideActivity.this, getString(R.string.telbelio_title_info),
                            getString(R.string.urlhost)+getString(R.string.urlserviceagree));
                }
            });
        }

        if (mPrivacyLinkView != null) {
            mPrivacyLinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.start(GuideActivity.this, getString(R.string.telbelio_title_info),
                            getString(R.string.urlhost)+getString(R.string.urlprivacy));
                }
            });
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored so onPageScrollStateChanged can decide on the button once the scroll
                // ends.
                mCurrentPage = position;
                // Marks only the selected dot as focused and resets all others; the length check
                // prevents an index past the dot array if the page and dot counts differ.
                for (int z = 0; z < LAUNCH_IMAGES.length; z++) {
                    if (z == mCurrentPage) {
                        if (mDotViews.length > z) {
                            mDotViews[z].setBackgroundResource(R.drawable.guide_dot_focused);
                        }
                    } else {
                        if (mDotViews.length > z) {
                            mDotViews[z].setBackgroundResource(R.drawable.guide_dot_normal);
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Acts only once a swipe settles (IDLE). Settling on page index 3 shows the button
                // and consent area; settling on any other page hides them with INVISIBLE, which
                // keeps the layout from shifting.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (mCurrentPage == 3) {
                        showEnterButton();
                    } else {
                        hideEnterButton();
                    }
                }
            }
        });

        // Emits once after a one-second delay; the Disposable is kept so onDestroy can cancel a
        // tick that is still pending.
        mNotifyTimer = Observable.timer(1L, TimeUnit.SECONDS).compose(RxTransformers.applySchedulers())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // The cast relies on PreferenceUtil.get returning a Boolean for this key,
                        // using false when nothing is stored.
                        if (!NotificationUtils.isNotificationEnabled(GuideActivity.this)
                                && !(Boolean) PreferenceUtil.get(GuideActivity.this, NOTIFY_KEY, false)) {
                            showNotifyDialog();
                            // The flag is written right after showing, so later checks read true
                            // and skip the dialog even when notifications are still disabled.
                            PreferenceUtil.put(GuideActivity.this, NOTIFY_KEY, true);
                        }
                    }
                });
    }

    private void initDots(int count) {
        // Clearing first means a repeated call replaces the dots instead of adding more.
        mDotContainer.removeAllViews();
        //动态添加小黑点ImageView
        mDotViews = new ImageView[count];
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(this.activity);
            // getDimension returns pixels as a float; the cast truncates it to whole pixels for
            // the square size and the side margins.
            int width = (int) activity.getResources().getDimension(R.dimen.dimen_20_dip);
            int margin = (int) activity.getResources().getDimension(R.dimen.dimen_10_dip);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            params.setMargins(margin, 0, margin, 0);
            imageView.setLayoutParams(params);
            mDotViews[i] = imageView;
            // The first dot starts focused because the pager opens on page 0, before
            // onPageSelected has fired.
            if (i == 0) {
                mDotViews[i].setBackgroundResource(R.drawable.guide_dot_focused);
            } else {
                mDotViews[i].setBackgroundResource(R.drawable.guide_dot_normal);
            }
            mDotContainer.addView(imageView);
        }
    }

    /**
     * 通知栏权限提示弹窗
     */
    private void showNotifyDialog() {
        // Inflated with no parent; the button listeners read mNotifyDialog when clicked, and it is
        // assigned further down, before show().
        View dialogView = getLayoutInflater().inflate(R.layout.notification_dialog, null);
        dialogView.findViewById(R.id.textview3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens this app's details screen in settings, where notifications can be turned
                // on, and then closes the prompt.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                GuideActivity.this.startActivity(intent);
                if (mNotifyDialog != null && mNotifyDialog.isShowing()) {
                    mNotifyDialog.dismiss();
                }
            }
        });
        dialogView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mNotifyDialog != null && mNotifyDialog.isShowing()) {
                    mNotifyDialog.dismiss();
                }
            }
        });
        // Uses the MAlertDialog style with the inflated view as its whole content.
        mNotifyDialog = new Dialog(this, R.style.MAlertDialog);
        mNotifyDialog.setContentView(dialogView);
        mNotifyDialog.show();
    }

    private void showEnterButton() {
        // Both views may be null when the last page did not provide them, so each is checked
        // separately.
        if (mEnterButton != null) {
            mEnterButton.setVisibility(View.VISIBLE);
        }
        if (mConsentLayout != null) {
            mConsentLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideEnterButton() {
        if (mEnterButton != null) {
            mEnterButton.setVisibility(View.INVISIBLE);
        }
        if (mConsentLayout != null) {
            mConsentLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void enterMainActivity() {
        // finish() removes the guide from the back stack, so Back from the main screen does not
        // return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a pending timer tick from running accept and opening a dialog after the
        // activity is destroyed.
        if (mNotifyTimer != null) {
            mNotifyTimer.dispose();
        }
        super.onDestroy();
    }
}
