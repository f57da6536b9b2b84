// Replacement for the EaseUI kit's com.hyphenate.easeui.utils.EaseSmileUtils (not served here). The emoji of
// this replacement are unicode characters, so the text needs no image spans: it is returned as a Spannable.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}
