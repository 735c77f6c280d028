// Small working replacement of the app's servers (dealer-network backend, gas-station service, loyalty backends, reverse geocoding) and the card-payment stand-in, over TLS on 127.0.0.1.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves, on https://127.0.0.1:PORT,
 * <ul>
 * <li>/api/v3/..., /api/v4/... the dealer-network backend ({@link DealerApi}),</li>
 * <li>/multigo/... the gas-station service ({@link GasApi}),</li>
 * <li>/loyalty/unit/..., /loyalty/molotok/..., /loyalty/magnitka/... the loyalty backends ({@link LoyaltyApi}),</li>
 * <li>/maps/api/geocode/json reverse geocoding ({@link GeocodeApi}),</li>
 * <li>/rest/api/... the card-payment processor stand-in ({@link PaymentApi}),</li>
 * <li>/partner/login a stand-in of the partner's login page (the users' TokenUrl).</li>
 * </ul>
 * Reference data comes from data.json beside this file; what the app posts is kept in memory.
 * The certificate is backend.p12 beside it; clients trust backend-trust.p12.
 */
public final class Backend {

    public static final int DEFAULT_PORT = 8089;
    static final String KEYSTORE_PASSWORD = "backendpass";

    private final HttpsServer server;
    private final ExecutorService pool;
    private final File dir;
    DealerApi dealer;
    GasApi gas;
    LoyaltyApi loyalty;
    GeocodeApi geocode;
    final PaymentApi payment = new PaymentApi();

    private Backend(int port, File dir) throws IOException {
        this.dir = dir;
        load();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File(dir, "backend.p12"))));
        pool = Executors.newFixedThreadPool(8);
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the replacement on 127.0.0.1:port; the files are read from the folder of the sources (see {@link #folder}). */
    public static Backend start(int port) throws IOException {
        return new Backend(port, folder());
    }

    public static Backend start() throws IOException {
        return start(DEFAULT_PORT);
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Runs it until killed: {@code java backend.Backend [port]}. */
    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("backend listening on https://127.0.0.1:" + b.port() + " (data " + new File(b.dir, "data.json") + ")");
    }

    /**
     * The folder holding data.json and the key store: the system property backend.dir, else
     * stubs/backend under the working directory or one of its parents.
     */
    static File folder() {
        String prop = System.getProperty("backend.dir");
        if (prop != null) {
            return new File(prop);
        }
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/backend");
            if (new File(f, "data.json").isFile()) {
                return f;
            }
        }
        throw new IllegalStateException("stubs/backend/data.json not found; set -Dbackend.dir");
    }

    private void load() throws IOException {
        JsonObject data = JsonParser.parseString(
                new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        dealer = new DealerApi(data);
        gas = new GasApi(data);
        loyalty = new LoyaltyApi(data, dealer);
        geocode = new GeocodeApi(data);
    }

    private static SSLContext sslContext(File keystore) throws IOException {
        try (InputStream in = new FileInputStream(keystore)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (Exception e) {
            throw new IOException("Cannot load " + keystore, e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Call.Reply reply;
        try {
            Call c = new Call(ex);
            Object out;
            synchronized (this) {
                try {
                    out = route(c);
                } catch (Call.Failure f) {
                    out = f.reply;
                }
            }
            if (out == null) {
                out = Call.fail(404, "No route " + c.method + " " + c.path).reply;
            }
            reply = out instanceof Call.Reply ? (Call.Reply) out : Call.Reply.json(200, (JsonElement) out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Call.fail(500, e.toString()).reply;
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.bytes);
        }
    }

    private Object route(Call c) {
        String p = c.path;
        if (p.startsWith("/api/v3/") || p.startsWith("/api/v4/")) {
            c.path = p.substring(7);
            return dealer.handle(c);
        }
        if (p.startsWith("/multigo/")) {
            c.path = p.substring(8);
            return gas.handle(c);
        }
        if (p.startsWith("/loyalty/")) {
            c.path = p.substring(8);
            return loyalty.handle(c);
        }
        if (p.startsWith("/rest/api/")) {
            return payment.handle(c);
        }
        if (p.startsWith("/maps/api/")) {
            return geocode.handle(c);
        }
        if (p.equals("/partner/login")) {
            // Stand-in of the partner's login page: its link ends the login the way the app expects.
            return new Call.Reply(200, "text/html; charset=utf-8",
                    "<html><body><a href=\"about:blank\">Войти</a></body></html>".getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    // ---- test hooks ------------------------------------------------------------------------

    /** The SMS code last sent to the phone (any spelling of it) and not yet used, or null. */
    public synchronized String smsCode(String phone) {
        DealerApi.Account a = dealer.accounts.get(DealerApi.phoneDigits(phone));
        return a == null ? null : a.smsCode;
    }

    /** The restore key last mailed to the e-mail address, or null. */
    public synchronized String restoreKey(String email) {
        String found = null;
        for (Map.Entry<String, String> e : dealer.restoreKeys.entrySet()) {
            if (e.getValue() != null && e.getValue().equalsIgnoreCase(email)) {
                found = e.getKey();
            }
        }
        return found;
    }

    /** The word of the fines captcha handed out last, or null. */
    public synchronized String captchaWord() {
        String found = null;
        for (String w : dealer.captchas.values()) {
            found = w;
        }
        return found;
    }

    /** Makes the payment stand-in accept (true) or decline (false, the default) card payments. */
    public synchronized void acceptPayments(boolean accept) {
        payment.accept = accept;
    }

    /** Sets the state of a stored request as the dealer would (Pending, Accepted, AcceptedWithChanges, Done, Cancelled). */
    public synchronized boolean setRequestState(String requestId, String state) {
        for (DealerApi.Record r : dealer.records) {
            if (r.id.equals(requestId) && r.kind.stateKey != null) {
                r.body.addProperty(r.kind.stateKey, state);
                return true;
            }
        }
        return false;
    }

    /** Adds a dealer's answer to the user's question thread with that dealer ("network" for the brand). */
    public synchronized void answerQuestion(String phone, String dealerId, String text) {
        DealerApi.Account a = dealer.accounts.get(DealerApi.phoneDigits(phone));
        if (a == null) {
            throw new IllegalArgumentException("No user " + phone);
        }
        dealer.message(a, dealerId, text, false);
    }

    /**
     * Copies of what the app posted of one kind: planservice, service, testdrive, call, credit,
     * insurance, accessory, autoparts, phonecall, payment, appfeedback, dealerfeedback, question.
     */
    public synchronized List<JsonObject> requests(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (DealerApi.Record r : dealer.records) {
            if (r.kind.name.equals(kind)) {
                JsonObject o = r.body.deepCopy();
                if (r.owner != null) {
                    o.addProperty("OwnerPhone", "+" + r.owner.phone);
                }
                out.add(o);
            }
        }
        return out;
    }

    /** Copies of the devices' push subscriptions (BundleId, Token, Platform, Phone when signed in), oldest first. */
    public synchronized List<JsonObject> pushSubscriptions() {
        return DealerApi.copies(new ArrayList<>(dealer.pushSubscriptions.values()));
    }

    /** The profile of the user with that phone as /users/me gives it, with its cars under "Vehicles"; null when unknown. */
    public synchronized JsonObject user(String phone) {
        DealerApi.Account a = dealer.accounts.get(DealerApi.phoneDigits(phone));
        if (a == null) {
            return null;
        }
        JsonObject o = dealer.userOut(a);
        o.add("Vehicles", Call.array(DealerApi.copies(a.vehicles)));
        return DealerApi.expand(o, "127.0.0.1:" + port()).getAsJsonObject();
    }

    /** The gas-station filter (its "vf" JSON) registered under the token by that key, or null. */
    public synchronized String gasFilter(String token, String key) {
        GasApi.Session s = gas.sessions.get(token);
        return s == null || s.filters.get(key) == null ? null : s.filters.get(key).toString();
    }

    /** Forgets every user, request, token and upload and reads the data file again. */
    public synchronized void reset() throws IOException {
        load();
        payment.accept = false;
    }
}
