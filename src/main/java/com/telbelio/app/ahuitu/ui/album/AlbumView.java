/*
 * View delegate for the album screen: Butter Knife binds the toolbar, folder controls, submit
 * button and grid, and AlbumActivity, as click listener, drives them through these setters. Each
 * folder switch builds a fresh grid adapter over that folder's media and the selection list, while
 * the folder popup is built once and reused.
 */
package com.telbelio.app.ahuitu.ui.album;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.MediaGridAdapter;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.model.MediaList;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.widget.popup.FolderPopup;

import java.util.ArrayList;
import java.util.List;

public class AlbumView extends BaseViewDelegate {

    @BindView(R.id.folder_layout)
    LinearLayout mFolderLayout;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.iv_folder_arrow)
    ImageView mIvFolderArrow;
    @BindView(R.id.tv_folder_name)
    TextView mTvFolderName;
    @BindView(R.id.pic_album_gridview)
    GridView mPicAlbumGridview;
    @BindView(R.id.cancal_iv)
    ImageView mCancalIv;
    @BindView(R.id.toolbar_layout)
    RelativeLayout mToolbarLayout;
    MediaGridAdapter adapter;
    FolderPopup folderPopup;


    @Override
    public int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Clicks on these three views go to the presenter, whose onClick switches on their ids.
        ViewUtils.setOnClickListeners(presenter, mFolderLayout, mCancalIv, mTvSubmit);
    }

    public void setFolderArrow(boolean open) {
        // true restores the pull-down icon; false shows the draw-back icon used while the popup is
        // open.
        mIvFolderArrow.setBackgroundResource(open ? R.mipmap.icon_album_pulldown : R.mipmap.icon_album_drawback);
    }

    public void setSubmitCount(int count) {
        // A count of 3 gives a yellow, clickable button reading 上传(3); 0 or less gives a gray,
        // unclickable 上传.
        mTvSubmit.setBackgroundResource(count > 0 ? R.drawable.bg_textview_yellow : R.drawable.bg_textview_gray);
        if (count > 0) {
            mTvSubmit.setText("上传(" + count + ")");
            mTvSubmit.setClickable(true);
        } else {
            mTvSubmit.setText("上传");
            mTvSubmit.setClickable(false);
        }
    }

    public void setFolderName(String name) {
        mTvFolderName.setText(name);
    }

    public void showAlbumGrid(List<MediaInfo> images, ArrayList<MediaInfo> selectedImages, MediaGridAdapter.OnMediaSelectListener listener) {
        // A new adapter is built on every call, so the previous folder's adapter and its listener
        // are dropped.
        adapter = new MediaGridAdapter(rootView.getContext(), images, selectedImages);
        adapter.setOnMediaSelectListener(listener);
        mPicAlbumGridview.setAdapter(adapter);
    }

    public void updateSelection(ArrayList<MediaInfo> mSelectedImages) {
        // Requires showAlbumGrid to have run first, since adapter is null until then.
        adapter.setSelectedList(mSelectedImages);
    }

    public void showFolderPopup(Activity activity, ArrayList<MediaList> albumList, FolderPopup.OnFolderSelectListener listener) {
        // Created once and reused so its selected index survives reloads; AlbumActivity.showAlbums
        // reads that index.
        if (folderPopup == null) {
            folderPopup = new FolderPopup(activity, mToolbarLayout, listener);
        }
        folderPopup.setFolders(albumList);
        folderPopup.show();
    }
}
