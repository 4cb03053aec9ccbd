/* Stand-in for the Hyphenate (环信) chat manager: there is no local chat store here, so loading
 * finds no conversations. */
package com.hyphenate.chat;

public class EMChatManager {
    private boolean loaded;

    EMChatManager() {
    }

    /** Loads the conversations kept on this device: none are kept here. */
    public synchronized void loadAllConversations() {
        loaded = true;
    }
}
