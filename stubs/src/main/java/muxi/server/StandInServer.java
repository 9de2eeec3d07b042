/* Stand-in for Muxi's backend (a game's server, which is not rebuilt here): a small HTTP server on 127.0.0.1
 * answering the endpoints that the app's jobs call, in the shapes their beans parse. It is seeded from
 * muxi/server/seed.json and one seed-<part>.json a part (path -> data) and keeps what the app posts: a POST to
 * a path listed under "appends" adds its parameters to the list that another path returns, so the next read
 * shows it; a request to a path listed under "moves" takes the item whose "key" matches the request's (its
 * "param" if named so) from one answer's list, sets "set" fields on it from the request's parameters (a value that
 * names no parameter is set as it is, "$now" as the time in milliseconds; "param?name=value" sets it only when the
 * request has that value) and puts it in another answer's list ("fromAt"/"toAt": the list at that path; "copy": a
 * copy of it); with no "key" it takes the first item, and an answer with no list is its own one item. It answers
 * the item.
 * An answer stored as "path?name=value" is given when the request has that parameter value. One stored as
 * "path?name=*" is a template: a request with a value of its own gets, on first use, its own copy of it (one user's
 * works, one project's deleted chapters), and a rule's path written so names the requester's copy.
 * A request with "page" and "pageSize" gets that page of the answer's list, with "total" and "totalPages" (an
 * answer that is itself a page, with a "page" field, is given as it is).
 * A path listed under "checks" refuses a request whose parameter differs from the seeded value (a
 * verification code the stand-in "sent", a password) with the app's error shape and the entry's "$error" text.
 * An "appends" entry may instead be {"to": path, "at": "a.b", "fields": {field: parameter}, "key": field}:
 * the item, a copy of the path's own seeded answer if it has one, gets the posted parameters as "fields", is
 * numbered under "key" and put first in the list found at "at" (else the answer's list) in the answer of "to" (a
 * number in a path steps into a list). Its number is one more than the list's largest and at least the seeded
 * answer's key, which counts on; an id such as "p900" counts by its number and keeps its letters; the new key is a
 * parameter for "fields" too. "removes" {path: {"from": path, "at": "a.b", "key": field, "param": parameter}} drops
 * the items whose key equals the parameter ("parameter?name=value": only when the request has that value) and
 * answers true; "finds" (the same shape) answers the one item whose key equals it;
 * "pages" {path: {"at": "a.b", "page": parameter, "size": parameter}}
 * answers one page of that list. A JSON POST to a path listed under "keeps" keeps each element of its array
 * "items" (taking the body's fields named in "with", renaming those in "rename") in the list of path "into",
 * replacing the element with the same "key" fields; a read of "into" returns the kept elements whose "key"
 * fields given as parameters match. A JSON body's top-level fields are parameters too (an array of plain values
 * as its values joined by commas).
 * An "appends" or "moves" entry may be a list of entries, each applied (one request changing two answers). An
 * "appends" or "removes" entry's "count" names a field of its answer that counts the list: each item added adds
 * one, each removed takes one. A rule's path that has a seeded answer of its own answers that instead.
 * Answers are wrapped as the app's DResult: {"isOk":true,"data":...}; an entry {"$raw": X} is sent as X itself.
 * The app finds it through the setting R.string.muxi_server (src/main/res/values/settings.xml). */
package muxi.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

public final class StandInServer {
    public static final int PORT = 18080;
    /** seed.json, then one seed file a part of the app */
    private static final String[] SEEDS = {"seed.json", "seed-login.json", "seed-main.json", "seed-create.json",
            "seed-detail.json", "seed-maker.json", "seed-editor.json", "seed-roles.json", "seed-playconfig.json",
            "seed-values.json", "seed-events.json", "seed-eventscreens.json", "seed-rolestory.json", "seed-money.json",
            "seed-bubbles.json"};
    private static StandInServer running;

    private final HttpServer http;
    private final JsonObject responses;
    private final JsonObject appends;
    private final JsonObject moves;
    private final JsonObject checks;
    private final JsonObject removes;
    private final JsonObject pages;
    private final JsonObject keeps;
    private final JsonObject finds;
    /** requests received, newest last: "METHOD path" */
    public final java.util.List<String> requests = new java.util.ArrayList<>();

    private StandInServer(int port) throws IOException {
        responses = new JsonObject();
        appends = new JsonObject();
        moves = new JsonObject();
        checks = new JsonObject();
        removes = new JsonObject();
        pages = new JsonObject();
        keeps = new JsonObject();
        finds = new JsonObject();
        for (String name : SEEDS) {
            InputStream in = StandInServer.class.getResourceAsStream("/muxi/server/" + name);
            if (in == null) {
                continue;
            }
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (String key : new String[]{"responses", "appends", "moves", "checks", "removes", "pages", "keeps", "finds"}) {
                JsonObject into = key.equals("responses") ? responses : key.equals("appends") ? appends
                        : key.equals("moves") ? moves : key.equals("checks") ? checks
                        : key.equals("removes") ? removes : key.equals("pages") ? pages
                        : key.equals("keeps") ? keeps : finds;
                if (seed.has(key)) {
                    seed.getAsJsonObject(key).entrySet().forEach(e -> into.add(e.getKey(), e.getValue()));
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server once for this JVM (the start and the tests share it). */
    public static synchronized StandInServer start() {
        if (running == null) {
            try {
                running = new StandInServer(PORT);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server could not start on port " + PORT, e);
            }
        }
        return running;
    }

    /** What the stand-in now answers for a path: its seed, or the list that posts were kept in. */
    public synchronized JsonElement answer(String path) {
        return responses.get(path);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseParams(exchange.getRequestURI().getRawQuery());
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.contains("json") && !body.isEmpty()) {
            params.put("$body", body);
            JsonElement json = new JsonParser().parse(body);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    String value = plain(e.getValue());
                    if (value != null) {
                        params.putIfAbsent(e.getKey(), value);
                    }
                }
            }
        } else if (contentType == null || !contentType.startsWith("multipart")) {
            params.putAll(parseParams(body));
        }
        requests.add(exchange.getRequestMethod() + " " + path);
        String key = path;
        for (Map.Entry<String, String> p : params.entrySet()) {
            String one = path + "?" + p.getKey() + "=";
            if (responses.has(one + p.getValue()) || responses.has(one + "*")) {
                key = responses.has(one + p.getValue()) ? one + p.getValue() : own(one + "*", params);
            }
        }

        String answer;
        int status = 200;
        String refused = refusal(path, params);
        JsonObject keptBy = keptBy(path);
        if (refused != null) {
            answer = "{\"isOk\":false,\"code\":1,\"msg\":" + new Gson().toJson(refused)
                    + ",\"message\":{\"code\":1,\"title\":" + new Gson().toJson(refused) + "}}";
        } else if (appends.has(path) && !appends.get(path).isJsonPrimitive()) {
            JsonObject item = null;
            for (JsonElement rule : rules(appends.get(path))) {
                item = append(rule.getAsJsonObject(), path, params);
            }
            answer = wrap(item);
        } else if (removes.has(path)) {
            JsonObject rule = removes.getAsJsonObject(path);
            JsonArray list = listIn(rule, "from", params);
            String value = param(rule.get("param").getAsString(), params);
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getAsJsonObject().get(rule.get("key").getAsString()).getAsString().equals(value)) {
                    list.remove(i);
                    count(rule, "from", params, -1);
                }
            }
            answer = wrap(responses.has(path) ? responses.get(path) : new JsonPrimitive(true));
        } else if (finds.has(path)) {
            JsonObject rule = finds.getAsJsonObject(path);
            JsonElement found = null;
            for (JsonElement item : listIn(rule, "from", params)) {
                JsonElement field = item.getAsJsonObject().get(rule.get("key").getAsString());
                found = field != null && field.getAsString().equals(params.get(rule.get("param").getAsString())) ? item : found;
            }
            answer = wrap(found);
        } else if (keeps.has(path) && params.containsKey("$body")) {
            answer = wrap(keep(keeps.getAsJsonObject(path), new JsonParser().parse(params.get("$body")).getAsJsonObject()));
        } else if (keptBy != null) {
            answer = wrap(kept(keptBy, params));
        } else if (appends.has(path)) {
            String listPath = appends.get(path).getAsString();
            JsonArray list = responses.has(listPath) ? responses.getAsJsonArray(listPath) : new JsonArray();
            list.add(new Gson().toJsonTree(params));
            responses.add(listPath, list);
            answer = wrap(new Gson().toJsonTree(params));
        } else if (moves.has(path)) {
            JsonObject moved = null;
            for (JsonElement rule : rules(moves.get(path))) {
                moved = move(rule.getAsJsonObject(), params);
            }
            answer = wrap(responses.has(path) ? responses.get(path) : moved);
        } else if (responses.has(key)) {
            JsonElement data = responses.get(key);
            if (data.isJsonObject() && data.getAsJsonObject().has("$raw")) {
                answer = data.getAsJsonObject().get("$raw").toString();
            } else if (pages.has(path)) {
                JsonObject rule = pages.getAsJsonObject(path);
                JsonElement page = data.deepCopy();
                JsonArray list = listAt(page, rule.get("at").getAsString());
                int size = Integer.parseInt(params.get(rule.get("size").getAsString()));
                int from = (Integer.parseInt(params.getOrDefault(rule.get("page").getAsString(), "1")) - 1) * size;
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (i < from || i >= from + size) {
                        list.remove(i);
                    }
                }
                answer = wrap(page);
            } else if (data.isJsonObject() && !data.getAsJsonObject().has("page") && params.containsKey("page")
                    && params.containsKey("pageSize")) {
                answer = wrap(page(data.getAsJsonObject(), Integer.parseInt(params.get("page")),
                        Integer.parseInt(params.get("pageSize"))));
            } else {
                answer = wrap(data);
            }
        } else {
            status = 404;
            answer = "{\"isOk\":false,\"message\":{\"code\":404,\"title\":\"not found\",\"context\":\"" + path + "\"}}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject move(JsonObject move, Map<String, String> params) {
        String key = move.has("key") ? move.get("key").getAsString() : null;
        String param = move.has("param") ? move.get("param").getAsString() : key;
        JsonArray from = listIn(move, "from", params);
        JsonArray to = listIn(move, "to", params);
        for (int i = 0; i < from.size(); i++) {
            JsonObject item = move.has("copy") ? from.get(i).getAsJsonObject().deepCopy() : from.get(i).getAsJsonObject();
            if (key == null || item.get(key).getAsString().equals(params.get(param))) {
                if (move.has("set")) {
                    for (Map.Entry<String, JsonElement> e : move.getAsJsonObject("set").entrySet()) {
                        String value = param(e.getValue().getAsString(), params);
                        if (value != null) {
                            item.addProperty(e.getKey(), value);
                        }
                    }
                }
                if (move.has("copy")) {
                    to.add(item);
                } else if (from != to) {
                    to.add(from.remove(i));
                }
                return item;
            }
        }
        return null;
    }

    /** one "appends" entry: the new item, numbered, first in its list */
    private JsonObject append(JsonObject rule, String path, Map<String, String> params) {
        JsonArray list = listIn(rule, "to", params);
        JsonObject next = responses.has(path) ? responses.getAsJsonObject(path) : new JsonObject();
        JsonObject item = next.deepCopy();
        String idKey = rule.get("key").getAsString();
        String prefix = next.has(idKey) ? next.get(idKey).getAsString().replaceAll("[0-9]+$", "") : "";
        int id = next.has(idKey) ? number(next.get(idKey)) : 1;
        for (JsonElement old : list) {
            id = Math.max(id, number(old.getAsJsonObject().get(idKey)) + 1);
        }
        if (prefix.isEmpty()) {
            item.addProperty(idKey, id);
        } else {
            item.addProperty(idKey, prefix + id);
            next.addProperty(idKey, prefix + (id + 1));
        }
        params.put(idKey, item.get(idKey).getAsString());
        rule.getAsJsonObject("fields").entrySet().forEach(e -> item.addProperty(e.getKey(), params.get(e.getValue().getAsString())));
        list.add(item);
        for (int i = list.size() - 1; i > 0; i--) {
            list.set(i, list.get(i - 1));
        }
        list.set(0, item);
        count(rule, "to", params, 1);
        return item;
    }

    /** a rule, or each rule of a list of them */
    private static JsonArray rules(JsonElement rule) {
        JsonArray all = rule.isJsonArray() ? rule.getAsJsonArray() : new JsonArray();
        if (!rule.isJsonArray()) {
            all.add(rule);
        }
        return all;
    }

    /** adds n to the rule's "count" field (kept beside its list) in the answer of its "to"/"from" path */
    private void count(JsonObject rule, String which, Map<String, String> params, int n) {
        if (rule.has("count")) {
            JsonObject answer = responses.getAsJsonObject(own(rule.get(which).getAsString(), params));
            answer.addProperty(rule.get("count").getAsString(), answer.get(rule.get("count").getAsString()).getAsInt() + n);
        }
    }

    /** the list at the rule's "fromAt"/"toAt" (or "at") path in that answer (the requester's own copy of a template
     * answer), else its first list */
    private JsonArray listIn(JsonObject rule, String which, Map<String, String> params) {
        JsonElement answer = responses.get(own(rule.get(which).getAsString(), params));
        String at = rule.has(which + "At") ? rule.get(which + "At").getAsString() : rule.has("at") ? rule.get("at").getAsString() : null;
        return at != null ? listAt(answer, at) : listOf(answer);
    }

    /** "path?name=*" names the request's own copy "path?name=value" of that template answer, made on first use */
    private String own(String path, Map<String, String> params) {
        if (!path.endsWith("=*")) {
            return path;
        }
        String mine = path.substring(0, path.length() - 1) + params.get(path.substring(path.indexOf('?') + 1, path.length() - 2));
        if (!responses.has(mine)) {
            responses.add(mine, responses.get(path).deepCopy());
        }
        return mine;
    }

    /** the value of parameter "name" (else the text itself, "$now" the time); "name?other=value" only when the
     * request has that value of "other", else null */
    private static String param(String spec, Map<String, String> params) {
        String[] name = spec.split("\\?", 2);
        String[] when = name.length > 1 ? name[1].split("=", 2) : null;
        String text = name[0].equals("$now") ? String.valueOf(System.currentTimeMillis()) : name[0];
        return when == null || when[1].equals(params.get(when[0])) ? params.getOrDefault(name[0], text) : null;
    }

    /** a plain value's text, an array of plain values as its values joined by commas, else null */
    private static String plain(JsonElement value) {
        if (value.isJsonPrimitive()) {
            return value.getAsString();
        }
        if (!value.isJsonArray()) {
            return null;
        }
        StringJoiner joined = new StringJoiner(",");
        for (JsonElement item : value.getAsJsonArray()) {
            if (!item.isJsonPrimitive()) {
                return null;
            }
            joined.add(item.getAsString());
        }
        return joined.toString();
    }

    /** the number that an id ends with ("p900" -> 900), 0 for none */
    private static int number(JsonElement id) {
        String digits = id == null ? "" : id.getAsString().replaceAll("^.*?([0-9]*)$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** the answer itself when it is a list, else the first list in it, else a list of the answer alone */
    private static JsonArray listOf(JsonElement answer) {
        if (answer.isJsonArray()) {
            return answer.getAsJsonArray();
        }
        for (Map.Entry<String, JsonElement> e : answer.getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonArray()) {
                return e.getValue().getAsJsonArray();
            }
        }
        JsonArray alone = new JsonArray();
        alone.add(answer);
        return alone;
    }

    private static JsonObject page(JsonObject answer, int page, int pageSize) {
        for (Map.Entry<String, JsonElement> e : answer.entrySet()) {
            if (e.getValue().isJsonArray()) {
                JsonArray all = e.getValue().getAsJsonArray();
                JsonArray part = new JsonArray();
                for (int i = Math.max(0, (page - 1) * pageSize); i < Math.min(all.size(), page * pageSize); i++) {
                    part.add(all.get(i));
                }
                JsonObject paged = answer.deepCopy();
                paged.add(e.getKey(), part);
                paged.addProperty("total", all.size());
                paged.addProperty("totalPages", Math.max(1, (all.size() + pageSize - 1) / pageSize));
                return paged;
            }
        }
        return answer;
    }

    /** The "$error" text when a parameter differs from the one that "checks" seeds for this path, else null. */
    private String refusal(String path, Map<String, String> params) {
        if (!checks.has(path)) {
            return null;
        }
        JsonObject check = checks.getAsJsonObject(path);
        for (Map.Entry<String, JsonElement> e : check.entrySet()) {
            if (!e.getKey().equals("$error") && !e.getValue().getAsString().equals(params.get(e.getKey()))) {
                return check.get("$error").getAsString();
            }
        }
        return null;
    }

    /** the list at a dotted path ("newest.list", "list.0.gameList") inside an answer */
    private static JsonArray listAt(JsonElement answer, String at) {
        for (String name : at.split("\\.")) {
            answer = answer.isJsonArray() ? answer.getAsJsonArray().get(Integer.parseInt(name)) : answer.getAsJsonObject().get(name);
        }
        return answer.getAsJsonArray();
    }

    private JsonObject keptBy(String path) {
        for (Map.Entry<String, JsonElement> e : keeps.entrySet()) {
            if (e.getValue().getAsJsonObject().get("into").getAsString().equals(path)) {
                return e.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray keep(JsonObject spec, JsonObject body) {
        String into = spec.get("into").getAsString();
        JsonArray list = responses.has(into) ? responses.getAsJsonArray(into) : new JsonArray();
        JsonArray items = body.getAsJsonArray(spec.get("items").getAsString());
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            spec.getAsJsonObject("with").entrySet().forEach(w -> item.add(w.getValue().getAsString(), body.get(w.getKey())));
            spec.getAsJsonObject("rename").entrySet().forEach(r -> item.add(r.getValue().getAsString(), item.remove(r.getKey())));
            for (int i = list.size() - 1; i >= 0; i--) {
                if (sameKey(spec, list.get(i).getAsJsonObject(), item)) {
                    list.remove(i);
                }
            }
            list.add(item);
        }
        responses.add(into, list);
        return items;
    }

    private static boolean sameKey(JsonObject spec, JsonObject a, JsonObject b) {
        for (JsonElement key : spec.getAsJsonArray("key")) {
            if (!String.valueOf(a.get(key.getAsString())).equals(String.valueOf(b.get(key.getAsString())))) {
                return false;
            }
        }
        return true;
    }

    private JsonArray kept(JsonObject spec, Map<String, String> params) {
        JsonArray found = new JsonArray();
        String into = spec.get("into").getAsString();
        for (JsonElement element : responses.has(into) ? responses.getAsJsonArray(into) : new JsonArray()) {
            boolean match = true;
            for (JsonElement key : spec.getAsJsonArray("key")) {
                String value = params.get(key.getAsString());
                JsonElement field = element.getAsJsonObject().get(key.getAsString());
                match &= value == null || (field != null && value.equals(field.getAsString()));
            }
            if (match) {
                found.add(element);
            }
        }
        return found;
    }

    private static String wrap(JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("isOk", true);
        result.add("data", data);
        return result.toString();
    }

    private static Map<String, String> parseParams(String raw) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
