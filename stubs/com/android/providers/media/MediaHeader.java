// Part of the stand-in for the device's media provider: what the device's scanner reads from a
// media file's header. MP4/QuickTime files (ISO base media boxes) give their duration in moov/mvhd
// and their picture size in a track's tkhd; other formats give nothing here.
package com.android.providers.media;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class MediaHeader {
    public long durationMs;
    public int width;
    public int height;

    public static MediaHeader read(File file) {
        MediaHeader header = new MediaHeader();
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            header.boxes(in, 0, in.length());
        } catch (IOException | RuntimeException e) {
            // not a readable ISO media file: no duration, no size
        }
        return header;
    }

    private void boxes(RandomAccessFile in, long start, long end) throws IOException {
        long at = start;
        while (at + 8 <= end) {
            in.seek(at);
            long size = in.readInt() & 0xffffffffL;
            String type = fourCc(in.readInt());
            int headerSize = 8;
            if (size == 1) {
                size = in.readLong();
                headerSize = 16;
            } else if (size == 0) {
                size = end - at;
            }
            if (size < headerSize) {
                return;
            }
            long body = at + headerSize;
            switch (type) {
                case "moov":
                case "trak":
                    boxes(in, body, at + size);
                    break;
                case "mvhd":
                    in.seek(body);
                    int version = in.readInt() >>> 24;
                    in.skipBytes(version == 1 ? 16 : 8);
                    long timescale = in.readInt() & 0xffffffffL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    if (timescale > 0) {
                        durationMs = duration * 1000L / timescale;
                    }
                    break;
                case "tkhd":
                    in.seek(body);
                    int tkhdVersion = in.readInt() >>> 24;
                    in.skipBytes(tkhdVersion == 1 ? 32 : 20);
                    in.skipBytes(8 + 8 + 36);
                    int w = in.readInt() >>> 16;
                    int h = in.readInt() >>> 16;
                    if (w > 0 && h > 0 && width == 0) {
                        width = w;
                        height = h;
                    }
                    break;
                default:
                    break;
            }
            at += size;
        }
    }

    private static String fourCc(int value) {
        return new String(new char[]{(char) (value >>> 24), (char) ((value >>> 16) & 0xff),
                (char) ((value >>> 8) & 0xff), (char) (value & 0xff)});
    }
}
