// Stand-in for the tourism web service at DBMS.BASE_URL, which these machines cannot reach. A small
// HTTP server on 127.0.0.1 answering DBMS's endpoints: profiles, settings, bookmarks and visits
// live in memory, and the locations come from locations.json beside this file. start() points
// Java's proxy settings at it, so the app's requests to the service's host arrive here.
package tourismdb;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TourismDbServer {

    private static final String DATA = "stubs/java/tourismdb/locations.json";

    private final HttpServer server;
    private final JsonArray locations = new JsonArray();
    private final Map<String, String> descriptions = new HashMap<>();
    private final Map<String, JsonObject> profiles = new HashMap<>();
    private final Map<String, JsonObject> settings = new HashMap<>();
    private final Map<String, Set<String>> bookmarks = new HashMap<>();
    private final Map<String, List<String>> visits = new HashMap<>();

    private TourismDbServer() throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8);
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject location = element.getAsJsonObject();
            descriptions.put(location.get("ID").getAsString(), location.remove("Description").getAsString());
            locations.add(location);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server with no profiles and sends this JVM's http requests to it. */
    public static TourismDbServer start() throws IOException {
        TourismDbServer db = new TourismDbServer();
        db.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(db.server.getAddress().getPort()));
        return db;
    }

    public void stop() {
        server.stop(0);
    }

    /** The ids of the places stored as visited by a user, as the service's own table holds them. */
    public List<String> visits(String username) {
        return visits.getOrDefault(username, new ArrayList<String>());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
        String pairs = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            try (InputStream body = exchange.getRequestBody()) {
                pairs = new String(body.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        JsonObject answer = answer(endpoint, parse(pairs));
        byte[] bytes = (answer == null ? "" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** URL-encoded KEY=VALUE pairs, separated by '&'. */
    private static Map<String, String> parse(String pairs) throws UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<>();
        if (pairs == null) {
            return fields;
        }
        for (String pair : pairs.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private JsonObject answer(String endpoint, Map<String, String> in) {
        String user = in.get("USERNAME");
        switch (endpoint) {
            case "GETLOCATIONS":
                return reply(true, locations);
            case "FILTERS":
                return reply(true, filter(in));
            case "GETLOCATIONNAME":
                return reply(true, withField("Name", in.get("NAME")));
            case "GETLOCATIONID": {
                JsonArray found = withField("ID", in.get("ID"));
                return found.size() == 0 ? reply(false, found) : reply(true, found.get(0));
            }
            case "GETNAMEID": {
                JsonArray ids = new JsonArray();
                for (JsonElement location : withField("Name", in.get("NAME"))) {
                    ids.add(only("ID", location.getAsJsonObject().get("ID").getAsString()));
                }
                return reply(ids.size() > 0, ids);
            }
            case "GETDESCRIPTION": {
                String description = descriptions.get(in.get("ID"));
                return description == null ? reply(false, new JsonArray()) : reply(true, only("Description", description));
            }
            case "GETACTIVITIES": {
                JsonArray activities = new JsonArray();
                for (JsonElement location : locations) {
                    activities.add(only("Activity", location.getAsJsonObject().get("Activity").getAsString()));
                }
                return reply(true, activities);
            }
            case "GETPROFILEUSERNAME": {
                JsonArray found = new JsonArray();
                if (profiles.containsKey(user)) {
                    found.add(profiles.get(user));
                }
                return reply(found.size() > 0, found);
            }
            case "GETSETTINGS": {
                JsonArray found = new JsonArray();
                if (settings.containsKey(user)) {
                    found.add(settings.get(user));
                }
                return reply(true, found);
            }
            case "GETBOOKMARKSUSERNAME": {
                JsonArray ids = new JsonArray();
                for (String id : bookmarks.getOrDefault(user, new LinkedHashSet<String>())) {
                    ids.add(only("ID", id));
                }
                return reply(true, ids);
            }
            case "INSERTPROFILE":
            case "UPDATEPROFILE": {
                JsonObject profile = new JsonObject();
                String[][] columns = {{"Username", "USERNAME"}, {"First_Name", "FIRSTNAME"}, {"Surname", "SURNAME"},
                        {"Phone_Number", "PHONENUMBER"}, {"PHash", "PHASH"}, {"PSalt", "PSALT"},
                        {"PIteration", "PITERATION"}, {"Email", "EMAIL"}};
                for (String[] column : columns) {
                    profile.addProperty(column[0], in.get(column[1]));
                }
                profiles.put(user, profile);
                return reply(true, new JsonArray());
            }
            case "DELETEPROFILE": {
                boolean known = profiles.remove(user) != null;
                settings.remove(user);
                bookmarks.remove(user);
                visits.remove(user);
                return reply(known, new JsonArray());
            }
            case "INSERTSETTINGS": {
                JsonObject setting = new JsonObject();
                setting.addProperty("text_size", in.get("TEXTSIZE"));
                setting.addProperty("Colour 1", in.get("COLOUR1"));
                setting.addProperty("Colour 2", in.get("COLOUR2"));
                setting.addProperty("Colour 3", in.get("COLOUR3"));
                setting.addProperty("Privacy", in.get("PRIVACY"));
                setting.addProperty("Downloaded_Map", in.get("DOWNLOADEDMAP"));
                settings.put(user, setting);
                return reply(true, new JsonArray());
            }
            case "INSERTBOOKMARKS":
                return reply(bookmarks.computeIfAbsent(user, k -> new LinkedHashSet<>()).add(in.get("ID")), new JsonArray());
            case "REMOVEBOOKMARK":
                return reply(bookmarks.getOrDefault(user, new LinkedHashSet<String>()).remove(in.get("ID")), new JsonArray());
            case "INSERTVISITED":
                visits.computeIfAbsent(user, k -> new ArrayList<>()).add(in.get("ID"));
                return reply(true, new JsonArray());
            default:
                return null;
        }
    }

    /** The locations that match every field set; "NULL" leaves a field unset. */
    private JsonArray filter(Map<String, String> in) {
        JsonArray found = new JsonArray();
        for (JsonElement element : locations) {
            JsonObject location = element.getAsJsonObject();
            if (matches(in.get("NAME"), location.get("Name").getAsString().toLowerCase().contains(String.valueOf(in.get("NAME")).toLowerCase()))
                    && matches(in.get("ACTIVITY"), location.get("Activity").getAsString().equalsIgnoreCase(in.get("ACTIVITY")))
                    && matches(in.get("INDOORS"), location.get("Indoors").getAsString().equalsIgnoreCase(in.get("INDOORS")))
                    && matches(in.get("AGE"), location.get("Age_Range").getAsString().equalsIgnoreCase(in.get("AGE")))) {
                found.add(location);
            }
        }
        return found;
    }

    private static boolean matches(String field, boolean match) {
        return field == null || "NULL".equals(field) || match;
    }

    private JsonArray withField(String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement location : locations) {
            if (location.getAsJsonObject().get(key).getAsString().equals(value)) {
                found.add(location);
            }
        }
        return found;
    }

    private static JsonObject only(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    private static JsonObject reply(boolean success, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success ? 1 : 0);
        reply.add("data", data);
        return reply;
    }
}
