package com.telbelio.app.ahuitu.util;

import com.telbelio.app.ahuitu.util.log.LogUtil;

/**
 * 日志: 与 LogUtil 相同(d、log、debug、info、error ...), LogHelper.Logger 亦然.
 */
public class LogHelper extends LogUtil {

    public static class Logger extends LogUtil {
    }
}
