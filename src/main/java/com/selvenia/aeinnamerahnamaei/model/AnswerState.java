/*
 * Holds one question's answer state as plain mutable fields with no checks. Because selectedAnswer
 * starts at -1 and options count from 1, it never equals correctAnswer until an option has been
 * set.
 */
package com.selvenia.aeinnamerahnamaei.model;

/**
 * The state of one question in a quiz: the chosen option (-1 until one is chosen) and the correct
 * one, both counted from 1.
 */
public class AnswerState {
    private int questionNumber;
    private int selectedAnswer = -1;
    private int correctAnswer;

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }

    public int getSelectedAnswer() {
        return selectedAnswer;
    }

    public void setSelectedAnswer(int selectedAnswer) {
        this.selectedAnswer = selectedAnswer;
    }

    public int getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(int correctAnswer) {
        this.correctAnswer = correctAnswer;
    }
}
