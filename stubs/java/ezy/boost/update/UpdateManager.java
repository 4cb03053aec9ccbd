/* Small replacement for the update agent's UpdateManager: collects the check settings and hands them
 * to an UpdateAgent (see there for what a check does). */
package ezy.boost.update;

import android.content.Context;

public class UpdateManager {

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String url;
        private boolean manual;
        private boolean wifiOnly;
        private int notifyId;
        private UpdateAgent.InfoParser parser;
        private UpdateAgent.OnFailureListener onFailure;

        Builder(Context context) {
            this.context = context;
        }

        /** The address asked for the newest version. */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /** true: the user asked, so progress is shown and an ignored version is offered again. */
        public Builder setManual(boolean manual) {
            this.manual = manual;
            return this;
        }

        /** The notification id a background download would use (downloads here show a dialog). */
        public Builder setNotifyId(int notifyId) {
            this.notifyId = notifyId;
            return this;
        }

        /** true: check only while on Wi-Fi. */
        public Builder setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public Builder setParser(UpdateAgent.InfoParser parser) {
            this.parser = parser;
            return this;
        }

        public Builder setOnFailure(UpdateAgent.OnFailureListener onFailure) {
            this.onFailure = onFailure;
            return this;
        }

        public void check() {
            new UpdateAgent(context, url, manual, wifiOnly, notifyId, parser, onFailure).check();
        }
    }
}
