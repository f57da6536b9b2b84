// Stand-in for Hyphenate IM SDK's com.hyphenate.EMContactListener (the IM cloud SDK is not served here).
// The in-memory IM replacement calls onContactAdded from addContact; the other events never happen here.
package com.hyphenate;

public interface EMContactListener {
    void onContactAdded(String username);

    void onContactDeleted(String username);

    void onContactInvited(String username, String reason);

    void onContactAgreed(String username);

    void onContactRefused(String username);
}
