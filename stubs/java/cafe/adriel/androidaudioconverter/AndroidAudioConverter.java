/* Stand-in for AndroidAudioConverter (an FFmpeg wrapper). There is no FFmpeg and no MP3 encoder
 * here, so load() reports onFailure, and convert() only succeeds when the file already holds the
 * target format (MP3 data: an ID3 tag or an MPEG audio frame header); it then copies it next to the
 * source under the target extension. Any other input is reported through onFailure. */
package cafe.adriel.androidaudioconverter;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

public class AndroidAudioConverter {
    private File audioFile;
    private AudioFormat format;
    private IConvertCallback callback;

    /** The FFmpeg engine can't be had here: always answers onFailure. */
    public static void load(Context context, ILoadCallback callback) {
        if (callback != null) {
            callback.onFailure(new Exception("音频转换组件(FFmpeg)不可用"));
        }
    }

    public static AndroidAudioConverter with(Context context) {
        return new AndroidAudioConverter();
    }

    public AndroidAudioConverter setFile(File audioFile) {
        this.audioFile = audioFile;
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Answers the callback before returning. */
    public void convert() {
        if (callback == null) {
            return;
        }
        if (format == null) {
            callback.onFailure(new IllegalArgumentException("未设置目标格式"));
            return;
        }
        if (audioFile == null || !audioFile.isFile() || !audioFile.canRead()) {
            callback.onFailure(new IOException("音频文件不存在"));
            return;
        }
        try {
            if (!isMp3(audioFile)) {
                callback.onFailure(new Exception("无法转换为" + format.getFormat().toUpperCase()
                        + "：此处没有音频编码器"));
                return;
            }
            callback.onSuccess(copyAs(audioFile, format.getFormat()));
        } catch (IOException e) {
            callback.onFailure(e);
        }
    }

    /** True when the file starts with an ID3v2 tag or an MPEG audio frame sync. */
    private static boolean isMp3(File file) throws IOException {
        byte[] head = new byte[3];
        InputStream in = new FileInputStream(file);
        int n;
        try {
            n = in.read(head);
        } finally {
            in.close();
        }
        if (n == 3 && head[0] == 'I' && head[1] == 'D' && head[2] == '3') {
            return true;
        }
        // Frame sync: 11 set bits, layer bits (1-2) not 00 (reserved).
        return n >= 2 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xE0) == 0xE0 && (head[1] & 0x06) != 0;
    }

    /** The source itself when it already has the extension, else a copy beside it named name.ext. */
    private static File copyAs(File source, String ext) throws IOException {
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        File target = new File(source.getParentFile(), base + "." + ext);
        if (target.getAbsoluteFile().equals(source.getAbsoluteFile())) {
            return source;
        }
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return target;
    }
}
