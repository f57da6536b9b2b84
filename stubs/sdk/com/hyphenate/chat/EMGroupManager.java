// Replacement for Hyphenate IM SDK's com.hyphenate.chat.EMGroupManager, part of the in-memory IM of this
// process. This IM has no groups, so loading them has nothing to do.
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
