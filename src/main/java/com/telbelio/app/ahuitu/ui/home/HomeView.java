/*
 * Builds the home screen: a vertical recommendation list whose header holds a news entry, a
 * flipper of sale items and a horizontal row of hot deals. initView wires the list, its load-more
 * hook and click handlers. initHeader then inflates the header, starts the sale request and
 * attaches the header to recommendAdapter. The owning fragment pushes data in through setHotDeals,
 * setRecommends and appendRecommends. It also receives child clicks, load-more requests and
 * update-button taps. The first scroll slides the top background image via animateBackground.
 */
package com.telbelio.app.ahuitu.ui.home;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.HotDealAdapter;
import com.telbelio.app.ahuitu.adapter.RecommendAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.adapter.decoration.SpaceDecoration;
import com.telbelio.app.ahuitu.base.BaseFragment;
import com.telbelio.app.ahuitu.model.bean.HotDeal;
import com.telbelio.app.ahuitu.model.bean.Recommend;
import com.telbelio.app.ahuitu.model.bean.SaleBean;
import com.telbelio.app.ahuitu.net.expand.ApiCallback;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.ui.detail.PicDetailActivity;
import com.telbelio.app.ahuitu.ui.home.projectdetail.ProjectDetailActivity;
import com.telbelio.app.ahuitu.ui.login.LoginActivity;
import com.telbelio.app.ahuitu.ui.news.HotActivity;
import com.telbelio.app.ahuitu.ui.search.SosoActivity;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.MyViewFlipper;
import com.telbelio.app.ahuitu.widget.SlideImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeView extends BaseFragment<HomeFragment> {
    @BindView(R.id.home_search_ll)
    LinearLayout homeSearchLl;

    @BindView(R.id.home_update_bg_iv)
    SlideImageView homeUpdateBgIv;

    @BindView(R.id.home_diliver)
    View homeDiliver;

    @BindView(R.id.home_rv)
    RecyclerView homeRv;

    @BindView(R.id.home_update_iv)
    ImageView homeUpdateIv;




    private RecyclerView headerHotDealRv;
    private View headerView;
    private MyViewFlipper headerFlipper;
    private HotDealAdapter hotDealAdapter;
    private RecommendAdapter recommendAdapter;
    /**
     * Set on the first scroll and never reset, so the background animation plays at most once per
     * view instance.
     */
    private boolean scrolled = false;


    /**
     * Both lists start empty and are given to the adapters when the adapters are built; later data
     * goes through adapter calls, not these fields.
     */
    private List recommends = new ArrayList<>();
    private List hotDeals = new ArrayList<>();



    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        super.initView();

        homeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any non-idle state, dragging or settling, counts as the first scroll.
                if (newState != RecyclerView.SCROLL_STATE_IDLE && !scrolled) {
                    scrolled = true;
                    animateBackground();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        homeSearchLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, SosoActivity.class));
            }
        });
        // The data list is read through recommendAdapter.getData(), so the click handler indexes the
        // adapter's items, not `recommends`.
        recommendAdapter = new RecommendAdapter(recommends);
        // The fragment handles taps on child views inside recommendation rows.
        recommendAdapter.setOnItemChildClickListener(fragment);
        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page that comes back is expected in appendRecommends, which adds it or ends
                // load-more.
                fragment.loadMoreRecommends();
            }
        }, homeRv);

        // Must run after recommendAdapter is created, because initHeader adds the header view to
        // it.
        initHeader();

        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, PicDetailActivity.class);
                // Reads from the adapter's data, matching the position it reports.
                Recommend r = recommendAdapter.getData().get(position);
                // The page URL joins the host string, the picture-detail path string and the
                // picture id, in that order.
                String url = context.getString(R.string.urlhost) + context.getString(R.string.urlpicdetaildb) + r.getPicid();
                intent.putExtra("turl", url);
                intent.putExtra("ttitle", r.getName());
                intent.putExtra("picid", r.getPicid());
                intent.putExtra("picurl", r.getRecommendurl());
                context.startActivity(intent);
            }
        });
        int spaceSize = (int) context.getResources().getDimension(R.dimen.dimen_20_dip);
        homeRv.addItemDecoration(new SpaceDecoration(spaceSize));
        homeRv.setLayoutManager(new LinearLayoutManager(context));
        homeRv.setAdapter(recommendAdapter);


        homeUpdateBgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-in user's tap goes to the fragment; otherwise the login screen opens,
                // which needs context to be an Activity or the cast throws.
                if(UserSession.getInstance().isLoggedIn()) {
                    fragment.onUpdateClicked();
                } else {
                    LoginActivity.launch((Activity)context);
                }
            }
        });

    }

    private void animateBackground() {
        // Animates a fraction from 0 to 1 over 500 ms. Each frame sets the margin to dimen_440_dip
        // in pixels times that fraction; if the dimension is 880 px, the margin is 440 px halfway
        // and 880 px at the end.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f,1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int start = (int)context.getResources().getDimension(R.dimen.dimen_440_dip);
                float value = (float)animation.getAnimatedValue();
                int margin = (int) (start * value);
                homeUpdateBgIv.setNewMargin(margin);
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Builds the header once: it inflates the layout with no parent, links the news entry to
     * HotActivity, starts the sale request, sets up the horizontal hot deal list and finally adds
     * the header to recommendAdapter.
     */
    private void initHeader() {
        //init header data
        headerView = LayoutInflater.from(context).inflate(R.layout.item_home_header, null);

        headerView.findViewById(R.id.home_header_news_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, HotActivity.class));
            }
        });

        // Needs headerView already inflated, since it looks up the flipper inside it.
        loadSaleBeans();

//        限时特惠
        headerHotDealRv = (RecyclerView) headerView.findViewById(R.id.index_hotdeal_rv);
        int space = (int) context.getResources().getDimension(R.dimen.dimen_24_dip);
        headerHotDealRv.addItemDecoration(new DividerItemDecoration(space));

        int layoutId;
        // Below API 21 the hot deal rows use a separate layout resource.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //API 21 以下使用 v17 布局
            layoutId = R.layout.adapter_hotdeal_new_v17;
        } else {
            layoutId = R.layout.adapter_hotdeal_new;
        }
        hotDealAdapter = new HotDealAdapter(hotDeals, layoutId);
        // Laid out horizontally, so hot deals scroll sideways inside the header.
        headerHotDealRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        headerHotDealRv.setAdapter(hotDealAdapter);

        hotDealAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.log("qwee","11232");
                Intent intent = new Intent(context, ProjectDetailActivity.class);
                // Taken from the adapter's current data, so it reflects the last setHotDeals call.
                HotDeal hotDeal = hotDealAdapter.getData().get(position);
                intent.putExtra("title", hotDeal.getTitle());
                intent.putExtra("pic_url", hotDeal.getCover_url());
                intent.putExtra("type", hotDeal.getType());
                intent.putExtra("introduce", hotDeal.getIntroduce());
                intent.putExtra("id", hotDeal.getId());
                context.startActivity(intent);
            }
        });
        // Added as the adapter's header, so it scrolls along with the recommendations.
        recommendAdapter.addHeaderView(headerView);
    }

    private void loadSaleBeans() {
        headerFlipper = (MyViewFlipper) headerView.findViewById(R.id.home_header_vf);
        // This request uses the no-argument ApiCallback; a failure is ignored and leaves the
        // flipper as it was.
        SaleService.getSaleBeans(0).subscribe(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // The payload is cast to a list of SaleBean and passed to the header flipper.
                showSaleBeans((List<SaleBean>) o);
            }

            public void showSaleBeans(List<SaleBean> saleBeans) {
                headerFlipper.setData(saleBeans);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });


    }

    public void setHotDeals(List<HotDeal> hotDeals) {
        // Deals arriving before initHeader has built the adapter are dropped.
        if (hotDealAdapter != null) {
            LogUtil.log("loadHot",hotDeals.size()+" ");
            hotDealAdapter.setNewData(hotDeals);
        }
    }

    public void setRecommends(List<Recommend> recommends) {
        // Ignored until initView has created the adapter.
        if (recommendAdapter != null) {
            recommendAdapter.setNewData(recommends);
        }
    }

    public void appendRecommends(List<Recommend> recommends){
        // Has no adapter null check, so it may only be called after initView. A non-empty page is
        // added and the load is completed; an empty page ends load-more.
        if(recommends.size() > 0) {
            recommendAdapter.addData(recommends);
            recommendAdapter.loadMoreComplete();
        } else {
            recommendAdapter.loadMoreEnd();
        }
    }

    public void scrollToTop(){
        // homeRv stays null until its views are bound, so the call does nothing before then.
        if(homeRv != null) {
            homeRv.scrollToPosition(0);
        }
    }
}
