// PNG pictures the backend replacement serves: a plain solid placeholder per image id and the captcha digits of the fines check.
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class Pictures {

    private Pictures() {
    }

    /** A solid rectangle whose colour follows from the id, so different images tell apart. */
    static byte[] placeholder(String id, int width, int height) {
        int w = width > 0 ? Math.min(width, 1600) : 320;
        int h = height > 0 ? Math.min(height, 1600) : 180;
        float hue = (id.hashCode() & 0xffff) / 65535f;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.45f, 0.75f));
        g.fillRect(0, 0, w, h);
        g.dispose();
        return png(img);
    }

    // Segments a..g of a seven-segment digit: top, upper right, lower right, bottom, lower left,
    // upper left, middle.
    private static final int[] SEGMENTS = {
            0b1111110, 0b0110000, 0b1101101, 0b1111001, 0b0110011,
            0b1011011, 0b1011111, 0b1110000, 0b1111111, 0b1111011};

    /** The digits of word drawn as seven-segment figures, dark on light. */
    static byte[] captcha(String word) {
        int cw = 28;
        int ch = 48;
        int pad = 10;
        BufferedImage img = new BufferedImage(pad * 2 + word.length() * (cw + 8), ch + pad * 2, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new Color(0x202020));
        int t = 5;
        for (int i = 0; i < word.length(); i++) {
            int d = Character.digit(word.charAt(i), 10);
            if (d < 0) {
                continue;
            }
            int x = pad + i * (cw + 8);
            int y = pad + (i % 2 == 0 ? 0 : 3);
            int s = SEGMENTS[d];
            int half = ch / 2;
            if ((s & 0b1000000) != 0) g.fillRect(x, y, cw, t);
            if ((s & 0b0100000) != 0) g.fillRect(x + cw - t, y, t, half);
            if ((s & 0b0010000) != 0) g.fillRect(x + cw - t, y + half, t, half);
            if ((s & 0b0001000) != 0) g.fillRect(x, y + ch - t, cw, t);
            if ((s & 0b0000100) != 0) g.fillRect(x, y + half, t, half);
            if ((s & 0b0000010) != 0) g.fillRect(x, y, t, half);
            if ((s & 0b0000001) != 0) g.fillRect(x, y + half - t / 2, cw, t);
        }
        g.dispose();
        return png(img);
    }

    /** Width divided by height of an uploaded picture, or 0 when it can't be read. */
    static double aspectRatio(byte[] data) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
            return img == null || img.getHeight() == 0 ? 0 : (double) img.getWidth() / img.getHeight();
        } catch (IOException e) {
            return 0;
        }
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
