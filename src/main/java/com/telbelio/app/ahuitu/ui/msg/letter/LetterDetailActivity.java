/*
 * Shows one serialized Letter, SendLetter or MessageBean, taken from the intent's "item" extra,
 * through LetterDetailView. The title bar's left button closes the screen. The right button opens
 * ReplyActivity prefilled with the sender's nick, id and the letter title, but only when the item
 * is a received Letter.
 */
package com.telbelio.app.ahuitu.ui.msg.letter;

import android.content.Intent;
import android.os.Bundle;

import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.ui.reply.ReplyActivity;
import com.telbelio.app.ahuitu.widget.TitleView;

public class LetterDetailActivity extends ActivityPresenter<LetterDetailView> implements TitleView.OnTitleClickListener {
    /**
     * Typed as Object because the extra can hold any of the three message types; showData branches
     * on its runtime class.
     */
    private Object item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewDelegate.setTitleListener(this);
        item = getIntent().getSerializableExtra("item");
        // With no extra, the view is left unfilled.
        if (item != null) {
            viewDelegate.showData(item);
        }
    }

    @Override
    public void onRightClick() {
        // Other item types do nothing here; the view also hides the right button for them.
        if (item instanceof Letter) {
            Letter letter = (Letter) item;
            Intent intent = new Intent(this
                    , ReplyActivity.class);
            intent.putExtra("sender", String.valueOf(letter.getSendernick()));
            intent.putExtra("ltitle", letter.getTitle());
            intent.putExtra("senderid", letter.getSender());
            startActivity(intent);
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }
}
