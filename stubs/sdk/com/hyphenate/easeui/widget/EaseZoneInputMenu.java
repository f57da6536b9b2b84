// Replacement for the EaseUI kit's com.hyphenate.easeui.widget.EaseZoneInputMenu as this app modified it
// (not served here): the comment bar of the circle screens, built in code by init(null): an emoji toggle,
// a text field and a 发送 button, with an emoji grid below that the toggle opens and closes.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseEmojicon;

import java.util.List;

public class EaseZoneInputMenu extends LinearLayout {
    public interface ChatInputMenuListener {
        /** 点了发送：输入的文字（之后输入框清空）。 */
        void onSendMessage(String content);

        /** 这里没有按住说话键，不会被调用。 */
        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);

        /** 这里没有大表情，不会被调用。 */
        void onBigExpressionClicked(EaseEmojicon emojicon);

        /** 点了表情键（表情格随之打开或关上）。 */
        void onClickEmjicon(EditText editText);
    }

    private ChatInputMenuListener listener;
    private EditText editText;
    private EmojiGrid emojiGrid;

    public EaseZoneInputMenu(Context context) {
        super(context);
    }

    public EaseZoneInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 建出输入条；参数在原套件里是表情组，这里总是 null，不用。 */
    public void init(List<EaseEmojicon> emojiconGroupList) {
        Context context = getContext();
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F2F2F2"));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        TextView emojiToggle = new TextView(context);
        emojiToggle.setText("😊");
        emojiToggle.setTextSize(24);
        editText = new EditText(context);
        editText.setHint("评论");
        Button send = new Button(context);
        send.setText("发送");
        bar.addView(emojiToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        emojiGrid = new EmojiGrid(context, new EmojiGrid.Listener() {
            @Override
            public void onEmoji(String emoji) {
                editText.append(emoji);
            }

            @Override
            public void onDelete() {
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        });
        emojiGrid.setVisibility(GONE);
        addView(emojiGrid, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        emojiToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiGrid.setVisibility(emojiGrid.getVisibility() == VISIBLE ? GONE : VISIBLE);
                if (listener != null) {
                    listener.onClickEmjicon(editText);
                }
            }
        });
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                if (listener != null) {
                    listener.onSendMessage(content);
                }
                editText.setText("");
            }
        });
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    /** 表情格开着时关上它并返回 false；没有可关的时返回 true。 */
    public boolean onBackPressed() {
        if (emojiGrid != null && emojiGrid.getVisibility() == VISIBLE) {
            emojiGrid.setVisibility(GONE);
            return false;
        }
        return true;
    }
}
