/*
 * Deletes every stored picture favorite row through the shared DAO session, wiping the cached
 * favorites.
 */
package com.telbelio.app.ahuitu.baseproject.login;

import com.telbelio.app.ahuitu.gen.DaoManager;

/**
 * 登录用户在本机缓存的数据：登录时取回的收藏（LoginActivity.loadUserData 写入本地库）
 */
public class LoginCache {

    /**
     * 退出登录时清掉，下一个登录的用户重新取回自己的收藏
     */
    public static void clear() {
        DaoManager.getInstance().getDaoSession().getPicFavoriteDao().deleteAll();
    }
}
