package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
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
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for everything the app reaches over HTTP, on one port whatever the Host header:
 * the merchant backend (POST /s1/..., see MerchantApi), the status server LaunchActivity asks
 * (/Lottery_server/get_init_data.php) and the image hosts (any other path: an uploaded image, the
 * shop's QR code, a generated solid-colour PNG for an image path the data names, else 404). The web
 * pages the app opens are the device's (WebView), not served. State lives in memory, loaded from
 * stubs/server/data.json at start; the districts come from the city picker stand-in's region file.
 */
public class MerchantServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String DATA_FILE = "stubs/server/data.json";
    private static final String REGION_FILE = "stubs/resources/com/lljjcoder/city_data.json";
    private static final String STATUS_PATH = "/Lottery_server/get_init_data.php";

    private final Map<String, List<String>> regions = loadRegions();
    private MerchantApi api;
    private HttpServer http;
    private final Map<String, Map<String, String>> requests = new HashMap<>();  ////路径 → 最后一次请求的表单
    private final Map<String, String> broken = new HashMap<>();  ////路径 → 测试给的原样回复，null为断开连接

    private MerchantServer() throws IOException {
        api = new MerchantApi(load());
    }

    /** Loads stubs/server/data.json (relative to the project root), listens on port and returns. */
    public static MerchantServer start(int port) throws IOException {
        MerchantServer s = new MerchantServer();
        s.http = HttpServer.create(new InetSocketAddress(port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        System.out.println("[stub-server] listening on port " + port);
        return s;
    }

    private MerchantData load() throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            MerchantData d = GSON.fromJson(r, MerchantData.class);
            d.regions = regions;
            return d;
        }
    }

    ////区县码 → [省, 市, 区]，与城市选择器同一份数据；不随数据重置，只读一次
    private static Map<String, List<String>> loadRegions() throws IOException {
        Map<String, List<String>> regions = new HashMap<>();
        try (Reader r = Files.newBufferedReader(Paths.get(REGION_FILE), StandardCharsets.UTF_8)) {
            JsonElement provinces = new JsonParser().parse(r).getAsJsonObject().get("provinces");
            for (MerchantData.Region p : GSON.fromJson(provinces, MerchantData.Region[].class)) {
                for (MerchantData.Region c : p.cityList) {
                    for (MerchantData.Region a : c.districtList) {
                        regions.put(a.id, List.of(p.name, c.name, a.name));
                    }
                }
            }
        }
        return regions;
    }

    // ---------------- test hooks ----------------

    /** Frees the port. */
    public void stop() {
        http.stop(0);
    }

    /** Back to the state of the data file. */
    public synchronized void reset() throws IOException {
        api = new MerchantApi(load());
        requests.clear();
        broken.clear();
    }

    /**
     * Until reset, requests to path get body as it is (HTTP 200), or with body null a connection
     * closed before any reply, as on a network failure.
     */
    public synchronized void breakPath(String path, String body) {
        broken.put(path, body);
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
        if (broken.containsKey(path)) {
            if (broken.get(path) == null) {
                ex.close();
            } else {
                send(ex, "application/json; charset=utf-8", broken.get(path).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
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
            byte[] img = rel.equals(api.d.shop.qr_image) ? qrCode(api.d.account.shop_id) : api.images.get(rel);
            if (img == null && names(GSON.toJsonTree(api.d), rel)) {
                img = placeholder(rel);
            }
            if (img == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
            } else {
                send(ex, "image/png", img);
            }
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

    ////数据里是否有字段指向这张图：相对路径，或 http://主机/ 加路径；pic_url 是逗号分隔的一串
    private static boolean names(JsonElement e, String rel) {
        if (e.isJsonPrimitive()) {
            for (String s : e.getAsString().split(",")) {
                if (s.replaceFirst("^https?://[^/]+/", "").equals(rel)) {
                    return true;
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                if (names(c, rel)) {
                    return true;
                }
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                if (names(c.getValue(), rel)) {
                    return true;
                }
            }
        }
        return false;
    }

    ////店铺二维码：ZXing 把店铺号画成黑白 PNG，扫出来就是店铺号
    private static byte[] qrCode(String shopId) {
        BitMatrix m;
        try {
            m = new QRCodeWriter().encode(shopId, BarcodeFormat.QR_CODE, 240, 240);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        return png(img);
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
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
