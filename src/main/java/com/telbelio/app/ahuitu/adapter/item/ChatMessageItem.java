/*
 * Wraps a private letter with the item type that multi-type adapters read to pick the own-side or
 * other-side chat layout.
 */
package com.telbelio.app.ahuitu.adapter.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telbelio.app.ahuitu.model.bean.PersonalLetter;

/**
 * 聊天列表的一行：type 1 自己发的，2 对方发的
 */
public class ChatMessageItem implements MultiItemEntity {
    private final int type;
    private final PersonalLetter letter;

    public ChatMessageItem(int type, PersonalLetter letter) {
        this.type = type;
        this.letter = letter;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public PersonalLetter getData() {
        return letter;
    }

    @Override
    public String toString() {
        // For example, type 1 with content "hi" gives "1:hi"; a null letter throws here.
        return type + ":" + letter.getContent();
    }
}
