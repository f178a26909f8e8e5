// Stand-in for the backend's media store (CDN): placeholder pictures (solid colour with one shape) made as PNG
// in code, a few bytes served as video/mp4, and the files users upload, kept in memory.
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Media {
    static final class Blob {
        final byte[] bytes;
        final String type;

        Blob(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private final Map<String, Blob> files = new ConcurrentHashMap<>();

    void put(String name, byte[] bytes, String type) {
        files.put(name, new Blob(bytes, type));
    }

    /**
     * A file under /media/: an upload, or a placeholder named KEY_WxH.png (KEY picks the colour and the shape)
     * or KEY.mp4.
     */
    Blob get(String name) {
        Blob b = files.get(name);
        if (b != null) return b;
        if (name.endsWith(".mp4")) return new Blob(video(name), "video/mp4");
        if (name.endsWith(".gif")) return new Blob(gif(name.hashCode()), "image/gif");
        if (!name.endsWith(".png")) return null;
        String stem = name.substring(0, name.length() - 4);
        int w = 360, h = 640;
        int us = stem.lastIndexOf('_');
        if (us > 0 && stem.indexOf('x', us) > 0) {
            try {
                w = Integer.parseInt(stem.substring(us + 1, stem.indexOf('x', us)));
                h = Integer.parseInt(stem.substring(stem.indexOf('x', us) + 1));
                stem = stem.substring(0, us);
            } catch (NumberFormatException e) {
                w = 360;
                h = 640;
            }
        }
        if (w < 1 || h < 1 || w > 2000 || h > 2000) return null;
        b = new Blob(png(stem.hashCode(), w, h), "image/png");
        files.put(name, b);
        return b;
    }

    /** Solid background with a lighter circle (even seed) or square (odd seed) in the middle. */
    static byte[] png(int seed, int w, int h) {
        int bg = 0x303030 | ((seed * 0x9E3779B1) & 0xC0C0C0) | 0x202020;
        int fg = (bg + 0x505050) & 0xFFFFFF | 0x808080;
        boolean circle = (seed & 1) == 0;
        int cx = w / 2, cy = h / 2, r = Math.min(w, h) / 4;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + w * 3];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int dx = x - cx, dy = y - cy;
                    boolean in = circle ? dx * dx + dy * dy <= r * r : Math.abs(dx) <= r && Math.abs(dy) <= r;
                    int c = in ? fg : bg;
                    row[1 + x * 3] = (byte) (c >> 16);
                    row[2 + x * 3] = (byte) (c >> 8);
                    row[3 + x * 3] = (byte) c;
                }
                z.write(row);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A 16x16 GIF of one colour (every pixel is colour index 0). */
    static byte[] gif(int seed) {
        int c = 0x303030 | ((seed * 0x9E3779B1) & 0xC0C0C0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {'G', 'I', 'F', '8', '9', 'a', 16, 0, 16, 0, (byte) 0x80, 0, 0});
        out.writeBytes(new byte[] {(byte) (c >> 16), (byte) (c >> 8), (byte) c, 0, 0, 0});
        out.writeBytes(new byte[] {',', 0, 0, 0, 0, 16, 0, 16, 0, 0, 2});
        // LZW with 2-bit roots (clear = 4, end = 5), a clear before every pixel keeps each code 3 bits wide
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int acc = 0, bits = 0;
        for (int i = 0; i <= 256; i++) {
            acc |= (i < 256 ? 4 : 5) << bits; // clear (or end)
            bits += 3;
            if (i < 256) {
                bits += 3; // pixel index 0
            }
            while (bits >= 8) {
                data.write(acc & 0xFF);
                acc >>>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) data.write(acc & 0xFF);
        byte[] d = data.toByteArray();
        for (int i = 0; i < d.length; i += 255) {
            int n = Math.min(255, d.length - i);
            out.write(n);
            out.write(d, i, n);
        }
        out.writeBytes(new byte[] {0, ';'});
        return out.toByteArray();
    }

    /** A small file with an MP4 "ftyp" box in front; players here never decode it. */
    static byte[] video(String name) {
        byte[] b = new byte[4096];
        byte[] head = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(head, 0, b, 0, head.length);
        int s = name.hashCode();
        for (int i = head.length; i < b.length; i++) b[i] = (byte) (s = s * 1103515245 + 12345);
        return b;
    }
}
