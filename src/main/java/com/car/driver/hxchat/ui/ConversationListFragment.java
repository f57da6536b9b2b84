/*
 * Shows the chat conversations that have at least one message, newest first, with one row per
 * conversation. Each row has the peer's nickname, avatar, last message text, time and unread
 * count, and tapping a row opens ChatActivity for that peer. refresh() rebuilds the shared
 * conversations list from the chat client and reloads the users map from DemoHelper, then notifies
 * the adapter. It runs on resume, when the fragment becomes visible again, and after
 * setFormerHeadUrlAndImAccount. The row binder and the click handler read the same list and map,
 * so names and avatars always reflect the last refresh.
 */
package com.car.driver.hxchat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.acty.BaseFragment;
import com.car.driver.adapter.CommonAdapter;
import com.car.driver.adapter.ViewHolder;
import com.car.driver.hxchat.DemoHelper;
import com.car.driver.util.constant.Global;
import com.car.driver.util.tool.ImageLoaderUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 消息页：会话列表（对方昵称和头像、最后一条消息、未读数），点击进入聊天
 */
public class ConversationListFragment extends BaseFragment {

    private ListView listView;
    private CommonAdapter<EMConversation> adapter;
    /**
     * This is the list handed to the adapter; refresh clears and refills this same instance
     * instead of assigning a new one.
     */
    private List<EMConversation> conversations = new ArrayList<EMConversation>();
    /**
     * Keyed by conversation id and replaced on each refresh; nick and avatar fall back when an id
     * has no entry here.
     */
    private Map<String, EaseUser> users = new HashMap<String, EaseUser>();
    // 头像文件名前面的地址（host_url + icon_url）和自己的 IM 账号，登录成功后由 MainActivity 设置
    private String formerHeadUrl;
    /**
     * While this is still null, the own-account filter in refresh excludes nothing, because
     * equals(null) is false.
     */
    private String imAccount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.em_fragment_conversation_list, container, false);
        listView = (ListView) view.findViewById(R.id.conversation_list);
        listView.setEmptyView(view.findViewById(R.id.conversation_empty_tv));
        // One formatter is created per view and shared by every row, in month-day hour:minute
        // form.
        final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        adapter = new CommonAdapter<EMConversation>(getActivity(), conversations, R.layout.em_row_conversation) {
            @Override
            public void convert(ViewHolder helper, EMConversation conversation) {
                String username = conversation.conversationId();
                // This is never null here, because refresh only adds conversations whose last
                // message exists.
                EMMessage last = conversation.getLastMessage();
                ImageLoaderUtil.getInstance().initImage(getActivity(), avatar(username),
                        helper.getView(R.id.conv_avatar_iv), "app_no_login_head");
                helper.setText(R.id.conv_name_tv, nick(username));
                helper.setText(R.id.conv_message_tv, last.getBody().getMessage());
                helper.setText(R.id.conv_time_tv, format.format(new Date(last.getMsgTime())));
                TextView tvUnread = helper.getView(R.id.conv_unread_tv);
                int unread = conversation.getUnreadMsgCount();
                tvUnread.setText(String.valueOf(unread));
                // INVISIBLE rather than GONE keeps the badge's space in the layout, so the other
                // views in the row don't shift when the count drops to zero.
                tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter shows, so it maps straight to the
                // tapped conversation.
                String username = conversations.get(position).conversationId();
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("userId", username);
                // Title and head are resolved the same way as the row: the raw id when there is no
                // nickname, and null when the user is unknown.
                intent.putExtra("title", nick(username));
                intent.putExtra("head", avatar(username));
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up conversations and unread counts that changed while the screen was away.
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with show/hide get this callback instead of onResume, so becoming
        // visible reloads here.
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Stores the prefix and account, then refreshes so the own conversation is dropped and avatars
     * use the new prefix. Before onCreateView the refresh returns early, and the values are used
     * at the next onResume.
     */
    public void setFormerHeadUrlAndImAccount(String formerHeadUrl, String imAccount) {
        this.formerHeadUrl = formerHeadUrl;
        this.imAccount = imAccount;
        refresh();
    }

    /** 重新读取会话（有消息的，不含和自己的），最近的在前 */
    public void refresh() {
        // The setter can be called before onCreateView; with no adapter yet there is nothing to
        // update.
        if (adapter == null) {
            return;
        }
        users = DemoHelper.getInstance().getUserList();
        conversations.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Skips conversations with no messages and the one whose id equals the own account.
            if (conversation.getLastMessage() != null && !conversation.conversationId().equals(imAccount)) {
                conversations.add(conversation);
            }
        }
        // Sorted descending by last message time because compare takes b before a; for example,
        // times 100 and 200 end up ordered 200, 100.
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.valueOf(b.getLastMessage().getMsgTime()).compareTo(a.getLastMessage().getMsgTime());
            }
        });
        adapter.notifyDataSetChanged();
    }

    /** 头像：完整地址原样使用，文件名前面加上头像目录 */
    static String headUrl(String avatar, String formerHeadUrl) {
        // Null passes through as null, and anything starting with http is used as a complete
        // address. Otherwise, avatar a.jpg with prefix P becomes P/a.jpg, and without a prefix the
        // Global host and icon path are joined before it.
        if (avatar == null || avatar.startsWith("http")) {
            return avatar;
        }
        return (formerHeadUrl != null ? formerHeadUrl : Global.host_url + Global.icon_url) + "/" + avatar;
    }

    private String nick(String username) {
        EaseUser user = users.get(username);
        // Falls back to the raw conversation id when the user is unknown or has no nickname.
        return user != null && user.getNick() != null ? user.getNick() : username;
    }

    private String avatar(String username) {
        EaseUser user = users.get(username);
        // Returns null when the id has no user entry; otherwise the stored avatar goes through
        // headUrl with the current prefix.
        return user != null ? headUrl(user.getAvatar(), formerHeadUrl) : null;
    }
}
