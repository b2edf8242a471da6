/*
 * Part of the stand-in server (stubs/server): pictures. UploadImage and UploadAvatar keep the uploaded bytes and
 * answer their URL; GET files/<name> serves them. A name never uploaded (the seed's pictures) is served as a small
 * placeholder PNG of one colour derived from the name, so every picture the app loads shows something.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

class Files {

    static final String PREFIX = "files/";
    private static final Map<String, byte[]> uploads = new HashMap<>();

    static void register(StubServer s) {
        s.on("api/common/UploadImage", r -> upload(s, r, r.header("imageType")));
        s.on("api/common/UploadAvatar", r -> {
            Map<String, Object> answer = upload(s, r, "UserImg");
            Map<String, Object> user = r.user();
            if (user != null && answer.containsKey("imageUrl")) {
                user.put("imgURL", answer.get("imageUrl"));
            }
            return answer;
        });
    }

    private static Map<String, Object> upload(StubServer s, Req r, String kind) {
        byte[] image = r.files.get("image");
        if (image == null || image.length == 0) {
            return StubServer.error(StubServer.PARAMETER_MISSING);
        }
        String name = (kind.isEmpty() ? "image" : kind) + "-" + (uploads.size() + 1) + ".png";
        synchronized (uploads) {
            uploads.put(name, image);
        }
        return StubServer.ok("imageUrl", url(s, name));
    }

    /** The URL of a picture by its name. */
    static String url(StubServer s, String name) {
        return s.base + PREFIX + name;
    }

    static byte[] serve(String path) {
        String name = path.substring(PREFIX.length());
        synchronized (uploads) {
            if (uploads.containsKey(name)) return uploads.get(name);
        }
        return placeholder(name.hashCode());
    }

    /** A 32x32 PNG of one opaque colour. */
    private static byte[] placeholder(int seed) {
        int rgb = 0x404040 | (seed & 0x7f7f7f);
        byte[] raw = new byte[32 * (1 + 32 * 3)];
        for (int y = 0, i = 0; y < 32; y++) {
            raw[i++] = 0;
            for (int x = 0; x < 32; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[raw.length + 64];
        int n = deflater.deflate(buffer);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 32, 0, 0, 0, 32, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(buffer, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, data.length);
        out.writeBytes(t);
        out.writeBytes(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
