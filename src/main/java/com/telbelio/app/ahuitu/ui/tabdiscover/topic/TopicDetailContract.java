/*
 * Declares the calls the topic view makes on its presenter: loading more works and asking for
 * storage permissions.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.topic;

import com.telbelio.app.ahuitu.baseproject.permission.PermissionRequester;

/**
 * 专题页 P 层对 V 层提供的操作：加载更多作品、分享前请求存储权限
 */
public interface TopicDetailContract {

    interface PermissionListener extends PermissionRequester.Callback {
        void loadMoreWorks();

        void requestStoragePermission();

        void askPermissions(String[] permissions, int requestCode);
    }
}
