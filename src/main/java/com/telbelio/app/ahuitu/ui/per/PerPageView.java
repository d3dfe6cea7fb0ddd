/*
 * Fills in a user profile screen: a collapsing header with nickname, description, follow and fan
 * counts and a follow button, above a two-page ViewPager whose tabs carry count badges.
 * setUserPage must run first, because it builds the pager, the tab views and the tabCountViews
 * list that setUserInfo later writes into. After that, setFocusState and setDescription can be
 * called on their own to refresh parts of the header. Clicks on header views go to the activity as
 * a ClickDelegate, and an app bar scroll listener fades the toolbar title in as the header
 * collapses. Two dialog helpers show a permission prompt that can open system settings and a
 * reusable custom dialog.
 */
package com.telbelio.app.ahuitu.ui.per;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.baseproject.ClickDelegate;
import com.telbelio.app.ahuitu.baseproject.ViewClickHelper;
import com.telbelio.app.ahuitu.model.bean.UserInforPlus;
import com.telbelio.app.ahuitu.ui.per.graphic.GraphicFragment;
import com.telbelio.app.ahuitu.ui.per.pic.PicFragment;
import com.telbelio.app.ahuitu.util.LogHelper;
import com.telbelio.app.ahuitu.widget.CustomDialog;
import com.telbelio.app.ahuitu.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class PerPageView extends BaseView<PerPageActivity> {
    @BindView(R.id.per_cancal_iv)
    ImageView mPerCancalIv;
    @BindView(R.id.per_nick_bar_tv)
    TextView mPerNickBarTv;
    @BindView(R.id.per_head_bar)
    Toolbar mPerHeadBar;
    @BindView(R.id.per_bg_iv)
    SimpleDraweeView mPerBgIv;
    @BindView(R.id.per_head_rv)
    SimpleDraweeView mPerHeadRv;
    @BindView(R.id.per_nick_tv)
    TextView mPerNickTv;
    @BindView(R.id.per_desc_tv)
    TextView mPerDescTv;
    @BindView(R.id.per_focus_count)
    TextView mPerFocusCount;
    @BindView(R.id.per_inner_deline)
    View mPerInnerDeline;
    @BindView(R.id.per_fan_count)
    TextView mPerFanCount;
    @BindView(R.id.per_focus_btn)
    Button mPerFocusBtn;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.per_content_tabs)
    TabLayout mPerContentTabs;
    @BindView(R.id.per_content_vp)
    ViewPager mPerContentVp;

    /**
     * Pages for the pager in tab order: index 0 is the PicFragment and index 1 the
     * GraphicFragment, matching tabTitles.
     */
    private List<Fragment> fragments;
    /**
     * Tab labels; the length sets the adapter's page count and the number of custom tab views
     * built, so it must match fragments.
     */
    private final String[] tabTitles = new String[]{"作品", "图文"};
    /**
     * Count badge views filled in tab order, so setUserInfo can address each badge by its tab
     * index.
     */
    private List<TextView> tabCountViews;


    @Override
    public int getLayoutId() {
        return R.layout.activity_per_page;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Routes clicks on these header views to the hosting activity, which must implement
        // ClickDelegate or the cast throws ClassCastException.
        ViewClickHelper.setClickListeners((ClickDelegate) activity, new
                View[]{mPerCancalIv, mPerFocusCount, mPerFanCount, mPerFocusBtn, mPerHeadRv, mPerDescTv,mPerBgIv});


    }

    /**
     * 页面初始化
     *
     * @param fragmentManager
     */
    public void setUserPage(FragmentManager fragmentManager, String nick, final String uid,
                            int relationState, int pageId) {
        mPerNickTv.setText(nick);
        // Bounds are set to the drawable's minimum size because setCompoundDrawables, unlike the
        // WithIntrinsicBounds variant, draws nothing without bounds.
        Drawable rightDrawable = context.getResources().getDrawable(R.mipmap.icon_symbol_official_m);
        int intrinsicWidth = rightDrawable.getMinimumWidth();
        int intrinsicHeight = rightDrawable.getMinimumHeight();
        rightDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        // The drawable is placed at the right of the nickname only when GlobalParam's
        // isSensitiveKeyword returns true for the uid; otherwise any compound drawable is cleared.
        if (!GlobalParam.getInstance().isSensitiveKeyword(uid + "")) {
            mPerNickTv.setCompoundDrawables(null, null, null, null);
        } else {
            mPerNickTv.setCompoundDrawables(null, null, rightDrawable, null);
        }

        // A relationState of 0 hides the follow button; any other value keeps it and clears the
        // description's compound drawables.
        if(relationState == 0){
            mPerFocusBtn.setVisibility(View.GONE);
        }else{
            mPerDescTv.setCompoundDrawables(null, null, null, null);
        }

        mAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when the header is fully expanded to minus the total
                // scroll range when collapsed, so the ratio goes from 0 to 1 and scales the
                // colour's alpha; for a fully opaque colour, half collapsed gives 255 * 0.5 =
                // 127.5.
                float alpha = getScaledAlpha(view.getResources().getColor(R.color.colorPureWhite), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange());
                LogHelper.d("title_alpha", alpha + "");
                // Above 128 (just past half collapsed for an opaque colour) the dark back icon is
                // used and the nickname is copied into the bar; at or below 128, the light icon
                // returns and the bar title is emptied.
                if (alpha > 128) {
                    mPerCancalIv.setImageResource(R.mipmap.icon_navi_return_black);
                    mPerNickBarTv.setText(mPerNickTv.getText() + "");

                } else {
                    mPerCancalIv.setImageResource(R.mipmap.icon_navi_return_white);
                    mPerNickBarTv.setText("");

                }

                // The bar background uses the same colour with its alpha scaled by the same ratio,
                // so it fades in together with the title.
                int barColor = blendColor(view.getResources().getColor(R.color.colorPureWhite), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange());
                mPerNickBarTv.setBackgroundColor(barColor);

            }
        });
        fragments = new ArrayList<>();
        tabCountViews = new ArrayList<>();
        fragments.add(PicFragment.newInstance(uid));
        fragments.add(GraphicFragment.newInstance(uid));
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(fragmentManager);
        tabPagerAdapter.setTitles(tabTitles);
        tabPagerAdapter.setFragments(fragments);
        // Titles and fragments are set before the adapter is attached, since getCount and getItem
        // read them as soon as the pager asks for pages.
        mPerContentVp.setAdapter(tabPagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so getTabAt below returns a tab for
        // every title index.
        mPerContentTabs.setupWithViewPager(mPerContentVp);

        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tabAt = mPerContentTabs.getTabAt(i);
            // Each tab gets a freshly inflated per_tab_item view. Only tab 0 starts with its title
            // and indicator marked selected. Every count badge starts invisible, still keeping its
            // space, until setUserInfo shows it.
            tabAt.setCustomView(tabPagerAdapter.createTabView(i));
            if (i == 0) {
                tabAt.getCustomView().findViewById(R.id.per_tab_tv).setSelected(true);
                tabAt.getCustomView().findViewById(R.id.indicator_view).setSelected(true);
            }
            TextView tvCount = (TextView) tabAt.getCustomView().findViewById(R.id.per_tab_count);
            tvCount.setVisibility(View.INVISIBLE);
            tabCountViews.add(tvCount);

        }
        mPerContentVp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mPerContentTabs));
        // Opens the page chosen by pageId, where 0 is the first tab and 1 the second.
        mPerContentVp.setCurrentItem(pageId);
        mPerContentTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager in step when a tab is tapped.
                mPerContentVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * userinfo - 设置作品数量,粉丝数量,关注状态
     *
     * @param user
     */
    public void setUserInfo(UserInforPlus user) {
        // A null user leaves the header and badges as they are; setUserPage must have run first,
        // since tabCountViews is created there.
        if (user != null) {
            mPerFocusCount.setText("关注 " + user.getFollownum());
            setDescription(user.getResume());
            int title1Count = user.getGraphicnum();
            if (title1Count > 0) {
                View customView = mPerContentTabs.getTabAt(0).getCustomView();
                customView.findViewById(R.id.per_tab_count);
            }
            int picCount = user.getPicnum();
            // A badge is shown only for a positive count; a zero or negative count does not hide a
            // badge that an earlier call made visible.
            if (picCount > 0) {
                tabCountViews.get(0).setVisibility(View.VISIBLE);
                tabCountViews.get(0).setText("" + picCount);
            }
            int graphicCount = user.getGraphicnum();
            if (graphicCount > 0) {
                tabCountViews.get(1).setVisibility(View.VISIBLE);
                tabCountViews.get(1).setText("" + graphicCount);
            }

            // Follow state and fan count are applied through setFocusState, the same method that
            // is public for separate refreshes.
            setFocusState(user.getFollow(), user.getFansnum());
        }

    }

    /**
     * 关注/已关注
     *
     * @param state 0 关注 1 已关注
     * @param fans  粉丝数量

     */
    public void setFocusState(int state, String fans) {
        // State 0 gives the unfollowed style and 1 the followed style; any other value leaves the
        // button's colour, background and label unchanged, though the fan text below is still
        // updated.
        if (state == 0) {
            mPerFocusBtn.setTextColor(Color.parseColor("#FFFFFF"));
            mPerFocusBtn.setBackground(context.getResources().getDrawable(R.drawable.bg_round_yellow));
            mPerFocusBtn.setText("关注");

        } else if (state == 1) {
            mPerFocusBtn.setTextColor(Color.parseColor("#595959"));
            mPerFocusBtn.setBackground(context.getResources().getDrawable(R.drawable.bg_round_white));
            mPerFocusBtn.setText("已关注");
        }

        mPerFanCount.setText("粉丝 " + fans);
    }

    public void setDescription(String desc) {
        // A null or empty description shows placeholder text instead.
        mPerDescTv.setText(TextUtils.isEmpty(desc) ? "暂无简介" : desc);
    }

    /**
     * Kept as a field so the button listeners, which are created before the dialog exists, can
     * dismiss it.
     */
    private MyDialog permissionDialog;

    public void showPermissionDialog(String string_resource) {
        // string_resource is inserted into the str_permission_dialog format string. The positive
        // button opens this app's system settings and then dismisses the dialog, while the
        // negative button only dismisses it. Each call builds a new dialog and replaces the field.
        permissionDialog = new MyDialog.DialogBuilder(context)
                .setTitle("缺少权限")
                .setMessage(getContext().getResources().getString(R.string.str_permission_dialog, string_resource))
                .setPositiveButton(getContext().getResources().getString(R.string.str_premission_setting), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAppSettings();
                        permissionDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        permissionDialog.dismiss();
                    }
                }).create();
        permissionDialog.show();
    }

    protected void openAppSettings() {
        // The package: URI selects this app's details page in system settings, where permissions
        // can be granted by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }


    /**
     * Returns the colour's alpha (0 to 255) times alphaScale as a float; for example, 255 with a
     * scale of 0.25 gives 63.75.
     */
    private float getScaledAlpha(int color, float alphaScale) {
        int a = Color.alpha(color);
        return a * alphaScale;
    }

    /**
     * 根据背景色和透明度获取混合后的颜色
     *
     * @param bgColor
     * @param alphaScale
     * @return
     */
    public int blendColor(int bgColor, float alphaScale) {
        // Keeps the red, green and blue of bgColor and replaces its alpha with the scaled value
        // truncated to int; for alpha 255 and scale 0.5 that is 127.
        int r = Color.red(bgColor);
        int g = Color.green(bgColor);
        int b = Color.blue(bgColor);
        return Color.argb((int) getScaledAlpha(bgColor, alphaScale),
                r, g, b);
    }


    /**
     * Pager adapter that serves pages from the fragments list and tab labels from titles; both
     * setters must be called before the adapter is attached.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private String[] titles;
        private LayoutInflater inflater;
        private FragmentManager fragmentManager;
        private List<Fragment> fragments;

        public void setTitles(String[] titles) {
            this.titles = titles;
        }

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks for positions 0 to getCount() - 1, so fragments must hold at least as
            // many entries as titles.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }


        public View createTabView(int position) {
            // Inflates a new tab view on each call, with no parent, and labels it with the title
            // at that position.
            inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.per_tab_item, null);
            TextView tvTab = (TextView) view.findViewById(R.id.per_tab_tv);
            tvTab.setText(titles[position]);
            return view;
        }

        public void setFragments(List<Fragment> fragments) {
            this.fragments = fragments;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so pages are rebuilt rather than kept.
            return POSITION_NONE;
        }
    }

    /**
     * Created on the first showCustomDialog call and reused after that.
     */
    CustomDialog dialog;

    public void showCustomDialog(FragmentManager fragmentManager, String msg, String positiveText, View.OnClickListener positiveListener) {
        // Only the first call's message, button text and listener are used; later calls show the
        // same dialog again with those values.
        if (dialog == null) {
            dialog = new CustomDialog(msg, positiveText, positiveListener);
        }
        dialog.show(fragmentManager, "custom");
    }

    public String getCustomDialogText() {
        // Works only after showCustomDialog has created the dialog; before that the field is null.
        return dialog.getContentText();
    }

    public void dismissCustomDialog() {
        // Like getCustomDialogText, this needs a prior showCustomDialog call.
        dialog.dismissDialog();
    }
}
