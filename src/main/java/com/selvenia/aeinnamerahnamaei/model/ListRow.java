/*
 * Each row holds either text or a bitmap, depending on which constructor built it, and the other
 * field stays null, so readers must check which one is set. The question number and chosen
 * position are set after construction; selectedPosition starts at -1, meaning nothing is chosen.
 */
package com.selvenia.aeinnamerahnamaei.model;

import android.graphics.Bitmap;

/**
 * One row of a question page: a line of text or a picture, with the question it belongs to and the
 * position chosen on that page.
 */
public class ListRow {
    private String text;
    private Bitmap bitmap;
    private int questionNumber;
    private int selectedPosition = -1;

    public ListRow(String text) {
        this.text = text;
    }

    public ListRow(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getText() {
        return text;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
