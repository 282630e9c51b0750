/*
 * Draws 26 letters in equal vertical cells and turns touches into a letter index. The index is
 * shown in an optional bubble view and passed to an optional listener. The last index is
 * remembered, so a drag reports each letter once.
 */
package com.torvera.app.watchstore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A vertical A-Z index; touching a letter reports it with its index and shows it in the letter view.
 */
public class LetterIndexBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterChangeListener listener;
    private TextView letterView;
    private int current = -1;

    public LetterIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterChangeListener(LetterChangeListener listener) {
        this.listener = listener;
    }

    public void setLetterView(TextView letterView) {
        this.letterView = letterView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / 26f;
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < 26; i++) {
            // Each baseline sits a fifth of a cell above that cell's bottom, so letter i occupies
            // row i.
            canvas.drawText(String.valueOf((char) ('A' + i)), getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Resetting the remembered index lets the next touch on the same letter report it
            // again.
            current = -1;
            if (letterView != null) {
                letterView.setVisibility(View.GONE);
            }
            return true;
        }
        // The touch's y maps proportionally onto 26 cells and is clamped: at height 520, y 130
        // gives 6.5, so index 6 ('G'); drags past either end stay at A or Z.
        int index = Math.max(0, Math.min(25, (int) (event.getY() / getHeight() * 26)));
        if (index != current) {
            current = index;
            String letter = String.valueOf((char) ('A' + index));
            if (letterView != null) {
                letterView.setText(letter);
                letterView.setVisibility(View.VISIBLE);
            }
            if (listener != null) {
                listener.scrollToLetter(letter, index);
            }
        }
        // Returning true keeps the rest of the gesture coming here after ACTION_DOWN.
        return true;
    }

    public interface LetterChangeListener {
        void scrollToLetter(String letter, int sectionPosition);
    }
}
