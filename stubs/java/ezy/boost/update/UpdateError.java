/* Stand-in for the update agent's UpdateError: why a check or download ended without an update. */
package ezy.boost.update;

public class UpdateError extends Throwable {
    public static final int UPDATE_IGNORED = 1001;
    public static final int UPDATE_NO_NEWER = 1002;
    public static final int CHECK_NO_WIFI = 2001;
    public static final int CHECK_NETWORK_IO = 2002;
    public static final int CHECK_HTTP_STATUS = 2003;
    public static final int CHECK_PARSE = 2004;
    public static final int DOWNLOAD_NETWORK_IO = 3001;
    public static final int DOWNLOAD_HTTP_STATUS = 3002;
    public static final int DOWNLOAD_VERIFY = 3003;
    public static final int INSTALL_FAILED = 3004;

    public final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }
}
