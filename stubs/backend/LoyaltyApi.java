// The three partner loyalty-card backends the app asks for points (by phone, or by card and PIN), answered from the loyalty cards of the data file; a card is linked to the user whose profile's CardNumber it is (a new account gets the card of its phone); a card's QR is its number without the EAN-13 check digit, which the app adds.
package backend;

import static backend.Call.fail;
import static backend.Call.num;
import static backend.Call.objects;
import static backend.Call.str;

import com.google.gson.JsonObject;

import java.nio.charset.Charset;

final class LoyaltyApi {

    final JsonObject data;
    final DealerApi dealer;

    LoyaltyApi(JsonObject data, DealerApi dealer) {
        this.data = data;
        this.dealer = dealer;
    }

    /** The card whose owner's phone ends with the given digits (ten or more), or null. */
    JsonObject cardByPhone(String digits) {
        if (digits.length() < 10) {
            return null;
        }
        String tail = digits.substring(digits.length() - 10);
        for (JsonObject card : objects(data.get("loyaltyCards"))) {
            if (String.valueOf(str(card, "Phone")).replaceAll("\\D", "").endsWith(tail)) {
                return card;
            }
        }
        return null;
    }

    JsonObject cardByNumber(String number) {
        for (JsonObject card : objects(data.get("loyaltyCards"))) {
            if (number.equals(str(card, "CardNumber"))) {
                return card;
            }
        }
        return null;
    }

    /** Answers a call whose path has its "/loyalty" prefix removed; null for an unknown route. */
    Object handle(Call c) {
        // Points by phone (ten digits), as plain cp1251 text ending with the balance.
        if (c.is("GET", "/unit/bonus/points/{}")) {
            Charset cp1251 = Charset.forName("windows-1251");
            JsonObject card = cardByPhone(c.arg(0).replaceAll("\\D", ""));
            if (card == null) {
                return Call.Reply.text(404, "Карта не найдена", cp1251);
            }
            return Call.Reply.text(200, "Баланс: " + (long) num(card, "Balance", 0), cp1251);
        }
        // Balance, QR text and history of a card, with the check of its PIN; without a PIN, only of a card linked to a user.
        if (c.is("GET", "/molotok/bonus/points/{}")) {
            JsonObject card = cardByNumber(c.arg(0));
            if (card == null) {
                throw fail(404, "CARD_NOT_FOUND");
            }
            if (c.q("pin") == null && dealer.accounts.values().stream().noneMatch(a -> c.arg(0).equals(str(a.profile, "CardNumber")))) {
                throw fail(403, "CARD_NOT_LINKED");
            }
            JsonObject o = new JsonObject();
            o.addProperty("Balance", num(card, "Balance", 0));
            o.addProperty("QR", str(card, "QR"));
            o.addProperty("PinIsCorrect", str(card, "Pin").equals(c.q("pin")));
            o.add("History", card.get("History") == null ? new com.google.gson.JsonArray() : card.get("History").deepCopy());
            return o;
        }
        // Bonus of a partner's customer; the card number ends with the ten phone digits and a check digit.
        if (c.is("GET", "/magnitka/bonus/points/{}")) {
            if (!String.valueOf(str(data, "loyaltyPartnerId")).equals(c.q("partner"))) {
                throw fail(403, "Unknown partner");
            }
            String digits = c.arg(0).replaceAll("\\D", "");
            JsonObject card = digits.length() > 10 ? cardByPhone(digits.substring(0, digits.length() - 1)) : null;
            if (card == null) {
                throw fail(404, "Customer not found");
            }
            JsonObject o = new JsonObject();
            o.addProperty("bonus", (int) num(card, "Balance", 0));
            return o;
        }
        return null;
    }
}
