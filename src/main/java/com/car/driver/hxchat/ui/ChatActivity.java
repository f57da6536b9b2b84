/*
 * One-to-one text chat with the IM user named in the "userId" extra; without that extra the page
 * closes at once. onCreate saves a fallback profile from "title" and "head" when none is stored,
 * builds the list, and opens the conversation, creating it if it is new. refreshList reloads every
 * message from the conversation on each resume and after each send, and marks them all read. The
 * static activityInstance points at the live page and is cleared only by that same page.
 */
package com.car.driver.hxchat.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.adapter.CommonAdapter;
import com.car.driver.adapter.ViewHolder;
import com.car.driver.hxchat.DemoHelper;
import com.car.driver.hxchat.db.UserDao;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.constant.NotiTag;
import com.car.driver.util.tool.ImageLoaderUtil;
import com.car.driver.util.view.HeadView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊：extras "userId"（对方 IM 账号）、"title"（对方名字）、"head"（对方头像地址）
 */
public class ChatActivity extends BaseActivity {

    /**
     * Set after the userId check and cleared in onDestroy only while it still points at this page,
     * so an older chat page finishing does not wipe a newer page's pointer.
     */
    public static ChatActivity activityInstance;

    String toChatUsername;
    private String toChatHead;
    private EMConversation conversation;
    private List<EMMessage> messages = new ArrayList<EMMessage>();
    private CommonAdapter<EMMessage> adapter;
    private ListView listView;
    private EditText etMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toChatUsername = getIntent().getStringExtra("userId");
        // finish() in onCreate skips onResume, so refreshList never runs without a conversation;
        // onDestroy still runs and leaves activityInstance alone because it was never set.
        if (TextUtils.isEmpty(toChatUsername)) {
            // 没有聊天对象（如驾校详情的“咨询”不带参数）
            finish();
            return;
        }
        activityInstance = this;
        setContentView(R.layout.em_activity_chat);

        String title = getIntent().getStringExtra("title");
        toChatHead = getIntent().getStringExtra("head");
        // 对方资料还没有时记下名字和头像，会话列表用它显示
        if (!TextUtils.isEmpty(title) && !DemoHelper.getInstance().getUserList().containsKey(toChatUsername)) {
            EaseUser user = new EaseUser(toChatUsername);
            user.setNick(title);
            user.setAvatar(toChatHead);
            new UserDao(mContext).saveUser(user);
        }

        HeadView headView = new HeadView((ViewGroup) findViewById(R.id.common_back));
        // Falls back to the IM name when no title is passed.
        headView.setTitleText(TextUtils.isEmpty(title) ? toChatUsername : title);
        headView.setLeftImage(R.drawable.app_title_back);
        headView.setHiddenRight();

        listView = (ListView) findViewById(R.id.chat_list);
        etMessage = (EditText) findViewById(R.id.chat_message_et);
        adapter = new CommonAdapter<EMMessage>(mContext, messages, R.layout.em_row_chat_message) {
            @Override
            public void convert(ViewHolder helper, EMMessage message) {
                LinearLayout row = helper.getView(R.id.chat_row_ll);
                ImageView ivHead = helper.getView(R.id.chat_avatar_iv);
                TextView tvContent = helper.getView(R.id.chat_content_tv);
                tvContent.setText(message.getBody().getMessage());
                // Messages whose sender is the chat partner go on the left with the avatar from
                // the "head" extra; every other message is drawn as the user's own.
                if (toChatUsername.equals(message.getFrom())) {
                    // 对方发来的：左边，带对方头像
                    row.setGravity(Gravity.LEFT);
                    ivHead.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.getInstance().initImage(mContext, toChatHead, ivHead, "app_no_login_head");
                    tvContent.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    // 自己发的：右边
                    row.setGravity(Gravity.RIGHT);
                    ivHead.setVisibility(View.GONE);
                    tvContent.setBackgroundColor(Color.parseColor("#A0E75A"));
                }
            }
        };
        listView.setAdapter(adapter);
        findViewById(R.id.chat_send_bn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });

        conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, EMConversation.EMConversationType.Chat, true);
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshList();
    }

    @Override
    protected void onDestroy() {
        if (activityInstance == this) {
            activityInstance = null;
        }
        super.onDestroy();
    }

    private void sendText() {
        String text = etMessage.getText().toString();
        // Input that is only whitespace is not sent, but other text goes out untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // The message is addressed to toChatUsername, and the list is rebuilt right after by
        // reading the conversation again.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, toChatUsername));
        etMessage.setText("");
        refreshList();
    }

    /** 重新读取会话里的消息，全部标为已读，滚到最后 */
    private void refreshList() {
        messages.clear();
        // The list is rebuilt in place from the whole conversation each time, because the adapter
        // holds this same list object.
        messages.addAll(conversation.getAllMessages());
        conversation.markAllMessagesAsRead();
        adapter.notifyDataSetChanged();
        // Selects the last row so the newest message is in view.
        listView.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void onEventMainThread(BaseResponse response) {
        if (response instanceof NoticeEvent
                && NotiTag.equalsTags(this, "close_activity", ((NoticeEvent) response).getTag())) {
            finish();
        }
    }
}
