package com.telbelio.app.ahuitu.ui.msg.comment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.GraphicCommentAdapter;
import com.telbelio.app.ahuitu.adapter.NewsCommentAdapter;
import com.telbelio.app.ahuitu.base.BaseFragment;
import com.telbelio.app.ahuitu.model.bean.Count;
import com.telbelio.app.ahuitu.model.bean.GraphicComment;
import com.telbelio.app.ahuitu.model.bean.NewsComment;
import com.telbelio.app.ahuitu.model.bean.RedPoint;
import com.telbelio.app.ahuitu.net.expand.ApiCallback;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.ui.main.MainMsgApi;
import com.telbelio.app.ahuitu.ui.msg.MessageApi;
import com.telbelio.app.ahuitu.ui.msg.MsgNewView;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.AdapterAnimator;
import com.telbelio.app.ahuitu.widget.popup.ReplyPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Two tabs of comments, graphic and news, each in its own SwipeRefreshLayout. Clicking an item
 * opens a shared reply popup. Unread totals live in the static counts on MsgNewView.
 */
public class CommentView extends BaseFragment<CommentPresenter>
        implements CompoundButton.OnCheckedChangeListener, BaseQuickAdapter.OnItemClickListener, ReplyPopup.ReplyListener {
    @BindView(R.id.news_rp)
    View newsRp;
    @BindView(R.id.pic_rp)
    View picRp;
    @BindView(R.id.comment_none_ll)
    LinearLayout commentNoneLl;
    @BindView(R.id.comment_pic_rb)
    RadioButton commentPicRb;
    @BindView(R.id.comment_new_rb)
    RadioButton commentNewRb;
    @BindView(R.id.comment_rg)
    RadioGroup commentRg;
    @BindView(R.id.comment_pic_sr)
    SwipeRefreshLayout commentPicSr;
    @BindView(R.id.comment_new_rv)
    RecyclerView commentNewRv;
    @BindView(R.id.comment_news_sr)
    SwipeRefreshLayout commentNewsSr;
    @BindView(R.id.comment_pic_rv)
    RecyclerView commentPicRv;
    private List<NewsComment> newsComments = new ArrayList<>();
    private List<GraphicComment> graphicComments = new ArrayList<>();
    private GraphicCommentAdapter graphicAdapter;
    private NewsCommentAdapter newsAdapter;
    private int pendingRefresh = 0;
    /**
     * These are the values replyType takes, and they are passed on to presenter.sendReply. -1
     * means no reply is in progress.
     */
    public static int graphicType = 1;
    public static int newsType = 2;
    private int replyType = -1;
    private GraphicComment selectedGraphic;
    private NewsComment selectedNews;
    private ReplyPopup replyPopup;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment;
    }

    /**
     * Index 0 selects the graphic tab and any other value selects news. Checking a button fires
     * onCheckedChanged.
     */
    public void selectTab(int tabIndex) {
        LogUtil.log("choseRg", tabIndex + " ");
        if (tabIndex == 0) {
            commentPicRb.setChecked(true);
        } else {
            commentNewRb.setChecked(true);
        }
    }

    @Override
    public void initView() {
        super.initView();
        commentPicSr.setColorSchemeResources(R.color.colorpicselect);
        commentNewsSr.setColorSchemeResources(R.color.colorpicselect);
        commentPicSr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list reloads only after the unread count request succeeds.
                MessageApi.getGraphicCount().subscribe(new ApiCallback<Count>() {
                    @Override
                    public void onNext(Count count) {
                        MsgNewView.picCount = count.getCount();
                        updateRedPoints();
                        presenter.loadGraphicComments(true);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(presenter.getContext(), "刷新失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        commentNewsSr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MainMsgApi.getNewsCount().subscribe(new ApiCallback<Count>() {
                    @Override
                    public void onNext(Count count) {
                        MsgNewView.newsCount = count.getCount();
                        updateRedPoints();
                        presenter.loadNewsComments(true);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(presenter.getContext(), "刷新失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        commentNewRb.setOnCheckedChangeListener(this);
        commentPicRb.setOnCheckedChangeListener(this);
        setupNewsLayout();
        setupPicLayout();
        graphicAdapter = new GraphicCommentAdapter(graphicComments);
        graphicAdapter.setOnItemClickListener(this);
        graphicAdapter.openLoadAnimation(new AdapterAnimator());
        graphicAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMoreGraphicComments();
            }
        }, commentPicRv);
        commentPicRv.setAdapter(graphicAdapter);
        graphicAdapter.disableLoadMoreIfNotFullPage(commentPicRv);
        LogUtil.log("checkType", presenter.initialTab + " ");
        // initialTab 1 opens the news tab. The news adapter and its first load are created on the
        // first switch to that tab in onCheckedChanged.
        if (presenter.initialTab == 1) {
            commentNewRb.setChecked(true);
        }
    }

    /**
     * Each tab's red point is visible while its count is nonzero. The combined state is posted as
     * RedPoint(5, ...). If both counts are nonzero but neither is positive, nothing is posted.
     */
    private void updateRedPoints() {
        if (MsgNewView.picCount == 0) {
            setRedPointVisibility(0, View.INVISIBLE);
        } else {
            setRedPointVisibility(0, View.VISIBLE);
        }
        if (MsgNewView.newsCount == 0) {
            setRedPointVisibility(1, View.INVISIBLE);
        } else {
            setRedPointVisibility(1, View.VISIBLE);
        }
        LogUtil.log("updateRp",MsgNewView.newsCount+" "+MsgNewView.picCount);
        if (MsgNewView.newsCount == 0 && MsgNewView.picCount == 0) {

            EventBus.getInstance().post(new RedPoint(5, false));
        } else if (MsgNewView.newsCount > 0 || MsgNewView.picCount > 0) {
            EventBus.getInstance().post(new RedPoint(5, true));
        }
    }

    private void setupPicLayout() {
        // Vertical scrolling works only while this tab is checked and not refreshing.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return commentPicRb.isChecked() && !commentPicSr.isRefreshing();
            }
        };
        commentPicRv.setLayoutManager(linearLayoutManager);
    }

    private void setupNewsLayout() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return commentNewRb.isChecked() && !commentNewsSr.isRefreshing();
            }
        };
        commentNewRv.setLayoutManager(linearLayoutManager);
    }

    public void hidePicRefresh() {
        if (commentPicSr.isRefreshing()) {
            commentPicSr.setRefreshing(false);
        }
    }

    public void hideNewsRefresh() {
        if (commentNewsSr.isRefreshing()) {
            commentNewsSr.setRefreshing(false);
        }
    }

    public void failGraphicLoadMore() {
        graphicAdapter.loadMoreFail();
    }

    public void failNewsLoadMore() {
        newsAdapter.loadMoreFail();
    }

    public void showNewsComments(List<NewsComment> comments) {
        LogUtil.log("qweqwe",comments.toString());
        if (commentNewsSr.isRefreshing()) {
            commentNewsSr.setRefreshing(false);
        }
        // An empty result only shows the empty layout. The adapter is not updated.
        if (comments.size() == 0) {
            commentNoneLl.setVisibility(View.VISIBLE);
        } else {
            commentNoneLl.setVisibility(View.GONE);
            for (NewsComment c : comments
                    ) {
                // Each unread comment (isread 0) lowers the shared newsCount, which can go below
                // zero.
                if (c.getIsread() == 0) {
                    MsgNewView.newsCount--;
                }
            }
            newsAdapter.setNewData(comments);
            newsAdapter.disableLoadMoreIfNotFullPage(commentNewRv);
            // A page of fewer than 20 comments is treated as the end of the list.
            if (comments.size() < 20) {
                newsAdapter.loadMoreComplete();
            }
        }
    }

    public void appendNewsComments(List<NewsComment> comments) {
        if (comments.size() > 0 && newsAdapter != null) {
            for (NewsComment c : comments
                    ) {
                if (c.getIsread() == 0) {
                    MsgNewView.newsCount--;
                }
            }
            newsAdapter.addData(comments);
            newsAdapter.loadMoreComplete();
        } else {
            newsAdapter.loadMoreEnd();
        }
    }

    public void showGraphicComments(List<GraphicComment> comments) {
        if (commentPicSr.isRefreshing()) {
            commentPicSr.setRefreshing(false);
        }
        if (comments.size() == 0) {
            commentNoneLl.setVisibility(View.VISIBLE);
        } else {
            for (GraphicComment c : comments
                    ) {
                // Each unread comment lowers the shared picCount.
                if (c.getIsread() == 0) {
                    MsgNewView.picCount--;
                }
            }
            graphicAdapter.setNewData(comments);
            graphicAdapter.disableLoadMoreIfNotFullPage(commentPicRv);
        }
    }

    public void appendGraphicComments(List<GraphicComment> comments) {
        if (comments.size() > 0 && graphicAdapter != null) {
            for (GraphicComment c : comments
                    ) {
                if (c.getIsread() == 0) {
                    MsgNewView.picCount--;
                }
            }
            graphicAdapter.addData(comments);
            graphicAdapter.loadMoreComplete();
        } else {
            graphicAdapter.loadMoreEnd();
        }
    }

    public void finishPicRefresh() {
        if (commentPicSr.isRefreshing()) {
            commentPicSr.setRefreshing(false);
        }
    }


    /**
     * The popup is built once and reused until dismissReplyPopup discards it. replyType and the
     * selected comment record which list the reply is for.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (replyPopup == null) {
            replyPopup = new ReplyPopup(presenter.getActivity(), this);
            replyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // On dismissal, full opacity is restored and replyType reset, but the selected
                    // comments stay set.
                    setWindowAlpha(1f);
                    hideSoftKeyboard();
                    replyType = -1;
                }
            });
        }
        // Any adapter that is not a NewsCommentAdapter is cast to GraphicCommentAdapter.
        if (adapter instanceof NewsCommentAdapter) {
            replyType = newsType;
            selectedNews = ((NewsCommentAdapter) adapter).getData().get(position);
            replyPopup.setData(selectedNews.getNickname(), selectedNews.getContent());
        } else {
            replyType = graphicType;
            selectedGraphic = ((GraphicCommentAdapter) adapter).getData().get(position);
            replyPopup.setData(selectedGraphic.getNickname(), selectedGraphic.getContent());
        }
        replyPopup.show();
        // Dims the host window to half opacity while the popup is open.
        setWindowAlpha(0.5f);
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) presenter.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(presenter.getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onReply(String content) {
        Map<String, Object> params = new HashMap<>();
        // Graphic replies carry graphicid and news replies carry articleid. Any replyType other
        // than graphicType takes the news branch and reads selectedNews.
        if (replyType == graphicType) {
            params.put("graphicid", selectedGraphic.getGraphicid());
            params.put("parentid", selectedGraphic.getCommentid());
            params.put("replyuid", selectedGraphic.getUserid());
        } else {
            params.put("parentid", selectedNews.getCommentid());
            params.put("replyuid", selectedNews.getUserid());
            params.put("articleid", selectedNews.getArticleid());
        }
        params.put("content", content);
        params.put("nickname", UserSession.getInstance().getNickname());
        params.put("userid", UserSession.getInstance().getUserId());
        presenter.sendReply(params, replyType);
    }

    /**
     * Discards the popup and all reply state. The next item click builds a new popup.
     */
    public void dismissReplyPopup() {
        replyPopup.clear();
        replyPopup.dismiss();
        replyPopup = null;
        replyType = -1;
        selectedGraphic = null;
        selectedNews = null;
        hideSoftKeyboard();
    }

    public void hideKeyboardIfShown() {
        hideSoftKeyboard();
    }

    /**
     * Type 0 is the graphic tab's point; any other value is the news tab's.
     */
    public void setRedPointVisibility(int type, int vis) {
        if (type == 0) {
            picRp.setVisibility(vis);
        } else {
            newsRp.setVisibility(vis);
        }
    }

    /**
     * Only the newly checked button acts. Every comment in the tab being left is marked read and
     * redrawn, and then the red points are updated.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.comment_pic_rb:

                    //图文
                    for (NewsComment comment : newsAdapter.getData()
                            ) {
                        comment.setIsread(1);
                    }
                    newsAdapter.notifyDataSetChanged();
                    commentPicSr.setVisibility(View.VISIBLE);
                    commentNewsSr.setVisibility(View.GONE);
                    if (graphicAdapter.getData().size() == 0) {
                        commentNoneLl.setVisibility(View.VISIBLE);
                    } else {
                        commentNoneLl.setVisibility(View.GONE);
                    }
                    break;
                case R.id.comment_new_rb:
                    //新闻
                    for (GraphicComment comment : graphicAdapter.getData()
                            ) {
                        comment.setIsread(1);
                    }
                    graphicAdapter.notifyDataSetChanged();
                    commentPicSr.setVisibility(View.GONE);
                    commentNewsSr.setVisibility(View.VISIBLE);
                    if (newsAdapter == null) {
                        newsAdapter = new NewsCommentAdapter(newsComments);
                        newsAdapter.setOnItemClickListener(this);
                        newsAdapter.openLoadAnimation(new AdapterAnimator());
                        newsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                            @Override
                            public void onLoadMoreRequested() {
                                presenter.loadMoreNewsComments();
                            }
                        }, commentNewRv);
                        commentNewRv.setAdapter(newsAdapter);
                        presenter.loadNewsComments(false);
                        // The first visit to news builds its adapter and starts a load. This
                        // return skips the updateRedPoints call below.
                        return;
                    } else {
                        if (newsAdapter.getData().size() == 0) {
                            commentNoneLl.setVisibility(View.VISIBLE);
                        } else {
                            commentNoneLl.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
            updateRedPoints();
        }
    }
}
