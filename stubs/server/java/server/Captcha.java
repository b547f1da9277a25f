// Stand-in for the app's backend, written from the app's calls: the image captcha that the login
// screens load from user/captcha and whose text they send with user/v3/sendSms.
package server;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

/** Makes random 4-character codes and renders them into a PNG. */
final class Captcha {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    /** No 0/O, 1/I/L: characters a reader cannot confuse. */
    private static final String ALPHABET = "ABCDEFGHJKMNPQRSTUVWXYZ23456789";
    static final int LENGTH = 4;

    private Captcha() {
    }

    static String newCode(Random random) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            code.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
        }
        return code.toString();
    }

    static byte[] png(String code, Random random) throws IOException {
        int width = 100;
        int height = 40;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(238, 243, 250));
        g.fillRect(0, 0, width, height);
        g.setStroke(new BasicStroke(1.2f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(150 + random.nextInt(80), 150 + random.nextInt(80), 150 + random.nextInt(80)));
            g.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < code.length(); i++) {
            AffineTransform saved = g.getTransform();
            g.translate(10 + i * 22, 30);
            g.rotate((random.nextDouble() - 0.5) * 0.5);
            g.setColor(new Color(random.nextInt(90), random.nextInt(90), 60 + random.nextInt(120)));
            g.drawString(String.valueOf(code.charAt(i)), 0, 0);
            g.setTransform(saved);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
