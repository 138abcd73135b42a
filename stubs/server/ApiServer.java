/*
 * Serves requests one at a time because handle is static synchronized, and keeps codes in two
 * static maps that tests read directly. /captcha stores a new four-character code under a UUID,
 * and /img draws it. /phonecode checks that code ignoring case and stores a six-digit code, and
 * /login accepts only that last code. Any other request whose key segment is empty gets 403.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's API server, which can't be had here: the image captcha, the SMS code and
 * the login that LoginActivity asks for, at http/CallUrls' address on this machine. The "SMS" is
 * printed on this server's console. Start it with: java stubs/server/ApiServer.java
 */
public class ApiServer {

    public static final int PORT = 8360;
    static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    static final SecureRandom RANDOM = new SecureRandom();
    // code_key -> the captcha's code
    public static final Map<String, String> captchas = new HashMap<>();
    // phone -> the last SMS code sent to it
    public static final Map<String, String> sent = new HashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        System.out.println("API server on http://127.0.0.1:" + PORT + "/");
    }

    // Paths: /captcha/KEY, /img/CODE_KEY, /phonecode/PHONE/CAPTCHA/CHANNEL//KEY/?code_key=CODE_KEY, /login/KEY
    static synchronized void handle(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().split("/", -1);
        String key = p[1].equals("phonecode") && p.length > 6 ? p[6] : p.length > 2 ? p[2] : "";
        if (p[1].equals("img") && captchas.containsKey(key)) {
            send(ex, 200, "image/png", png(captchas.get(key)));
        } else if (key.isEmpty()) {
            send(ex, 403, "text/plain", "no key".getBytes());
        } else if (p[1].equals("captcha")) {
            String codeKey = UUID.randomUUID().toString();
            captchas.put(codeKey, random(4, LETTERS));
            String url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/img/" + codeKey;
            json(ex, "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"url\":\"" + url + "\",\"code_key\":\"" + codeKey + "\"}}");
        } else if (p[1].equals("phonecode")) {
            String query = ex.getRequestURI().getQuery();
            String code = query == null ? null : captchas.get(query.replace("code_key=", ""));
            if (p[2].isEmpty()) {
                reply(ex, "400", "请输入手机号");
            } else if (code == null || !code.equalsIgnoreCase(p[3])) {
                reply(ex, "400", "图片验证码错误");
            } else {
                sent.put(p[2], random(6, "0123456789"));
                System.out.println("SMS to " + p[2] + ": " + sent.get(p[2]));
                reply(ex, "200", "验证码已发送");
            }
        } else if (p[1].equals("login")) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String phone = field(body, "phone");
            String code = field(body, "code");
            if (phone != null && code != null && code.equals(sent.get(phone))) {
                reply(ex, "200", "绑定成功");
            } else {
                reply(ex, "400", "短信验证码错误");
            }
        } else {
            send(ex, 404, "text/plain", "not found".getBytes());
        }
    }

    static String random(int length, String from) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(from.charAt(RANDOM.nextInt(from.length())));
        }
        return sb.toString();
    }

    static byte[] png(String code) throws IOException {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
        g.drawString(code, 14, 29);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    static void reply(HttpExchange ex, String code, String msg) throws IOException {
        json(ex, "{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\"}");
    }

    static void json(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
