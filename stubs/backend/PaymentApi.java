// The card-payment processor stand-in (a billing service, not rebuilt): finds no saved card and declines every payment unless a test switches it to accept.
package backend;

import static backend.Call.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class PaymentApi {

    /** Error code the payment form shows as a failed payment. */
    static final int DECLINED = 12004;

    boolean accept;
    int nextTransaction = 5000;

    /** Answers a call under /rest/api; null for an unknown route. */
    Object handle(Call c) {
        if (c.is("POST", "/rest/api/checkuser")) {
            JsonObject o = new JsonObject();
            o.addProperty("userExists", false);
            return o;
        }
        if (c.is("POST", "/rest/api/payment") || c.is("POST", "/rest/api/payment/resume")) {
            String transaction = str(c.json(), "transactionId");
            JsonObject o = new JsonObject();
            o.addProperty("state", 6);
            o.addProperty("success", accept);
            o.addProperty("transactionId", transaction != null ? transaction : "t" + (++nextTransaction));
            if (!accept) {
                JsonArray codes = new JsonArray();
                codes.add(DECLINED);
                o.add("errorCodes", codes);
            }
            return o;
        }
        return null;
    }
}
