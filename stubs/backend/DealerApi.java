// The dealer-network backend replacement: the app's api/v3 and api/v4 routes, answered from the data file and from what the app posts.
package backend;

import static backend.Call.array;
import static backend.Call.blank;
import static backend.Call.bool;
import static backend.Call.date;
import static backend.Call.fail;
import static backend.Call.num;
import static backend.Call.objects;
import static backend.Call.page;
import static backend.Call.parseDate;
import static backend.Call.pick;
import static backend.Call.str;
import static backend.Call.stringArray;
import static backend.Call.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

final class DealerApi {

    /** How many SMS codes one phone may ask for, unconfirmed, within CODE_WINDOW_MS before the answer is 406. */
    static final int CODE_LIMIT = 5;
    static final long CODE_WINDOW_MS = 60_000;
    static final long DAY = TimeUnit.DAYS.toMillis(1);

    /** A registered user, with what the backend keeps for it. */
    static final class Account {
        final String phone;
        final JsonObject profile = new JsonObject();
        /** The confirmed password (the SMS code last used, or the one set by e-mail). */
        String password;
        /** The SMS code sent last and not yet used. */
        String smsCode;
        final Deque<Long> codeTimes = new ArrayDeque<>();
        final List<JsonObject> vehicles = new ArrayList<>();
        String favoriteDealerId;
        int version;
        int seenVersion;

        Account(String phone) {
            this.phone = phone;
        }

        boolean accepts(String pass) {
            if (pass == null || pass.isEmpty()) {
                return false;
            }
            if (pass.equals(smsCode)) {
                password = smsCode;
                smsCode = null;
                codeTimes.clear();
                return true;
            }
            return pass.equals(password);
        }

        void changed() {
            version++;
        }
    }

    /**
     * What a kind of request is called in the history list and under which keys its id, state and
     * creation time travel (the names the domain classes read).
     */
    static final class Kind {
        final String name;
        final String historyKey;
        final String idKey;
        final String stateKey;
        final String createdKey;

        Kind(String name, String historyKey, String idKey, String stateKey, String createdKey) {
            this.name = name;
            this.historyKey = historyKey;
            this.idKey = idKey;
            this.stateKey = stateKey;
            this.createdKey = createdKey;
        }
    }

    static final Kind PLAN = new Kind("planservice", "PlanServiceRequest", "id", "status", null);
    static final Kind SERVICE = new Kind("service", "ServiceRequest", "id", "status", null);
    static final Kind TESTDRIVE = new Kind("testdrive", "TestDriveRequest", "id", "status", null);
    static final Kind CALL = new Kind("call", "CallRequest", "id", "status", null);
    static final Kind CREDIT = new Kind("credit", "Credit", "id", "state", null);
    static final Kind INSURANCE = new Kind("insurance", "Insurance", "Id", "Status", null);
    static final Kind ACCESSORY = new Kind("accessory", "AccessoryRequest", "id", "status", "created");
    static final Kind AUTOPARTS = new Kind("autoparts", "AutoPartsRequest", "Id", "Status", "Created");
    static final Kind PHONE_CALL = new Kind("phonecall", "Call", "id", null, "time");
    static final Kind PAYMENT = new Kind("payment", null, "Id", null, null);
    static final Kind APP_FEEDBACK = new Kind("appfeedback", null, "Id", null, null);
    static final Kind DEALER_FEEDBACK = new Kind("dealerfeedback", null, "Id", null, null);
    static final Kind QUESTION = new Kind("question", null, "Id", null, null);
    static final Kind[] KINDS = {PLAN, SERVICE, TESTDRIVE, CALL, CREDIT, INSURANCE, ACCESSORY, AUTOPARTS,
            PHONE_CALL, PAYMENT, APP_FEEDBACK, DEALER_FEEDBACK, QUESTION};

    /** The key of the slot start in a posted booking (BaseServiceRequest.requestTime). */
    static final String REQUEST_TIME = "requestTime";
    static final String REQUEST_END_TIME = "requestEndTime";

    /** Something the app posted, kept with its owner. */
    static final class Record {
        final String id;
        final Kind kind;
        final Account owner;
        final JsonObject body;
        final long created;

        Record(String id, Kind kind, Account owner, JsonObject body, long created) {
            this.id = id;
            this.kind = kind;
            this.owner = owner;
            this.body = body;
            this.created = created;
        }

        String state() {
            return kind.stateKey == null ? null : str(body, kind.stateKey);
        }

        boolean active() {
            String s = state();
            return !"Cancelled".equals(s) && !"Done".equals(s);
        }
    }

    final JsonObject data;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final List<Record> records = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    /** Restore-password keys sent by e-mail: key to e-mail. */
    final Map<String, String> restoreKeys = new LinkedHashMap<>();
    /** Captchas of the fines check: id to word. */
    final Map<String, String> captchas = new LinkedHashMap<>();
    final Map<String, JsonObject> pushSubscriptions = new LinkedHashMap<>();
    final Random random = new Random();
    int nextId = 1000;

    DealerApi(JsonObject data) {
        this.data = data;
    }

    String newId(String prefix) {
        return prefix + (++nextId);
    }

    // =====================================================================================
    // Entry
    // =====================================================================================

    /** Answers a call whose path has its api/vN prefix removed; null for an unknown route. */
    Object handle(Call c) {
        boolean picture = c.method.equals("GET")
                && (c.path.startsWith("/services/image/") || c.path.startsWith("/services/fines/captcha/"));
        if (!picture) {
            String key = c.header("apikey");
            if (key == null || !key.equals(str(data, "apiKey"))) {
                throw fail(403, "Unknown api key");
            }
        }
        hostOfCall = c.host;
        Account u = authenticate(c);
        Object out = route(c, u);
        return out instanceof JsonElement ? expand((JsonElement) out, c.host) : out;
    }

    /**
     * The user named by "Authorization: Basic base64(uuid;phone:password)", null for a call
     * without credentials. Credentials that don't match a user are refused with 401, except on
     * the registration and restore calls that exist to get new ones and on the push
     * (un)subscription of the device.
     */
    Account authenticate(Call c) {
        String auth = c.header("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            return null;
        }
        String decoded;
        try {
            decoded = new String(Base64.getUrlDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            try {
                decoded = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e2) {
                throw fail(401, "Malformed credentials");
            }
        }
        int semi = decoded.indexOf(';');
        String cred = semi >= 0 ? decoded.substring(semi + 1) : decoded;
        int colon = cred.indexOf(':');
        String phone = colon >= 0 ? cred.substring(0, colon) : cred;
        String pass = colon >= 0 ? cred.substring(colon + 1) : "";
        if (blank(phone) || blank(pass)) {
            return null;
        }
        Account a = accounts.get(phoneDigits(phone));
        if (a != null && a.accepts(pass)) {
            return a;
        }
        if (c.path.startsWith("/users/restorepassword") || c.path.startsWith("/services/push")) {
            return null;
        }
        throw fail(401, "Неверный номер телефона или код");
    }

    static Account me(Account u) {
        if (u == null) {
            throw fail(401, "Требуется авторизация");
        }
        return u;
    }

    // =====================================================================================
    // Routes
    // =====================================================================================

    Object route(Call c, Account u) {
        // --- account ---
        if (c.is("POST", "/users/restorepassword")) return requestCode(c.json());
        if (c.is("GET", "/users/restorepassword/{}")) return sendRestoreMail(c.arg(0));
        if (c.is("POST", "/users/restorepassword/confirm")) return confirmRestore(c.json());
        if (c.is("GET", "/users/me")) return readUser(me(u));
        if (c.is("PUT", "/users/me")) return updateUser(me(u), c.json());
        if (c.is("GET", "/users/me/percent")) return rating(me(u));
        if (c.is("GET", "/users/wasupdated")) return new JsonPrimitive(me(u).version != me(u).seenVersion);
        if (c.is("GET", "/users/me/orders")) return page(orders(me(u)));
        if (c.is("GET", "/users/integration/refuseuserlink")) return refuseLink(me(u));
        if (c.is("GET", "/users/vehicles")) return page(copies(me(u).vehicles));
        if (c.is("POST", "/users/vehicles")) return addVehicle(me(u), c.json());
        if (c.is("PUT", "/users/vehicles")) return updateVehicle(me(u), c.json());
        if (c.is("DELETE", "/users/vehicles/{}")) return deleteVehicle(me(u), c.arg(0));
        if (c.is("POST", "/users/vehicles/vin/{}")) return addVehicleByVin(me(u), c.arg(0));
        if (c.is("GET", "/users/specials")) return page(userSpecials(me(u)));
        if (c.is("GET", "/users/specials/{}")) return one(find(userSpecialsData(me(u)), "SpecialId", c.arg(0)), this::userSpecialOut);
        if (c.is("POST", "/services/pushsubscription")) return pushSubscribe(c, u);
        if (c.is("POST", "/services/pushunsubscribe/{}")) return pushUnsubscribe(c.arg(0));

        // --- reference data ---
        if (c.is("GET", "/app/settings/config")) return serverConfig(c);
        if (c.is("GET", "/cities")) return page(copies(objects(data.get("cities"))));
        if (c.is("GET", "/cars/brands")) return page(map(objects(data.get("brands")), this::brandOut));
        if (c.is("GET", "/cars/models/{}")) return page(map(modelsOfBrand(c.arg(0)), this::modelOut));
        if (c.is("GET", "/cars/enginetypes/{}")) return copy(brandData(c.arg(0)).get("engineTypes"));
        if (c.is("GET", "/cars/transmissiontypes/{}")) return copy(brandData(c.arg(0)).get("transmissionTypes"));
        if (c.is("GET", "/dealer/services")) return page(copies(objects(data.get("dealerServices"))));
        if (c.is("GET", "/dealer/list")) return page(dealerList(c, u));
        if (c.is("GET", "/dealer/{}/masterlist")) return page(copies(objects(dealerData(c.arg(0)).get("masters"))));
        if (c.is("GET", "/dealer/sales/{}")) return page(dealerSales(c.arg(0)));
        if (c.is("GET", "/dealer/salesbyid/{}")) return one(find(objects(data.get("dealerSpecials")), "SpecialId", c.arg(0)), this::dealerSpecialOut);
        if (c.is("PUT", "/dealer/addfavorite/{}")) return setFavorite(me(u), c.arg(0));
        if (c.is("DELETE", "/dealer/deletefavorite/{}")) return clearFavorite(me(u), c.arg(0));
        if (c.is("POST", "/dealer/givefeedback")) return dealerFeedback(u, c.json());
        if (c.is("POST", "/feedback/app")) return appFeedback(u, c.json());
        if (c.is("POST", "/dealer/givequestion")) return ask(me(u), "network", str(c.json(), "Message"));
        if (c.is("GET", "/dealer/{}")) return dealerOut(dealerData(c.arg(0)));
        if (c.is("GET", "/services/news/providers")) return page(copies(objects(data.get("providers"))));
        if (c.is("GET", "/services/getfeed")) return feed(c, u);
        if (c.is("GET", "/services/getnews/{}")) return newsOut(findOr404(objects(data.get("news")), "NewsId", c.arg(0)));
        if (c.is("GET", "/services/roadassistance")) return page(sorted(copies(objects(data.get("roadAssist"))), "Order"));
        if (c.is("GET", "/seasonreminders/list")) return page(copies(objects(data.get("seasonReminders"))));
        if (c.is("GET", "/seasonreminders/{}")) return copy(findOr404(objects(data.get("seasonReminders")), "SeasonReminderId", c.arg(0)));
        if (c.is("GET", "/services/insurance/types/list")) return page(copies(objects(data.get("insuranceTypes"))));
        if (c.is("GET", "/services/call/departments")) return page(sorted(copies(objects(data.get("callDepartments"))), "Order"));
        if (c.is("GET", "/bonus/points/{}")) return bonusPoints(c.arg(0));

        // --- service booking ---
        if (c.is("GET", "/services/planservice/list/{}")) return page(planServiceLists(c.arg(0)));
        if (c.is("GET", "/services/planservice/detail/{}/{}/{}")) return serviceDetail(c.arg(0), c.arg(1), c.arg(2));
        if (c.is("GET", "/timeslots/timeperiodservicesmaintenance/{}")) return period(dealerData(c.arg(0)), "to");
        if (c.is("GET", "/timeslots/timeperiod/{}")) return period(dealerData(c.arg(0)), "so");
        if (c.is("GET", "/timeslots/timeperiodtestdrive/{}")) return period(dealerData(c.arg(0)), "td");
        if (c.is("GET", "/timeslots/planservices/fordate/{}")) return slots(c, dealerData(c.arg(0)), "to", null);
        if (c.is("GET", "/timeslots/services/fordate/{}")) return slots(c, dealerData(c.arg(0)), "so", null);
        if (c.is("GET", "/timeslots/testdrive/fordate/{}/{}")) return slots(c, dealerData(c.arg(0)), "td", c.arg(1));
        if (c.is("POST", "/services/planservice/servicerequest")) return book(me(u), PLAN, c.json());
        if (c.is("POST", "/services/service/servicerequest")) return book(me(u), SERVICE, c.json());
        if (c.is("POST", "/services/testdrive/request")) return book(me(u), TESTDRIVE, c.json());
        if (c.is("GET", "/services/planservice/servicerequest/{}")) return read(me(u), PLAN, c.arg(0));
        if (c.is("GET", "/services/service/servicerequest/{}")) return read(me(u), SERVICE, c.arg(0));
        if (c.is("GET", "/services/testdrive/servicerequest/{}")) return read(me(u), TESTDRIVE, c.arg(0));
        if (c.is("DELETE", "/services/planservice/servicerequest/{}")) return cancel(me(u), PLAN, c.arg(0));
        if (c.is("DELETE", "/services/service/servicerequest/{}")) return cancel(me(u), SERVICE, c.arg(0));
        if (c.is("DELETE", "/services/testdrive/servicerequest/{}")) return cancel(me(u), TESTDRIVE, c.arg(0));
        if (c.is("GET", "/services/planservice/{}/history")) return page(vehicleHistory(me(u), PLAN, c.arg(0)));
        if (c.is("GET", "/services/service/{}/history")) return page(vehicleHistory(me(u), SERVICE, c.arg(0)));
        if (c.is("GET", "/services/autoparts/{}/history")) return page(vehicleHistory(me(u), AUTOPARTS, c.arg(0)));
        if (c.is("GET", "/services/testdrive/cars")) return page(map(objects(data.get("testDriveCars")), this::testDriveCarOut));
        if (c.is("GET", "/services/testdrive/carsbydealer/{}")) return page(map(testDriveCarsAt(c.arg(0)), this::testDriveCarOut));
        if (c.is("GET", "/services/testdrive/dealers/{}")) return page(map(testDriveDealers(c.arg(0)), this::dealerOut));
        if (c.is("GET", "/services/testdrive/car/{}/dealers/{}")) return testDriveCarsAndDealers(c.arg(0), c.arg(1));
        if (c.is("GET", "/services/history")) return page(history(me(u)));

        // --- other requests ---
        if (c.is("POST", "/services/call/request")) return orderCall(me(u), c.json());
        if (c.is("GET", "/services/call/request/{}")) return read(me(u), CALL, c.arg(0));
        if (c.is("DELETE", "/services/call/request/{}")) return cancel(me(u), CALL, c.arg(0));
        if (c.is("GET", "/services/credit/brands/all")) return page(map(creditBrands(null), this::brandOut));
        if (c.is("GET", "/services/credit/brands/dealer/{}")) return page(map(creditBrands(c.arg(0)), this::brandOut));
        if (c.is("GET", "/services/credit/models/all/brand/{}")) return page(map(creditModels(null, c.arg(0)), this::modelOut));
        if (c.is("GET", "/services/credit/models/dealer/{}/brand/{}")) return page(map(creditModels(c.arg(0), c.arg(1)), this::modelOut));
        if (c.is("GET", "/services/credit/dealers/model/{}")) return page(creditDealerIds(c.arg(0)));
        if (c.is("POST", "/services/credit/request")) return credit(me(u), c.json());
        if (c.is("GET", "/services/credit/request/{}")) return read(me(u), CREDIT, c.arg(0));
        if (c.is("DELETE", "/services/credit/request/{}")) return cancel(me(u), CREDIT, c.arg(0));
        if (c.is("POST", "/services/insurance/request")) return insurance(me(u), c.json());
        if (c.is("GET", "/services/insurance/request/{}")) return read(me(u), INSURANCE, c.arg(0));
        if (c.is("DELETE", "/services/insurance/request/{}")) return cancel(me(u), INSURANCE, c.arg(0));
        if (c.is("POST", "/services/accessory/request")) return accessoryRequest(me(u), c.json());
        if (c.is("DELETE", "/services/accessory/request/{}")) return cancel(me(u), ACCESSORY, c.arg(0));
        if (c.is("POST", "/services/autoparts/request5")) return autoParts(me(u), c.json());
        if (c.is("GET", "/services/autoparts/request5/{}")) return read(me(u), AUTOPARTS, c.arg(0));
        if (c.is("DELETE", "/services/autoparts/request/{}")) return cancel(me(u), AUTOPARTS, c.arg(0));
        if (c.is("PUT", "/services/image")) return upload(me(u), c);
        if (c.is("GET", "/services/image/{}")) return picture(c, c.arg(0));
        if (c.is("POST", "/services/calls")) return logCall(u, c.json());
        if (c.is("POST", "/payments/create")) return payment(me(u), c.json());
        if (c.is("GET", "/services/workorders/{}")) return page(workOrders(me(u), c.arg(0)));
        if (c.is("GET", "/orders/{}/history")) return page(orderHistory(me(u), c.arg(0)));
        if (c.is("GET", "/services/fines")) return newCaptcha(me(u), c);
        if (c.is("GET", "/services/fines/captcha/{}")) return captchaPicture(c.arg(0));
        if (c.is("POST", "/services/fines")) return checkFines(me(u), c.json());

        // --- questions to dealers ---
        if (c.is("GET", "/threads")) return page(threads(me(u)));
        if (c.is("GET", "/questions/{}")) return page(thread(me(u), c.arg(0)));
        if (c.is("POST", "/questions/{}")) return ask(me(u), c.arg(0), str(c.json(), "Text"));

        // --- stock and accessories ---
        if (c.path.startsWith("/stock/") || c.path.startsWith("/stockused/")) {
            boolean used = c.path.startsWith("/stockused/");
            String base = used ? "/stockused" : "/stock";
            if (c.is("GET", base + "/brands")) return page(map(stockBrands(used), this::brandOut));
            if (c.is("GET", base + "/models/{}")) return page(map(stockModels(used, c.arg(0)), this::modelBaseOut));
            if (c.is("GET", base + "/search/form") || c.is("GET", base + "/search5/form")) return stockForm(c, used);
            if (c.is("GET", base + "/search5") || c.is("GET", base + "/search")) return page(stockSearch(c, used));
            if (c.is("GET", base + "/car/{}")) return stockItemOut(stockCar(used, c.arg(0)));
        }
        if (c.is("GET", "/accessories/brands")) return page(map(accessoryBrands(), this::brandOut));
        if (c.is("GET", "/accessories/categories/{}")) return page(accessoryCategories(c.arg(0)));
        if (c.is("GET", "/accessories/search")) return page(accessorySearch(c));
        if (c.is("GET", "/accessories/search/form")) return accessoryForm(c);
        if (c.is("GET", "/accessory/{}")) return accessoryOut(findOr404(objects(data.get("accessories")), "id", c.arg(0)));
        return null;
    }

    // =====================================================================================
    // Account
    // =====================================================================================

    /** Russian mobile numbers in any spelling (+7, 8, bare ten digits) to eleven digits "7...". */
    static String phoneDigits(String phone) {
        String d = phone == null ? "" : phone.replaceAll("\\D", "");
        if (d.length() == 11 && d.startsWith("8")) {
            d = "7" + d.substring(1);
        } else if (d.length() == 10) {
            d = "7" + d;
        }
        return d;
    }

    /**
     * Registration and login by phone: a known phone, or a new one that comes with a first name,
     * gets a fresh SMS code (kept here; see Backend.smsCode). An unknown phone without a name is
     * 401, too many codes in a short time 406.
     */
    JsonElement requestCode(JsonObject body) {
        String digits = phoneDigits(str(body, "Phone"));
        if (digits.length() != 11) {
            throw fail(400, "Неверный номер телефона");
        }
        String first = str(body, "FirstName");
        String last = str(body, "LastName");
        Account a = accounts.get(digits);
        if (a == null) {
            if (blank(first)) {
                throw fail(401, "Пользователь не найден");
            }
            a = new Account(digits);
            a.profile.addProperty("UserId", newId("u"));
            a.profile.addProperty("Phone", "+" + digits);
            a.profile.addProperty("DealerNetworkId", str(data, "networkId"));
            a.profile.addProperty("TokenUrl", "https://" + hostOfCall + "/partner/login");
            JsonObject card = find(objects(data.get("loyaltyCards")), "Phone", "+" + digits);
            if (card != null) {
                a.profile.addProperty("CardNumber", str(card, "CardNumber"));
            }
            accounts.put(digits, a);
        }
        long now = System.currentTimeMillis();
        while (!a.codeTimes.isEmpty() && now - a.codeTimes.peekFirst() > CODE_WINDOW_MS) {
            a.codeTimes.removeFirst();
        }
        if (a.codeTimes.size() >= CODE_LIMIT) {
            throw fail(406, "Слишком много запросов кода");
        }
        a.codeTimes.addLast(now);
        if (!blank(first)) {
            a.profile.addProperty("FirstName", first.trim());
        }
        if (!blank(last)) {
            a.profile.addProperty("LastName", last.trim());
        }
        a.smsCode = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        a.changed();
        JsonObject o = new JsonObject();
        o.addProperty("Phone", "+" + digits);
        return o;
    }

    /** GET api/v3/users/restorepassword/{email}: mails a restore key (kept here) to the user with that e-mail. */
    Object sendRestoreMail(String email) {
        Account a = accountByEmail(email);
        JsonObject o = new JsonObject();
        if (a == null) {
            o.addProperty("Error", "Пользователь с таким адресом не найден");
            o.addProperty("EmailStatus", 0);
            return Call.Reply.json(404, o);
        }
        String key = Long.toString(Math.abs(random.nextLong()), 36);
        restoreKeys.put(key, str(a.profile, "EMail"));
        o.addProperty("Error", "");
        o.addProperty("EmailStatus", 1);
        return o;
    }

    Account accountByEmail(String email) {
        if (blank(email)) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (email.trim().equalsIgnoreCase(str(a.profile, "EMail"))) {
                return a;
            }
        }
        return null;
    }

    /** POST users/restorepassword/confirm {RestoreKey, NewPassword, Email}: sets the new password. */
    Object confirmRestore(JsonObject body) {
        String key = str(body, "RestoreKey");
        String email = key == null ? null : restoreKeys.get(key);
        String given = str(body, "Email");
        JsonObject o = new JsonObject();
        if (email == null || (!blank(given) && !given.trim().equalsIgnoreCase(email))) {
            o.addProperty("Error", "Ссылка для восстановления пароля недействительна");
            o.addProperty("ValidationStatus", 1);
            return Call.Reply.json(400, o);
        }
        String pass = str(body, "NewPassword");
        if (blank(pass)) {
            o.addProperty("Error", "Пароль не может быть пустым");
            o.addProperty("ValidationStatus", 2);
            return Call.Reply.json(400, o);
        }
        Account a = accountByEmail(email);
        if (a == null) {
            throw fail(404, "Пользователь не найден");
        }
        a.password = pass;
        restoreKeys.remove(key);
        o.addProperty("Error", "");
        o.addProperty("ValidationStatus", 0);
        return o;
    }

    JsonObject userOut(Account a) {
        JsonObject o = a.profile.deepCopy();
        o.addProperty("FillPercent", fillPercent(a));
        JsonObject dealer = a.favoriteDealerId == null ? null : find(dealers(), "dealerId", a.favoriteDealerId);
        if (dealer != null) {
            o.add("Dealer", dealerOut(dealer));
        }
        return o;
    }

    JsonObject readUser(Account a) {
        a.seenVersion = a.version;
        return userOut(a);
    }

    static final String[] EDITABLE = {"FirstName", "LastName", "BirthDate", "Sex", "City", "CardNumber", "EMail", "Photo"};

    JsonObject updateUser(Account a, JsonObject body) {
        for (String k : EDITABLE) {
            if (body.has(k)) {
                JsonElement v = body.get(k);
                if (v.isJsonNull()) {
                    a.profile.remove(k);
                } else {
                    a.profile.add(k, v.deepCopy());
                }
            }
        }
        a.changed();
        return userOut(a);
    }

    static final String[] PROFILE_PARTS = {"FirstName", "LastName", "Phone", "EMail", "BirthDate", "Sex", "City", "Photo"};

    /** Per cent of the profile filled in: its parts plus having a car. */
    int fillPercent(Account a) {
        int filled = a.vehicles.isEmpty() ? 0 : 1;
        for (String k : PROFILE_PARTS) {
            JsonElement v = a.profile.get(k);
            if (v != null && !v.isJsonNull() && !(v.isJsonPrimitive() && v.getAsString().trim().isEmpty())) {
                filled++;
            }
        }
        return Math.round(100f * filled / (PROFILE_PARTS.length + 1));
    }

    JsonObject rating(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("rating", fillPercent(a));
        return o;
    }

    JsonObject refuseLink(Account a) {
        a.profile.remove("LoginClient");
        a.profile.remove("PasswordClient");
        a.profile.remove("TokenUrl");
        a.changed();
        return userOut(a);
    }

    JsonObject pushSubscribe(Call c, Account u) {
        JsonObject body = c.json();
        String token = str(body, "Token");
        if (blank(token)) {
            throw fail(400, "Token is required");
        }
        JsonObject sub = pick(body, "BundleId", "Token", "Platform");
        if (u != null) {
            sub.addProperty("Phone", "+" + u.phone);
        }
        pushSubscriptions.put(token, sub);
        JsonObject o = pick(sub, "BundleId", "Token", "Platform");
        o.addProperty("Error", "");
        return o;
    }

    Object pushUnsubscribe(String token) {
        if (pushSubscriptions.remove(token) == null) {
            throw fail(404, "Subscription not found");
        }
        JsonObject o = new JsonObject();
        o.addProperty("Error", "");
        return o;
    }

    JsonObject setFavorite(Account a, String dealerId) {
        dealerData(dealerId);
        a.favoriteDealerId = dealerId;
        a.changed();
        return userOut(a);
    }

    JsonObject clearFavorite(Account a, String dealerId) {
        if (dealerId.equals(a.favoriteDealerId)) {
            a.favoriteDealerId = null;
            a.changed();
        }
        return userOut(a);
    }

    // ---- vehicles ----

    JsonObject vehicleFrom(JsonObject body, JsonObject into) {
        for (String k : new String[]{"DateSold", "LicenseNumber", "LastDealerVisitDate", "Vin", "Mileage", "Year",
                "EngineTypeId", "TransmissionTypeId", "RegCertNumber"}) {
            if (body.has(k)) {
                into.add(k, body.get(k).deepCopy());
            }
        }
        JsonObject model = body.has("Model") && body.get("Model").isJsonObject() ? body.getAsJsonObject("Model") : null;
        String modelId = model != null ? str(model, "id") : null;
        if (modelId != null) {
            JsonObject m = find(objects(data.get("models")), "id", modelId);
            if (m == null) {
                throw fail(400, "Неизвестная модель");
            }
            into.add("Model", modelOut(m));
        }
        if (!into.has("Model")) {
            throw fail(400, "Не указана модель автомобиля");
        }
        JsonObject brand = brandData(str(into.getAsJsonObject("Model").getAsJsonObject("brand"), "id"));
        JsonObject engine = find(objects(brand.get("engineTypes")), "engineTypeId", str(into, "EngineTypeId"));
        JsonObject trans = find(objects(brand.get("transmissionTypes")), "transmissionTypeId", str(into, "TransmissionTypeId"));
        setOrRemove(into, "EngineTypeName", engine == null ? null : str(engine, "name"));
        setOrRemove(into, "TransmissionTypeName", trans == null ? null : str(trans, "name"));
        into.add("Thumbnail", into.getAsJsonObject("Model").get("image").deepCopy());
        into.addProperty("VinModerationStatus", vinKnown(str(into, "Vin")));
        return into;
    }

    static void setOrRemove(JsonObject o, String key, String value) {
        if (value == null) {
            o.remove(key);
        } else {
            o.addProperty(key, value);
        }
    }

    JsonObject addVehicle(Account a, JsonObject body) {
        JsonObject v = vehicleFrom(body, new JsonObject());
        String id = newId("v");
        v.addProperty("Id", id);
        v.addProperty("VehicleId", id);
        a.vehicles.add(v);
        a.changed();
        return v.deepCopy();
    }

    JsonObject vehicle(Account a, String id) {
        for (JsonObject v : a.vehicles) {
            if (id != null && (id.equals(str(v, "Id")) || id.equals(str(v, "VehicleId")))) {
                return v;
            }
        }
        return null;
    }

    JsonObject updateVehicle(Account a, JsonObject body) {
        String id = str(body, "Id") != null ? str(body, "Id") : str(body, "VehicleId");
        JsonObject v = vehicle(a, id);
        if (v == null) {
            throw fail(404, "Автомобиль не найден");
        }
        vehicleFrom(body, v);
        a.changed();
        return v.deepCopy();
    }

    JsonObject deleteVehicle(Account a, String id) {
        JsonObject v = vehicle(a, id);
        if (v == null) {
            throw fail(404, "Автомобиль не найден");
        }
        a.vehicles.remove(v);
        a.changed();
        return new JsonObject();
    }

    /** A VIN (or invoice id) the dealer network knows: its registry entry, or null. */
    JsonObject registryEntry(String vinOrInvoice) {
        if (blank(vinOrInvoice)) {
            return null;
        }
        for (JsonObject r : objects(data.get("vinRegistry"))) {
            if (vinOrInvoice.equalsIgnoreCase(str(r, "vin")) || vinOrInvoice.equalsIgnoreCase(str(r, "invoiceId"))) {
                return r;
            }
        }
        return null;
    }

    boolean vinKnown(String vin) {
        if (blank(vin)) {
            return false;
        }
        if (registryEntry(vin) != null) {
            return true;
        }
        for (JsonObject w : objects(data.get("workOrders"))) {
            if (vin.equalsIgnoreCase(str(w, "VIN"))) {
                return true;
            }
        }
        return false;
    }

    /** Adds the car the registry holds for the VIN or invoice id, or marks the user's car with that VIN as checked. */
    JsonObject addVehicleByVin(Account a, String vinOrInvoice) {
        JsonObject r = registryEntry(vinOrInvoice);
        if (r == null) {
            throw fail(404, "Автомобиль с таким VIN не найден");
        }
        for (JsonObject v : a.vehicles) {
            if (str(r, "vin").equalsIgnoreCase(str(v, "Vin"))) {
                v.addProperty("VinModerationStatus", true);
                a.changed();
                return v.deepCopy();
            }
        }
        JsonObject body = new JsonObject();
        JsonObject model = new JsonObject();
        model.addProperty("id", str(r, "modelId"));
        body.add("Model", model);
        body.addProperty("Vin", str(r, "vin"));
        body.add("Year", r.get("year"));
        body.addProperty("EngineTypeId", str(r, "engineTypeId"));
        body.addProperty("TransmissionTypeId", str(r, "transmissionTypeId"));
        return addVehicle(a, body);
    }

    // =====================================================================================
    // Reference data
    // =====================================================================================

    List<JsonObject> dealers() {
        return objects(data.get("dealers"));
    }

    JsonObject dealerData(String id) {
        return findOr404(dealers(), "dealerId", id);
    }

    JsonObject brandData(String id) {
        return findOr404(objects(data.get("brands")), "id", id);
    }

    JsonObject cityOut(String id) {
        JsonObject city = find(objects(data.get("cities")), "id", id);
        return city == null ? null : city.deepCopy();
    }

    JsonObject brandOut(JsonObject b) {
        return pick(b, "id", "name", "thumbnail");
    }

    JsonObject modelBaseOut(JsonObject m) {
        return pick(m, "id", "name", "image");
    }

    JsonObject modelOut(JsonObject m) {
        JsonObject o = modelBaseOut(m);
        o.add("brand", brandOut(brandData(str(m, "brandId"))));
        return o;
    }

    List<JsonObject> modelsOfBrand(String brandId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : objects(data.get("models"))) {
            if (brandId.equals(str(m, "brandId"))) {
                out.add(m);
            }
        }
        return out;
    }

    JsonObject dealerOut(JsonObject d) {
        JsonObject o = pick(d, "dealerId", "name", "description", "site", "workDays", "serviceWorkDays",
                "departments", "Legals", "phones", "gallery", "utcDiff", "isSales", "isService", "availableTaxi",
                "availableReplacementCar");
        JsonObject address = d.getAsJsonObject("address").deepCopy();
        address.add("city", nullable(cityOut(str(d, "city"))));
        o.add("address", address);
        o.add("city", nullable(cityOut(str(d, "city"))));
        JsonArray brands = new JsonArray();
        for (String b : strings(d.get("brands"))) {
            brands.add(brandOut(brandData(b)));
        }
        o.add("brands", brands);
        o.addProperty("specialsCount", dealerSales(str(d, "dealerId")).size());
        return o;
    }

    static JsonElement nullable(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e;
    }

    /** /dealer/list/?brands=&services=&isService=&isSales=: dealers with any of the brands, all of the services, and the flags. */
    List<JsonObject> dealerList(Call c, Account u) {
        Set<String> brands = csv(c.q("brands"));
        Set<String> services = csv(c.q("services"));
        boolean service = "true".equalsIgnoreCase(c.q("isService"));
        boolean sales = "true".equalsIgnoreCase(c.q("isSales"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : dealers()) {
            if (!brands.isEmpty() && intersect(brands, strings(d.get("brands"))).isEmpty()) continue;
            if (!strings(d.get("services")).containsAll(services)) continue;
            if (service && !bool(d, "isService")) continue;
            if (sales && !bool(d, "isSales")) continue;
            out.add(dealerOut(d));
        }
        out.sort(Comparator.comparing(o -> str(o, "name")));
        return out;
    }

    static Set<String> csv(String s) {
        Set<String> out = new LinkedHashSet<>();
        if (s != null) {
            for (String p : s.split(",")) {
                if (!p.trim().isEmpty() && !p.trim().equals("null")) {
                    out.add(p.trim());
                }
            }
        }
        return out;
    }

    static Set<String> intersect(Set<String> a, List<String> b) {
        Set<String> out = new LinkedHashSet<>(a);
        out.retainAll(b);
        return out;
    }

    JsonObject serverConfig(Call c) {
        JsonObject o = data.getAsJsonObject("serverConfig").deepCopy();
        o.addProperty("baseApiUrl", "https://" + c.host + "/api/v4");
        return o;
    }

    Object bonusPoints(String cardId) {
        String card = cardId.replace("║", "/");
        JsonObject found = find(objects(data.get("loyaltyCards")), "CardNumber", card);
        if (found == null) {
            throw fail(404, "CARD_NOT_FOUND");
        }
        return new JsonPrimitive(num(found, "Balance", 0));
    }

    // ---- news and offers ----

    /** The personal offers of the given user (data.json names each offer's user by phone). */
    List<JsonObject> userSpecialsData(Account a) {
        return byIds(objects(data.get("userSpecials")), "Phone", Set.of("+" + a.phone));
    }

    static final String[] SPECIAL_KEYS = {"SpecialId", "Title", "Content", "Thumbnail", "RequestDescription",
            "RequestType", "DealerId", "DepartmentId", "RequestBrandId", "RequestTestDriveCarId", "StartDate", "EndDate",
            "RatioActionsWideScreen"};

    JsonObject dealerSpecialOut(JsonObject s) {
        JsonObject o = pick(s, SPECIAL_KEYS);
        o.add("PhoneCommon", s.get("PhoneCommon"));
        JsonArray contacts = new JsonArray();
        for (String id : strings(s.get("dealerIds"))) {
            JsonObject d = dealerData(id);
            JsonObject dc = new JsonObject();
            List<String> phones = strings(d.get("phones"));
            dc.addProperty("Phone", phones.isEmpty() ? null : phones.get(0));
            dc.addProperty("dealerId", id);
            dc.addProperty("dealerName", str(d, "name"));
            contacts.add(dc);
        }
        o.add("CallContacts", contacts);
        return o;
    }

    JsonObject userSpecialOut(JsonObject s) {
        JsonObject o = pick(s, SPECIAL_KEYS);
        o.add("CallContact", s.get("CallContact"));
        return o;
    }

    List<JsonObject> userSpecials(Account a) {
        return map(userSpecialsData(a), this::userSpecialOut);
    }

    /** Offers of a dealer, or of a brand (the app passes either). */
    List<JsonObject> dealerSales(String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : objects(data.get("dealerSpecials"))) {
            if (id.equals(str(s, "RequestBrandId")) || id.equals(str(s, "DealerId")) || strings(s.get("dealerIds")).contains(id)) {
                out.add(dealerSpecialOut(s));
            }
        }
        return out;
    }

    String providerName(String providerId) {
        JsonObject p = find(objects(data.get("providers")), "ProviderId", providerId);
        return p == null ? null : str(p, "Name");
    }

    JsonObject newsPreviewOut(JsonObject n) {
        JsonObject o = pick(n, "NewsId", "Title", "IsTitleVisibleInFeed", "Subtitle", "CommentsCount", "LikesCount",
                "ImagesCount", "CommentsEnabled", "Date", "Thumbnail");
        o.addProperty("Source", providerName(str(n, "ProviderId")));
        return o;
    }

    JsonObject newsOut(JsonObject n) {
        return pick(n, "Content");
    }

    /** /services/getfeed?providers=&take=&skip=: news and dealer offers of the chosen providers, with the user's own offers, newest first. */
    JsonObject feed(Call c, Account u) {
        Set<String> providers = csv(c.q("providers"));
        List<Object[]> entries = new ArrayList<>();
        for (JsonObject n : objects(data.get("news"))) {
            if (providers.isEmpty() || providers.contains(str(n, "ProviderId"))) {
                JsonObject item = new JsonObject();
                item.add("NewsItem", newsPreviewOut(n));
                entries.add(new Object[]{parseDate(str(n, "Date")), item});
            }
        }
        for (JsonObject s : objects(data.get("dealerSpecials"))) {
            if (providers.isEmpty() || providers.contains(str(s, "ProviderId"))) {
                JsonObject item = new JsonObject();
                item.add("DealerSpecial", dealerSpecialOut(s));
                entries.add(new Object[]{parseDate(str(s, "StartDate")), item});
            }
        }
        if (u != null) {
            for (JsonObject s : userSpecialsData(u)) {
                JsonObject item = new JsonObject();
                item.add("UserSpecial", userSpecialOut(s));
                entries.add(new Object[]{parseDate(str(s, "StartDate")), item});
            }
        }
        entries.sort((x, y) -> Long.compare(time(y[0]), time(x[0])));
        List<JsonObject> items = new ArrayList<>();
        for (Object[] e : entries) {
            items.add((JsonObject) e[1]);
        }
        return page(items, c.qInt("skip", 0), c.qInt("take", 0));
    }

    static long time(Object millis) {
        return millis == null ? 0 : (Long) millis;
    }

    // =====================================================================================
    // Service booking
    // =====================================================================================

    List<JsonObject> planServiceLists(String modelId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : objects(data.get("planServices"))) {
            if (strings(s.get("modelIds")).contains(modelId)) {
                out.add(pick(s, "Id", "Name", "MileageStart", "MileageEnd", "MonthCount"));
            }
        }
        return out;
    }

    /** The cost of a maintenance service at a dealer: parts and oil as listed, labour at the dealer's rate. */
    JsonObject serviceDetail(String dealerId, String modelId, String serviceId) {
        JsonObject d = dealerData(dealerId);
        JsonObject s = findOr404(objects(data.get("planServices")), "Id", serviceId);
        if (!strings(s.get("modelIds")).contains(modelId)) {
            throw fail(404, "Для этой модели такого ТО нет");
        }
        double labor = Math.round(num(s, "laborCost", 0) * num(d, "laborFactor", 1));
        double parts = num(s, "partsCost", 0);
        double oil = num(s, "oilPrice", 0);
        JsonObject o = new JsonObject();
        o.addProperty("id", str(s, "Id"));
        o.addProperty("name", str(s, "Name"));
        o.addProperty("description", str(s, "description"));
        o.addProperty("mileageEnd", (int) num(s, "MileageEnd", 0));
        o.addProperty("monthCount", (int) num(s, "MonthCount", 0));
        o.addProperty("laborCost", labor);
        o.addProperty("partsCost", parts);
        o.addProperty("oilPrice", oil);
        o.addProperty("totalCost", labor + parts + oil);
        return o;
    }

    JsonObject period(JsonObject dealer, String kind) {
        JsonObject o = new JsonObject();
        o.addProperty("TimePeriod", slotMinutes(dealer, kind));
        o.addProperty("ShowTimeSlotsIntervals", bool(dealer, "showTimeSlotsIntervals"));
        return o;
    }

    static int slotMinutes(JsonObject dealer, String kind) {
        JsonObject p = dealer.getAsJsonObject("slotMinutes");
        return p == null ? 60 : (int) num(p, kind, 60);
    }

    /** The kinds whose bookings share a dealer's slots: TO and SO share the service bays, a test drive its car. */
    static Kind[] slotKinds(String kind) {
        return kind.equals("td") ? new Kind[]{TESTDRIVE} : new Kind[]{PLAN, SERVICE};
    }

    /**
     * Free slots between dateStart and dateEnd: the dealer's working hours cut into slots of its
     * period, later than now, less those booked. Working hours are the dealer's wall clock; the
     * slots go out as UTC instants (the app shows them in the dealer's zone and posts them back).
     */
    JsonArray slots(Call c, JsonObject dealer, String kind, String carId) {
        int minutes = slotMinutes(dealer, kind);
        long step = TimeUnit.MINUTES.toMillis(minutes);
        long off = TimeUnit.HOURS.toMillis((long) num(dealer, "utcDiff", 0));
        long now = System.currentTimeMillis() + off;
        Long from = parseDate(c.q("dateStart"));
        Long to = parseDate(c.q("dateEnd"));
        if (from == null) {
            from = now;
        }
        if (to == null || to <= from) {
            to = from + 14 * DAY;
        }
        to = Math.min(to, from + 62 * DAY);
        List<JsonObject> days = objects(dealer.get(kind.equals("td") ? "workDays" : "serviceWorkDays"));
        if (days.isEmpty()) {
            days = objects(dealer.get("workDays"));
        }
        JsonArray out = new JsonArray();
        for (long day = from - Math.floorMod(from, DAY); day < to; day += DAY) {
            int dow = (int) (Math.floorMod(day / DAY + 3, 7L) + 1);   // 1970-01-01 was a Thursday (4)
            for (JsonObject wd : days) {
                if ((int) num(wd, "dayOfWeek", 0) != dow) {
                    continue;
                }
                long start = day + clock(str(wd, "startTime"));
                long end = day + clock(str(wd, "endTime"));
                for (long t = start; t + step <= end; t += step) {
                    if (t < from || t + step > to || t < now || booked(str(dealer, "dealerId"), slotKinds(kind), carId, t - off, t + step - off, null)) {
                        continue;
                    }
                    JsonObject slot = new JsonObject();
                    slot.addProperty("StartDate", date(t - off));
                    slot.addProperty("EndDate", date(t + step - off));
                    out.add(slot);
                }
            }
        }
        return out;
    }

    /** "HH:mm" to milliseconds after midnight. */
    static long clock(String hhmm) {
        String[] p = (hhmm == null ? "0:0" : hhmm).split(":");
        return TimeUnit.HOURS.toMillis(Integer.parseInt(p[0].trim()))
                + TimeUnit.MINUTES.toMillis(p.length > 1 ? Integer.parseInt(p[1].trim()) : 0);
    }

    /** Whether an active booking of these kinds at the dealer (and car, for a test drive) starts within [from, to). */
    boolean booked(String dealerId, Kind[] kinds, String carId, long from, long to, Record except) {
        for (Record r : records) {
            if (r == except || !r.active() || !contains(kinds, r.kind) || !dealerId.equals(str(r.body, "DealerId"))) {
                continue;
            }
            if (carId != null && !carId.equals(str(r.body, "CarId"))) {
                continue;
            }
            Long t = parseDate(str(r.body, REQUEST_TIME));
            if (t != null && t >= from && t < to) {
                return true;
            }
        }
        return false;
    }

    static boolean contains(Kind[] kinds, Kind k) {
        for (Kind x : kinds) {
            if (x == k) {
                return true;
            }
        }
        return false;
    }

    /** Stores a TO, SO or test-drive booking after checking its dealer, car and that its slot is free. */
    JsonObject book(Account a, Kind kind, JsonObject body) {
        JsonObject dealer = dealerData(str(body, "DealerId"));
        String carId = null;
        if (kind == TESTDRIVE) {
            carId = str(body, "CarId");
            if (!testDriveCarsAt(str(dealer, "dealerId")).contains(find(objects(data.get("testDriveCars")), "CarId", carId))) {
                throw fail(400, "Этот автомобиль для тест-драйва у дилера не найден");
            }
        } else if (vehicle(a, str(body, "VehicleId")) == null) {
            throw fail(400, "Автомобиль не найден");
        }
        if (kind == PLAN) {
            findOr404(objects(data.get("planServices")), "Id", str(body, "ServiceId"));
        }
        Long start = parseDate(str(body, REQUEST_TIME));
        if (start == null) {
            throw fail(400, "Не выбрано время");
        }
        String k = kind == PLAN ? "to" : kind == SERVICE ? "so" : "td";
        long step = TimeUnit.MINUTES.toMillis(slotMinutes(dealer, k));
        if (booked(str(dealer, "dealerId"), slotKinds(k), carId, start - step + 1, start + step, null)) {
            throw fail(409, "Выбранное время уже занято");
        }
        return store(a, kind, body);
    }

    JsonObject store(Account a, Kind kind, JsonObject body) {
        JsonObject b = body.deepCopy();
        String id = newId(kind.name.substring(0, 2));
        long now = System.currentTimeMillis();
        b.addProperty(kind.idKey, id);
        if (kind.stateKey != null) {
            b.addProperty(kind.stateKey, "Pending");
        }
        if (kind.createdKey != null) {
            b.addProperty(kind.createdKey, date(now));
        }
        records.add(new Record(id, kind, a, b, now));
        return b.deepCopy();
    }

    Record record(Account a, Kind kind, String id) {
        for (Record r : records) {
            if (r.kind == kind && r.id.equals(id) && r.owner == a) {
                return r;
            }
        }
        throw fail(404, "Заявка не найдена");
    }

    JsonObject read(Account a, Kind kind, String id) {
        return record(a, kind, id).body.deepCopy();
    }

    JsonObject cancel(Account a, Kind kind, String id) {
        Record r = record(a, kind, id);
        r.body.addProperty(kind.stateKey, "Cancelled");
        return r.body.deepCopy();
    }

    List<JsonObject> vehicleHistory(Account a, Kind kind, String vehicleId) {
        List<JsonObject> out = new ArrayList<>();
        for (Record r : records) {
            if (r.owner == a && r.kind == kind && vehicleId.equals(str(r.body, "VehicleId"))) {
                out.add(r.body.deepCopy());
            }
        }
        return out;
    }

    /** Everything the user asked for, newest first, each under the key of its kind. */
    List<JsonObject> history(Account a) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record r = records.get(i);
            if (r.owner != a || r.kind.historyKey == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            if (r.kind == PHONE_CALL) {
                JsonObject call = new JsonObject();
                call.addProperty("id", r.id);
                call.addProperty("dealerName", str(r.body, "dealerName"));
                call.addProperty("time", date(r.created));
                item.add("Call", call);
            } else {
                item.add(r.kind.historyKey, r.body.deepCopy());
            }
            item.addProperty("Time", date(r.created));
            out.add(item);
        }
        return out;
    }

    // ---- test drive ----

    JsonObject testDriveCarOut(JsonObject car) {
        return pick(car, "CarId", "Name", "Thumbnail");
    }

    List<JsonObject> testDriveCarsAt(String dealerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject car : objects(data.get("testDriveCars"))) {
            if (strings(car.get("dealerIds")).contains(dealerId)) {
                out.add(car);
            }
        }
        return out;
    }

    List<JsonObject> testDriveDealers(String carId) {
        JsonObject car = find(objects(data.get("testDriveCars")), "CarId", carId);
        List<JsonObject> out = new ArrayList<>();
        if (car != null) {
            for (String id : strings(car.get("dealerIds"))) {
                out.add(dealerData(id));
            }
        }
        return out;
    }

    /** The dealer's test-drive cars and the dealers that have the given car. */
    JsonObject testDriveCarsAndDealers(String carId, String dealerId) {
        JsonObject o = new JsonObject();
        o.add("TestDriveCars", array(map(testDriveCarsAt(dealerId), this::testDriveCarOut)));
        o.add("Dealers", array(map(testDriveDealers(carId), this::dealerOut)));
        return o;
    }

    // =====================================================================================
    // Other requests
    // =====================================================================================

    JsonObject orderCall(Account a, JsonObject body) {
        JsonObject d = dealerData(str(body, "dealerId"));
        JsonObject b = body.deepCopy();
        b.addProperty("dealerName", str(d, "name"));
        String dep = str(body, "departmentId");
        if (dep != null) {
            JsonObject department = findOr404(objects(data.get("callDepartments")), "Id", dep);
            b.addProperty("departmentName", str(department, "Name"));
        }
        return store(a, CALL, b);
    }

    /** Brands a sales dealer (all of them, or the given one) sells, which credit is offered for. */
    List<JsonObject> creditBrands(String dealerId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject d : dealers()) {
            if (bool(d, "isSales") && (dealerId == null || dealerId.equals(str(d, "dealerId")))) {
                ids.addAll(strings(d.get("brands")));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : objects(data.get("brands"))) {
            if (ids.contains(str(b, "id"))) {
                out.add(b);
            }
        }
        return out;
    }

    List<JsonObject> creditModels(String dealerId, String brandId) {
        if (!contains(creditBrands(dealerId), brandId)) {
            return new ArrayList<>();
        }
        return modelsOfBrand(brandId);
    }

    static boolean contains(List<JsonObject> brands, String id) {
        for (JsonObject b : brands) {
            if (id.equals(str(b, "id"))) {
                return true;
            }
        }
        return false;
    }

    List<JsonPrimitive> creditDealerIds(String modelId) {
        JsonObject m = findOr404(objects(data.get("models")), "id", modelId);
        List<JsonPrimitive> out = new ArrayList<>();
        for (JsonObject d : dealers()) {
            if (bool(d, "isSales") && strings(d.get("brands")).contains(str(m, "brandId"))) {
                out.add(new JsonPrimitive(str(d, "dealerId")));
            }
        }
        return out;
    }

    JsonObject credit(Account a, JsonObject body) {
        JsonObject d = dealerData(str(body, "dealerId"));
        JsonObject m = findOr404(objects(data.get("models")), "id", str(body, "modelId"));
        if (!creditDealerIds(str(m, "id")).contains(new JsonPrimitive(str(d, "dealerId")))) {
            throw fail(400, "Дилер не продаёт эту модель");
        }
        if (num(body, "money", 0) <= 0 || num(body, "months", 0) <= 0) {
            throw fail(400, "Не указаны сумма или срок кредита");
        }
        JsonObject b = body.deepCopy();
        b.addProperty("dealerName", str(d, "name"));
        b.addProperty("modelName", str(m, "name"));
        b.addProperty("brandName", str(brandData(str(m, "brandId")), "name"));
        return store(a, CREDIT, b);
    }

    JsonObject insurance(Account a, JsonObject body) {
        JsonObject d = dealerData(str(body, "DealerId"));
        JsonObject b = brandData(str(body, "BrandId"));
        int type = (int) num(body, "InsuranceType", 0);
        boolean known = false;
        for (JsonObject t : objects(data.get("insuranceTypes"))) {
            known |= (int) num(t, "Value", -1) == type;
        }
        if (!known) {
            throw fail(400, "Неизвестный вид страхования");
        }
        JsonObject o = new JsonObject();
        o.addProperty("InsuranceType", type);
        o.addProperty("BrandId", str(b, "id"));
        o.addProperty("BrandName", str(b, "name"));
        o.addProperty("DealerId", str(d, "dealerId"));
        o.addProperty("DealerName", str(d, "name"));
        return store(a, INSURANCE, o);
    }

    JsonObject accessoryRequest(Account a, JsonObject body) {
        JsonObject acc = findOr404(objects(data.get("accessories")), "id", str(body, "accessoryId"));
        String dealerId = str(body, "dealerId");
        if (find(objects(acc.get("dealers")), "dealerId", dealerId) == null) {
            throw fail(400, "У дилера нет этого аксессуара");
        }
        JsonObject b = body.deepCopy();
        b.addProperty("dealerName", str(dealerData(dealerId), "name"));
        return store(a, ACCESSORY, b);
    }

    JsonObject autoParts(Account a, JsonObject body) {
        JsonObject d = dealerData(str(body, "DealerId"));
        if (blank(str(body, "PartInfo"))) {
            throw fail(400, "Не указана запчасть");
        }
        if (vehicle(a, str(body, "VehicleId")) == null) {
            throw fail(400, "Автомобиль не найден");
        }
        JsonObject b = body.deepCopy();
        b.addProperty("DealerName", str(d, "name"));
        return store(a, AUTOPARTS, b);
    }

    JsonObject logCall(Account u, JsonObject body) {
        JsonObject b = pick(body, "objectId", "phone", "type");
        JsonObject d = find(dealers(), "dealerId", str(body, "objectId"));
        if (d != null) {
            b.addProperty("dealerName", str(d, "name"));
        }
        return store(u, PHONE_CALL, b);
    }

    JsonObject payment(Account a, JsonObject body) {
        JsonObject d = dealerData(str(body, "DealerId"));
        if (find(objects(d.get("Legals")), "LegalId", str(body, "LegalId")) == null) {
            throw fail(400, "Юридическое лицо дилера не найдено");
        }
        if (num(body, "Amount", 0) <= 0) {
            throw fail(400, "Не указана сумма");
        }
        return store(a, PAYMENT, pick(body, "Amount", "BillNumber", "DealerId", "LegalId", "DocumentNumber", "Successfully"));
    }

    Object dealerFeedback(Account u, JsonObject body) {
        dealerData(str(body, "dealerId"));
        if (blank(str(body, "message"))) {
            throw fail(400, "Пустое сообщение");
        }
        return store(u, DEALER_FEEDBACK, pick(body, "dealerId", "message"));
    }

    Object appFeedback(Account u, JsonObject body) {
        if (blank(str(body, "message"))) {
            throw fail(400, "Пустое сообщение");
        }
        return store(u, APP_FEEDBACK, pick(body, "email", "message"));
    }

    Object upload(Account a, Call c) {
        if (c.body.length == 0) {
            throw fail(400, "Пустой файл");
        }
        String id = newId("up");
        uploads.put(id, c.body);
        return image(id, c.host, Pictures.aspectRatio(c.body));
    }

    Object picture(Call c, String id) {
        byte[] bytes = uploads.get(id);
        if (bytes != null) {
            boolean png = bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
            return new Call.Reply(200, png ? "image/png" : "image/jpeg", bytes);
        }
        return new Call.Reply(200, "image/png", Pictures.placeholder(id, c.qInt("width", 0), c.qInt("height", 0)));
    }

    // ---- service book, orders, fines ----

    boolean owns(Account a, String vin) {
        for (JsonObject v : a.vehicles) {
            if (vin != null && vin.equalsIgnoreCase(str(v, "Vin"))) {
                return true;
            }
        }
        return false;
    }

    /** The work orders of one of the user's cars, with their totals summed from the rows. */
    List<JsonObject> workOrders(Account a, String vin) {
        if (!owns(a, vin)) {
            throw fail(404, "Автомобиль не найден");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : objects(data.get("workOrders"))) {
            if (!vin.equalsIgnoreCase(str(w, "VIN"))) {
                continue;
            }
            JsonObject o = w.deepCopy();
            o.remove("dealerId");
            o.addProperty("DealerName", str(dealerData(str(w, "dealerId")), "name"));
            double hours = 0;
            double labor = 0;
            double parts = 0;
            for (JsonObject row : objects(w.get("LaborRows"))) {
                hours += num(row, "LaborHours", 0);
                labor += num(row, "TotalSum", 0);
            }
            for (JsonObject row : objects(w.get("PartsRows"))) {
                parts += num(row, "TotalSum", 0);
            }
            o.addProperty("TotalLaborHours", hours);
            o.addProperty("LaborSumTotal", labor);
            o.addProperty("PartsSumTotal", parts);
            out.add(o);
        }
        return out;
    }

    /** The orders of the user's cars; status and time are those of the order's last state. */
    List<JsonObject> orders(Account a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : objects(data.get("orders"))) {
            for (JsonObject v : a.vehicles) {
                if (str(o, "Vin").equalsIgnoreCase(String.valueOf(str(v, "Vin")))) {
                    JsonObject r = pick(o, "Id", "Description", "Name", "Number");
                    List<JsonObject> states = objects(o.get("History"));
                    JsonObject last = states.isEmpty() ? null : states.get(states.size() - 1);
                    r.addProperty("VehicleId", str(v, "Id"));
                    r.addProperty("Status", last == null ? null : str(last, "Name"));
                    r.addProperty("LastChangeDateTime", last == null ? null : str(last, "DateTime"));
                    r.addProperty("IsClosed", last != null && bool(last, "Final"));
                    out.add(r);
                }
            }
        }
        return out;
    }

    List<JsonObject> orderHistory(Account a, String orderId) {
        for (JsonObject o : orders(a)) {
            if (orderId.equals(str(o, "Id"))) {
                return map(objects(findOr404(objects(data.get("orders")), "Id", orderId).get("History")),
                        s -> pick(s, "Id", "Name", "DateTime"));
            }
        }
        throw fail(404, "Заказ не найден");
    }

    JsonObject newCaptcha(Account a, Call c) {
        String id = newId("cap");
        String word = String.format(Locale.ROOT, "%05d", random.nextInt(100000));
        captchas.put(id, word);
        JsonObject o = new JsonObject();
        o.addProperty("CaptchaUrl", "https://" + c.host + "/api/v4/services/fines/captcha/" + id);
        o.addProperty("ValidationError", "");
        return o;
    }

    Object captchaPicture(String id) {
        String word = captchas.get(id);
        if (word == null) {
            throw fail(404, "Captcha not found");
        }
        return new Call.Reply(200, "image/png", Pictures.captcha(word));
    }

    /**
     * The fines of a plate and registration certificate, once the captcha (named by the last
     * segment of CaptchaUrl) is solved. A wrong word is 500, as the app expects; missing numbers
     * come back as ValidationError.
     */
    JsonObject checkFines(Account a, JsonObject body) {
        String url = str(body, "CaptchaUrl");
        String id = url == null ? null : url.substring(url.lastIndexOf('/') + 1);
        String word = id == null ? null : captchas.get(id);
        if (word == null || !word.equals(String.valueOf(str(body, "CaptchaWord")).trim())) {
            throw fail(500, "Неверный код с картинки");
        }
        captchas.remove(id);
        JsonObject o = pick(body, "LicensePlateNumber", "RegCertNumber");
        String plate = plateKey(str(body, "LicensePlateNumber"));
        String cert = plateKey(str(body, "RegCertNumber"));
        if (plate.isEmpty() || cert.isEmpty()) {
            o.addProperty("ValidationError", "Укажите госномер и номер СТС");
            return o;
        }
        JsonArray fines = new JsonArray();
        for (JsonObject f : objects(data.get("fines"))) {
            if (plate.equals(plateKey(str(f, "LicensePlateNumber"))) && cert.equals(plateKey(str(f, "RegCertNumber")))) {
                for (JsonObject detail : objects(f.get("FineDetails"))) {
                    fines.add(detail.deepCopy());
                }
            }
        }
        o.addProperty("ValidationError", "");
        o.add("FineDetails", fines);
        return o;
    }

    /** Upper case without spaces, Latin look-alike letters as the Cyrillic ones plates use. */
    static String plateKey(String s) {
        if (s == null) {
            return "";
        }
        String up = s.replaceAll("[\\s-]", "").toUpperCase(Locale.ROOT);
        String latin = "ABEKMHOPCTYX";
        String cyr = "АВЕКМНОРСТУХ";
        StringBuilder b = new StringBuilder();
        for (char ch : up.toCharArray()) {
            int i = latin.indexOf(ch);
            b.append(i >= 0 ? cyr.charAt(i) : ch);
        }
        return b.toString();
    }

    // ---- questions ----

    JsonObject ask(Account a, String threadId, String text) {
        if (!"network".equals(threadId)) {
            dealerData(threadId);
        }
        if (blank(text)) {
            throw fail(400, "Пустой вопрос");
        }
        return message(a, threadId, text, true);
    }

    JsonObject message(Account a, String threadId, String text, boolean fromUser) {
        JsonObject m = new JsonObject();
        m.addProperty("Thread", threadId);
        m.addProperty("Text", text);
        m.addProperty("TimeUtc", date(System.currentTimeMillis()));
        m.addProperty("IsFromUser", fromUser);
        return store(a, QUESTION, m);
    }

    List<JsonObject> thread(Account a, String threadId) {
        List<JsonObject> out = new ArrayList<>();
        for (Record r : records) {
            if (r.owner == a && r.kind == QUESTION && threadId.equals(str(r.body, "Thread"))) {
                out.add(pick(r.body, "Text", "TimeUtc", "IsFromUser"));
            }
        }
        return out;
    }

    List<JsonObject> threads(Account a) {
        Map<String, JsonObject> byDealer = new LinkedHashMap<>();
        for (Record r : records) {
            String t = str(r.body, "Thread");
            if (r.owner != a || r.kind != QUESTION || "network".equals(t)) {
                continue;
            }
            JsonObject item = byDealer.computeIfAbsent(t, k -> {
                JsonObject o = new JsonObject();
                o.addProperty("DealerId", k);
                o.addProperty("ItemsCount", 0);
                return o;
            });
            item.addProperty("ItemsCount", item.get("ItemsCount").getAsInt() + 1);
            item.addProperty("LastUpdateTime", str(r.body, "TimeUtc"));
        }
        return new ArrayList<>(byDealer.values());
    }

    // =====================================================================================
    // Stock and accessories
    // =====================================================================================

    List<JsonObject> stockCars(boolean used) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject car : objects(data.get("stock"))) {
            if (bool(car, "used") == used) {
                out.add(car);
            }
        }
        return out;
    }

    JsonObject stockCar(boolean used, String id) {
        return findOr404(stockCars(used), "id", id);
    }

    List<JsonObject> stockBrands(boolean used) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject car : stockCars(used)) {
            ids.add(str(car, "brandId"));
        }
        return byIds(objects(data.get("brands")), "id", ids);
    }

    List<JsonObject> stockModels(boolean used, String brandId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject car : stockCars(used)) {
            if (brandId.equals(str(car, "brandId"))) {
                ids.add(str(car, "modelId"));
            }
        }
        return byIds(objects(data.get("models")), "id", ids);
    }

    static List<JsonObject> byIds(List<JsonObject> all, String key, Set<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) {
            if (ids.contains(str(o, key))) {
                out.add(o);
            }
        }
        return out;
    }

    List<String> carDealerIds(JsonObject car) {
        List<String> out = new ArrayList<>();
        for (JsonObject d : objects(car.get("dealers"))) {
            out.add(str(d, "dealerId"));
        }
        return out;
    }

    boolean inRegion(List<String> dealerIds, String regionId) {
        for (String id : dealerIds) {
            if (regionId.equals(str(dealerData(id), "city"))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the car passes the search parameters, leaving out the one named by skip (for the form's option lists). */
    boolean carMatches(JsonObject car, Call c, String skip) {
        List<String> dealerIds = carDealerIds(car);
        if (!"region".equals(skip) && c.q("regionId") != null && !inRegion(dealerIds, c.q("regionId"))) return false;
        if (!"dealer".equals(skip) && c.q("dealerId") != null && !dealerIds.contains(c.q("dealerId"))) return false;
        if (!"brand".equals(skip) && c.q("brandId") != null && !c.q("brandId").equals(str(car, "brandId"))) return false;
        if (!"model".equals(skip) && !"brand".equals(skip) && c.q("modelId") != null && !c.q("modelId").equals(str(car, "modelId"))) return false;
        if (!"modif".equals(skip) && c.q("modifId") != null && !c.q("modifId").equals(str(car, "modifId"))) return false;
        if (!"trans".equals(skip) && c.q("transId") != null && !c.q("transId").equals(str(car, "transId"))) return false;
        int year = (int) num(car, "prodYear", 0);
        if (!"year".equals(skip) && (year < c.qInt("startYear", Integer.MIN_VALUE) || year > c.qInt("endYear", Integer.MAX_VALUE))) return false;
        int price = (int) num(car, "price", 0);
        if (!"price".equals(skip) && (price < c.qInt("startPrice", Integer.MIN_VALUE) || price > c.qInt("endPrice", Integer.MAX_VALUE))) return false;
        if (!"availability".equals(skip) && c.q("availability") != null
                && Boolean.parseBoolean(c.q("availability")) != bool(car, "availability")) return false;
        return true;
    }

    List<JsonObject> stockSearch(Call c, boolean used) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject car : stockCars(used)) {
            if (carMatches(car, c, null)) {
                JsonObject o = new JsonObject();
                JsonObject model = find(objects(data.get("models")), "id", str(car, "modelId"));
                o.addProperty("Id", str(car, "id"));
                o.addProperty("BrandName", str(brandData(str(car, "brandId")), "name"));
                o.addProperty("ModelName", model == null ? null : str(model, "name"));
                o.addProperty("ModifName", str(car, "modifName"));
                o.addProperty("Color", str(car, "color"));
                o.addProperty("Price", (int) num(car, "price", -1));
                o.addProperty("CurrencySymbol", str(car, "currencySymbol"));
                o.addProperty("ModelFileId", model == null ? null : imageId(str(model, "image")));
                o.add("FileIds", stringArray(strings(car.get("images"))));
                o.add("ImageUrls", imageUrls(strings(car.get("images")), c.host));
                out.add(o);
            }
        }
        return out;
    }

    /** The dealers among the given ids, by id and name, as a search form lists them. */
    JsonArray dealerNames(Set<String> dealerIds) {
        JsonArray dealers = new JsonArray();
        for (JsonObject d : byIds(dealers(), "dealerId", dealerIds)) {
            JsonObject sd = new JsonObject();
            sd.addProperty("DealerId", str(d, "dealerId"));
            sd.addProperty("Name", str(d, "name"));
            dealers.add(sd);
        }
        return dealers;
    }

    /** The search form: for each choice the options the other choices leave, the matching count and the year and price ranges. */
    JsonObject stockForm(Call c, boolean used) {
        List<JsonObject> cars = stockCars(used);
        Set<String> dealerIds = new LinkedHashSet<>();
        Set<String> brandIds = new LinkedHashSet<>();
        Set<String> modelIds = new LinkedHashSet<>();
        Set<String> regionIds = new LinkedHashSet<>();
        Map<String, String> transmissions = new LinkedHashMap<>();
        Map<String, String> modifications = new LinkedHashMap<>();
        int count = 0;
        int minYear = Integer.MAX_VALUE, maxYear = 0, minPrice = Integer.MAX_VALUE, maxPrice = 0;
        for (JsonObject car : cars) {
            if (carMatches(car, c, "dealer")) dealerIds.addAll(carDealerIds(car));
            if (carMatches(car, c, "region")) {
                for (String d : carDealerIds(car)) regionIds.add(str(dealerData(d), "city"));
            }
            if (carMatches(car, c, "brand")) brandIds.add(str(car, "brandId"));
            if (carMatches(car, c, "model") && c.q("brandId") != null) modelIds.add(str(car, "modelId"));
            if (carMatches(car, c, "modif")) modifications.put(str(car, "modifId"), str(car, "modifName"));
            if (carMatches(car, c, "trans")) {
                JsonObject t = find(objects(data.get("transmissionGroups")), "id", str(car, "transId"));
                if (t != null) transmissions.put(str(t, "id"), str(t, "name"));
            }
            if (carMatches(car, c, "year")) {
                minYear = Math.min(minYear, (int) num(car, "prodYear", 0));
                maxYear = Math.max(maxYear, (int) num(car, "prodYear", 0));
            }
            if (carMatches(car, c, "price")) {
                minPrice = Math.min(minPrice, (int) num(car, "price", 0));
                maxPrice = Math.max(maxPrice, (int) num(car, "price", 0));
            }
            if (carMatches(car, c, null)) count++;
        }
        JsonObject o = new JsonObject();
        o.add("Dealers", dealerNames(dealerIds));
        o.add("Brands", array(map(byIds(objects(data.get("brands")), "id", brandIds), this::brandOut)));
        o.add("Models", array(map(byIds(objects(data.get("models")), "id", modelIds), this::modelBaseOut)));
        o.add("Transmissions", idNames(transmissions));
        o.add("Modifications", idNames(modifications));
        o.add("Regions", array(copies(byIds(objects(data.get("cities")), "id", regionIds))));
        o.addProperty("UpdatedField", c.qInt("updatedField", 0));
        o.addProperty("DealerId", c.q("dealerId"));
        o.addProperty("BrandId", c.q("brandId"));
        o.addProperty("ModelId", c.q("modelId"));
        o.addProperty("ModificationId", c.q("modifId"));
        o.addProperty("TransId", c.q("transId"));
        o.addProperty("RegionId", c.q("regionId"));
        o.addProperty("ItemsCount", count);
        o.addProperty("MinYear", minYear == Integer.MAX_VALUE ? 0 : minYear);
        o.addProperty("MaxYear", maxYear);
        o.addProperty("MinPrice", minPrice == Integer.MAX_VALUE ? 0 : minPrice);
        o.addProperty("MaxPrice", maxPrice);
        o.addProperty("StartYear", c.qInt("startYear", -1));
        o.addProperty("EndYear", c.qInt("endYear", -1));
        o.addProperty("StartPrice", c.qInt("startPrice", -1));
        o.addProperty("EndPrice", c.qInt("endPrice", -1));
        if (c.q("availability") != null) {
            o.addProperty("CarAvailability", Boolean.parseBoolean(c.q("availability")));
        }
        return o;
    }

    static JsonArray idNames(Map<String, String> m) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, String> e : m.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", e.getKey());
            o.addProperty("name", e.getValue());
            a.add(o);
        }
        return a;
    }

    JsonArray stockDealers(JsonObject item) {
        JsonArray out = new JsonArray();
        for (JsonObject sd : objects(item.get("dealers"))) {
            JsonObject d = dealerData(str(sd, "dealerId"));
            JsonObject o = new JsonObject();
            o.addProperty("DealerId", str(d, "dealerId"));
            o.addProperty("Name", str(d, "name"));
            o.add("Phones", d.get("phones").deepCopy());
            o.addProperty("HasInStock", bool(sd, "HasInStock"));
            out.add(o);
        }
        return out;
    }

    JsonObject stockItemOut(JsonObject car) {
        JsonObject o = pick(car, "id", "modifName", "complectName", "color", "transmissionType", "engineType",
                "bodyType", "driveType", "vin", "description", "price", "currencySymbol", "prodYear", "engineForce",
                "mileage", "updated", "availability", "availabilityDescription", "testDriveCarId");
        o.addProperty("brandName", str(brandData(str(car, "brandId")), "name"));
        JsonObject model = find(objects(data.get("models")), "id", str(car, "modelId"));
        o.addProperty("modelName", model == null ? null : str(model, "name"));
        o.add("imageUrls", imageUrls(strings(car.get("images")), hostOfCall));
        o.add("dealers", stockDealers(car));
        return o;
    }

    List<JsonObject> accessories() {
        return objects(data.get("accessories"));
    }

    List<JsonObject> accessoryBrands() {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject a : accessories()) {
            ids.add(str(a, "brandId"));
        }
        return byIds(objects(data.get("brands")), "id", ids);
    }

    List<JsonObject> accessoryCategories(String brandId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject a : accessories()) {
            if (brandId.equals(str(a, "brandId"))) {
                ids.add(str(a, "categoryId"));
            }
        }
        return copies(byIds(objects(data.get("accessoryCategories")), "id", ids));
    }

    boolean accessoryMatches(JsonObject a, Call c, String skip) {
        List<String> dealerIds = carDealerIds(a);
        if (!"region".equals(skip) && c.q("regionId") != null && !inRegion(dealerIds, c.q("regionId"))) return false;
        if (!"dealer".equals(skip) && c.q("dealerId") != null && !dealerIds.contains(c.q("dealerId"))) return false;
        if (!"brand".equals(skip) && c.q("brandId") != null && !c.q("brandId").equals(str(a, "brandId"))) return false;
        if (!"model".equals(skip) && c.q("modelName") != null
                && !String.valueOf(str(a, "model")).toLowerCase(Locale.ROOT).contains(c.q("modelName").toLowerCase(Locale.ROOT))) return false;
        if (!"category".equals(skip) && c.q("categoryId") != null && !c.q("categoryId").equals(str(a, "categoryId"))) return false;
        int price = (int) num(a, "price", 0);
        if (!"price".equals(skip) && (price < c.qInt("startPrice", Integer.MIN_VALUE) || price > c.qInt("endPrice", Integer.MAX_VALUE))) return false;
        if (!"availability".equals(skip) && c.q("availability") != null
                && Boolean.parseBoolean(c.q("availability")) != bool(a, "availability")) return false;
        return true;
    }

    List<JsonObject> accessorySearch(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : accessories()) {
            if (accessoryMatches(a, c, null)) {
                out.add(accessoryOut(a));
            }
        }
        return out;
    }

    JsonObject accessoryOut(JsonObject a) {
        JsonObject o = pick(a, "id", "typePrefix", "vendor", "model", "description", "price", "currencySymbol", "availability");
        o.addProperty("brandName", str(brandData(str(a, "brandId")), "name"));
        JsonObject cat = find(objects(data.get("accessoryCategories")), "id", str(a, "categoryId"));
        o.addProperty("categoryName", cat == null ? null : str(cat, "name"));
        o.add("imageUrls", imageUrls(strings(a.get("images")), hostOfCall));
        o.add("dealers", stockDealers(a));
        return o;
    }

    JsonObject accessoryForm(Call c) {
        Set<String> dealerIds = new LinkedHashSet<>();
        Set<String> brandIds = new LinkedHashSet<>();
        Set<String> regionIds = new LinkedHashSet<>();
        Set<String> categoryIds = new LinkedHashSet<>();
        Set<String> models = new LinkedHashSet<>();
        int count = 0;
        int minPrice = Integer.MAX_VALUE, maxPrice = 0;
        for (JsonObject a : accessories()) {
            if (accessoryMatches(a, c, "dealer")) dealerIds.addAll(carDealerIds(a));
            if (accessoryMatches(a, c, "region")) {
                for (String d : carDealerIds(a)) regionIds.add(str(dealerData(d), "city"));
            }
            if (accessoryMatches(a, c, "brand")) brandIds.add(str(a, "brandId"));
            if (accessoryMatches(a, c, "category")) categoryIds.add(str(a, "categoryId"));
            if (accessoryMatches(a, c, "model")) models.add(str(a, "model"));
            if (accessoryMatches(a, c, "price")) {
                minPrice = Math.min(minPrice, (int) num(a, "price", 0));
                maxPrice = Math.max(maxPrice, (int) num(a, "price", 0));
            }
            if (accessoryMatches(a, c, null)) count++;
        }
        JsonObject o = new JsonObject();
        o.add("Dealers", dealerNames(dealerIds));
        o.add("Brands", array(map(byIds(objects(data.get("brands")), "id", brandIds), this::brandOut)));
        o.add("Regions", array(copies(byIds(objects(data.get("cities")), "id", regionIds))));
        o.add("Categories", array(copies(byIds(objects(data.get("accessoryCategories")), "id", categoryIds))));
        o.add("Models", stringArray(new ArrayList<>(models)));
        o.addProperty("UpdatedField", c.qInt("updatedField", 0));
        o.addProperty("DealerId", c.q("dealerId"));
        o.addProperty("BrandId", c.q("brandId"));
        o.addProperty("CategoryId", c.q("categoryId"));
        o.addProperty("RegionId", c.q("regionId"));
        o.addProperty("ModelName", c.q("modelName"));
        o.addProperty("ItemsCount", count);
        if (minPrice != Integer.MAX_VALUE) {
            o.addProperty("MinPrice", minPrice);
            o.addProperty("MaxPrice", maxPrice);
        }
        if (c.q("startPrice") != null) o.addProperty("StartPrice", c.qInt("startPrice", 0));
        if (c.q("endPrice") != null) o.addProperty("EndPrice", c.qInt("endPrice", 0));
        if (c.q("availability") != null) o.addProperty("Availability", Boolean.parseBoolean(c.q("availability")));
        return o;
    }

    // =====================================================================================
    // Images and helpers
    // =====================================================================================

    /** Host of the call being answered, for the absolute picture URLs built below. */
    String hostOfCall = "127.0.0.1";

    static final String IMAGE = "image:";
    /** How the data file writes dates; answers carry them in the wire form of Call.date. */
    static final java.util.regex.Pattern DATA_DATE = java.util.regex.Pattern.compile("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d");

    static String imageId(String marker) {
        return marker != null && marker.startsWith(IMAGE) ? marker.substring(IMAGE.length()) : marker;
    }

    static String imageUrl(String id, String host) {
        return "https://" + host + "/api/v4/services/image/" + id;
    }

    static JsonObject image(String id, String host, double ratio) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("Url", imageUrl(id, host));
        o.addProperty("AbsoluteUrl", imageUrl(id, host));
        o.addProperty("AcpectRatio", ratio);
        return o;
    }

    static JsonArray imageUrls(List<String> ids, String host) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            a.add(imageUrl(imageId(id), host));
        }
        return a;
    }

    /**
     * A copy of the answer with each "image:ID" string of the data file turned into the Image
     * object the app reads ({Id, Url, AbsoluteUrl, AcpectRatio}) on this host, and each date
     * of the data file into the wire form.
     */
    static JsonElement expand(JsonElement e, String host) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                o.add(en.getKey(), expand(en.getValue(), host));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(expand(x, host));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith(IMAGE)) {
            return image(imageId(e.getAsString()), host, 16.0 / 9.0);
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && DATA_DATE.matcher(e.getAsString()).matches()) {
            return new JsonPrimitive(date(parseDate(e.getAsString())));
        }
        return e;
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : list) {
            if (value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    static JsonObject findOr404(List<JsonObject> list, String key, String value) {
        JsonObject o = find(list, key, value);
        if (o == null) {
            throw fail(404, "Не найдено: " + value);
        }
        return o;
    }

    static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            out.add(o.deepCopy());
        }
        return out;
    }

    static JsonElement copy(JsonElement e) {
        return e == null ? new JsonArray() : e.deepCopy();
    }

    static <T extends JsonElement> List<T> map(List<JsonObject> list, java.util.function.Function<JsonObject, T> f) {
        List<T> out = new ArrayList<>();
        for (JsonObject o : list) {
            out.add(f.apply(o));
        }
        return out;
    }

    static JsonElement one(JsonObject o, java.util.function.Function<JsonObject, JsonObject> f) {
        if (o == null) {
            throw fail(404, "Не найдено");
        }
        return f.apply(o);
    }

    static List<JsonObject> sorted(List<JsonObject> list, String key) {
        list.sort(Comparator.comparingDouble(o -> num(o, key, 0)));
        return list;
    }
}
