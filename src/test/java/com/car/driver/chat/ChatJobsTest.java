/*
 * Exercises chat and people screens against the server and the IM client: the conversation and
 * contact lists on MainActivity, the chat screen, the add-friend search and the student and coach
 * profiles. Messages and contacts are made straight through EMClient, and the tests switch
 * accounts with Global.logout and login to see the other side. The helpers build on each other:
 * profileFromSearch searches with found, opens the first row's profile and waits until its name is
 * filled in. conversations waits for a single conversation row, awaitAlert polls the latest
 * dialog, and onWifi sets the network state.
 */
package com.car.driver.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.car.driver.R;
import com.car.driver.ServerTestBase;
import com.car.driver.acty.main.AddFriendActy;
import com.car.driver.acty.main.FriendZoneActy;
import com.car.driver.acty.main.StudentDetailActy;
import com.car.driver.acty.main.TeacherDetailActy;
import com.car.driver.hxchat.DemoHelper;
import com.car.driver.hxchat.ui.ChatActivity;
import com.car.driver.hxchat.ui.MainActivity;
import com.car.driver.util.bean.main.SearchResponse;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Chat and people (issue 10): conversations, chat, contacts, adding a friend, a student's profile, searching people. */
public class ChatJobsTest extends ServerTestBase {

    @Test
    public void conversationsTabListsConversationsAndOpensChat() throws Exception {
        MainActivity main = login(XIAOMING, PASSWORD);
        // The message is sent through the IM API, not the chat screen, so the conversation exists
        // before the tab is opened.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("明天练车吗", "im_xiaohong"));
        click(main, R.id.btn_conversation);
        ListView list = conversations(main);
        assertEquals("消息", text(main, R.id.top_view_title_tv));
        assertTrue(main.findViewById(R.id.top_view_close_ll).isShown());
        // On this tab the top bar's close button opens AddFriendActy instead of closing anything.
        click(main, R.id.top_view_close_ll);
        awaitStarted(main, AddFriendActy.class);
        View row = row(list, 0);
        assertEquals("im_xiaohong", text(row, R.id.conv_name_tv));
        assertEquals("明天练车吗", text(row, R.id.conv_message_tv));

        // Clicking the row opens ChatActivity for that IM name, and its list holds only the one
        // message sent above.
        list.performItemClick(row, 0, 0);
        ChatActivity chat = (ChatActivity) follow(main);
        assertEquals("im_xiaohong", chat.getToChatUsername());
        assertEquals(1, ((ListView) chat.findViewById(R.id.chat_list)).getCount());

        Global.logout();                                                      // xiaohong finds it unread
        MainActivity her = login(XIAOHONG, PASSWORD);
        click(her, R.id.btn_conversation);
        View received = row(conversations(her), 0);
        assertEquals("明天练车吗", text(received, R.id.conv_message_tv));
        // On the receiving side the row counts one unread message and the tab shows its unread
        // badge.
        assertEquals("1", text(received, R.id.conv_unread_tv));
        await(() -> her.findViewById(R.id.unread_msg_number).isShown());
    }

    @Test
    public void chatWithCoachShowsTheTextThenInConversations() throws Exception {
        MainActivity main = login(XIAOMING, PASSWORD);
        Activity coach = profileFromSearch(true, "李");
        touch(coach, R.id.app_chat_bn);
        ChatActivity chat = (ChatActivity) follow(coach);
        // The chat title shows the coach's nickname, not his IM name, and the conversation row
        // later shows the same name.
        assertEquals("李教练", text(chat, R.id.top_view_title_tv));
        type(chat, R.id.chat_message_et, "李教练您好");
        click(chat, R.id.chat_send_bn);
        assertEquals("李教练您好", text(row((ListView) chat.findViewById(R.id.chat_list), 0), R.id.chat_content_tv));
        // Closing finishes the chat; the sent text then appears as the newest conversation on the
        // messages tab.
        click(chat, R.id.top_view_close_ll);
        assertTrue(chat.isFinishing());

        click(main, R.id.btn_conversation);
        View row = row(conversations(main), 0);
        assertEquals("李教练", text(row, R.id.conv_name_tv));
        assertEquals("李教练您好", text(row, R.id.conv_message_tv));
    }

    @Test
    public void chatRefusedForGuestAndForOneself() throws Exception {
        // Nobody has logged in yet, so the coach profile is opened as a guest; the chat is refused
        // with a toast and starts nothing.
        Activity coach = profileFromSearch(true, "李");
        touch(coach, R.id.app_chat_bn);
        assertEquals("请登录后操作", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(coach).getNextStartedActivity());

        login(XIAOMING, PASSWORD);
        onWifi();
        // With Wi-Fi set, messaging from the logged-in student's own profile is refused with an
        // alert and starts nothing.
        Activity me = profileFromSearch(false, "小明");
        click(me, R.id.app_send_msg_bn);
        awaitAlert("不能和自己聊天");
        assertNull(shadowOf(me).getNextStartedActivity());
    }

    @Test
    public void contactsShowOnTheRightIconOpenChatAndGoBack() throws Exception {
        final MainActivity main = login(XIAOMING, PASSWORD);
        EMClient.getInstance().contactManager().addContact("im_coachli", "");
        // The contact is added through the IM API, and the test waits until DemoHelper's contact
        // list holds it before opening the tab.
        await(() -> DemoHelper.getInstance().getContactList().containsKey("im_coachli"));
        click(main, R.id.btn_conversation);
        // The right icon swaps the messages tab to the contact list, with its own title and a
        // close icon in the top bar.
        click(main, R.id.top_view_right_iv);
        final ListView contacts = (ListView) main.findViewById(R.id.contact_list);
        await(() -> contacts.isShown() && contacts.getCount() == 1);
        assertEquals("我的联系人", text(main, R.id.top_view_title_tv));
        assertTrue(main.findViewById(R.id.top_view_close_iv).isShown());
        View row = row(contacts, 0);
        assertEquals("李教练", text(row, R.id.contact_name_tv));
        contacts.performItemClick(row, 0, 0);
        // The started intent carries the contact's IM name as the userId extra.
        assertEquals("im_coachli", awaitStarted(main).getStringExtra("userId"));

        click(main, R.id.top_view_close_ll);
        // Closing returns to the empty conversation view on the same tab and hides the contacts,
        // without finishing MainActivity.
        await(() -> main.findViewById(R.id.conversation_empty_tv).isShown() && !contacts.isShown());
        assertFalse(main.isFinishing());
        assertEquals("消息", text(main, R.id.top_view_title_tv));
    }

    @Test
    public void addCoachAsFriendSavesHimThenRefusesHimAgain() throws Exception {
        login(XIAOMING, PASSWORD);
        Activity coach = profileFromSearch(true, "李");
        click(coach, R.id.top_view_right_rl);
        // The add button opens a dialog whose view is the edit text for the request message; the
        // positive button sends it.
        AlertDialog request = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(request).getView()).setText("我是小明");
        request.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("发送成功，等待对方验证");
        // The coach then shows up in DemoHelper's contacts under his IM name, with his nickname.
        await(() -> DemoHelper.getInstance().getContactList().containsKey("im_coachli"));
        assertEquals("李教练", DemoHelper.getInstance().getContactList().get("im_coachli").getNick());

        // 已是好友：再点添加被拒绝，重新打开时不再显示添加
        click(coach, R.id.top_view_right_rl);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitAlert("对方已是你的好友");
        // A fresh profile opened from search is checked for the add button, not the one already
        // open.
        Activity again = profileFromSearch(true, "李");
        assertFalse(again.findViewById(R.id.top_view_right_rl).isShown());
    }

    @Test
    public void addFriendRefusedForGuestAndForOneself() throws Exception {
        Activity student = profileFromSearch(false, "小明");
        click(student, R.id.top_view_right_rl);
        // As a guest the add button on a student profile gives a toast and opens no dialog.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        login(COACH, COACH_PASSWORD);
        Activity me = profileFromSearch(true, "李");
        click(me, R.id.top_view_right_rl);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logged in as the coach, adding his own profile is refused with an alert, and the server
        // holds no contacts for him.
        awaitAlert("不能添加自己");
        assertTrue(EMClient.getInstance().contactManager().getAllContactsFromServer().isEmpty());
    }

    @Test
    public void studentProfileShowsHimAndOpensHisPosts() throws Exception {
        login(XIAOHONG, PASSWORD);
        Activity student = profileFromSearch(false, "小明");
        assertEquals("小明", text(student, R.id.app_detail_name));
        assertEquals("认真学车，安全驾驶", text(student, R.id.app_student_introduce_tv));
        // The sex icon is checked by the resource id that Robolectric records for the drawable set
        // on the image.
        assertEquals(R.mipmap.app_sex_boy, shadowOf(((ImageView) student.findViewById(R.id.app_user_sex_iv))
                .getDrawable()).getCreatedFromResId());
        assertTrue(student.findViewById(R.id.iv1).isShown());
        // For this student only the first post image slot is visible.
        assertFalse(student.findViewById(R.id.iv2).isShown());

        click(student, R.id.iv1);
        // Clicking the post image opens the circle for user id "1", the id the student search row
        // also passes.
        assertEquals("1", awaitStarted(student, FriendZoneActy.class).getStringExtra(IntentCode.JUMP_USER_ID));
    }

    @Test
    public void searchStudentsAndCoachesOpensTheirProfiles() throws Exception {
        login(XIAOHONG, PASSWORD);
        AddFriendActy search = start(AddFriendActy.class);
        View row = found(search, "小明");
        assertEquals("小明", text(row, R.id.app_student_name_tv));
        click(row, R.id.app_student_detail_rl);
        assertEquals("1", awaitStarted(search, StudentDetailActy.class).getStringExtra(IntentCode.JUMP_USER_ID));

        // The teacher button switches the same list to coach search; coach rows pass an IM name
        // instead of a user id.
        click(search, R.id.app_teacher_bn);
        row = found(search, "李");
        assertEquals("李教练", text(row, R.id.app_teacher_name_tv));
        click(row, R.id.app_item_teacher_rl);
        assertEquals("im_coachli", awaitStarted(search, TeacherDetailActy.class).getStringExtra(IntentCode.JUMP_IM_ID));
    }

    /** 添加好友页里搜索，点第一行，打开它启动的资料页并等资料返回 */
    private static Activity profileFromSearch(boolean coach, String keyword) throws Exception {
        AddFriendActy search = start(AddFriendActy.class);
        if (coach) {
            // Student search needs no switch, so only the coach search clicks the teacher button.
            click(search, R.id.app_teacher_bn);
        }
        // Student and coach rows use different clickable layouts, so the clicked id follows the
        // coach flag.
        click(found(search, keyword), coach ? R.id.app_item_teacher_rl : R.id.app_student_detail_rl);
        final Activity profile = follow(search);
        // The profile loads its details after starting; waiting for a non-empty name makes the
        // returned screen ready for assertions.
        await(() -> text(profile, R.id.app_detail_name).length() > 0);
        return profile;
    }

    /** 在搜索框输入关键字并发送，等结果行出来（列表还有一个页脚），返回第一行 */
    private static View found(Activity search, String keyword) throws Exception {
        search(search, keyword);
        final ListView list = (ListView) search.findViewById(R.id.list);
        // With only the footer the count is 1, so 2 or more means at least one result row came,
        // and row 0 is the first result.
        await(() -> list.getCount() > 1);
        return row(list, 0);
    }

    /** 消息页的会话列表，等它显示出一个会话 */
    private static ListView conversations(final MainActivity main) throws Exception {
        // findViewById is checked for null first, as the list may not exist yet when polling
        // starts; the count of 1 is the single conversation each test creates.
        await(() -> main.findViewById(R.id.conversation_list) != null && main.findViewById(R.id.conversation_list).isShown()
                && ((ListView) main.findViewById(R.id.conversation_list)).getCount() == 1);
        return (ListView) main.findViewById(R.id.conversation_list);
    }

    /** 等提示框（EaseAlertDialog）显示这段话 */
    private static void awaitAlert(final String message) throws Exception {
        // The latest dialog is fetched again on every poll, since a newer dialog may have replaced
        // it; a null message keeps the wait going.
        await(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    /** 学员详情的发消息要求 Wi-Fi */
    private static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connectivity shadow reports an active, connected network of TYPE_WIFI with subtype 0
        // and available set to true.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void searchAsksTheNextPageOnceAndStopsOnAReplyWithoutList() throws Exception {
        AddFriendActy search = start(AddFriendActy.class);
        ListView list = (ListView) search.findViewById(R.id.list);
        found(search, "小");
        // Replies is made after the first page arrived, so it counts only the requests the
        // scrolling causes.
        Replies replies = new Replies();
        scrollToEnd(list);
        scrollToEnd(list);                                                    // it comes to rest again while page 2 loads
        replies.await(SearchResponse.class.getName());
        // The pause gives a second request time to come in; a count of exactly one shows the
        // repeated scroll asked for nothing more.
        Thread.sleep(300);
        assertEquals(1, replies.count(SearchResponse.class.getName()));

        click(search, R.id.app_teacher_bn);
        found(search, "教练");
        // The coach search is then fed a next-page reply without a list, the case the test name
        // describes.
        answerNextPageWithoutList(search);
    }

    @Test
    public void profileFromTheCircleShowsHisTextChatsOnMobileDataAndKeepsOnesSchool() throws Exception {
        login(XIAOHONG, PASSWORD);
        Intent circle = new Intent().putExtra(IntentCode.JUMP_USER_ID, "1").putExtra(IntentCode.JUMP_USER_TYPE, "101")
                .putExtra(IntentCode.JUMP_USER_NAME, "小明");                // as the circle opens it: no description
        Activity him = start(StudentDetailActy.class, circle);
        awaitText(him, R.id.app_student_introduce_tv, "认真学车，安全驾驶");
        click(him, R.id.app_send_msg_bn);                                    // on mobile data, Robolectric's network
        // Messaging from this profile succeeds here and starts ChatActivity.
        awaitStarted(him, ChatActivity.class);

        Global.logout();
        login(XIAOMING, PASSWORD);
        start(StudentDetailActy.class, circle);                              // his own profile keeps his school
        // Global's school id is polled until it becomes "1" after the account opens its own
        // profile.
        await(() -> "1".equals(Global.getJxID()));
    }
}
