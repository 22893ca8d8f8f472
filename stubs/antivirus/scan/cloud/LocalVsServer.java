// Stand-in for the cloud virus server (a remote service that can't be had): a small HTTP server on this
// machine that answers hash lookups from its own verdicts, keeps the verdicts reported to it and hands out
// the virus pattern it holds.
package antivirus.scan.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalVsServer {
    public final Map<String, JSONObject> verdicts = new ConcurrentHashMap<>();
    public final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    public HttpServer server;
    public long patternVersion;
    public String patternVersionName = "0";
    public String patternSignatures = "";

    public void setPattern(long version, String versionName, String signatures) {
        patternVersion = version;
        patternVersionName = versionName;
        patternSignatures = signatures;
    }

    public void addVerdict(String md5, int score, String virusName) throws JSONException {
        JSONObject verdict = new JSONObject();
        verdict.put("md5", md5.toUpperCase(Locale.US));
        verdict.put("score", score);
        verdict.put("virus_name", virusName);
        verdicts.put(md5.toUpperCase(Locale.US), verdict);
    }

    /**
     * @return the server's address, to put in the "vs_server_url" setting
     */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/scan/query", this::query);
        server.createContext("/v1/scan/report", this::report);
        server.createContext("/v1/pattern/latest", this::latestPattern);
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void query(HttpExchange exchange) throws IOException {
        try {
            JSONArray md5s = read(exchange).getJSONArray("md5s");
            JSONArray results = new JSONArray();
            for (int i = 0; i < md5s.length(); i++) {
                JSONObject verdict = verdicts.get(md5s.getString(i).toUpperCase(Locale.US));
                if (verdict != null) {
                    results.put(verdict);
                }
            }
            answer(exchange, new JSONObject().put("results", results));
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        }
    }

    public void report(HttpExchange exchange) throws IOException {
        try {
            JSONArray records = read(exchange).getJSONArray("records");
            for (int i = 0; i < records.length(); i++) {
                reports.add(records.getJSONObject(i));
            }
            answer(exchange, new JSONObject().put("success", true));
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        }
    }

    public void latestPattern(HttpExchange exchange) throws IOException {
        try {
            long clientVersion = read(exchange).optLong("version");
            JSONObject response = new JSONObject().put("version", patternVersion).put("version_name", patternVersionName);
            if (patternVersion > clientVersion) {
                response.put("signatures", patternSignatures);
            }
            answer(exchange, response);
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        }
    }

    public static JSONObject read(HttpExchange exchange) throws IOException, JSONException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                body.write(buffer, 0, count);
            }
        }
        return new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
    }

    public static void answer(HttpExchange exchange, JSONObject response) throws IOException {
        byte[] bytes = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
