// Replacement for the EaseUI kit's com.hyphenate.easeui.widget.EasePublicInputMenu as this app modified it
// (not served here): the emoji panel of the publish screen, built in code by init(null): a grid of unicode
// emoji; a tap hands the emoji to EmojiconInput.sendEmojicon, the delete key calls deleteEmojicon.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.hyphenate.easeui.domain.EaseEmojicon;

import java.util.List;

public class EasePublicInputMenu extends LinearLayout {
    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);

        void onBigExpressionClicked(EaseEmojicon emojicon);
    }

    public interface EmojiconInput {
        void sendEmojicon(CharSequence content);

        void deleteEmojicon();
    }

    private EmojiconInput emojiconInput;

    public EasePublicInputMenu(Context context) {
        super(context);
    }

    public EasePublicInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 建出表情格；参数在原套件里是表情组，这里总是 null，不用。 */
    public void init(List<EaseEmojicon> emojiconGroupList) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F2F2F2"));
        addView(new EmojiGrid(getContext(), new EmojiGrid.Listener() {
            @Override
            public void onEmoji(String emoji) {
                if (emojiconInput != null) {
                    emojiconInput.sendEmojicon(emoji);
                }
            }

            @Override
            public void onDelete() {
                if (emojiconInput != null) {
                    emojiconInput.deleteEmojicon();
                }
            }
        }), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** 这个面板没有发送键，监听者不会被回调。 */
    public void setChatInputMenuListener(ChatInputMenuListener listener) {
    }

    public void setEmojiconInput(EmojiconInput emojiconInput) {
        this.emojiconInput = emojiconInput;
    }
}
