// Reverse-geocoding replacement (the maps geocode JSON route): the address of a point is the nearest address the data file knows, dealers' and gas stations'.
package backend;

import static backend.Call.num;
import static backend.Call.objects;
import static backend.Call.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class GeocodeApi {

    /** Farther than this from every known address, a point has no address. */
    static final double MAX_METRES = 5000;

    final JsonObject data;

    GeocodeApi(JsonObject data) {
        this.data = data;
    }

    /** GET /maps/api/geocode/json?latlng=LAT,LNG: {"status", "results": [{"formatted_address"}]}. */
    Object handle(Call c) {
        // Unlike the Google Geocoding API, which answers REQUEST_DENIED without a valid key
        // parameter, this stub never reads a key.
        if (!c.is("GET", "/maps/api/geocode/json")) {
            return null;
        }
        String[] latlng = String.valueOf(c.q("latlng")).split(",");
        JsonObject o = new JsonObject();
        JsonArray results = new JsonArray();
        if (latlng.length != 2) {
            o.addProperty("status", "INVALID_REQUEST");
            o.add("results", results);
            return o;
        }
        double lat = Double.parseDouble(latlng[0].trim());
        double lng = Double.parseDouble(latlng[1].trim());
        String best = null;
        double bestDistance = MAX_METRES;
        for (JsonObject d : objects(data.get("dealers"))) {
            JsonObject a = d.getAsJsonObject("address");
            JsonObject city = DealerApi.find(objects(data.get("cities")), "id", str(d, "city"));
            double m = GasApi.distance(lat, lng, num(a, "lat", 0), num(a, "lon", 0));
            if (m < bestDistance) {
                bestDistance = m;
                best = str(a, "street") + ", " + str(a, "building") + (city == null ? "" : ", " + str(city, "name"));
            }
        }
        for (JsonObject s : objects(data.get("gasStations"))) {
            double m = GasApi.distance(lat, lng, num(s, "latitude", 0), num(s, "longitude", 0));
            if (m < bestDistance) {
                bestDistance = m;
                best = str(s, "address");
            }
        }
        if (best != null) {
            // The Google service can give several results, each with address components, geometry
            // and types; this stub gives at most one result, holding only formatted_address.
            JsonObject r = new JsonObject();
            r.addProperty("formatted_address", best);
            results.add(r);
        }
        o.addProperty("status", best != null ? "OK" : "ZERO_RESULTS");
        o.add("results", results);
        return o;
    }
}
