/*
 * Draws a TextView's text itself and stretches every wrapped line except the last to the full
 * measured width by adding equal space between its characters. onDraw walks the lines of the
 * TextView's own Layout, so the wrapping is the one the TextView computed. It passes each
 * justifiable line to drawJustifiedLine, which draws one character at a time while advancing x.
 * The fields lineY and viewWidth carry the current baseline and the target width from onDraw into
 * that helper.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

public class JustifyTextView extends AppCompatTextView {

    private int lineY;
    private int viewWidth;



    public JustifyTextView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so this loop is the only text drawing; colour and drawable
        // state are copied into the paint so the text follows the view's current state.
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        viewWidth = getMeasuredWidth();

        String text = (String) getText();
        lineY = 0;
        // The first baseline sits at 1.5 times the text size, truncated to int by the compound
        // assignment; text size 16px gives 24, and each later line moves down one line height.
        lineY += getTextSize()*1.5;

        Layout layout = getLayout();

        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            // Lines are positioned from x 0 and justified to the full measured width.
            String lineString = text.substring(lineStart, lineEnd);

            float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());

            // the last line and lines ending with a line break are drawn as they are
            if (!isJustifiable(lineString) || i >= layout.getLineCount() - 1)
                canvas.drawText(lineString, 0, lineY, textPaint);
            else
                drawJustifiedLine(canvas, lineStart, lineString, width);

            lineY += getLineHeight();
        }
    }

    private void drawJustifiedLine(Canvas canvas, int lineStart, String lineString, float lineWidth) {
        float x = 0;
        // A line that starts with two spaces and is longer than three characters keeps them as a
        // fixed indent, and the spacing is then spread over the remaining characters only.
        if (hasIndent(lineStart, lineString)) {
            canvas.drawText("  ", x, lineY, getPaint());
            float spaceWidth = StaticLayout.getDesiredWidth("  ", getPaint());
            x += spaceWidth;

            lineString = lineString.substring(2);
        }

        // extra space spread between the characters
        float d = (viewWidth - lineWidth) / (lineString.length() - 1);
        float charWidth = 0;
        for (int i = 0; i < lineString.length(); i++) {
            String s = String.valueOf(lineString.charAt(i));
            charWidth = StaticLayout.getDesiredWidth(s, getPaint());
            canvas.drawText(s, x, lineY, getPaint());

            x += charWidth + d;
        }
    }

    private boolean hasIndent(int lineStart, String lineString) {
        return lineString.length() > 3 && lineString.charAt(0) == ' ' && lineString.charAt(1) == ' ';
    }

    private boolean isJustifiable(String lineString) {
        return lineString.length() != 0 && lineString.charAt(lineString.length() - 1) != '\n';
    }
}
