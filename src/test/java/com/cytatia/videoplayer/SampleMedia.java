/*
 * Writes tiny ISO media files made of headers only, enough for a media scan to read a duration
 * and, for videos, a width and height. mp4 builds the mvhd box and, when there is a width, a trak
 * box holding tkhd in memory, then writes an ftyp box followed by a moov box that wraps them. box
 * frames any body with its 8-byte size and type header. folder writes the fixed set of two videos
 * and two songs under Movies and Music.
 */
package com.cytatia.videoplayer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Makes small media files for the tests: MP4 headers (ftyp, moov/mvhd, trak/tkhd) and no frames. */
public final class SampleMedia {

    /** A folder with two videos and two songs, made once. */
    public static File folder(File dir) throws IOException {
        mp4(new File(dir, "Movies/Holiday.mp4"), 95_000, 1280, 720);
        mp4(new File(dir, "Movies/Birthday.mp4"), 42_000, 640, 360);
        // A width of 0 leaves out the video track, so these files are audio only.
        mp4(new File(dir, "Music/Morning song.m4a"), 180_000, 0, 0);
        mp4(new File(dir, "Music/Evening song.m4a"), 210_000, 0, 0);
        return dir;
    }

    /** Writes an MP4 whose header gives the duration and, when width > 0, a video track's size. */
    public static File mp4(File file, long durationMs, int width, int height) throws IOException {
        // Missing parent folders are made so that nested paths such as Movies/ can be written.
        file.getParentFile().mkdirs();
        byte[] mvhd = box("mvhd", out -> {
            // These are the version and flags word, then the creation and modification times, all
            // 0.
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(0);
            // The timescale is 1000 units a second, so the duration written next is in
            // milliseconds; 95 000 means 95 seconds.
            out.writeInt(1000);
            out.writeInt((int) durationMs);
            // These 80 zero bytes fill the rest of a version 0 mvhd: rate, volume, reserved bytes,
            // matrix, predefined fields and next track id.
            out.write(new byte[80]);
        });
        byte[] trak = width <= 0 ? new byte[0] : box("trak", out -> out.write(box("tkhd", tk -> {
            tk.writeInt(0);
            // Twenty bytes cover the times, track id, reserved word and duration. The next 52
            // cover the reserved bytes, layer, group, volume and matrix.
            tk.write(new byte[20]);
            tk.write(new byte[52]);
            // Width and height are 16.16 fixed point, so 1280 is written as 1280 << 16.
            tk.writeInt(width << 16);
            tk.writeInt(height << 16);
        })));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The ftyp body is the major brand, a zero minor version and one compatible brand.
            out.write(box("ftyp", o -> o.writeBytes("isom\0\0\0\0isom")));
            out.write(box("moov", o -> {
                o.write(mvhd);
                o.write(trak);
            }));
        }
        return file;
    }

    private interface Body {
        void write(DataOutputStream out) throws IOException;
    }

    private static byte[] box(String type, Body body) throws IOException {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        body.write(new DataOutputStream(content));
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(whole);
        // The size counts the whole box, which is the body plus 4 bytes of size and 4 bytes of
        // type; an empty body gives 8.
        out.writeInt(content.size() + 8);
        out.writeBytes(type);
        content.writeTo(out);
        return whole.toByteArray();
    }
}
