// The gas-station service replacement (MultiGO routes): signed token, stations near a point under a fuel filter, details, comments, brands and services from the data file.
package backend;

import static backend.Call.fail;
import static backend.Call.num;
import static backend.Call.objects;
import static backend.Call.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class GasApi {

    /** What a token holds: its expiry and the field lists and filters registered under it by name. */
    static final class Session {
        long expires;
        final Map<String, String[]> fieldLists = new HashMap<>();
        final Map<String, JsonArray> filters = new HashMap<>();
    }

    final JsonObject data;
    final Set<String> rands = new HashSet<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Random random = new Random();

    GasApi(JsonObject data) {
        this.data = data;
    }

    JsonObject config() {
        return data.getAsJsonObject("multigo");
    }

    static JsonObject status(int status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    /** Answers a call whose path has its "/multigo" prefix removed; null for an unknown route. */
    Object handle(Call c) {
        if (c.is("GET", "/rand")) {
            if (!str(config(), "clientKey").equals(c.q("client_id"))) {
                return status(1);
            }
            String rand = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            rands.add(rand);
            JsonObject o = status(0);
            o.addProperty("rand", rand);
            return o;
        }
        if (c.is("GET", "/init")) {
            return token(c.q("rand"), c.q("device_id"), c.q("hash"));
        }
        if (c.is("GET", "/brand/icon/{}/{}/{}")) {
            return new Call.Reply(200, "image/png", Pictures.placeholder("gasbrand-" + c.arg(0), 78, 78));
        }
        Session s = sessions.get(c.q("token"));
        if (s == null || s.expires < System.currentTimeMillis()) {
            if (c.path.startsWith("/pi/")) {
                throw fail(401, "Invalid token");
            }
            return status(3);
        }
        if (c.is("GET", "/set/flds")) {
            if (c.q("flist") == null || c.q("flkey") == null) {
                return status(4);
            }
            s.fieldLists.put(c.q("flkey"), c.q("flist").split(","));
            return status(0);
        }
        if (c.is("GET", "/sf")) {
            JsonElement vf;
            try {
                vf = c.q("vf") == null ? null : JsonParser.parseString(c.q("vf"));
            } catch (RuntimeException e) {
                vf = null;
            }
            if (vf == null || !vf.isJsonArray() || c.q("vfkey") == null) {
                return status(4);
            }
            s.filters.put(c.q("vfkey"), vf.getAsJsonArray());
            return status(0);
        }
        if (c.is("GET", "/gnp")) {
            return nearby(c, s);
        }
        if (c.is("GET", "/pi/{}")) {
            JsonObject o = new JsonObject();
            o.add("details", stationOut(station(c.arg(0)), null));
            return o;
        }
        if (c.is("GET", "/poi/get/comments/{}")) {
            JsonObject o = status(0);
            JsonArray items = new JsonArray();
            for (JsonObject comment : objects(station(c.arg(0)).get("comments"))) {
                items.add(comment.deepCopy());
            }
            o.add("items", items);
            return o;
        }
        if (c.is("GET", "/get/brands")) {
            return list(data.get("gasBrands"));
        }
        if (c.is("GET", "/get/services")) {
            return list(data.get("gasServices"));
        }
        return null;
    }

    /** A token for a known rand whose hash is md5(clientKey + device_id + rand + signingSecret). */
    JsonObject token(String rand, String deviceId, String hash) {
        if (rand == null || deviceId == null || hash == null || !rands.remove(rand)) {
            return status(2);
        }
        String expected = md5(str(config(), "clientKey") + deviceId + rand + str(config(), "signingSecret"));
        if (!expected.equalsIgnoreCase(hash)) {
            return status(2);
        }
        int lifetime = (int) num(config(), "tokenLifetime", 3600);
        Session s = new Session();
        s.expires = System.currentTimeMillis() + lifetime * 1000L;
        String token = md5(rand + deviceId + System.nanoTime());
        sessions.put(token, s);
        JsonObject o = status(0);
        o.addProperty("token", token);
        o.addProperty("expiresIn", lifetime);
        return o;
    }

    JsonObject list(JsonElement items) {
        JsonObject o = status(0);
        o.add("items", items == null ? new JsonArray() : items.deepCopy());
        return o;
    }

    JsonObject station(String id) {
        for (JsonObject st : objects(data.get("gasStations"))) {
            if (id.equals(str(st, "id"))) {
                return st;
            }
        }
        throw fail(404, "Station not found");
    }

    /** Stations passing the named filter, nearest to lat/lng first, a page of limit after skip, with the named fields. */
    JsonObject nearby(Call c, Session s) {
        double lat = Double.parseDouble(c.q("lat") == null ? "0" : c.q("lat"));
        double lng = Double.parseDouble(c.q("lng") == null ? "0" : c.q("lng"));
        JsonArray filter = c.q("vfkey") == null ? null : s.filters.get(c.q("vfkey"));
        String[] fields = c.q("flkey") == null ? null : s.fieldLists.get(c.q("flkey"));
        if ((c.q("vfkey") != null && filter == null) || (c.q("flkey") != null && fields == null)) {
            return status(4);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject st : objects(data.get("gasStations"))) {
            if (filter == null || passes(st, filter)) {
                found.add(st);
            }
        }
        found.sort((a, b) -> Double.compare(
                distance(lat, lng, num(a, "latitude", 0), num(a, "longitude", 0)),
                distance(lat, lng, num(b, "latitude", 0), num(b, "longitude", 0))));
        int skip = Math.max(0, c.qInt("skip", 0));
        int limit = c.qInt("limit", (int) num(config(), "pageSize", 20));
        JsonArray stations = new JsonArray();
        for (int i = skip; i < found.size() && stations.size() < limit; i++) {
            stations.add(stationOut(found.get(i), fields));
        }
        JsonObject o = status(0);
        o.add("stations", stations);
        return o;
    }

    /** Any condition object of the filter holds, each of its keys equal or, for {"$in": [...]}, sharing a value. */
    static boolean passes(JsonObject station, JsonArray filter) {
        for (JsonElement cond : filter) {
            if (!cond.isJsonObject()) {
                continue;
            }
            boolean all = true;
            for (Map.Entry<String, JsonElement> e : cond.getAsJsonObject().entrySet()) {
                JsonElement have = at(station, e.getKey());
                JsonElement want = e.getValue();
                if (want.isJsonObject() && want.getAsJsonObject().has("$in")) {
                    all &= shares(have, want.getAsJsonObject().getAsJsonArray("$in"));
                } else {
                    all &= have != null && have.toString().equals(want.toString());
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    static boolean shares(JsonElement have, JsonArray values) {
        if (have == null) {
            return false;
        }
        List<JsonElement> mine = new ArrayList<>();
        if (have.isJsonArray()) {
            have.getAsJsonArray().forEach(mine::add);
        } else {
            mine.add(have);
        }
        for (JsonElement m : mine) {
            for (JsonElement v : values) {
                if (m.isJsonPrimitive() && v.isJsonPrimitive() && m.getAsString().equals(v.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The value at a dotted path such as "_ex.fuels", or null. */
    static JsonElement at(JsonObject o, String path) {
        JsonElement cur = o;
        for (String part : path.split("\\.")) {
            if (cur == null || !cur.isJsonObject()) {
                return null;
            }
            cur = cur.getAsJsonObject().get(part);
        }
        return cur;
    }

    /**
     * A station as the service sends it: id, position and prices always, then the fields asked for
     * (all when fields is null); the comment count and the services are worked out.
     */
    static JsonObject stationOut(JsonObject st, String[] fields) {
        JsonObject full = st.deepCopy();
        full.remove("comments");
        full.addProperty("_comm_cnt", objects(st.get("comments")).size());
        JsonObject ex = full.has("_ex") ? full.getAsJsonObject("_ex") : new JsonObject();
        JsonElement services = at(st, "info.serviceIds");
        if (services != null) {
            ex.add("services", services.deepCopy());
        }
        full.add("_ex", ex);
        if (fields == null) {
            return full;
        }
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "latitude", "longitude", "info"}) {
            if (full.has(k)) {
                o.add(k, full.get(k));
            }
        }
        for (String f : fields) {
            String field = f.trim();
            JsonElement v = at(full, field);
            if (v == null) {
                continue;
            }
            int dot = field.indexOf('.');
            if (dot < 0) {
                o.add(field, v);
            } else {
                String top = field.substring(0, dot);
                if (!o.has(top)) {
                    o.add(top, new JsonObject());
                }
                o.getAsJsonObject(top).add(field.substring(dot + 1), v);
            }
        }
        return o;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
