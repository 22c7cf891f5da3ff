package com.selvenia.pushdialog;

public class NumberWords {

    /**
     * depth is 0 for the top-level call. Nested calls pass a higher value, so zero yields nothing
     * and a joining "و" is added. For example, 25 gives the twenty word, then "و", then the five
     * word, while 20 gives only the twenty word.
     */
    public static String toPersianWords(int number, int depth) {

        String unitstr = "";
        if (number < 0) {
            unitstr = "منفی " + toPersianWords(number * -1, depth);
        }
        else if (number == 0)
        {
            if (depth==0){
                unitstr = "صفر";
            }
            else{
                unitstr = "";
            }
        }
        else{
            unitstr = "";
            String[] unit = new String[] {" یک "," دو "," سه "," چهار "," پنج "," شش "," هفت "," هشت "," نه "};
            String[] dah = new String[] { " بیست ", " سی ", " چهل ", " پنجاه ", " شصت ", " هفتاد ", " هشتاد ", " نود " };
            String[] sad = new String[] { " یکصد ", " دویست ", " سیصد ", " چهارصد ", " پانصد ", " ششصد ", " هفتصد ", " هشتصد ", " نهصد " };
            String[] baten = new String[] { " ده ", " یازده ", " دوازده ", " سیزده ", " چهارده ", " پانزده ", " شانزده ", " هفده ", " هیجده ", " نوزده " };

            // A nested part is joined to the previous one with "و"
            if (depth > 0) {
                unitstr += " و ";
                depth--;
            }

            int pv, pd;

            if (number < 10) {
                // unit holds 1 to 9, so the index is number - 1.
                unitstr += unit[number - 1];
            }
            else if (number < 20) {
                pv = number % 10;
                // Values 10 to 19 index baten by their last digit, so 13 gives baten[3].
                unitstr += baten[pv];
            }
            else if (number < 100) {
                pv = number % 10;
                pd = number / 10;
                // dah starts at twenty, so pd 2 maps to index 0.
                unitstr += dah[pd - 2] + toPersianWords(pv,depth + 1);
            }
            else if (number < 1000) {
                // sad starts at one hundred, so 125 gives sad[0] joined to the words for 25.
                unitstr += sad[number / 100 - 1] + toPersianWords(number % 100, depth + 1);
            }
        }
        return unitstr;
    }
}
