/*
 * Collects picked pictures keyed by media id in pick order, then hands them all to the global
 * upload list in one step and empties itself.
 */
package com.telbelio.app.ahuitu.model;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.bean.MediaInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 图夹中已选的图片, 以媒体编号为键. dealModel() 把它们加入上传列表.
 */
public class AlbumContentsModel extends BasicModel {

    /** 已选图片: 媒体编号 -> 图片, 按选择的先后排列 */
    public Map<Long, MediaInfo> mMapSelpic = new LinkedHashMap<Long, MediaInfo>();

    public MediaInfo get(long id) {
        return mMapSelpic.get(id);
    }

    public void put(long id, MediaInfo info) {
        // Putting an id that is already present replaces its picture but keeps its original place
        // in the order.
        mMapSelpic.put(id, info);
    }

    public void remove(long id) {
        mMapSelpic.remove(id);
    }

    public int size() {
        return mMapSelpic.size();
    }

    /**
     * 已选图片以等待状态、进度 0 加入上传列表并保存列表, 然后清空选择.
     */
    public void dealModel() {
        for (MediaInfo info : mMapSelpic.values()) {
            info.m_iUpstate = MediaInfo.UPFILE_WAIT;
            info.m_ipercent = 0;
            info.m_ioldpercent = 0;
            GlobalParam.gGlobalParam.addMedia(info);
        }
        GlobalParam.gGlobalParam.saveData();
        // Cleared after saving, so a second call cannot queue the same pictures again.
        mMapSelpic.clear();
    }
}
