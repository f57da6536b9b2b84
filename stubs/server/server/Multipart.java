/*
 * Helper of the backend replacement (stubs/server/server/BackendServer.java), not part of the app:
 * parses form bodies (urlencoded and a minimal multipart/form-data), decodes uploaded image text
 * and draws the small solid-colour placeholder PNGs served for the seed images.
 */
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Static helpers with no shared state: parseForm splits the body on ampersands and URL-decodes
 * each key and value, parse walks the boundary-delimited parts and copies each part's bytes,
 * decodeImage returns the raw text's UTF-8 bytes whenever Base64 decoding is refused, and
 * placeholderPng fills a 64x64 image with one hue taken from the low 16 bits of the name's hash.
 */
final class Multipart {

    private static final Charset LATIN1 = Charset.forName("ISO-8859-1"), UTF8 = Charset.forName("UTF-8");

    private Multipart() {
    }

    static void parseForm(String body, Map<String, String> out) throws UnsupportedEncodingException {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** text parts go to fields, parts with a filename go to files (keyed by the part name) */
    static void parse(byte[] body, String contentType, Map<String, String> fields, Map<String, byte[]> files) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
        String all = new String(body, LATIN1);   // one char per byte, so offsets are byte offsets
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) break;
            int next = all.indexOf("\r\n" + delim, start);
            if (next < 0) break;
            String part = all.substring(start + 2, next);   // skip the CRLF after the delimiter
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd >= 0) {
                String head = part.substring(0, headEnd);
                byte[] data = Arrays.copyOfRange(body, start + 2 + headEnd + 4, next);
                String name = attr(head, "name"), filename = attr(head, "filename");
                if (name != null && filename != null) files.put(name, data);
                else if (name != null) fields.put(name, new String(data, UTF8));
            }
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        String lower = head.toLowerCase();
        int i = lower.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 4;
        return new String(head.substring(from, head.indexOf('"', from)).getBytes(LATIN1), UTF8);
    }

    /** Base64 image text (optionally a data: URL) to bytes; anything else is kept as its UTF-8 bytes */
    static byte[] decodeImage(String text) {
        String t = text.startsWith("data:") && text.contains(",") ? text.substring(text.indexOf(',') + 1) : text;
        if (!t.isEmpty() && t.matches("[A-Za-z0-9+/=\\s_-]+")) {
            try {
                return Base64.getMimeDecoder().decode(t.replace('-', '+').replace('_', '/'));
            } catch (IllegalArgumentException e) {
                // not Base64 after all
            }
        }
        return text.getBytes(UTF8);
    }

    static byte[] placeholderPng(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.5f, 0.85f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
