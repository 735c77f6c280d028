// One HTTP call to the backend replacement (method, path, query, body, caller) and the reply helpers its services answer with.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Call {

    /** Dates go over the wire in this form, in UTC; see also {@link #parseDate}. */
    static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final String method;
    /** Path without query, single slashes, no trailing slash. */
    String path;
    final Map<String, String> query = new HashMap<>();
    final byte[] body;
    final String contentType;
    final String host;
    final HttpExchange exchange;
    /** The {} segments of the pattern last matched by {@link #is}. */
    final List<String> args = new ArrayList<>();

    Call(HttpExchange ex) throws IOException {
        exchange = ex;
        method = ex.getRequestMethod().toUpperCase();
        String raw = ex.getRequestURI().getRawPath();
        path = raw.replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                query.put(key, value);
            }
        }
        body = readAll(ex.getRequestBody());
        contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h != null ? h : "127.0.0.1:" + ex.getLocalAddress().getPort();
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /**
     * True when the method matches and the path matches the pattern segment by segment, where a
     * "{}" segment takes any one segment (kept in {@link #args}).
     */
    boolean is(String m, String pattern) {
        if (!method.equals(m)) {
            return false;
        }
        String[] want = pattern.substring(1).split("/");
        String[] have = path.substring(1).split("/");
        if (want.length != have.length) {
            return false;
        }
        List<String> found = new ArrayList<>();
        for (int i = 0; i < want.length; i++) {
            if (want[i].equals("{}")) {
                found.add(decode(have[i].replace("+", "%2B")));
            } else if (!want[i].equalsIgnoreCase(have[i])) {
                return false;
            }
        }
        args.clear();
        args.addAll(found);
        return true;
    }

    String arg(int i) {
        return args.get(i);
    }

    /** A query parameter, or null when absent or blank. */
    String q(String name) {
        String v = query.get(name);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    int qInt(String name, int fallback) {
        String v = q(name);
        if (v == null) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as a JSON object; an empty body gives an empty object. */
    JsonObject json() {
        String t = text().trim();
        if (t.isEmpty()) {
            return new JsonObject();
        }
        JsonElement e;
        try {
            e = JsonParser.parseString(t);
        } catch (RuntimeException ex) {
            throw fail(400, "Malformed JSON body");
        }
        if (!e.isJsonObject()) {
            throw fail(400, "A JSON object is expected");
        }
        return e.getAsJsonObject();
    }

    // ---- replies -------------------------------------------------------------------------

    /** A finished answer: status, content type and bytes. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Reply json(int status, JsonElement e) {
            return new Reply(status, "application/json; charset=utf-8",
                    GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String text, Charset charset) {
            return new Reply(status, "text/plain; charset=" + charset.name(), text.getBytes(charset));
        }
    }

    /** Thrown by a handler to answer with an error status and {"Error": message}. */
    static final class Failure extends RuntimeException {
        final Reply reply;

        Failure(Reply reply) {
            super("HTTP " + reply.status);
            this.reply = reply;
        }
    }

    static Failure fail(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Error", message);
        return new Failure(Reply.json(status, o));
    }

    // ---- JSON helpers --------------------------------------------------------------------

    static String str(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key, double fallback) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return fallback;
        }
        try {
            return e.getAsDouble();
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean() && e.getAsBoolean();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static List<JsonObject> objects(JsonElement arr) {
        List<JsonObject> out = new ArrayList<>();
        if (arr != null && arr.isJsonArray()) {
            for (JsonElement e : arr.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    static List<String> strings(JsonElement arr) {
        List<String> out = new ArrayList<>();
        if (arr != null && arr.isJsonArray()) {
            for (JsonElement e : arr.getAsJsonArray()) {
                if (e.isJsonPrimitive()) {
                    out.add(e.getAsString());
                }
            }
        }
        return out;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    static JsonArray stringArray(List<String> items) {
        JsonArray a = new JsonArray();
        for (String s : items) {
            a.add(new JsonPrimitive(s));
        }
        return a;
    }

    /** The paged list wrapper the app reads: Count (all matches), Skip, Take and Data. */
    static JsonObject page(List<? extends JsonElement> all, int skip, int take) {
        int from = Math.max(0, Math.min(skip, all.size()));
        int to = take > 0 ? Math.min(all.size(), from + take) : all.size();
        JsonObject o = new JsonObject();
        o.addProperty("Count", all.size());
        o.addProperty("Skip", from);
        o.addProperty("Take", to - from);
        o.add("Data", array(all.subList(from, to)));
        return o;
    }

    static JsonObject page(List<? extends JsonElement> all) {
        return page(all, 0, 0);
    }

    /** A copy of o with only the given keys (those present). */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                out.add(k, o.get(k).deepCopy());
            }
        }
        return out;
    }

    // ---- dates ---------------------------------------------------------------------------

    static String date(long millis) {
        SimpleDateFormat f = new SimpleDateFormat(DATE_PATTERN);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new java.util.Date(millis));
    }

    private static final Pattern DOTNET = Pattern.compile("Date\\((-?\\d+)");
    private static final Pattern ISO = Pattern.compile(
            "(\\d{4})-(\\d{2})-(\\d{2})(?:[T ](\\d{2}):(\\d{2})(?::(\\d{2})(?:\\.(\\d+))?)?)?\\s*(Z|[+-]\\d{2}:?\\d{2})?");

    /**
     * Reads the date forms a client may send: ISO 8601 (zone optional, UTC when absent),
     * "/Date(millis)/" and bare epoch milliseconds. Null when none fits.
     */
    static Long parseDate(String s) {
        if (s == null) {
            return null;
        }
        s = s.replace("\"", "").trim();
        if (s.isEmpty()) {
            return null;
        }
        Matcher m = DOTNET.matcher(s);
        if (m.find()) {
            return Long.parseLong(m.group(1));
        }
        if (s.matches("-?\\d{9,}")) {
            return Long.parseLong(s);
        }
        m = ISO.matcher(s);
        if (m.matches()) {
            String norm = m.group(1) + "-" + m.group(2) + "-" + m.group(3) + "T"
                    + (m.group(4) != null ? m.group(4) : "00") + ":" + (m.group(5) != null ? m.group(5) : "00") + ":"
                    + (m.group(6) != null ? m.group(6) : "00");
            SimpleDateFormat f = new SimpleDateFormat(DATE_PATTERN);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                long t = f.parse(norm).getTime();
                if (m.group(7) != null) {
                    t += Math.round(Double.parseDouble("0." + m.group(7)) * 1000);
                }
                String zone = m.group(8);
                if (zone != null && !zone.equals("Z")) {
                    String z = zone.replace(":", "");
                    int minutes = Integer.parseInt(z.substring(1, 3)) * 60 + Integer.parseInt(z.substring(3, 5));
                    t -= (z.charAt(0) == '-' ? -1 : 1) * minutes * 60000L;
                }
                return t;
            } catch (ParseException e) {
                return null;
            }
        }
        return null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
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
