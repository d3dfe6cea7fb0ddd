/*
 * Shows the user's favourite pictures in a grid. On every resume it fetches the favourites from
 * the server, replaces the local database table with them, and then displays the rows read back
 * from the database. If the fetch fails, it displays whatever the database already holds. Tapping
 * an item opens its detail screen, and returning from there reloads the list from the database.
 * Each item's more icon opens a menu to delete or share that favourite. Sharing first asks for the
 * storage permission and finishes in onPermissionGranted through the shareHelper field.
 */
package com.telbelio.app.ahuitu.ui.collect;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.PicFavorite;
import com.telbelio.app.ahuitu.net.expand.BaseObserver2;
import com.telbelio.app.ahuitu.ui.detail.PicDetailActivity;
import com.telbelio.app.ahuitu.util.ShareHelper;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.callback.ItemClickListener;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends ActivityPresenter<CollectView> implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        ShareHelper.ShareListener {

    /**
     * Request code for the detail screen; a result carrying it makes onActivityResult reload the
     * list from the database.
     */
    public static final int REQUEST_CODE_DETAIL = 1100;
    /**
     * Handed to the adapter at setup, then replaced by reference on each database load, so item
     * positions index the list currently shown.
     */
    private List<PicFavorite> favorites = new ArrayList<>();
    private CollectModel collectModel;
    /**
     * Kept in a field so onPermissionGranted can finish the share that shareFavorite started.
     */
    private ShareHelper shareHelper;


    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        // This activity serves as both the item-child click listener and the item click listener.
        viewDelegate.setupAdapter(favorites, this, this);
    }

    @Override
    protected void initData() {
        super.initData();
        collectModel = new CollectModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show as well as on every return, so the list is refetched each time
        // the screen becomes visible.
        loadFavorites();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancal_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Indexes the favorites field, which matches the adapter data after each showFavorites
        // call.
        PicFavorite cur = favorites.get(position);
        openPicDetail(cur);
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.collect_more_iv:
                showMoreMenu(favorites.get(position));
                break;
        }
    }

    /**
     * Lets a pull gesture show the spinner and rerun the full fetch.
     */
    private void setupRefresh() {
        viewDelegate.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewDelegate.startRefreshing();
                loadFavorites();
            }
        });
    }

    /**
     * Fetches the favourites from the server, rewrites the local table, and then shows the table's
     * contents; on any error it shows the cached table instead.
     */
    private void loadFavorites() {
        addDisposable(
                collectModel.fetchFavoriteIds()
                        .doOnNext(new BaseObserver2() {
                            @Override
                            public void onData(Object data) {
                                handleFavoriteIds((String) data);
                            }

                            public void handleFavoriteIds(String s) {
                                LogUtil.debug("favorid", s);
                                // Stops the spinner and clears the whole local table for every
                                // response, before the filter decides whether the response is
                                // usable.
                                viewDelegate.stopRefreshing();
                                DaoManager.getInstance().getDaoSession().getPicFavoriteDao().deleteAll();
                            }
                        })
                        .filter(collectModel.createFilter())
                        .flatMap(new Function<String, ObservableSource<List<PicFavorite>>>() {
                            @Override
                            public ObservableSource<List<PicFavorite>> apply(String s) throws Exception {
                                // fromArray receives the parsed list as its single argument and so
                                // emits that whole list as one item.
                                return Observable.fromArray(collectModel.parseFavorites(s));
                            }
                        })
                        .doOnNext(new Consumer<List<PicFavorite>>() {
                            @Override
                            public void accept(List<PicFavorite> favorites) throws Exception {
                                // Inserts all rows in one transaction, replacing any row whose key
                                // already exists.
                                DaoManager.getInstance().getDaoSession().getPicFavoriteDao().insertOrReplaceInTx(favorites);
                            }
                        })
                        .subscribe(new Consumer<List<PicFavorite>>() {
                            @Override
                            public void accept(List<PicFavorite> picFavorites) throws Exception {
                                // Reads the rows back from the database instead of using the
                                // parsed list, so the screen gets the database order, newest favid
                                // first.
                                loadLocalFavorites();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On a network or parse error, falls back to whatever rows the
                                // local table still holds.
                                loadLocalFavorites();
                            }
                        })
        );
    }

    private void loadLocalFavorites() {
        addDisposable(
                collectModel.loadFavoritesFromDb()
                        .subscribe(new Consumer<List<PicFavorite>>() {
                            @Override
                            public void accept(List<PicFavorite> picFavorites) throws Exception {
                                // Replacing the field keeps later position lookups in step with
                                // the list passed to updateList.
                                favorites = picFavorites;
                                showFavorites(favorites);
                            }
                        })
        );
    }

    /**
     * Deletes a favourite on the server, and only on a reply of "success" removes it locally and
     * refreshes the grid.
     */
    private void deleteFavorite(final PicFavorite favorite) {
        addDisposable(collectModel.deleteFavorite("" + favorite.getFavid())
                .subscribe(new BaseObserver2() {
                    @Override
                    public void onData(Object data) {
                        handleDeleteResult((String) data);
                    }

                    public void handleDeleteResult(String s) {
                        LogUtil.debug("delete_collect", s + " favid =" + favorite.getFavid());

                        String result = collectModel.parseMessage(s, null);
                        // parseMessage returns the msg only when code is 0, so the local row stays
                        // unless the server replies with code 0 and msg "success"; any other reply
                        // is ignored without a message.
                        if ("success".equals(result)) {
                            DaoManager.getInstance().getDaoSession().getPicFavoriteDao().delete(favorite);
                            // Removes the item from the in-memory list and redraws it without
                            // refetching from the server.
                            favorites.remove(favorite);
                            showFavorites(favorites);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show(CollectActivity.this, getString(R.string.str_net_error));
                    }
                }));
    }

    private void openPicDetail(PicFavorite cur) {
        // The detail URL is the host string, then the detail path, then the picture id.
        String picurl = getString(R.string.urlhost) + getString(R.string.urlpicdetail) + cur.getPicid();
        Intent intent = new Intent(this, PicDetailActivity.class);
        intent.putExtra("turl", picurl);
        intent.putExtra("ttitle", cur.getPicname());
        intent.putExtra("picid", "" + cur.getPicid());
        // Started for a result, so returning triggers the local reload in onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_DETAIL);
    }

    private void showMoreMenu(final PicFavorite favorite) {
        final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        viewDelegate.showPopupMenu(wm);
        viewDelegate.popupMenu.setItemClickListener(new ItemClickListener() {

            @Override
            public void onItemClick(int position, long id, View view) {
                // Menu position 0 deletes and position 1 shares; this must match the entry order
                // built in CollectView.showPopupMenu.
                if (position == 1) {
                    shareFavorite(favorite);
                } else if (position == 0) {
                    deleteFavorite(favorite);
                }
            }

            @Override
            public void onChildClick(View view, Object item) {

            }
        });
    }

    private void shareFavorite(PicFavorite curFavorite) {
        String picurl = getString(R.string.urlhost) + getString(R.string.urlpicdetail) + curFavorite.getPicid() + "&mweb=1";
        // A new helper is built for each share and kept in shareHelper for the permission
        // callback.
        shareHelper = new ShareHelper(this, picurl);
        shareHelper.setImageUrl(curFavorite.getPicurl());
        shareHelper.setListener(this);
        shareHelper.setTitle("" + curFavorite.getPicname());
        shareHelper.setContent("原来照片还可以卖钱，手机光屿，让您的照片赚钱");
        shareHelper.share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Umeng share SDK so it can complete its own flows, before
        // checking for the detail request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_DETAIL) {
            // Returning from the detail screen rereads only the local table; no server request is
            // made.
            loadLocalFavorites();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the share SDK's resources held for this activity.
        UMShareAPI.get(this).release();
    }

    private void showFavorites(final List<PicFavorite> favoriteList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Guards against the view delegate being gone by the time the posted update runs.
                if (viewDelegate != null) {
                    viewDelegate.updateList(favoriteList);
                }
            }
        });
    }

    @Override
    public void onShare() {
        // Sharing waits for the storage permission; the actual share happens in
        // onPermissionGranted.
        checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        String sdState = Environment.getExternalStorageState();
        // The share goes ahead only when external storage is mounted; otherwise the helper shows
        // its no-SD-card tip.
        if (sdState.equals(Environment.MEDIA_MOUNTED)) {
            shareHelper.doShare();
        } else {
            shareHelper.showNoSdcardTip();
        }

    }

    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);

    }
}
