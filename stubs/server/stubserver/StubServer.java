// Stand-in for the app's backend server: JDK HttpServer on 127.0.0.1, data from stubserver/data.json kept in memory, one handler class per module.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * 替代后台：每个 JVM 一个，start() 启动（可重复调用），返回 "http://127.0.0.1:端口"。
 * 数据从 classpath 的 stubserver/data.json 读入内存，进程存活期间增删改都在内存里。
 * 路由按路径（不分大小写）找 Endpoint；除登录、短信验证码、忘记密码、版本检查、上传和 /files/ 外都要 sessionKey。
 * 启动：java -cp ... stubserver.StubServer（打印地址）。
 */
public class StubServer {

    private static final Pattern TODAY = Pattern.compile("today([+-]\\d+)?( \\d{2}:\\d{2}(:\\d{2})?)?");
    private static final String FILES = "/files/";

    private static StubServer instance;

    private final HttpServer http;
    private final String baseUrl;
    private final File filesDir;
    private final JSONObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final AtomicInteger uploadSeq = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();

    private static class Route {
        final Endpoint endpoint;
        final boolean open;

        Route(Endpoint endpoint, boolean open) {
            this.endpoint = endpoint;
            this.open = open;
        }
    }

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        filesDir = Files.createTempDirectory("stub-server-files").toFile();
        data = loadData();
        registerModules();
        http.createContext("/", this::dispatch);
    }

    /** 各模块的接口在这里登记，一个模块一行（模块类里有 static void register(StubServer s)）。 */
    private void registerModules() {
        CoreApi.register(this);
        RentApi.register(this);
        TripApi.register(this);
        CmApi.register(this);
        CarApi.register(this);
        DmApi.register(this);
        MaintApi.register(this);
        CiYiApi.register(this);
        RcApi.register(this);
        AaWzApi.register(this);
        ReportApi.register(this);
    }

    /** 启动（每个 JVM 只一个，已启动时直接返回），返回 "http://127.0.0.1:端口" */
    public static synchronized String start() {
        if (instance == null) {
            try {
                StubServer server = new StubServer();
                server.http.start();
                instance = server;
            } catch (IOException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        return instance.baseUrl;
    }

    public static void main(String[] args) {
        String url = start();
        System.out.println("[stub-server] running at " + url + " (Ctrl+C stops it)");
    }

    /* ---------------- 登记接口 ---------------- */

    /** 登记要 sessionKey 的接口 */
    public void on(String path, Endpoint endpoint) {
        add(path, endpoint, false);
    }

    /** 登记不要 sessionKey 的接口 */
    public void open(String path, Endpoint endpoint) {
        add(path, endpoint, true);
    }

    private void add(String path, Endpoint endpoint, boolean open) {
        String key = routeKey(path);
        if (routes.containsKey(key)) {
            throw new IllegalStateException("endpoint registered twice: " + path);
        }
        routes.put(key, new Route(endpoint, open));
    }

    private static String routeKey(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    /* ---------------- 数据 ---------------- */

    public static String url() {
        return start();
    }

    /** 全部数据（各集合名 -> JSONArray） */
    public static JSONObject data() {
        return server().data;
    }

    /** 一个集合，改它就是改数据（没有时建一个空的） */
    @SuppressWarnings("unchecked")
    public static List<JSONObject> list(String collection) {
        JSONObject d = data();
        JSONArray a = d.getJSONArray(collection);
        if (a == null) {
            a = new JSONArray();
            d.put(collection, a);
        }
        return (List<JSONObject>) (List<?>) a;
    }

    /** 集合里 field 等于 value（按文本比）的第一条，没有时为 null */
    public static JSONObject find(String collection, String field, Object value) {
        String v = String.valueOf(value);
        for (JSONObject o : list(collection)) {
            if (v.equals(Api.str(o, field))) {
                return o;
            }
        }
        return null;
    }

    /** 删掉 field 等于 value 的记录，返回是否删了 */
    public static boolean remove(String collection, String field, Object value) {
        String v = String.valueOf(value);
        return list(collection).removeIf(o -> v.equals(Api.str(o, field)));
    }

    /** 新 id：集合里最大的数字 id + 1 */
    public static String nextId(String collection, String idField) {
        int max = 0;
        for (JSONObject o : list(collection)) {
            max = Math.max(max, Req.toInt(Api.str(o, idField), 0));
        }
        return String.valueOf(max + 1);
    }

    /* ---------------- 会话、短信验证码 ---------------- */

    static JSONObject sessionAdmin(String sessionKey) {
        StubServer s = instance;
        return s == null || Api.blank(sessionKey) ? null : s.sessions.get(sessionKey);
    }

    static String newSession(JSONObject admin) {
        String key = Long.toHexString(server().random.nextLong()) + Long.toHexString(server().random.nextLong());
        server().sessions.put(key, admin);
        return key;
    }

    static void endSession(String sessionKey) {
        if (!Api.blank(sessionKey)) {
            server().sessions.remove(sessionKey);
        }
    }

    static String issueSmsCode(String phone) {
        String code = String.format(Locale.US, "%06d", server().random.nextInt(1000000));
        server().smsCodes.put(phone, code);
        System.out.println("[stub-server] SMS code for " + phone + ": " + code);
        return code;
    }

    static void useSmsCode(String phone) {
        server().smsCodes.remove(phone);
    }

    /** 最近发给这个手机号、还没用掉的验证码，没有时为 null */
    public static String smsCode(String phone) {
        return server().smsCodes.get(phone);
    }

    /* ---------------- 文件 ---------------- */

    /** 存一个上传的文件，返回它的地址（/files/...） */
    public static String storeFile(String originalName, byte[] bytes) throws IOException {
        String ext = "";
        int dot = originalName == null ? -1 : originalName.lastIndexOf('.');
        if (dot >= 0 && originalName.length() - dot <= 6) {
            ext = originalName.substring(dot).toLowerCase(Locale.ROOT);
        }
        String name = "upload_" + server().uploadSeq.incrementAndGet() + ext;
        Files.write(new File(server().filesDir, name).toPath(), bytes);
        return fileUrl(name);
    }

    public static String fileUrl(String name) {
        return url() + FILES + name;
    }

    private static StubServer server() {
        start();
        return instance;
    }

    /* ---------------- 请求处理 ---------------- */

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.toLowerCase(Locale.ROOT).startsWith(FILES)) {
                serveFile(ex, path.substring(FILES.length()));
                return;
            }
            Req r = new Req(ex);
            Route route = routes.get(routeKey(path));
            if (route == null) {
                System.out.println("[stub-server] no endpoint for " + r.method + " " + path);
                send(ex, 404, Api.fail(404, "没有这个接口：" + path));
            } else if (!route.open && r.admin() == null) {
                send(ex, 200, Api.fail(Api.CODE_NO_SESSION, "登录已失效，请重新登录"));
            } else {
                send(ex, 200, route.endpoint.handle(r));
            }
        } catch (Exception e) {
            System.out.println("[stub-server] " + ex.getRequestURI() + " failed:");
            e.printStackTrace(System.out);
            send(ex, 500, Api.fail("服务器错误：" + e));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, Object result) throws IOException {
        String text = result instanceof String ? (String) result
                : JSON.toJSONString(result, SerializerFeature.DisableCircularReferenceDetect);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File f = new File(filesDir, name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !f.isFile()) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        byte[] bytes = Files.readAllBytes(f.toPath());
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /* ---------------- 读数据 ---------------- */

    private JSONObject loadData() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("data.json");
        if (in == null) {
            throw new IOException("stubserver/data.json is not on the class path");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        try {
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        JSONObject root = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8), Feature.OrderedField);
        root.remove("_comment");
        resolve(root);
        return root;
    }

    /** "{base}" 换成本服务地址，"today+N[ HH:mm:ss]" 换成日期；数据里引用的 /files/ 文件先生成出来 */
    private void resolve(Object node) throws IOException {
        if (node instanceof JSONObject) {
            for (Entry<String, Object> e : ((JSONObject) node).entrySet()) {
                if (e.getValue() instanceof String) {
                    e.setValue(resolveText((String) e.getValue()));
                } else {
                    resolve(e.getValue());
                }
            }
        } else if (node instanceof JSONArray) {
            JSONArray a = (JSONArray) node;
            for (int i = 0; i < a.size(); i++) {
                if (a.get(i) instanceof String) {
                    a.set(i, resolveText((String) a.get(i)));
                } else {
                    resolve(a.get(i));
                }
            }
        }
    }

    private String resolveText(String text) throws IOException {
        Matcher m = TODAY.matcher(text);
        if (m.matches()) {
            Calendar c = Calendar.getInstance();
            if (m.group(1) != null) {
                c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1).replace("+", "")));
            }
            String day = String.format(Locale.US, "%tF", c);
            String time = m.group(2) == null ? "" : (m.group(3) == null ? m.group(2) + ":00" : m.group(2));
            return day + time;
        }
        String resolved = text.replace("{base}", baseUrl);
        if (resolved.startsWith(baseUrl + FILES)) {
            File f = new File(filesDir, resolved.substring((baseUrl + FILES).length()));
            if (!f.exists()) {
                writeSample(f);
            }
        }
        return resolved;
    }

    /** 示例文件：图片是一块纯色（颜色随文件名），其余是一小段文字 */
    private static void writeSample(File f) throws IOException {
        String name = f.getName();
        if (name.endsWith(".png") || name.endsWith(".jpg")) {
            BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ImageIO.write(img, name.endsWith(".png") ? "png" : "jpg", f);
        } else {
            Files.write(f.toPath(), ("stand-in file " + name + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }
}
