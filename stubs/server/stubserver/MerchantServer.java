package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for everything the app reaches over HTTP, on one port whatever the Host header:
 * the merchant backend (POST /s1/..., see MerchantApi), the status server LaunchActivity asks
 * (/Lottery_server/get_init_data.php) and the image hosts (any other path: an uploaded image, else
 * a generated solid-colour PNG). The web pages the app opens are the device's (WebView), not served.
 * State lives in memory, loaded from stubs/server/data.json at start.
 */
public class MerchantServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String DATA_FILE = "stubs/server/data.json";
    private static final String STATUS_PATH = "/Lottery_server/get_init_data.php";

    private MerchantApi api;
    private final Map<String, Map<String, String>> requests = new HashMap<>();  ////路径 → 最后一次请求的表单

    private MerchantServer() throws IOException {
        api = new MerchantApi(load());
    }

    /** Loads stubs/server/data.json (relative to the project root), listens on port and returns. */
    public static MerchantServer start(int port) throws IOException {
        MerchantServer s = new MerchantServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", s::handle);
        server.start();
        System.out.println("[stub-server] listening on port " + port);
        return s;
    }

    private static MerchantData load() throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            return GSON.fromJson(r, MerchantData.class);
        }
    }

    // ---------------- test hooks ----------------

    /** Back to the state of the data file. */
    public synchronized void reset() throws IOException {
        api = new MerchantApi(load());
        requests.clear();
    }

    /** The form of the last request to path since reset ({} for an image GET), or null if none came. */
    public synchronized Map<String, String> lastRequest(String path) {
        return requests.get(path);
    }

    /** The payment came through: the contract goes from unpaid ("0") to paid, to sign ("1"). */
    public synchronized void markContractPaid() {
        api.d.contract.status = "1";
    }

    /** The status server switches the app to showing only this web page (show_url "1"). */
    public synchronized void showUrl(String url) {
        api.d.status_server.show_url = "1";
        api.d.status_server.url = url;
    }

    /** The last SMS code sent (login-password reset or pay-password reset). */
    public synchronized String lastSmsCode() {
        return api.lastSms;
    }

    /** The platform's review of a service item: approve, or reject with a reason. */
    public synchronized void reviewService(String hairdresserId, boolean pass, String reason) {
        api.review(hairdresserId, pass, reason);
    }

    /** Settles the withdrawal at index (0 = newest): "2" success, "3" failed (refunded), "4" retry. */
    public synchronized void setWithdrawStatus(int index, String status, String reason) {
        api.settle(index, status, reason);
    }

    // ---------------- HTTP ----------------

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        System.out.println("[stub-server] " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + path);
        if (path.startsWith("/s1/")) {
            Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            requests.put(path, form);
            String body = GSON.toJson(MerchantApi.map("code", 200, "data", api.call(path, form)));
            send(ex, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals(STATUS_PATH)) {
            String state = GSON.toJson(api.d.status_server);
            String body = GSON.toJson(MerchantApi.map("data", Base64.getEncoder().encodeToString(state.getBytes(StandardCharsets.UTF_8))));
            send(ex, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } else {
            requests.put(path, new HashMap<>());
            String rel = path.substring(1);
            byte[] img = api.images.get(rel);
            send(ex, "image/png", img != null ? img : placeholder(rel));
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    ////a=1&b=2（url编码）；空表单为空串
    private static Map<String, String> parseForm(String s) {
        Map<String, String> form = new HashMap<>();
        if (s.isEmpty()) {
            return form;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    ////占位图：160x160 纯色 PNG，颜色由路径决定，不同图片看得出区别
    private static byte[] placeholder(String path) {
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        int h = path.hashCode();
        int rgb = (0x60 + ((h >> 16) & 0x7f)) << 16 | (0x60 + ((h >> 8) & 0x7f)) << 8 | (0x60 + (h & 0x7f));
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 160; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
