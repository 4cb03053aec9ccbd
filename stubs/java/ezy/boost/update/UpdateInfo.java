/* Stand-in for the update agent's UpdateInfo: what the app's parser read from the server's answer. */
package ezy.boost.update;

public class UpdateInfo {
    public boolean hasUpdate;
    public boolean isSilent;
    public boolean isForce;
    public boolean isIgnorable;
    public int versionCode;
    public String versionName;
    public String updateContent;
    public String url;
    public String md5;
    public long size;

    @Override
    public String toString() {
        return "UpdateInfo{hasUpdate=" + hasUpdate + ", isSilent=" + isSilent + ", isForce=" + isForce
                + ", isIgnorable=" + isIgnorable + ", versionCode=" + versionCode + ", versionName=" + versionName
                + ", updateContent=" + updateContent + ", url=" + url + ", md5=" + md5 + ", size=" + size + "}";
    }
}
