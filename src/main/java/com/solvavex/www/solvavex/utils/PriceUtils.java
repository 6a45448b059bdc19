/*
 * Turns an int price into display text on a TextView. Both methods divide the price by 100 and
 * format it with a string resource pattern; formatPrice then adds size spans around the decimal
 * point, while formatPriceWithoutSign sets plain text.
 */
package com.solvavex.www.solvavex.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.solvavex.www.R;

import java.util.Locale;

public class PriceUtils {
    public static void formatPrice(TextView tv,int price){
        // Dividing by 100 scales the int down, so 1999 becomes about 19.99.
        float pr = price / 100.0F;
        String ori = tv.getContext().getResources().getString(R.string.format_money);
        // Locale.US keeps the decimal separator as '.', which the indexOf below searches for.
        String teststr = String.format(Locale.US, ori, pr);
        int position = teststr.indexOf(".");
        SpannableString spannableString = new SpannableString(teststr);
        TextAppearanceSpan span = new TextAppearanceSpan(tv.getContext(), com.solvavex.www.R.style.fontSmall);
        // The first character always gets fontSmall, so the formatted text must not be empty,
        // because a span ending at index 1 cannot fit in an empty string.
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan span2;
        // Example: with '.' at index 3 in a 6-character result, indices 1 to 2 get fontBig and 3
        // to 5 get fontSmall. With no '.', everything after the first character stays small.
        if (position != -1) {
            span2 = new TextAppearanceSpan(tv.getContext(), com.solvavex.www.R.style.fontBig);
            spannableString.setSpan(span2, 1, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan span3= new TextAppearanceSpan(tv.getContext(), com.solvavex.www.R.style.fontSmall);
            spannableString.setSpan(span3, position, teststr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            span2 = new TextAppearanceSpan(tv.getContext(), com.solvavex.www.R.style.fontSmall);
            spannableString.setSpan(span2, 1, teststr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    public static void formatPriceWithoutSign(TextView tv, int price){
        float pr = price / 100.0F;
        String ori = tv.getContext().getResources().getString(R.string.format_money_without_sign);
        String teststr = String.format(Locale.US, ori, pr);
        tv.setText(teststr);
    }
}
