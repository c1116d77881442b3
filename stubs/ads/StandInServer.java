package ads;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK's servers, on this machine (127.0.0.1): the app-update server
 * (UpdateManager) and the offer tracking endpoints (DataReporter). Starting it sets the system
 * property "ads.server" to its base URL, which UpdateManager and the stand-in offer list use in
 * place of their hosts; stop clears it.
 * <ul>
 * <li>POST /index.php/Applist/CheckAppUpdateList, form field data = [{"package","versioncode",
 * "versionname"}]: if an update newer than versioncode was published for the package, answers
 * {"retCode":0,"data":[{...}]} with the fields UpdateInfo parses; otherwise {"retCode":1,"data":[]}.
 * <li>GET /apk/PACKAGE.VERSIONCODE.apk: the published APK bytes.
 * <li>Anything else (the /track/KIND reports): 200 with an empty body.
 * </ul>
 * Every request is kept in getReceived(). Run from the command line: java ads.StandInServer [port].
 */
public final class StandInServer {
    public static final String PROPERTY = "ads.server";
    public static final int DEFAULT_PORT = 8765;

    /** One request as received; header names are lower case, one value each. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final String body;

        Received(String method, String path, String query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }
    }

    private static final class Update {
        final int versionCode;
        final String versionName;
        final String whatsNew;
        final byte[] apk;
        final String time;

        Update(int versionCode, String versionName, String whatsNew, byte[] apk) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.whatsNew = whatsNew;
            this.apk = apk;
            this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }
    }

    private final HttpServer server;
    private final String baseUrl;
    private final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());
    private final Map<String, Update> updates = new ConcurrentHashMap<>();

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** Starts on port (0 for any free one) and points "ads.server" at it. */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        System.setProperty(PROPERTY, s.baseUrl);
        return s;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(PROPERTY);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public List<Received> getReceived() {
        return received;
    }

    /** Makes the update server offer this APK as version versionCode of the package. */
    public void publishUpdate(String packageName, int versionCode, String versionName, String whatsNew, byte[] apk) {
        updates.put(packageName, new Update(versionCode, versionName, whatsNew, apk));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        String path = exchange.getRequestURI().getPath();
        received.add(new Received(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), headers, body));
        byte[] answer;
        int status = 200;
        try {
            if (path.equals("/index.php/Applist/CheckAppUpdateList")) {
                answer = checkUpdate(body).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/apk/")) {
                answer = apk(path.substring("/apk/".length()));
                if (answer == null) {
                    status = 404;
                    answer = new byte[0];
                }
            } else {
                answer = new byte[0];
            }
        } catch (Exception e) {
            status = 400;
            answer = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private String checkUpdate(String form) throws Exception {
        String data = null;
        for (String pair : form.split("&")) {
            if (pair.startsWith("data=")) {
                data = URLDecoder.decode(pair.substring(5), "UTF-8");
            }
        }
        JSONObject app = new JSONArray(data).getJSONObject(0);
        String packageName = app.getString("package");
        Update update = updates.get(packageName);
        JSONObject answer = new JSONObject();
        JSONArray list = new JSONArray();
        if (update != null && update.versionCode > app.getInt("versioncode")) {
            JSONObject item = new JSONObject();
            item.put("package", packageName);
            item.put("newversioncode", update.versionCode);
            item.put("newversionname", update.versionName);
            item.put("signmd5", "");
            item.put("apkmd5", md5(update.apk));
            item.put("minsdk", 0);
            item.put("whatsnews", update.whatsNew);
            item.put("download_inner", baseUrl + "/apk/" + packageName + "." + update.versionCode + ".apk");
            item.put("size", update.apk.length);
            item.put("updatetime", update.time);
            item.put("diff_info", "");
            list.put(item);
            answer.put("retCode", 0);
        } else {
            answer.put("retCode", 1);
        }
        answer.put("data", list);
        return answer.toString();
    }

    private byte[] apk(String name) {
        for (Map.Entry<String, Update> e : updates.entrySet()) {
            if (name.equals(e.getKey() + "." + e.getValue().versionCode + ".apk")) {
                return e.getValue().apk;
            }
        }
        return null;
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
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

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("ads stand-in server at " + s.getBaseUrl() + " (set -D" + PROPERTY + "=" + s.getBaseUrl() + ")");
    }
}
