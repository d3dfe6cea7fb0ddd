/*
 * Names the five kinds of red-dot notice on the mine page.
 */
package com.telbelio.app.ahuitu.ui.tabmine;

/**
 * 我的页面上的红点：评论、私信、消息汇总、反馈、新粉丝
 */
public enum NoticeType {
    COMMENT, PER_LETTER, SUM_NOTICE, FEEDBACK, FANS
}
