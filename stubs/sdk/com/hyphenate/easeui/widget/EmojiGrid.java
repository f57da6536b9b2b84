// Helper of the EaseUI kit replacement (not a class of the original kit): the grid of unicode emoji that
// EaseZoneInputMenu and EasePublicInputMenu show, built in code. The last cell is a delete key.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

class EmojiGrid extends GridLayout {
    interface Listener {
        void onEmoji(String emoji);

        void onDelete();
    }

    static final String[] EMOJI = {
            "😀", "😁", "😂", "😃", "😄", "😅", "😉", "😊",
            "😍", "😘", "😜", "😎", "😏", "😒", "😞", "😢",
            "😭", "😡", "😱", "😴", "👍", "👏", "🙏", "🌹",
    };

    EmojiGrid(Context context, final Listener listener) {
        super(context);
        setColumnCount(8);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i <= EMOJI.length; i++) {
            final String emoji = i < EMOJI.length ? EMOJI[i] : null;
            TextView cell = new TextView(context);
            cell.setText(emoji != null ? emoji : "⌫");
            cell.setTextSize(22);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(pad, pad, pad, pad);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (emoji != null) {
                        listener.onEmoji(emoji);
                    } else {
                        listener.onDelete();
                    }
                }
            });
            addView(cell);
        }
    }
}
