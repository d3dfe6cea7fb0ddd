package com.telbelio.app.ahuitu.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.PicInfoAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.GridSpacingItemDecoration;
import com.telbelio.app.ahuitu.model.bean.IndexInfo;
import com.telbelio.app.ahuitu.model.bean.ShowPicture;
import com.telbelio.app.ahuitu.net.expand.BaseObserver;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.web.WebActivity;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.DurationScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Home screen: a title bar, a banner pager with dots inside a header view, and a two-column
 * picture grid that shows that header. Child views are looked up in onFinishInflate, so calls made
 * before inflation finishes find null fields.
 */
public class IndexMainView extends LinearLayout {
    private ViewPager infoViewPager;
    // 滑动图片加点
    private LinearLayout dotContainer;
    private ImageView[] dots;

    private LinearLayout titleBar;
    private LinearLayout leftContainer;
    private ImageView titleLeftIcon;
    private LinearLayout titleRight;
    private ImageView remindDot;

    // grid
    private RecyclerView rv;
    // header view
    private View header;
    private LinearLayout container;
    // 布局元素
    // 明细
    private LinearLayout detailBtn1, detailBtn2, detailBtn3;

    private List<View> views, headerViews;
    private IndexModel model;

    public PicInfoAdapter getGridAdapter() {
        return gridAdapter;
    }

    private PicInfoAdapter gridAdapter;

    /**
     * 记录当前页码
     */
    private int page;
    /**
     * 轮播图当前索引
     */
    private int currentItem = 0;

    private static final int dotSpacing = 36;

    private String[] webInnerUrls = getResources().getStringArray(R.array.web_inner_url);
    private Button uploadBtn;
    private static final int bannerHeight = 135;

    private CompositeDisposable disposable;

    public IndexMainView(Context context) {
        super(context);
    }

    public IndexMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.d("onDetachedFromWindow", "!!" + (disposable.isDisposed()));
        // disposable receives every load-more subscription from setPageData; it is acted on here
        // when the view leaves the window, unless isDisposed() already reports true.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    //布局加载完成回调
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        rv = (RecyclerView) findViewById(R.id.rv_index);
        // The header takes its layout params from rv's parent but is not attached (attachToRoot
        // false), because the grid adapter adds it later. The cast requires rv to be a direct
        // child of this view.
        header = LayoutInflater.from(getContext()).inflate(R.layout.index_header, (IndexMainView) rv.getParent(), false);
        // Header children are searched in header, not in this view, since the header is not part
        // of this hierarchy.
        infoViewPager = (ViewPager) header.findViewById(R.id.index_view_page);
        dotContainer = (LinearLayout) header.findViewById(R.id.ll_dot);

        uploadBtn = (Button) header.findViewById(R.id.index_head_upload_btn);
        titleBar = (LinearLayout) findViewById(R.id.index_title);
        titleLeftIcon = (ImageView) findViewById(R.id.index_title_left);
        titleRight = (LinearLayout) findViewById(R.id.index_title_right);
        remindDot = (ImageView) findViewById(R.id.msg_remind_dot);

        container = (LinearLayout) findViewById(R.id.layout_container);
        leftContainer = (LinearLayout) findViewById(R.id.left_container);

        // 明细
        detailBtn1 = (LinearLayout) header.findViewById(R.id.web_detail_btn1);
        detailBtn2 = (LinearLayout) header.findViewById(R.id.web_detail_btn2);
        detailBtn3 = (LinearLayout) header.findViewById(R.id.web_detail_btn3);

        model = new IndexModel();


        // This also creates disposable, so it must run before any load-more request can register a
        // subscription.
        initRemindDot();
    }

    // 设置按钮点击事件
    public void setMyOnClickListener(OnClickListener listener) {

        LogUtil.d("tag", (titleLeftIcon == null) + " " + (titleRight == null));
        // One listener serves all these views and the detail buttons, so it has to tell clicks
        // apart by view id.
        if (titleLeftIcon != null && titleRight != null) {
            titleLeftIcon.setOnClickListener(listener);
            titleRight.setOnClickListener(listener);
            titleBar.setOnClickListener(listener);
            uploadBtn.setOnClickListener(listener);
            leftContainer.setOnClickListener(listener);
        }

        if (detailBtn3 != null && detailBtn2 != null && detailBtn1 != null) {
            detailBtn1.setOnClickListener(listener);
            detailBtn2.setOnClickListener(listener);
            detailBtn3.setOnClickListener(listener);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.d("mHandler", event.getAction() + " ");
        // Only logs; returning super's result leaves touch handling unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.d("mHandler", "main");
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 显示是否有新消息的消息
     */
    private void initRemindDot() {
        disposable = new CompositeDisposable();
        // Reads the static unread count once, at inflation. Later changes arrive through
        // setRemindCount.
        if (MainActivity.unreadCount > 0) {
            remindDot.setVisibility(View.VISIBLE);
        } else {
            remindDot.setVisibility(View.GONE);
        }
    }

    /**
     * 设置首页轮播图
     */
    @SuppressWarnings("unchecked")
    public void setupBanner(List banners, int startPage) {
        // Returns quietly if called before inflation has set infoViewPager.
        if (infoViewPager == null) {
            return;
        }

        // 通过反射替换 ViewPager 的 Scroller 以调整滑动时长
        try {
            Field mScroller;
            // Depends on the private field name "mScroller" in the support ViewPager. If it is
            // missing, the exception is caught and the default scroll speed stays.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            DurationScroller scroller = new DurationScroller(infoViewPager.getContext(), new AccelerateInterpolator());
            // Each animated page change takes 330 ms.
            scroller.setScrollDuration(330);
            mScroller.set(infoViewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // With an empty list the pager and dots are left as they were.
        if (banners.size() > 0) {
            // Dots are built first so the listener's count matches dots.length. Both come from
            // banners.size().
            this.initDots(banners.size());
            infoViewPager.setAdapter(new BannerPagerAdapter(banners, startPage));
            infoViewPager.addOnPageChangeListener(new BannerPageChangeListener(banners.size()));
        }

    }

    /**
     * 将底部小圆点添加到布局中
     *
     * @param size 大小
     */
    private void initDots(int size) {
        LogUtil.d("initDot", dotContainer.getChildCount() + "");
        // Old dots are removed so repeated setup does not stack them.
        dotContainer.removeAllViews();
        dots = new ImageView[size];
        for (int index = 0; index < size; index++) {
            ImageView iv = new ImageView(getContext());
            int sizeZoom = (int) getContext().getResources().getDimension(R.dimen.dimen_14_dip);
            int marginZoom = (int) getContext().getResources().getDimension(R.dimen.dimen_11_dip);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(sizeZoom, sizeZoom);
            lp.setMargins(marginZoom, 0, marginZoom, 0);
            iv.setLayoutParams(lp);
            dots[index] = iv;
            // The first dot starts focused, matching pager position 0 (0 % size is 0).
            if (index == 0) {
                dots[index].setBackgroundResource(R.drawable.dot_focused);
            } else {
                dots[index].setBackgroundResource(R.drawable.dot_normal);
            }
            dotContainer.addView(iv);
        }

    }

    /**
     * 按 5/24 的比例换算宽度
     */
    private int calcItemWidth(int width) {
        // Multiplies before dividing in int arithmetic, e.g. 1080 * 5 / 24 = 225.
        return width * 5 / 24;
    }

    /**
     * 更新数据
     *
     * @param data    数据
     * @param context 上下文
     */
    public void updateGridData(List<ShowPicture> data, Context context) {
        // Requires setPageData to have run, because gridAdapter is created there. context is not
        // used.
        gridAdapter.setNewData(data);
    }

    public void setPageData(List<ShowPicture> data, Context context, int page) {
        if (data != null) {
            // page holds the number of the last page loaded. Load-more requests page + 1.
            this.page = page;
            LogUtil.d("tag", "init " + data.size());
            // 下面是RecyclerView的设置

            if (rv != null && data != null) {
                gridAdapter = new PicInfoAdapter(data, context);

                // A view may have only one parent, so the header is detached before a new adapter
                // takes it.
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                gridAdapter.addHeaderView(header);

                gridAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // page is raised before the request and is not lowered on failure or an
                        // empty result.
                        IndexMainView.this.page++;
                        model.fetchShowPictures(String.valueOf(IndexMainView.this.page)).subscribe(new BaseObserver() {
                            @Override
                            @SuppressWarnings("unchecked")
                            public void onData(Object o) {
                                handlePictures((List<ShowPicture>) o);
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                                super.onSubscribe(disposable);
                                // Handing the subscription to the view-wide disposable lets
                                // onDetachedFromWindow reach it.
                                IndexMainView.this.disposable.add(disposable);
                            }

                            public void handlePictures(List<ShowPicture> list) {
                                // A non-empty page is appended. An empty page and a failure both
                                // end in setEnableLoadMore(false).
                                if (list.size() > 0) {
                                    gridAdapter.addData(list);
                                    gridAdapter.loadMoreComplete();
                                } else {
                                    gridAdapter.setEnableLoadMore(false);
                                }

                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                gridAdapter.setEnableLoadMore(false);
                            }
                        });
                    }
                });
            }
        } else {
            // With null data the grid gets an empty list plus the header and no load-more
            // callback.
            gridAdapter = new PicInfoAdapter(new ArrayList<ShowPicture>(), context);
            if (header.getParent() != null) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            gridAdapter.addHeaderView(header);
        }

        int spanCount = 2; // 2 columns
        int spacing = (int) getContext().getResources().getDimension(R.dimen.dimen_12_dip);
        boolean includeEdge = true;
        rv.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        rv.setLayoutManager(new GridLayoutManager(context, spanCount));
        rv.setAdapter(gridAdapter);
    }

    public RecyclerView getRv() {
        return rv;
    }

    public ViewPager getInforViewPager() {
        return infoViewPager;
    }

    /**
     * ViewPager 适配器
     */
    private class BannerPagerAdapter extends PagerAdapter {
        /**
         * A large fixed count lets the banner swipe on in one direction. Positions are folded back
         * with position % size, e.g. size 3, position 4 → banner 1.
         */
        public static final int MAX_COUNT = 90000;
        private List items;
        private String startPage;

        public BannerPagerAdapter(List items, int startPage) {
            this.items = items;
            this.startPage = String.valueOf(startPage);
        }

        @Override
        public int getCount() {
            // An empty or null list gives 0 pages, so instantiateItem never takes a modulo by
            // zero.
            return items != null ? (items.size() > 0 ? MAX_COUNT : 0) : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // item is the real banner index in 0..size-1.
            final int item = position % items.size();

            LogUtil.d("instantiateItem", startPage + " " + items.get(item));
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LogUtil.d("qweurl", items.get(item) + "");


            Glide.with(getContext())
                    .load(items.get(item))
                    .placeholder(R.drawable.bg_placeholder)
                    .centerCrop()
                    .signature(new StringSignature(startPage))
                    .into(new SimpleTarget<GlideDrawable>() {
                      @Override
                      public void onResourceReady(GlideDrawable glideDrawable,
                              GlideAnimation<? super GlideDrawable> glideAnimation) {
                          imageView.setImageDrawable(glideDrawable);
                      }

                      @Override
                      public void onLoadFailed(Exception e, Drawable errorDrawable) {
                          super.onLoadFailed(e, errorDrawable);
                          LogUtil.d("faaild", "on");
                          // Only the first three banners have a bundled image to show after a load
                          // failure. Later banners get none.
                          switch (item) {
                              case 0:
                                  imageView.setImageResource(R.mipmap.homepage_1);
                                  break;
                              case 1:
                                  imageView.setImageResource(R.mipmap.homepage_2);
                                  break;
                              case 2:
                                  imageView.setImageResource(R.mipmap.homepage_3);
                                  break;
                              default:
                                  break;
                          }
                      }
                  });
            ViewGroup vg = ((ViewGroup) imageView.getParent());
            if (vg != null) {
                vg.removeView(imageView);
            }
            String shareUrl = getContext().getResources().getString(R.string.str_banner_into);
            // Banner numbers in the link are 1-based, e.g. item 0 → "1".
            final String url = String.format(shareUrl, String.valueOf(item + 1));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getContext() == null) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    // If WebActivity is already on top, it is reused instead of stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("turl", url);
                    intent.putExtra("ttitle", getContext().getString(R.string.titleinfo));
                    getContext().startActivity(intent);

                }
            });
            // container here is the pager passed in, shadowing the outer layout field of the same
            // name.
            container.addView(imageView);

            LogUtil.d("image", imageView.getMeasuredWidth() + " " + imageView.getMeasuredHeight());
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Every instantiateItem builds a new ImageView, so the destroyed one is simply
            // dropped.
            container.removeView((View) object);
        }

    }

    private class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

        private List<IndexInfo> infos;
        private int count;

        public BannerPageChangeListener(int count) {
            this.count = count;

        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
            LogUtil.d("item1",
                    infoViewPager.getChildAt(0).getWidth() + " " + infoViewPager.getChildAt(0).getHeight());

        }


        @Override
        public void onPageSelected(int position) {
            // Stores the raw pager position (up to MAX_COUNT - 1), not the banner index.
            currentItem = position;
            // The loop covers count dots. That equals dots.length only while initDots and this
            // listener were both built from the same list size.
            final int index = position % count;
            for (int i = 0, length = count; i < length; i++) {
                if (i == index) {
                    dots[i].setBackgroundResource(R.drawable.dot_focused);
                } else {
                    dots[i].setBackgroundResource(R.drawable.dot_normal);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    /**
     * 显示消息红点
     *
     * @param count 未读消息数量
     */
    public void setRemindCount(int count) {
        LogUtil.d("showRED", count + " ");
        // A count of zero or less hides the dot.
        if (count > 0) {
            remindDot.setVisibility(View.VISIBLE);
        } else {
            remindDot.setVisibility(View.GONE);
        }
    }
}
