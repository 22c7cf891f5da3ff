package com.selvenia.pushdialog;

/**
 * Lesson pages for the sign kinds (MAIN 56–63).
 */
public class Tabloo_Amoozesh extends Amoozesh {
}
