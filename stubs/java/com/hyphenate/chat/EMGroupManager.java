/* Stand-in for the Hyphenate (环信) group manager: there is no local chat store here, so loading
 * finds no groups. */
package com.hyphenate.chat;

public class EMGroupManager {
    private boolean loaded;

    EMGroupManager() {
    }

    /** Loads the groups kept on this device: none are kept here. */
    public synchronized void loadAllGroups() {
        loaded = true;
    }
}
