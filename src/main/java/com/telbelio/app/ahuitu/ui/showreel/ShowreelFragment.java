/*
 * Hosts four review-state child fragments behind a TabLayout and manages an edit mode that only
 * the first tab offers. The view is inflated and bound once and reused; on the first lazy load
 * initTabs adds the tabs, creates the child fragments, shows the first one and listens for tab
 * changes and bus events. Edit-mode changes swap the two header buttons, show or hide
 * MainActivity's tabs and post a DataHolder with code 4 on the shared EventBus. A DataHolder with
 * code 1 from the bus switches back to the first tab.
 */
package com.telbelio.app.ahuitu.ui.showreel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.LazyFragment;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.showreel.fail.WorksFailPresenter;
import com.telbelio.app.ahuitu.ui.showreel.needcheck.NeedCheckFragment;
import com.telbelio.app.ahuitu.ui.showreel.needprocess.NeedProcessPresenter;
import com.telbelio.app.ahuitu.ui.showreel.published.PublishedPresenter;
import com.telbelio.app.ahuitu.util.DataHolder;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.ArrayList;

public class ShowreelFragment extends LazyFragment {


    /**
     * Package-visible so ShowreelFragmentUnbinder in this package can assign and clear these
     * fields.
     */
    @BindView(R.id.sr_tl)
    TabLayout srTl;
    @BindView(R.id.btn_edit_right)
    ImageView mBtnEditRight;
    @BindView(R.id.btn_edit_tv_right)
    TextView mBtnEditTvRight;

    /**
     * Child fragments in tab order; showTab indexes this list by tab position, and its size also
     * tells onLazyLoad whether initTabs has run.
     */
    private ArrayList<Fragment> tabFragments = new ArrayList<Fragment>();
    protected EventBus eventBus;
    /**
     * Cached so createView inflates and binds only once per fragment instance; later calls return
     * the same view with its listeners already set.
     */
    private View rootView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.showreel_fragment, container, false);
            ButterKnife.bind(this, rootView);
            eventBus = EventBus.getInstance();
            setClickListeners();
        }
        return rootView;
    }

    @Override
    protected void onLazyLoad() {
        LogUtil.d("child_visiable", "showreel true");
        // Runs initTabs only once; a second call would add a duplicate set of tabs and child
        // fragments. A recreated view subscribes again, since its old subscription went with the
        // old view.
        if (tabFragments.size() == 0) {
            initTabs();
        } else {
            subscribeEvents();
        }
    }

    private void setClickListeners() {

        // The edit button gets a listener only when hosted by MainActivity; entering edit mode
        // hides the activity's tabs.
        if (getActivity() instanceof MainActivity) {
            mBtnEditRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click can arrive after the fragment is detached, when getActivity
                    // returns null.
                    if (getActivity() == null) {
                        return;
                    }
                    ((MainActivity) getActivity()).setTabsVisible(false);
                    setEditMode(true);
                }
            });
        }

        mBtnEditTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() == null) {
                    return;
                }
                ((MainActivity) getActivity()).setTabsVisible(true);
                setEditMode(false);
            }
        });
    }

    /**
     * The two buttons are always shown oppositely: true shows the text button and hides the image
     * button.
     */
    private void setEditMode(boolean enableEdit) {
        mBtnEditRight.setVisibility(enableEdit ? View.GONE : View.VISIBLE);
        mBtnEditTvRight.setVisibility(enableEdit ? View.VISIBLE : View.GONE);
        postEditEvent(enableEdit);
    }

    /**
     * Leaves edit mode; the edit button is only shown on the first tab.
     */
    public void updateEditState(int position) {
        // Position 0 gives 0 and keeps the edit button visible; any other tab gives 1 and hides
        // it. In every case the text button is hidden and a non-edit event is posted, so changing
        // tabs always ends edit mode.
        int enableEdit = position != 0 ? 1 : 0;

        if (getActivity() == null) {
            return;
        }
        ((MainActivity) getActivity()).setTabsVisible(true);
        mBtnEditRight.setVisibility(enableEdit == 1 ? View.GONE : View.VISIBLE);
        mBtnEditTvRight.setVisibility(View.GONE);
        postEditEvent(false);
    }

    /**
     * @see #setEditMode(boolean)
     */
    public void showEditRight() {

        if (getActivity() == null) {
            return;
        }

        ((MainActivity) getActivity()).setTabsVisible(true);
        mBtnEditRight.setVisibility(View.VISIBLE);
        mBtnEditTvRight.setVisibility(View.GONE);
        postEditEvent(false);
    }

    private void postEditEvent(boolean isEdit) {
        // Code 4 carries the edit flag to other listeners; the subscription in this class accepts
        // only code 1, so it ignores these.
        EventBus.getInstance().post(new DataHolder(4, isEdit));
    }

    public void initTabs() {
        // Tabs come from a string array resource while the fragments are fixed at four; a tab
        // position of four or more would make showTab fail on the list lookup.
        String[] tabContents = getResources().getStringArray(R.array.tab_content);
        for (int i = 0; i < tabContents.length; i++) {
            srTl.addTab(srTl.newTab().setText(tabContents[i]));
        }
        tabFragments.add(new NeedCheckFragment());
        tabFragments.add(new NeedProcessPresenter());
        tabFragments.add(new WorksFailPresenter());
        tabFragments.add(new PublishedPresenter());
        // The listener is attached only after the tabs are added, so the first tab's automatic
        // selection does not reach it; the first fragment is shown directly instead.
        showTab(0);
        srTl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                updateEditState(position);
                showTab(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        subscribeEvents();
    }

    private void subscribeEvents() {
        // subscribe on the io scheduler, observe on the main thread
        addSubscription(eventBus.toObservable(DataHolder.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Predicate() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        // Only code 1 events pass on to the consumer.
                        return ((DataHolder) o).getCode() == 1;
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Consumer<DataHolder>() {
                    @Override
                    public void accept(DataHolder dataHolder) throws Exception {
                        if (dataHolder.getCode() == 1) {
                            // When another tab was selected, select() also runs onTabSelected,
                            // which ends edit mode and shows fragment 0 again.
                            showTab(0);
                            srTl.getTabAt(0).select();
                        }
                    }
                }));
    }

    public void showTab(int position) {
        // Replaces whatever fragment fills the container with the one at position, tagged "tab"
        // plus the position. commitAllowingStateLoss lets the switch go through even after the
        // host state is saved, at the risk of it being lost on restore.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.sr_vp, tabFragments.get(position), "tab" + position);
        ft.commitAllowingStateLoss();
    }
}
