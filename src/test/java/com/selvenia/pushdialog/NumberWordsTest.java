/*
 * Checks NumberWords.toPersianWords with a second argument of 0: zero gives an unpadded word,
 * every other word is padded by a space on each side, parts are joined by a padded "و", and
 * negatives get an unpadded prefix word.
 */
package com.selvenia.pushdialog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberWordsTest {

    @Test
    public void writesPersianWordsForUnitsTeensTensAndHundreds() {
        assertEquals("صفر", NumberWords.toPersianWords(0, 0));
        assertEquals(" هفت ", NumberWords.toPersianWords(7, 0));
        assertEquals(" سیزده ", NumberWords.toPersianWords(13, 0));
        assertEquals(" بیست ", NumberWords.toPersianWords(20, 0));
        assertEquals(" بیست  و  پنج ", NumberWords.toPersianWords(25, 0));
        assertEquals(" یکصد  و  بیست  و  پنج ", NumberWords.toPersianWords(125, 0));
        assertEquals(" سیصد ", NumberWords.toPersianWords(300, 0));
        assertEquals("منفی  پنج ", NumberWords.toPersianWords(-5, 0));
    }
}
