/* Small working replacement for Luban's OnCompressListener: how a compression reports back (on the
 * main looper). */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
