// Replacement for Hyphenate IM SDK's com.hyphenate.chat.EMTextMessageBody, part of the in-memory IM of this
// process: the text of a message.
package com.hyphenate.chat;

public class EMTextMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
