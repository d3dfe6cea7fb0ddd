/*
 * Lists the graphic-text drafts kept in the local database, newest first, and lets each one be
 * reopened in the editor or deleted. Loading and refresh both re-query every row whose draft flag
 * is true, so load-more is closed at once. Edit gathers the cover and its images into one list for
 * the editor. Delete asks for confirmation first, then removes the row from both the table and the
 * adapter.
 */
package com.telbelio.app.ahuitu.ui.works.graphic.draft;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.BaseFragment;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.CoverMediaInfo;
import com.telbelio.app.ahuitu.model.bean.CoverMediaInfoDao;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.model.bean.MediaInfoDao;
import com.telbelio.app.ahuitu.ui.editgraph.GraphEditActivity;
import com.telbelio.app.ahuitu.widget.status.StatusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的作品-图文草稿：本机保存的图文草稿（CoverMediaInfo，draft 为 true），可删除
 */
public class DraftFragment extends BaseFragment<DraftGraphView> implements StatusListener,
        BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @Override
    public void loadData() {
        // The same list object goes to the adapter setup and to the first data call.
        List<CoverMediaInfo> drafts = queryDrafts();
        view.setupAdapter(drafts, this, this, this);
        view.initStatusLayout(this);
        view.setDataOrLoadMore(drafts, false);
    }

    /**
     * Descending id puts the most recently saved draft first; all matching rows come back in one
     * list, with no paging.
     */
    private List<CoverMediaInfo> queryDrafts() {
        return DaoManager.getInstance().getDaoSession().getCoverMediaInfoDao().queryBuilder()
                .where(CoverMediaInfoDao.Properties.Draft.eq(true))
                .orderDesc(CoverMediaInfoDao.Properties.Id).list();
    }

    @Override
    public void onRefresh() {
        view.setDataOrLoadMore(queryDrafts(), false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Every draft is already shown after one query, so any load-more request ends immediately.
        view.adapter.loadMoreEnd();
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View v, int position) {
        return false;
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View v, final int position) {
        if (v.getId() == R.id.works_edit_tv) {
            // 草稿在编辑页打开：封面在前，其后是按 flagTime 存下的图片（按排序号）
            CoverMediaInfo cover = (CoverMediaInfo) adapter.getItem(position);
            ArrayList<MediaInfo> medias = new ArrayList<>();
            medias.add(cover);
            // An image belongs to a draft when its category id equals the cover's flagTime.
            // Ascending SortedID keeps the saved order behind the cover at index 0; for example, a
            // cover with three images gives a list of four.
            medias.addAll(DaoManager.getInstance().getDaoSession().getMediaInfoDao().queryBuilder()
                    .where(MediaInfoDao.Properties.M_categoryid.eq(cover.getFlagTime()))
                    .orderAsc(MediaInfoDao.Properties.SortedID).list());
            // The final false is passed through to the editor unchanged.
            GraphEditActivity.start(getActivity(), medias, cover.getSubjectid(), cover.getSubjectname(), false);
        }
        if (v.getId() == R.id.works_delete_tv) {
            final CoverMediaInfo draft = (CoverMediaInfo) adapter.getItem(position);
            view.showDeleteDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.deleteDialog.dismiss();
                    // The database row is deleted before the adapter row, and the empty state
                    // appears once the adapter holds no rows.
                    DaoManager.getInstance().getDaoSession().getCoverMediaInfoDao().delete(draft);
                    adapter.remove(position);
                    if (adapter.getData().size() == 0) {
                        view.statusLayout.showEmptyData();
                    }
                }
            });
        }
    }
}
