package com.selvenia.pushdialog;

/**
 * The quiz screen for the right-of-way, frequent and technical sets (MAIN 33–41).
 */
public class Test extends Quiz {
}
