/*
 * Serves canned JSON over HTTP on the loopback address. Every route reads the whole request body
 * first. A wrong method gets a 405, and any exception thrown while reading or answering becomes a
 * 400 whose body holds only an error member. The stats, ports and countries routes read the data
 * files on each request. The features route picks the osType's entry from app.json, survey bodies
 * are kept in a synchronized list that getSurveys copies, and validatePhoto decides between "TV"
 * and "QR" from the request alone.
 */
package mpcserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the MPC web service that the app reaches through webclient/MpcServiceClient (paths
 * of webclient/Endpoints). A local HTTP server bound to 127.0.0.1 that answers from the request and
 * from its data files ports.json, countries.json and app.json (on the class path next to this
 * class, or in stubs/mpcserver/). Start it with one argument, the port (default 8080).
 */
public class StandInServer {

    private static final String TAG = "StandInServer";
    private static final String DATA_DIR = "stubs/mpcserver/";
    private static final long QR_LIFETIME_MS = 4L * 60 * 60 * 1000;

    private final HttpServer server;
    private final List<String> surveys = Collections.synchronizedList(new ArrayList<>());

    /** Answers one request: takes the request body, returns the JSON reply. */
    private interface Route {
        String answer(String body) throws Exception;
    }

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("/stats", "GET", body -> stats());
        route("/mobile-app-version", "GET", body -> appVersion());
        route("/ports", "GET", body -> readData("ports.json"));
        route("/countries", "GET", body -> readData("countries.json"));
        route("/mobile-version-features", "POST", this::features);
        route("/survey", "POST", body -> {
            surveys.add(JsonParser.parseString(body).getAsJsonObject().toString());
            return "{}";
        });
        route("/validate-photo", "POST", this::validatePhoto);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The survey bodies received so far, oldest first. */
    public List<String> getSurveys() {
        return new ArrayList<>(surveys);
    }

    private void route(String path, String method, Route route) {
        server.createContext(path, exchange -> {
            int code = 200;
            String reply;
            try (InputStream in = exchange.getRequestBody()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (!method.equals(exchange.getRequestMethod())) {
                    code = 405;
                    reply = error("Use " + method);
                } else {
                    reply = route.answer(body);
                }
            } catch (Exception e) {
                code = 400;
                reply = error(String.valueOf(e.getMessage()));
            }
            send(exchange, code, reply);
        });
    }

    private static void send(HttpExchange exchange, int code, String reply) throws IOException {
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String error(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("error", message);
        return json.toString();
    }

    private static String readData(String name) throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream(name);
        try (InputStream data = in != null ? in : new FileInputStream(DATA_DIR + name)) {
            return new String(data.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static JsonObject readObject(String name) throws IOException {
        return JsonParser.parseString(readData(name)).getAsJsonObject();
    }

    /** UP while the port and country data can be read; details give their sizes. */
    private static String stats() {
        JsonObject details = new JsonObject();
        String status = "UP";
        try {
            details.addProperty("ports", String.valueOf(JsonParser.parseString(readData("ports.json")).getAsJsonArray().size()));
            details.addProperty("countries", String.valueOf(JsonParser.parseString(readData("countries.json")).getAsJsonArray().size()));
        } catch (Exception e) {
            status = "DOWN";
        }
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.add("details", details);
        return json.toString();
    }

    private static String appVersion() throws IOException {
        JsonObject app = readObject("app.json");
        JsonObject json = new JsonObject();
        json.add("androidMinAppVersion", app.get("androidMinAppVersion"));
        json.add("androidCurrentAppVersion", app.get("androidCurrentAppVersion"));
        return json.toString();
    }

    /** The features listed in app.json for the request's osType; none for another OS. */
    private String features(String body) throws IOException {
        String osType = text(JsonParser.parseString(body).getAsJsonObject(), "osType");
        JsonObject perOs = readObject("app.json").getAsJsonObject("features");
        JsonObject json = new JsonObject();
        json.add("featureList", perOs.has(osType) ? perOs.get(osType) : new JsonArray());
        return json.toString();
    }

    /**
     * Echoes the session and traveler, takes the kiosk from the submitted port, and refers ("TV")
     * a traveler sent without a photo or without the six declaration answers. Otherwise answers
     * "QR" with QR data built from the request, a lane by traveler type and an expiry four hours
     * from now.
     */
    private String validatePhoto(String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonObject port = request.has("port") && request.get("port").isJsonObject()
                ? request.getAsJsonObject("port") : new JsonObject();
        String sessionId = text(request, "sessionId");
        String travelerId = text(request, "travelerId");

        JsonObject reply = new JsonObject();
        reply.addProperty("kioskId", text(port, "kiosk"));
        reply.addProperty("sessionId", sessionId);
        reply.addProperty("travelerId", travelerId);
        if (!hasPhoto(request) || !hasDeclaration(request)) {
            reply.addProperty("referralCodeResponse", "TV");
            reply.addProperty("photoMatched", false);
            return reply.toString();
        }
        String travelerType = text(request, "travelerType");
        boolean resident = travelerType.equals("USC") || travelerType.equals("LPR");
        JsonObject lane = new JsonObject();
        lane.addProperty("name", resident ? "U.S. Citizens and Residents" : "Visitors");
        lane.addProperty("ranking", resident ? 1 : 2);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        reply.addProperty("referralCodeResponse", "QR");
        reply.addProperty("qrData", String.join("|", "MPC", sessionId, travelerId, text(port, "code"),
                text(port, "kiosk"), travelerType));
        reply.addProperty("qrExpiration", format.format(new Date(System.currentTimeMillis() + QR_LIFETIME_MS)));
        reply.add("assignedLane", lane);
        reply.addProperty("photoMatched", true);
        return reply.toString();
    }

    private static boolean hasPhoto(JsonObject request) {
        JsonElement photo = request.get("travelerPhotoCapture");
        return photo != null && photo.isJsonObject() && !text(photo.getAsJsonObject(), "image").isEmpty();
    }

    private static boolean hasDeclaration(JsonObject request) {
        JsonElement questions = request.get("declarationQuestions");
        if (questions == null || !questions.isJsonArray() || questions.getAsJsonArray().size() != 6) {
            return false;
        }
        for (JsonElement question : questions.getAsJsonArray()) {
            JsonElement answer = question.isJsonObject()
                    ? question.getAsJsonObject().get("declarationQuestionSelectedIndicator") : null;
            if (answer == null || !answer.isJsonPrimitive() || !answer.getAsJsonPrimitive().isBoolean()) {
                return false;
            }
        }
        return true;
    }

    /** The member as text, or "" when it is missing or null. */
    private static String text(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer standIn = new StandInServer(port);
        standIn.start();
        System.out.println(TAG + " listening on http://127.0.0.1:" + standIn.getPort());
    }
}
