/*
 * Shows a graphic together with its reject reason and lets the user reopen it for editing.
 * afterCreate reads the cover info and reject data from the intent, converts the cover into a
 * Graphic for the view's header, and then loads the content list through DetailApi. Loaded
 * contents are kept in contents. submitEdit turns them into MediaInfo items placed after the cover
 * and passes the list to GraphEditActivity. Clicks on back and on re-edit both arrive in onClick.
 */
package com.telbelio.app.ahuitu.ui.editgraph;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.model.bean.CoverMediaInfo;
import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.ui.detail.DetailApi;
import com.telbelio.app.ahuitu.ui.works.graphic.GraphicConverter;
import com.telbelio.app.ahuitu.util.TimeZoneUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GraphReEditActivity extends ActivityPresenter<GraphReEditView> implements View.OnClickListener, com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {

    private CoverMediaInfo coverInfo;
    private Graphic graphic;
    private int rejectState = 0;
    private String rejectReason = "";
    private ArrayList<MediaInfo> mediaList = new ArrayList<>();
    private List<Graphic.ContentsBean> contents = new ArrayList<>();

    /**
     * The extra keys must match the ones afterCreate reads, including the spelling
     * "reject_resion".
     */
    public static void start(Activity activity, int rejectState, String rejectReason, CoverMediaInfo coverMediaInfo) {
        Intent intent = new Intent(activity, GraphReEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Graphic", coverMediaInfo);
        bundle.putInt("reject_state", rejectState);
        bundle.putString("reject_resion", rejectReason);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // initExtraViews inflates the header that bindGraphic fills, so it has to run first.
        view.initExtraViews();
        // A missing state becomes -1, which makes the view show the re-edit button.
        rejectState = getIntent().getIntExtra("reject_state", -1);
        rejectReason = getIntent().getStringExtra("reject_resion");
        coverInfo = (CoverMediaInfo) getIntent().getSerializableExtra("Graphic");
        graphic = GraphicConverter.toGraphic(coverInfo);
        view.bindGraphic(rejectState, rejectReason, graphic, this);
        loadContents();
    }

    /**
     * 加载内容
     */
    private void loadContents() {
        // Without cover info there is no graphic id to request. On error the user is told; the
        // re-edit button sits in the list header, which only loaded contents show.
        if (coverInfo == null) {
            return;
        }
        subscribe(DetailApi.requestGraphicDetail("" + coverInfo.getGraphicid())
                .map(new Function<String, List<Graphic.ContentsBean>>() {
                    @Override
                    public List<Graphic.ContentsBean> apply(String s) {
                        return DetailApi.parseContents(s);
                    }
                })
                .subscribe(new Consumer<List<Graphic.ContentsBean>>() {
                    @Override
                    public void accept(List<Graphic.ContentsBean> contentsBeen) {
                        // A null view or a null parsed list is ignored. Otherwise the list is
                        // stored in graphic and also in contents, which submitEdit reads.
                        if (view != null && contentsBeen != null) {
                            graphic.setContents(contentsBeen);
                            contents = contentsBeen;
                            view.setupContents(contentsBeen, GraphReEditActivity.this);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtil.show(GraphReEditActivity.this, "加载失败");
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Both ids come from GraphReEditView, which registers this activity as the listener on the
        // back image and on the header's re-edit text.
        switch (v.getId()) {
            case R.id.edit_graph_back:
                finish();
                break;
            case R.id.reedit_graph_tv:
                submitEdit();
                break;
        }
    }

    /**
     * 重新编辑
     */
    private void submitEdit() {
        if (mediaList != null) {
            // Cleared so that a second click does not append the items again.
            mediaList.clear();
        }
        // One date-time string serves as the cover's flag time and as every item's category id, so
        // all items of this edit share it.
        String catId = TimeZoneUtil.getDateTime();
        coverInfo.setFlagTime(catId);
        // 关键字处理
        coverInfo.setKw(coverInfo.getKw().replace(",", " "));
        // The cover goes first in the list; its keywords have just had commas replaced by spaces,
        // so "a,b" becomes "a b".
        mediaList.add(0, coverInfo);
        // Adds one MediaInfo per loaded content, in order. If contents never loaded, the list
        // holds only the cover.
        for (Graphic.ContentsBean bean : contents) {
            MediaInfo info = new MediaInfo();
            // The picture URL gets an http scheme prefix, and apicid is stored as text.
            info.m_fullFilename = "http://" + bean.getPicurlX();
            info.m_plusTextDesc = "" + bean.getDescX();
            info.m_apicid = bean.getApicid() + "";
            info.m_ipercent = 1000;
            info.m_strfnumber = bean.getPiccode();
            info.m_lwidth = bean.getW();
            info.m_lheight = bean.getH();
            info.setM_categoryid(catId);
            // The item whose apicid equals the cover's cover apicid is flagged as the cover.
            if (coverInfo.getCoverapicid() == bean.getApicid()) {
                info.m_cover = true;
            }
            mediaList.add(info);
        }
        // 进入编辑状态
        GraphEditActivity.start(this, mediaList, coverInfo.getSubjectid(), coverInfo.getSubjectname(), true);
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

    }

}
