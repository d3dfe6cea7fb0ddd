/*
 * Hosts a works screen that swaps six child list fragments inside one container, driven by a radio
 * group that chooses picture or graphic mode and a TabLayout that chooses a tab within that mode.
 * In picture mode tab positions map straight to the fragments list, and in graphic mode they are
 * shifted by four. This means tabMode must be set by setupTabs before any position is turned into
 * an index. Route and edit events from the shared EventBus move the radio group and tabs in code,
 * and the fragment posts its own edit-state events back on that bus. A first-run guide popup and
 * an optional edit dialog are each gated by a stored preference flag.
 */
package com.telbelio.app.ahuitu.ui.works;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.BaseFragment2;
import com.telbelio.app.ahuitu.baseproject.util.PreferenceUtil;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.works.graphic.draft.DraftFragment;
import com.telbelio.app.ahuitu.ui.works.graphic.published.PublishedGraphicFragment;
import com.telbelio.app.ahuitu.ui.works.pic.checking.CheckingFragment;
import com.telbelio.app.ahuitu.ui.works.pic.fail.FailFragment;
import com.telbelio.app.ahuitu.ui.works.pic.published.PublishedPicFragment;
import com.telbelio.app.ahuitu.ui.works.pic.uploaded.UploadedFragment;
import com.telbelio.app.ahuitu.util.LogHelper;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.util.BusEvent;
import com.telbelio.app.ahuitu.util.BusEvent2;
import com.telbelio.app.ahuitu.util.RouteEvent;
import com.telbelio.app.ahuitu.widget.GuidePopup;

import java.util.ArrayList;

/**
 * 我的作品 首页
 */
public class ShowreelFragment extends BaseFragment2 {


    /**
     * Values held by tabMode; tabMode stays 0 until setupTabs runs for the first time.
     */
    public static final int PIC_MODE = 1;
    public static final int GRAPHIC_MODE = 2;

    private View rootView;

    @BindView(R.id.works_layout_fg)
    FrameLayout mWorksLayoutFg;

    @BindView(R.id.base_group_rp)
    RadioGroup mBaseGroupRp;

    @BindView(R.id.sr_tl)
    TabLayout mSrTl;

    @BindView(R.id.btn_edit_right)
    ImageView mBtnEditRight;

    @BindView(R.id.btn_edit_tv_right)
    TextView mBtnEditTvRight;

    @BindView(R.id.pic_graphic_tab)
    RadioButton mPicGraphicTab;

    @BindView(R.id.pic_works_tab)
    RadioButton mPicWorksTab;

    protected EventBus eventBus;

    private GuidePopup guidePopup;
    /**
     * Fixed order matters: indices 0 to 3 are the picture-mode tabs and 4 to 5 the graphic-mode
     * tabs, matching the +4 offset used in selectTab and the tab listener.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private int tabMode = 0;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later call returns the same view without binding views
        // or subscribing to the bus a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.showreel_fragment, container, false);
            ButterKnife.bind(this, rootView);
            eventBus = EventBus.getInstance();
            initEditButtons();
            subscribeRouteEvents();
            initListeners();
            subscribeEditEvents();
        }
        return rootView;
    }

    @Override
    protected void onLazyLoad() {
        // The list is empty only on the first lazy load, so tabs are built and tab 0 shown once;
        // every later load only rechecks the first-run guide.
        if (fragments.size() == 0) {
            initTabFragments();
            setupTabs(PIC_MODE);
            selectTab(0);
        }
        showFirstEditGuide();
    }

    public void initListeners() {
        if (mBaseGroupRp != null) {
            // Checking a radio button in code also lands here when the check changes, so
            // setChecked calls elsewhere rebuild the tabs through switchTabMode.
            mBaseGroupRp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.pic_graphic_tab:
                            switchTabMode(false);
                            break;
                        case R.id.pic_works_tab:
                            switchTabMode(true);
                            break;
                    }
                }
            });
        }
        if (mSrTl != null) {
            mSrTl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Converts a tab position to a fragment index, for example graphic-mode
                    // position 1 becomes index 5, the published graphic list.
                    int position = tab.getPosition();
                    if (tabMode == GRAPHIC_MODE) {
                        position = position + 4;
                    }
                    updateEditButtons(position);
                    showTabFragment(position);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    private void initTabFragments() {
        fragments.add(new UploadedFragment());
        fragments.add(new CheckingFragment());
        fragments.add(new FailFragment());
        fragments.add(new PublishedPicFragment());
        fragments.add(new DraftFragment());
        fragments.add(new PublishedGraphicFragment());
    }

    public void setupTabs(int mode) {
        tabMode = mode;
        // Clearing first keeps tabs from piling up when the mode is switched repeatedly; an
        // unknown mode leaves the bar empty, but tabMode still records it.
        mSrTl.removeAllTabs();
        if (mode == PIC_MODE) {
            String[] searchTabs = getResources().getStringArray(R.array.tab_content);
            for (int i = 0; i < searchTabs.length; i++) {
                String rgTab = searchTabs[i];
                mSrTl.addTab(mSrTl.newTab().setText(rgTab));
            }
        } else if (mode == GRAPHIC_MODE) {
            String[] searchTabs = getResources().getStringArray(R.array.tab_content2);
            for (int i = 0; i < searchTabs.length; i++) {
                String rgTab = searchTabs[i];
                mSrTl.addTab(mSrTl.newTab().setText(rgTab));
            }
        }
    }

    /**
     * Uses the current tabMode, so callers must run setupTabs first; any mode other than PIC_MODE
     * gets the +4 offset.
     */
    private void selectTab(int index) {
        if (tabMode == PIC_MODE) {
            showTabFragment(index);
        } else {
            showTabFragment(index + 4);
        }
    }

    private void switchTabMode(boolean isPic) {
        if (isPic) {
            setupTabs(PIC_MODE);
        } else {
            setupTabs(GRAPHIC_MODE);
        }
        selectTab(0);
    }


    /**
     * The edit controls are wired only when hosted by MainActivity, because both click handlers
     * cast the activity to toggle its tabs.
     */
    private void initEditButtons() {
        if (getActivity() instanceof MainActivity) {
            mBtnEditRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Entering edit mode hides the host's bottom tabs and swaps the edit icon for
                    // the text button; the text button reverses both.
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).setTabsVisible(false);
                        setEditButtonsVisible(true);
                    }

                }
            });
            mBtnEditTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).setTabsVisible(true);
                        setEditButtonsVisible(false);
                    }
                }
            });
        }
    }

    @Override
    protected void onPauseVisible() {
        super.onPauseVisible();
        dismissGuidePopup();
    }

    /**
     * Passing true means edit mode is on: the icon is hidden, the text button is shown, and the
     * state is broadcast.
     */
    public void setEditButtonsVisible(boolean visible) {
        mBtnEditRight.setVisibility(visible ? View.GONE : View.VISIBLE);
        mBtnEditTvRight.setVisibility(visible ? View.VISIBLE : View.GONE);
        postEditState(visible);
    }

    public void resetEditButtons() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setTabsVisible(true);
            mBtnEditRight.setVisibility(View.VISIBLE);
            mBtnEditTvRight.setVisibility(View.GONE);
            postEditState(false);
        }
    }

    public void updateEditButtons(int index) {
        // Only index 0 (the uploaded list) keeps the edit icon, and any tab change also leaves
        // edit mode by hiding the text button; graphic-mode indices are at least 4, so the icon is
        // always hidden there.
        boolean isVisible = (index != 0);

        if (getActivity() != null) {
            ((MainActivity) getActivity()).setTabsVisible(true);
            mBtnEditRight.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            mBtnEditTvRight.setVisibility(View.GONE);
        }
    }

    private void postEditState(boolean isEdit) {
        // Broadcasts the edit flag under code 456, which differs from the 123 this fragment
        // listens for, so its own posts do not loop back into subscribeEditEvents.
        EventBus.getInstance().post(new BusEvent2(456, isEdit));
    }

    private void showFirstEditGuide() {
        // A missing key reads as true, so the guide appears until showGuidePopup stores false.
        Boolean isFirstEdit = (Boolean) PreferenceUtil.get(getContext(), "first_eidt", true);
        if (isFirstEdit) {
            showGuidePopup(getActivity());
        }
    }

    public void showGuidePopup(final Activity activity) {
        // Acts as a toggle: a call while the popup is showing only dismisses it.
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
            return;
        } else if (guidePopup == null) {
            guidePopup = new GuidePopup(activity, 0);
        }
        // The 200 ms delay lets the button be laid out before its measured height is read, and
        // both checks run again at that time because the mode or visibility may have changed.
        mBtnEditRight.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tabMode != PIC_MODE) {
                    return;
                }
                if (mBtnEditRight != null && mBtnEditRight.getVisibility() != View.VISIBLE) {
                    return;
                }
                Rect frame = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                // The top of the visible frame is taken as the status bar height, so the popup
                // sits just under the button; for example, 63 plus a 120 px button gives a y
                // offset of 183.
                int statusBarHeight = frame.top;
                guidePopup.showAtLocation(mBtnEditRight, Gravity.TOP | Gravity.RIGHT, 0, statusBarHeight + mBtnEditRight.getMeasuredHeight());
                // Cleared only after the popup is actually shown, so an early return keeps the
                // guide pending for the next load.
                PreferenceUtil.put(getContext(), "first_eidt", false);
            }
        }, 200);
    }

    public void showTabFragment(int index) {
        // An index outside the list is silently ignored; commitAllowingStateLoss lets the swap go
        // through even after the state has been saved, at the cost of losing it if the state is
        // restored.
        if (fragments != null && fragments.size() > index) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.works_layout_fg, fragments.get(index), "work_tab" + index);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public void dismissGuidePopup() {
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
    }

    private void subscribeEditEvents() {
        addDisposable(eventBus.toObservable(BusEvent2.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Predicate<BusEvent2>() {
                    @Override
                    public boolean test(BusEvent2 busEvent2) throws Exception {
                        return matchesEdit(busEvent2);
                    }

                    public boolean matchesEdit(BusEvent2 busEvent2) {
                        // Events with code 123 that are not marked consumed pass the filter; the
                        // code check in the subscriber repeats this condition.
                        return busEvent2.getCode() == 123 && !busEvent2.isConsumed();
                    }

                }).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d1) {
                    }
                }).subscribe(new Consumer<BusEvent2>() {
                    @Override
                    public void accept(BusEvent2 event) {
                        if (event.getCode() == 123) {
                            // When this check changes, it already rebuilds picture tabs through
                            // the radio listener, and the tabMode check avoids a second rebuild.
                            // Selecting tab 0 then drives updateEditButtons and showTabFragment
                            // through the tab listener.
                            mPicWorksTab.setChecked(true);
                            if (tabMode == GRAPHIC_MODE) {
                                setupTabs(PIC_MODE);
                            }
                            if (mSrTl != null && mSrTl.getTabCount() > 0) {
                                mSrTl.getTabAt(0).select();
                            }
                        }
                    }
                }));
    }


    private void subscribeRouteEvents() {
        addDisposable(EventBus.getInstance().toObservable(RouteEvent.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d1) {
                    }
                }).subscribe(new Consumer<RouteEvent>() {
                    @Override
                    public void accept(RouteEvent event) {
                        LogHelper.d("main_route", event.getRouteTarget() + "");
                        // Group 200 routes to graphic mode, where target 201 opens fragment index
                        // 4 and target 202 opens index 5, each followed by a BusEvent with its own
                        // code. Group 100 with target 104 opens picture tab 3, the published
                        // picture list.
                        if (event.getRouteGroup() == 200) {
                            mPicGraphicTab.setChecked(true);
                            if (tabMode == PIC_MODE) {
                                setupTabs(GRAPHIC_MODE);
                            }
                            if (event.getRouteTarget() == 201) {
                                // The tab is selected and its fragment is also shown directly, so
                                // the fragment is replaced even if the tab was already selected
                                // and no selection callback fires.
                                mSrTl.getTabAt(0).select();
                                selectTab(0);
                                EventBus.getInstance().post(new BusEvent(true, 10100));
                            } else if (event.getRouteTarget() == 202) {
                                mSrTl.getTabAt(1).select();
                                selectTab(1);
                                EventBus.getInstance().post(new BusEvent(true, 10200));
                                // The dialog is offered only for target 202, and only when the
                                // event asks for it.
                                if (event.shouldShowDialog()) {
                                    showEditDialog();
                                }
                            }
                        } else if (event.getRouteGroup() == 100) {
                            if (event.getRouteTarget() == 104) {
                                mPicWorksTab.setChecked(true);
                                if (tabMode == GRAPHIC_MODE) {
                                    setupTabs(PIC_MODE);
                                }
                                // Guarded because tab 3 exists only if the picture tab array has
                                // at least four entries.
                                if (mSrTl != null && mSrTl.getTabAt(3) != null) {
                                    mSrTl.getTabAt(3).select();
                                    selectTab(3);
                                }
                            }
                        }
                    }
                }));
    }

    public void showEditDialog() {
        // Defaults to true when unset; it becomes false only through the third button, so the
        // dialog keeps appearing until then.
        Boolean isCacelDailgo = (Boolean) PreferenceUtil.get(getContext(), "eidt_dialog_show", true);
        if (isCacelDailgo) {
            final RelativeLayout contentView = (RelativeLayout) getLayoutInflater().inflate(
                    R.layout.layout_edit_pic_dialog, null);
            final AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .create();
            // A plain ColorDrawable replaces the default dialog frame so the custom layout draws
            // its own background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            dialog.show();
            // The content is set after show(), because AlertDialog installs its own layout when
            // first shown and would otherwise replace this view.
            dialog.setContentView(contentView);
            // Back and outside taps cannot close the dialog, so each of the three buttons below
            // dismisses it itself.
            dialog.setCancelable(false);
            contentView.findViewById(R.id.do_edit_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    mPicWorksTab.setChecked(true);
                    // Picture tabs are rebuilt unconditionally here, even if the radio listener
                    // has just rebuilt them, so tab 0 is shown in picture mode.
                    setupTabs(PIC_MODE);
                    selectTab(0);
                }
            });
            contentView.findViewById(R.id.edit_cancle_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            contentView.findViewById(R.id.remove_dailgo_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    PreferenceUtil.put(getContext(), "eidt_dialog_show", false);
                }
            });

        }

    }
}
