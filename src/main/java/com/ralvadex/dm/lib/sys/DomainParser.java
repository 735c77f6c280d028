/*
 * Wraps DataLoader.fromJson with one public method per domain class, so the network parsers get
 * Gson-built objects through a single call. Every method goes through the private parse, which
 * turns the java.text date error into the network package's ParseException and lets JSONException
 * pass unchanged. The class keeps no state, so its methods may be called in any order.
 */
package com.ralvadex.dm.lib.sys;

import com.ralvadex.dm.lib.domain.Brand;
import com.ralvadex.dm.lib.domain.CarModel;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.DealerSpecial;
import com.ralvadex.dm.lib.domain.Department;
import com.ralvadex.dm.lib.domain.Master;
import com.ralvadex.dm.lib.domain.News;
import com.ralvadex.dm.lib.domain.NewsPreview;
import com.ralvadex.dm.lib.domain.Provider;
import com.ralvadex.dm.lib.domain.RoadAssist;
import com.ralvadex.dm.lib.domain.ServiceDetail;
import com.ralvadex.dm.lib.domain.ServiceList;
import com.ralvadex.dm.lib.domain.UserSpecial;
import com.ralvadex.dm.lib.network.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one domain object from a JSON object, for the parsers in network.parsers. Each field is
 * read from its SerializedName key, or from the key of its own name where it has none. A null
 * object gives null. A value of the wrong shape throws JSONException, a malformed date
 * ParseException.
 */
public class DomainParser {

    /**
     * DataLoader.fromJson already unwraps a Gson date failure into java.text.ParseException and
     * turns other shape errors into JSONException, so catching only the date error here leaves
     * JSONException to reach the caller as is.
     */
    private static <T> T parse(JSONObject json, Class<T> type) throws ParseException, JSONException {
        try {
            return DataLoader.fromJson(json, type);
        } catch (java.text.ParseException e) {
            // The caught date error is passed to the network ParseException, so callers deal with
            // a single date exception type.
            throw new ParseException(e);
        }
    }

    /**
     * Each method only supplies its class. For a Date field, text like "2016-03-01T14:30" matches
     * the fifth date pattern and parses, while "01.03.2016" matches no pattern and throws
     * ParseException.
     */
    public static Brand parseBrand(JSONObject json) throws ParseException, JSONException {
        return parse(json, Brand.class);
    }

    public static CarModel parseCarModel(JSONObject json) throws ParseException, JSONException {
        return parse(json, CarModel.class);
    }

    public static City parseCity(JSONObject json) throws ParseException, JSONException {
        return parse(json, City.class);
    }

    public static Dealer parseDealer(JSONObject json) throws ParseException, JSONException {
        return parse(json, Dealer.class);
    }

    public static DealerSpecial parseDealerSpecial(JSONObject json) throws ParseException, JSONException {
        return parse(json, DealerSpecial.class);
    }

    public static Department parseDepartment(JSONObject json) throws ParseException, JSONException {
        return parse(json, Department.class);
    }

    public static Master parseMaster(JSONObject json) throws ParseException, JSONException {
        return parse(json, Master.class);
    }

    public static News parseNews(JSONObject json) throws ParseException, JSONException {
        return parse(json, News.class);
    }

    public static NewsPreview parseNewsPreview(JSONObject json) throws ParseException, JSONException {
        return parse(json, NewsPreview.class);
    }

    public static Provider parseProvider(JSONObject json) throws ParseException, JSONException {
        return parse(json, Provider.class);
    }

    public static RoadAssist parseRoadAssist(JSONObject json) throws ParseException, JSONException {
        return parse(json, RoadAssist.class);
    }

    public static ServiceDetail parseServiceDetail(JSONObject json) throws ParseException, JSONException {
        return parse(json, ServiceDetail.class);
    }

    public static ServiceList parseServiceList(JSONObject json) throws ParseException, JSONException {
        return parse(json, ServiceList.class);
    }

    /**
     * A blank date string leaves the field null instead of throwing, because the date adapter
     * throws only for non-blank text.
     */
    public static UserSpecial parseUserSpecial(JSONObject json) throws ParseException, JSONException {
        return parse(json, UserSpecial.class);
    }
}
