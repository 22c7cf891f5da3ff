/*
 * Immutable data for one question, built by QuestionDataAdapter from one database row.
 */
package com.selvenia.aeinnamerahnamaei.model;

/**
 * One question of a part. The number counts from 1 within the part, the correct answer from 1,
 * and option4 is empty for a three-option question. Its images lie in img/<imageFolder>/.
 */
public class Lesson {
    private final int number;
    private final String question;
    private final String option1;
    private final String option2;
    private final String option3;
    private final String option4;
    private final int correctAnswer;
    /**
     * Holds the part number the question was queried by, so all questions of one part share one
     * image folder.
     */
    private final int imageFolder;

    public Lesson(int number, String question, String option1, String option2, String option3,
                  String option4, int correctAnswer, int imageFolder) {
        // The fields are stored exactly as given, with no checks. The 1-based correctAnswer can be
        // compared directly with AnswerState's chosen option.
        this.number = number;
        this.question = question;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.correctAnswer = correctAnswer;
        this.imageFolder = imageFolder;
    }

    public int getNumber() {
        return number;
    }

    public String getQuestion() {
        return question;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public int getCorrectAnswer() {
        return correctAnswer;
    }

    public int getImageFolder() {
        return imageFolder;
    }
}
