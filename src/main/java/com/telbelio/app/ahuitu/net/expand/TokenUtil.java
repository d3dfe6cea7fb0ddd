/*
 * Builds request tokens of the form prefix.sessionId, where the prefix hashes the user's UUID and
 * this install's soft id. It also creates that soft id on first use.
 */
package com.telbelio.app.ahuitu.net.expand;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.util.AppUtil;
import com.telbelio.app.ahuitu.util.SpCache;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.UUID;

public class TokenUtil {
    public static void init() {

    }

    public static synchronized void appendToken(String UUID, String sessionID) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtil.isBlankString(UUID)) {
            sb.append(AppUtil.hash(UUID)).append(AppUtil.hash(getSoftId()));
        } else {
            sb.append("00000000000000000000000000000000");
        }
    }

    public static String makeCurrentToken() {
        // The "" + step turns the session id into text before it is appended.
        return makeToken(UserSession.getInstance().getUuid(), "" + UserSession.getInstance().getSessionId());
    }

    public static String makeToken(String UUID, String sessionID) {
        StringBuffer sb = new StringBuffer();
        if (!TextUtil.isBlankString(UUID)) {
            sb.append(AppUtil.hash(UUID)).append(AppUtil.hash(getSoftId()));
        } else {
            // A blank UUID gives 32 zeros, so for session 7 the token is 32 zeros followed by
            // ".7".
            sb.append("00000000000000000000000000000000");
        }
        String result = sb.append(".").append(sessionID)
                .toString();

        LogUtil.debug("reslut maketoken", "uuid " + UUID);
        return result;
    }

    public static String getSoftId() {
        String softId = GlobalParam.getInstance().getSoftID();
        // Only an empty id is replaced: a fresh random UUID is stored under SOFTID and returned,
        // while a null id is returned as it is.
        if ("".equals(softId)) {
            softId = UUID.randomUUID().toString();
            SpCache.putDefaultValue(GlobalParam.getAppContext(), "SOFTID", softId);
        }
        return softId;
    }
}
