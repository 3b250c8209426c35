/*
 * Stand-in for the servers the app talks to and that can't be had here: the academy API (Api.BASE_URL),
 * the subscription API (Apiclient.getClient2()) and the payment-intent server (Apiclient.getClient3()).
 * One MockWebServer on loopback answers all three; every answer is computed from the state loaded from
 * the seed files beside this class and changed by the requests. Uploaded files are served under /files/.
 * start() points the app at it through the system properties api.base.url, subsfy.base.url and
 * stripe.base.url.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StubServer extends Dispatcher {

    /** One endpoint: computes the reply (a JSON tree, or a whole MockResponse) from the request. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** A request as the app sends it: query, form-encoded or multipart fields, uploaded files, headers. */
    public static class Req {
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public RecordedRequest raw;

        public String get(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }

        public String header(String name) {
            String value = raw.getHeader(name);
            return value == null ? "" : value;
        }
    }

    static final String ACADEMY = "/mobile_app/Apis/";
    static final String SUBSFY = "/api2/";

    public final MockWebServer server = new MockWebServer();
    public final Map<String, Route> routes = new HashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Codes and messages the stand-in "sends" outside the app (SMS, mail), newest last. */
    public final java.util.List<String> outbox = new java.util.ArrayList<>();
    public final JsonObject data;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private int nextId = 1000;

    public StubServer() {
        data = seed("seed.json");
        Academy.register(this);
        Chat.register(this);
        Accounts.register(this);
        Home.register(this);
        Timetable.register(this);
        Subscription.register(this);
        Profile.register(this);
    }

    /** Starts the stand-in on loopback and points the app's three base URLs at it. */
    public static StubServer start() throws Exception {
        StubServer stub = new StubServer();
        stub.server.setDispatcher(stub);
        stub.server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("api.base.url", stub.url(ACADEMY));
        System.setProperty("subsfy.base.url", stub.url(SUBSFY));
        System.setProperty("stripe.base.url", stub.url(ACADEMY));
        return stub;
    }

    /** "Sends" a code or mail: kept in the outbox and printed, where a tester reads it. */
    public void send(String message) {
        outbox.add(message);
        System.out.println("[outbox] " + message);
    }

    public void stop() throws Exception {
        server.shutdown();
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    /** Reads a seed file that sits beside this class. */
    public static JsonObject seed(String name) {
        return new JsonParser().parse(new InputStreamReader(StubServer.class.getResourceAsStream(name), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** Stores an uploaded file and answers the URL it is served at. */
    public synchronized String storeFile(String name, byte[] bytes) {
        String key = newId() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(key, bytes);
        return url("/files/" + key);
    }

    public static JsonObject ok(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("message", message);
        return reply;
    }

    public static JsonObject fail(String message) {
        JsonObject reply = ok(message);
        reply.addProperty("success", false);
        return reply;
    }

    /** The first element of an array whose field equals the value, or null. */
    public static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        try {
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                return new MockResponse().setBody(new Buffer().write(files.get(path.substring(7))));
            }
            String name = path.startsWith(ACADEMY) ? path.substring(ACADEMY.length())
                    : path.startsWith(SUBSFY) ? path.substring(SUBSFY.length()) : path;
            Route route = routes.get(name);
            if (route == null) {
                return new MockResponse().setResponseCode(404).setBody("{\"success\":false,\"message\":\"Not found\"}");
            }
            Object reply = route.handle(parse(request));
            if (reply instanceof MockResponse) {
                return (MockResponse) reply;
            }
            return new MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(reply));
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500).setBody("{\"success\":false,\"message\":\"" + e + "\"}");
        }
    }

    static Req parse(RecordedRequest request) throws Exception {
        Req req = new Req();
        req.raw = request;
        for (String name : request.getRequestUrl().queryParameterNames()) {
            req.fields.put(name, request.getRequestUrl().queryParameter(name));
        }
        String type = request.getHeader("Content-Type");
        byte[] body = request.getBody().readByteArray();
        if (type == null) {
            return req;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    req.fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } else if (type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                java.util.regex.Matcher f = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (!n.find()) {
                    continue;
                }
                if (f.find()) {
                    req.files.put(n.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                    req.fileNames.put(n.group(1), f.group(1));
                } else {
                    req.fields.put(n.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
        return req;
    }
}
