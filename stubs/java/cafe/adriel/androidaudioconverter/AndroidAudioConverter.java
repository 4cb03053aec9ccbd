/* Replacement for AndroidAudioConverter (an FFmpeg wrapper, not served). It encodes WAV audio
 * (16-bit PCM, mono or stereo, as the app's recorder Vienna writes) to MP3 with jump3r, the pure-Java
 * port of LAME (de.sciss:jump3r, its encoder core only: no javax.sound). load() reports success;
 * convert() writes name.mp3 next to the input on a background thread and reports onSuccess(mp3) or
 * onFailure(reason) on the main looper, as the library does. Other input is reported as a failure. */
package cafe.adriel.androidaudioconverter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;
import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

public class AndroidAudioConverter {
    /** Samples per channel handed to the encoder at a time (one MPEG-1 layer III frame). */
    private static final int FRAME = 1152;

    private File audioFile;
    private AudioFormat format;
    private IConvertCallback callback;

    /** The encoder is plain Java: always ready. */
    public static void load(Context context, ILoadCallback callback) {
        if (callback != null) {
            callback.onSuccess();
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

    /** Checks the input now, then encodes in the background; the callback is told on the main looper. */
    public void convert() {
        final IConvertCallback callback = this.callback;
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
        final File source = audioFile;
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        final File target = new File(source.getParentFile(),
                (dot > 0 ? name.substring(0, dot) : name) + "." + format.getFormat());
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    wavToMp3(source, target);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(target);
                        }
                    });
                } catch (final Exception e) {
                    target.delete();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }, "AndroidAudioConverter").start();
    }

    /** Reads the WAV's format and sound, and writes them encoded as MP3 to mp3. */
    private static void wavToMp3(File wav, File mp3) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(wav)));
        OutputStream out = null;
        try {
            int channels = 0;
            int rate = 0;
            int bits = 0;
            int encoding = 0;
            long data;
            try {
                if (!"RIFF".equals(fourCC(in))) {
                    throw new IOException("无法转换为MP3：不是WAV音频");
                }
                in.readInt();
                if (!"WAVE".equals(fourCC(in))) {
                    throw new IOException("无法转换为MP3：不是WAV音频");
                }
                while (true) {
                    String id = fourCC(in);
                    long size = le32(in) & 0xFFFFFFFFL;
                    if (id.equals("fmt ") && size >= 16) {
                        encoding = le16(in);
                        channels = le16(in);
                        rate = le32(in);
                        in.skipBytes(6);
                        bits = le16(in);
                        skip(in, size - 16 + (size & 1));
                    } else if (id.equals("data")) {
                        data = size;
                        break;
                    } else {
                        skip(in, size + (size & 1));
                    }
                }
            } catch (EOFException e) {
                throw new IOException("无法转换为MP3：WAV文件不完整");
            }
            if (encoding != 1 || bits != 16 || channels < 1 || channels > 2 || rate <= 0) {
                throw new IOException("无法转换为MP3：只支持16位PCM的WAV音频");
            }

            Lame lame = newLame();
            LameGlobalFlags flags = lame.lame_init();
            flags.num_channels = channels;
            flags.in_samplerate = rate;
            flags.mode = channels == 1 ? MPEGMode.MONO : MPEGMode.JOINT_STEREO;
            flags.brate = channels == 1 ? 32 : 64;
            flags.quality = 5;
            flags.bWriteVbrTag = false;
            flags.write_id3tag_automatic = false;
            if (lame.lame_init_params(flags) < 0) {
                throw new IOException("无法转换为MP3：编码器不支持" + rate + " Hz");
            }

            out = new BufferedOutputStream(new FileOutputStream(mp3));
            int[] left = new int[FRAME];
            int[] right = new int[FRAME];
            byte[] pcm = new byte[FRAME * channels * 2];
            byte[] encoded = new byte[FRAME * 5 / 4 + 7200];
            long remaining = data;
            while (remaining > 0) {
                int want = (int) Math.min(pcm.length, remaining);
                int got = read(in, pcm, want);
                if (got < channels * 2) {
                    break;
                }
                remaining -= got;
                int samples = got / (channels * 2);
                for (int i = 0; i < samples; i++) {
                    int at = i * channels * 2;
                    // Full-scale 32-bit samples, as lame_encode_buffer_int takes them.
                    left[i] = ((pcm[at + 1] << 8) | (pcm[at] & 0xFF)) << 16;
                    right[i] = channels == 1 ? left[i] : ((pcm[at + 3] << 8) | (pcm[at + 2] & 0xFF)) << 16;
                }
                int n = lame.lame_encode_buffer_int(flags, left, right, samples, encoded, 0, encoded.length);
                if (n < 0) {
                    throw new IOException("MP3编码失败 (" + n + ")");
                }
                out.write(encoded, 0, n);
                if (got < want) {
                    break;
                }
            }
            int n = lame.lame_encode_flush(flags, encoded, 0, encoded.length);
            if (n < 0) {
                throw new IOException("MP3编码失败 (" + n + ")");
            }
            out.write(encoded, 0, n);
            lame.lame_close(flags);
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }

    /** The encoder with its parts joined, as jump3r's own LameEncoder joins them. */
    private static Lame newLame() {
        Lame lame = new Lame();
        GainAnalysis ga = new GainAnalysis();
        BitStream bs = new BitStream();
        Presets presets = new Presets();
        QuantizePVT qupvt = new QuantizePVT();
        Quantize qu = new Quantize();
        VBRTag vbr = new VBRTag();
        Version version = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir rv = new Reservoir();
        Takehiro tak = new Takehiro();
        MPGLib mpg = new MPGLib();
        Interface intf = new Interface();
        Common common = new Common();
        lame.setModules(ga, bs, presets, qupvt, qu, vbr, version, id3, mpg);
        bs.setModules(ga, mpg, version, vbr);
        id3.setModules(bs, version);
        presets.setModules(lame);
        qu.setModules(bs, rv, qupvt, tak);
        qupvt.setModules(tak, rv, lame.enc.psy);
        rv.setModules(bs);
        tak.setModules(qupvt);
        vbr.setModules(lame, bs, version);
        mpg.setModules(intf, common);
        intf.setModules(vbr, common);
        return lame;
    }

    private static String fourCC(DataInputStream in) throws IOException {
        byte[] id = new byte[4];
        in.readFully(id);
        return new String(id, "US-ASCII");
    }

    private static int le16(DataInputStream in) throws IOException {
        int lo = in.readUnsignedByte();
        return lo | in.readUnsignedByte() << 8;
    }

    private static int le32(DataInputStream in) throws IOException {
        return le16(in) | le16(in) << 16;
    }

    private static void skip(DataInputStream in, long n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int step = (int) Math.min(n, buf.length);
            in.readFully(buf, 0, step);
            n -= step;
        }
    }

    /** Reads up to want bytes; fewer only at the end of the file. */
    private static int read(DataInputStream in, byte[] buf, int want) throws IOException {
        int got = 0;
        while (got < want) {
            int n = in.read(buf, got, want - got);
            if (n < 0) {
                break;
            }
            got += n;
        }
        return got;
    }
}
