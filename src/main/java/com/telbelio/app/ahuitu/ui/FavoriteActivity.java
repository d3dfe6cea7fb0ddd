/*
 * Lists the current user's favorite pictures from a content provider and opens a picture's detail
 * page when a row is tapped. A CursorLoader queries the favorite table for the global user id, and
 * its cursor is kept in mCursor and swapped into FavoriteView. A toggle switches the list between
 * browsing and delete mode, and row taps open details only while browsing. Pull-down refresh asks
 * the server for favorites, and getDataRtn then stops the refresh indicator. Coming back from the
 * detail page requeries the cursor.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.net.InfoTrans;
import com.telbelio.app.ahuitu.ui.view.FavoriteView;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

public class FavoriteActivity extends HtAsynBasicActivity
		implements LoaderManager.LoaderCallbacks<Cursor>,AdapterView.OnItemClickListener,
		View.OnClickListener {

	private final static String TAG = "FavoriteActivity";
	private FavoriteView mFavoriteView;
	/**
	 * Toggle states: STATUS_BTN_DELETE while browsing (the button reads delete) and
	 * STATUS_BTN_CANCLE while in delete mode (it reads finish). mIDelstate starts in browsing.
	 */
	public final static int STATUS_BTN_DELETE = 1 ;
	public final static int STATUS_BTN_CANCLE = 2 ;
	public int mIDelstate = 1 ;
	/**
	 * True in delete mode, when onItemClick ignores row taps.
	 */
	private boolean mIsDelete = false ;
	/**
	 * Latest cursor delivered by the loader, kept so onActivityResult can requery it.
	 */
	private Cursor mCursor ;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite);

		mFavoriteView = (FavoriteView)findViewById(R.id.favorite_view) ;
		mFavoriteView.setOnClickListener(this);
		mFavoriteView.setOnItemClickListener(this);
		// Loader id 0 with no arguments; onCreateLoader, onLoadFinished and onLoaderReset build,
		// deliver and release its cursor.
		getLoaderManager().initLoader(0, null, this);

		// 切换列表的删除状态
		mFavoriteView.setDelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Button btn = (Button) v;
				// Each tap flips the state; changeStatus gets 1 for delete mode and 0 for
				// browsing.
				if (mIDelstate == STATUS_BTN_DELETE) {
					mIDelstate = STATUS_BTN_CANCLE;
					mFavoriteView.setBtnTitle(R.string.str_finish);
					mIsDelete = true;
					mFavoriteView.changeStatus(1);
				} else {
					mIDelstate = STATUS_BTN_DELETE;
					mFavoriteView.setBtnTitle(R.string.str_delete);
					mIsDelete = false;
					mFavoriteView.changeStatus(0);
				}
			}
		});

		// 设置刷新
		mFavoriteView.getPullToRefreshListView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down asks the server for favorites; pull-up does nothing.
				InfoTrans.GetFavorite(mContext, FavoriteActivity.this);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibtitleback:
				BaiduStatisticsTools.getBaiduTools().onEvent("favorite_activity", "favorite_btn_back");
				this.finish();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!mIsDelete) {
			// The row tag is a String array: index 1 is used as the picture id and index 2 as the
			// title. For an id "42" the address is urlhost + urlpicdetail + "42".
			String[] strarr = (String[]) view.getTag();
			String strurl = getString(R.string.urlhost) + getString(R.string.urlpicdetail) + strarr[1];
			Log.d(TAG, strarr[1] + "|" + strurl);
			Intent mainIntent = new Intent(FavoriteActivity.this, PicDetailActivity.class);
			mainIntent.putExtra("turl", strurl);
			mainIntent.putExtra("ttitle", strarr[2]);
			mainIntent.putExtra("picid", strarr[1]);
			startActivityForResult(mainIntent, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1, used for the detail page, is handled. The cursor is requeried so
		// the list reflects any changes made while away, and the rows are redrawn in browsing
		// form.
		if (requestCode == 1) {
			if (mCursor != null) {
				mCursor.requery();
				mFavoriteView.changeStatus(0);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void getDataRtn(String strdata) {
		Log.d("callback", String.valueOf(strdata));
		// The refresh indicator is stopped only if it is still running; then the base class
		// handles the reply.
		if (mFavoriteView != null && mFavoriteView.getPullToRefreshListView() != null && mFavoriteView.getPullToRefreshListView().isRefreshing()) {
			mFavoriteView.getPullToRefreshListView().onRefreshComplete();
		}
		super.getDataRtn(strdata);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		final Uri URI = Uri.parse("content://com.telbelio.app.ahuitu.db.huitucontentprovider/favorite");
		// The user id is read when the loader is created, so the query keeps that id until the
		// loader is recreated.
		String struid = String.valueOf(GlobalParam.gGlobalParam.mLUserid);
		String[] selectargs = {struid};
		String strselect = "userid=?";
		// Favorites are sorted newest first, by favid descending.
		CursorLoader loader = new CursorLoader(this, URI, new String[]{"_id", "favid", "picid", "picname", "picurl", "price", "piccode"}, strselect, selectargs, "favid desc");
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		mCursor = data ;
		mFavoriteView.swapCursor(data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// On reset the view drops the loader's cursor, which the loader is about to invalidate.
		mFavoriteView.swapCursor(null);
	}

	@Override
	protected void onResume() {
		BaiduStatisticsTools.getBaiduTools().onPageStart("favorite_activity");
		super.onResume();
	}

	@Override
	protected void onPause() {
		BaiduStatisticsTools.getBaiduTools().onPageEnd("favorite_activity");
		super.onPause();
	}
}
