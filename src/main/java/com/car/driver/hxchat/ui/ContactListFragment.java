/*
 * Lists the current IM user's contacts, sorted by initial letter and then nick, with a letter
 * header on the first row of each group; a tap opens ChatActivity. setUpView reloads the contacts
 * from DemoHelper and sorts them into the list the adapter holds by reference, so clearing and
 * refilling that list in place is what updates the rows. It runs when the view is created and
 * again whenever the fragment is shown after being hidden.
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
import com.car.driver.util.tool.ImageLoaderUtil;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 我的联系人：按首字母排列（头像、昵称），点击进入聊天
 */
public class ContactListFragment extends BaseFragment {

    private ListView listView;
    private CommonAdapter<EaseUser> adapter;
    /**
     * This is the same list object the adapter was given; it must be changed in place, not
     * reassigned, or the adapter keeps showing the old rows.
     */
    private List<EaseUser> contacts = new ArrayList<EaseUser>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.em_fragment_contact_list, container, false);
        listView = (ListView) view.findViewById(R.id.contact_list);
        listView.setEmptyView(view.findViewById(R.id.contact_empty_tv));
        adapter = new CommonAdapter<EaseUser>(getActivity(), contacts, R.layout.em_row_contact) {
            @Override
            public void convert(ViewHolder helper, EaseUser user) {
                // The position is found with indexOf, which relies on setUpView having already
                // sorted the list.
                int position = contacts.indexOf(user);
                // 每组首字母只在第一行显示
                TextView tvHeader = helper.getView(R.id.contact_header_tv);
                String letter = user.getInitialLetter();
                tvHeader.setText(letter);
                // A header shows when the row's letter differs from the row above it; for letters
                // A, A, B, headers appear on rows 0 and 2 only.
                tvHeader.setVisibility(position == 0 || !letter.equals(contacts.get(position - 1).getInitialLetter())
                        ? View.VISIBLE : View.GONE);
                ImageLoaderUtil.getInstance().initImage(getActivity(), ConversationListFragment.headUrl(user.getAvatar(), null),
                        helper.getView(R.id.contact_avatar_iv), "app_no_login_head");
                helper.setText(R.id.contact_name_tv, nick(user));
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item positions match indexes in contacts because the adapter draws that list in
                // order and the ListView has no header rows.
                EaseUser user = contacts.get(position);
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("userId", user.getUsername());
                // The nick, or the IM name when there is no nick, becomes the chat title;
                // ChatActivity also saves it as the nick when no profile is stored yet.
                intent.putExtra("title", nick(user));
                // The same headUrl result is used for the avatar in this row, so the chat shows
                // the same picture.
                intent.putExtra("head", ConversationListFragment.headUrl(user.getAvatar(), null));
                startActivity(intent);
            }
        });
        setUpView();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // show and hide do not trigger onResume, so reloading here keeps the list current when the
        // fragment comes back into view.
        if (!hidden) {
            setUpView();
        }
    }

    /** 重新读取联系人，按首字母、昵称排序 */
    public void setUpView() {
        // Guards against calls made before onCreateView has built the adapter.
        if (adapter == null) {
            return;
        }
        contacts.clear();
        contacts.addAll(DemoHelper.getInstance().getContactList().values());
        Collections.sort(contacts, new Comparator<EaseUser>() {
            @Override
            public int compare(EaseUser a, EaseUser b) {
                int c = a.getInitialLetter().compareTo(b.getInitialLetter());
                // Ties on the letter fall back to nick() order; for example, nicks "Bc" and "Ba"
                // with letter B sort as Ba, then Bc.
                return c != 0 ? c : nick(a).compareTo(nick(b));
            }
        });
        refresh();
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private static String nick(EaseUser user) {
        // A null nick falls back to the IM user name; an empty nick is kept as it is.
        return user.getNick() != null ? user.getNick() : user.getUsername();
    }
}
