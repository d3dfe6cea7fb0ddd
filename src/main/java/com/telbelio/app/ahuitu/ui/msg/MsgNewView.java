/*
 * initViews builds the message centre's three-page pager. It finds the views by id, creates one
 * fragment per tab, links the tabs to the pager and picks the start page from the launching
 * intent. The title bar's right action does not call the pages directly; it posts an AllRead event
 * on the shared EventBus. The two static counters are shared by every instance and are not changed
 * in this class.
 */
package com.telbelio.app.ahuitu.ui.msg;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.model.bean.AllRead;
import com.telbelio.app.ahuitu.ui.msg.comment.CommentPresenter;
import com.telbelio.app.ahuitu.ui.msg.inform.InformPresenter;
import com.telbelio.app.ahuitu.ui.msg.pletter.PersonalLetterPresenter;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.widget.TitleView;

/**
 * 消息中心的界面：通知、评论、私信三个页签。启动的 intent 中 jpush_type 1 打开私信，2、3 打开评论
 * （3 为新闻评论）。标题栏右边的“全部已读”把通知页（AllRead 1）或私信页（AllRead 2）的消息都标为已读
 */
public class MsgNewView extends BaseViewDelegate<MsgNewActivity> implements TitleView.OnTitleClickListener {
    /**
     * 未读的图文评论数、新闻评论数
     */
    public static int picCount;
    /**
     * Static, so the value outlives this view and is shared by every instance.
     */
    public static int newsCount;

    private TitleView msgTitleView;
    private TabLayout msgTl;
    private ViewPager msgVp;
    /**
     * The index order is the tab order and must match the entries of R.array.msg_tabs.
     */
    private final Fragment[] fragments = new Fragment[3];

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_new;
    }

    @Override
    public void initViews() {
        msgTitleView = rootView.findViewById(R.id.msg_title_view);
        msgTl = rootView.findViewById(R.id.msg_tl);
        msgVp = rootView.findViewById(R.id.msg_vp);
        msgTitleView.setMyListener(this);
        fragments[0] = new InformPresenter();
        fragments[1] = new CommentPresenter();
        fragments[2] = new PersonalLetterPresenter();
        // The limit is set to the page count so all three fragments stay alive while tabs are
        // switched.
        msgVp.setOffscreenPageLimit(fragments.length);
        // The activity's fragment manager hosts the pages, and the adapter always returns the same
        // three instances from the array.
        msgVp.setAdapter(new FragmentPagerAdapter(presenter.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The string array is read again on every call, and position indexes it directly.
                return context.getResources().getStringArray(R.array.msg_tabs)[position];
            }
        });
        msgTl.setupWithViewPager(msgVp);
        int type = presenter.getIntent().getIntExtra("jpush_type", 0);
        // Traced: 1 gives page 2, 2 and 3 give page 1, and any other value, including the default
        // 0, gives page 0.
        msgVp.setCurrentItem(type == 1 ? 2 : type == 2 || type == 3 ? 1 : 0);
    }

    public int getCurrentTab() {
        return msgVp.getCurrentItem();
    }

    @Override
    public void onLeftClick() {
        presenter.finish();
    }

    @Override
    public void onRightClick() {
        // On the comment page (index 1) the button posts nothing.
        if (msgVp.getCurrentItem() == 0) {
            EventBus.getInstance().post(new AllRead(1));
        } else if (msgVp.getCurrentItem() == 2) {
            EventBus.getInstance().post(new AllRead(2));
        }
    }
}
