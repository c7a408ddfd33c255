// Stand-in backend: one HTTP request to the app's server, with its query, form, JSON body and uploaded files.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 一次请求：方法、路径、query 参数、表单参数（urlencoded 或 multipart 的文本字段）、JSON 请求体、上传的文件。
 * param(name) 依次在 query、表单、JSON 请求体里找，名字不分大小写。
 */
public class Req {

    /** multipart 里的一个文件 */
    public static class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, String> form = new LinkedHashMap<>();
    /** JSON 请求体（不是 JSON 对象时为空对象） */
    public final JSONObject json;
    /** 原始请求体（multipart 时为空串） */
    public final String body;
    public final List<Part> files = new ArrayList<>();

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        path = ex.getRequestURI().getPath();
        parsePairs(ex.getRequestURI().getRawQuery(), query);

        byte[] raw = readAll(ex.getRequestBody());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        JSONObject parsed = null;
        if (type.startsWith("multipart/")) {
            parseMultipart(raw, boundary(contentType));
            body = "";
        } else {
            body = new String(raw, StandardCharsets.UTF_8);
            String trimmed = body.trim();
            if (trimmed.startsWith("{")) {
                parsed = JSON.parseObject(trimmed, Feature.OrderedField);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parsePairs(body, form);
            }
        }
        json = parsed != null ? parsed : new JSONObject(true);
    }

    /** 参数值：query、表单、JSON 请求体里第一个同名（不分大小写）的，没有时为 null */
    public String param(String name) {
        String v = lookup(query, name);
        if (v == null) {
            v = lookup(form, name);
        }
        if (v == null) {
            for (Map.Entry<String, Object> e : json.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    Object o = e.getValue();
                    v = o == null ? null : (o instanceof String ? (String) o : JSON.toJSONString(o));
                    break;
                }
            }
        }
        return v;
    }

    /** 参数值，没有时为 "" */
    public String str(String name) {
        String v = param(name);
        return v == null ? "" : v.trim();
    }

    /** 几个名字里第一个有值（非空）的参数，都没有时为 "" */
    public String first(String... names) {
        for (String n : names) {
            String v = str(n);
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    public boolean has(String name) {
        return !str(name).isEmpty();
    }

    public int intParam(String name, int def) {
        return toInt(str(name), def);
    }

    /** "true"/"1" 为真，"false"/"0" 为假，其余为 def */
    public boolean boolParam(String name, boolean def) {
        String v = str(name);
        if ("true".equalsIgnoreCase(v) || "1".equals(v)) {
            return true;
        }
        if ("false".equalsIgnoreCase(v) || "0".equals(v)) {
            return false;
        }
        return def;
    }

    /** 页码（PageIndex / pageIndex / page_index），从 1 开始 */
    public int pageIndex() {
        return Math.max(1, toInt(first("PageIndex", "page_index"), 1));
    }

    /** 每页条数（PageSize / page_size） */
    public int pageSize(int def) {
        int size = toInt(first("PageSize", "page_size"), def);
        return size > 0 ? size : def;
    }

    public String sessionKey() {
        return str("sessionKey");
    }

    /** 会话对应的管理员（admins 里的记录），未登录时为 null */
    public JSONObject admin() {
        return StubServer.sessionAdmin(sessionKey());
    }

    /** 公司 id：参数 t_company_id / companyid / CompanyId，没有时取登录管理员的公司 */
    public String companyId() {
        String id = first("t_company_id", "companyid");
        if (id.isEmpty() && admin() != null) {
            id = admin().getString("t_company_id");
        }
        return id == null ? "" : id;
    }

    /** 第一个上传的文件（不论字段名），没有时为 null */
    public Part file() {
        return files.isEmpty() ? null : files.get(0);
    }

    static int toInt(String v, int def) {
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    private static String lookup(Map<String, String> map, String name) {
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    private static void parsePairs(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            key = URLDecoder.decode(key, "UTF-8");
            if (!into.containsKey(key)) {
                into.put(key, URLDecoder.decode(value, "UTF-8"));
            }
        }
    }

    private static String boundary(String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        return m.find() ? m.group(1) : "";
    }

    private void parseMultipart(byte[] raw, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            // "--" 跟在分隔符后面表示结束
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(raw, delimiter, start);
            int headEnd = indexOf(raw, headerEnd, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String headers = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (fileName != null) {
                Matcher m = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(headers);
                files.add(new Part(name, fileName, m.find() ? m.group(1).trim() : "", content));
            } else if (name != null) {
                form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = from; i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
