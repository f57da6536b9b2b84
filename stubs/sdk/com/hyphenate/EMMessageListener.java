// Stand-in for Hyphenate IM SDK's com.hyphenate.EMMessageListener (early 3.x method names, as MainActivity
// overrides them). The in-memory IM replacement calls onMessageChanged(message, null) when a message is sent,
// and onMessageReceived when it is sent to the user logged in; nothing is received from outside this process,
// so the other methods are not called here.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageReadAckReceived(List<EMMessage> messages);

    void onMessageDeliveryAckReceived(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
