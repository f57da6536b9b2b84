// Replacement for the EaseUI kit's com.hyphenate.easeui.widget.EaseContactList (not served here): a list
// view type. The code only declares a field of it.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class EaseContactList extends ListView {
    public EaseContactList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
