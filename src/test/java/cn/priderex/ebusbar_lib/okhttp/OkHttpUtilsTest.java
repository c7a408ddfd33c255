/*
 * Checks the OkHttp wrapper against a local HttpServer started before each test on a free port.
 * Every request goes out with a callback that appends to the shared events list, waitForAfter
 * pumps the main looper until "after" is logged, and the test then compares the log. The server
 * echoes method, query and body as JSON, answers /error with 500 and answers /text with plain
 * text. The tests cover the before/response/after order, the id passed through, main-thread
 * delivery and the two failure paths into onError.
 */
package cn.priderex.ebusbar_lib.okhttp;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSONException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.okhttp.callback.StringCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 回调顺序与线程：一个本地 HTTP 服务按路径回答 JSON、500 或非 JSON 文本。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkHttpUtilsTest {

    private HttpServer server;
    private String baseUrl;
    /**
     * Log shared by the callbacks and waitForAfter; each test starts with an empty one because
     * JUnit makes a new instance per test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back into baseUrl once the server
        // runs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String query = exchange.getRequestURI().getRawQuery();
                InputStream in = exchange.getRequestBody();
                String body = new String(readAll(in), StandardCharsets.UTF_8);
                int code = 200;
                String answer;
                if (path.equals("/error")) {
                    code = 500;
                    answer = "boom";
                } else if (path.equals("/text")) {
                    answer = "not json";
                } else {
                    // Echo of the request: double quotes in the body become single ones so the
                    // reply stays valid JSON, and a missing query shows as the text null.
                    answer = "{\"method\":\"" + exchange.getRequestMethod() + "\",\"query\":\"" + query
                            + "\",\"body\":\"" + body.replace("\"", "'") + "\"}";
                }
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                // The exact length is sent so the client reads a fixed-size body.
                exchange.sendResponseHeaders(code, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getDeliversBodyToOnResponseObjectOnMainThread() {
        OkHttpUtils.get().url(baseUrl + "/echo").addParams("type", "6").id(7).build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                events.add("before " + id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                events.add("error " + e);
            }

            @Override
            public void onResponse(Object response, int id) {
                // Callbacks must arrive on the main looper, not on OkHttp's own thread.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                Map<?, ?> map = FastJsonUtils.getSingleBean((String) response, Map.class);
                events.add(id + " " + map.get("method") + " " + map.get("query"));
            }

            @Override
            public void onAfter(int id) {
                events.add("after");
            }
        });
        waitForAfter();
        // id 7 from the builder shows up in onBefore and onResponse, and the three calls come in
        // that order; GET with type=6 echoes back as "GET type=6".
        assertEquals("[before 7, 7 GET type=6, after]", events.toString());
    }

    @Test
    public void postStringDeliversBodyToOnResponseString() {
        OkHttpUtils.postString().url(baseUrl + "/echo").content("{'a':1}")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new Recorder() {
                    @Override
                    public void onResponse(String response, int id) {
                        Map<?, ?> map = FastJsonUtils.getSingleBean(response, Map.class);
                        events.add(map.get("method") + " " + map.get("body"));
                    }
                });
        waitForAfter();
        // Recorder does not log onBefore, so only the echoed POST line and the after entry appear.
        assertEquals("[POST {'a':1}, after]", events.toString());
    }

    @Test
    public void serverErrorGoesToOnError() {
        OkHttpUtils.post().url(baseUrl + "/error").addParams("k", "v").build().execute(new Recorder() {
            @Override
            public void onResponse(Object response, int id) {
                events.add("response");
            }
        });
        waitForAfter();
        // A 500 must end in onError plus onAfter only; a third entry would mean onResponse ran as
        // well.
        assertEquals(2, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("error java.io.IOException"));
    }

    @Test
    public void bodyThatDoesNotParseGoesToOnError() {
        HttpUtils.paramRequest().url(baseUrl + "/text").addParams("k", "v").build().execute(new Recorder() {
            @Override
            public void onResponse(String response, int id) {
                // The JSONException thrown here inside onResponse is expected to reach onError, so
                // "parsed" is never logged.
                FastJsonUtils.getSingleBean(response, Map.class);
                events.add("parsed");
            }
        });
        waitForAfter();
        assertEquals(2, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("error " + JSONException.class.getName()));
    }

    /**
     * Inner class so it can write to events; each use supplies its own onResponse.
     */
    private abstract class Recorder extends ResultCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            events.add("error " + e);
        }

        @Override
        public void onAfter(int id) {
            events.add("after");
        }
    }

    /** 处理主线程消息，直到 onAfter 已执行 */
    private void waitForAfter() {
        // Pumps the main looper every 10 ms for up to 10 s; on timeout it just returns, and the
        // next assertion shows the incomplete log.
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains("after") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Copies in 4 KB chunks until read signals the end of the stream.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
