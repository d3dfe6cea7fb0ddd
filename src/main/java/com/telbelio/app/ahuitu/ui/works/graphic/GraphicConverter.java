/*
 * Turns one of the current user's own graphic-text items into a Graphic for the detail screen. It
 * copies the item's fields into a map, takes the author id and nickname from the logged-in
 * session, and round-trips the map through Gson JSON.
 */
package com.telbelio.app.ahuitu.ui.works.graphic;

import com.google.gson.Gson;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.CoverMediaInfo;
import com.telbelio.app.ahuitu.model.bean.Graphic;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的作品中的图文（CoverMediaInfo）转为详情用的 Graphic，作者为当前用户
 */
public class GraphicConverter {

    public static Graphic toGraphic(CoverMediaInfo cover) {
        Map<String, Object> m = new HashMap<>();
        m.put("graphicid", cover.getGraphicid());
        // The user id is stored as a string, built by concatenation with an empty string.
        m.put("userid", "" + UserSession.getInstance().getUserId());
        m.put("nickname", UserSession.getInstance().getNickname());
        m.put("title", cover.getTitle());
        m.put("desc", cover.getDesc());
        m.put("picurl", cover.getPicurl());
        m.put("kw", cover.getKw());
        m.put("releasetime", cover.getReleasetime());
        m.put("subjectid", cover.getSubjectid());
        m.put("subjectname", cover.getSubjectname());
        Gson gson = new Gson();
        // Serializing the map and parsing it back lets Gson put each key into the Graphic field of
        // the same JSON name; keys with no such field are dropped.
        return gson.fromJson(gson.toJson(m), Graphic.class);
    }
}
