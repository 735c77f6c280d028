/*
 * Parses a mailto string into a map of header fields with lowercase names and exposes to, cc,
 * subject and body from it. parse strips the scheme, splits the query on & and =, URI-decoding
 * names and values, then merges the address part before ? into to. toString writes every field, to
 * included, back as an encoded query after mailto:?.
 */
package com.ralvadex.dm.lib.sys;

import android.net.ParseException;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class MailtoUri {
    public static boolean isMailto(String uri){
        return uri != null && uri.startsWith("mailto:");
    }

    /**
     * Парсинг mailto:user@example.com?cc=user2@example.com&bcc=user3@example.com&subject=subj&body=message
     * @param uri строка формата mailto
     * @return объект описания uri
     */
    public static MailtoUri parse(String uri) throws ParseException {
        if (uri == null) {
            throw new NullPointerException();
        }
        if (!isMailto(uri)) {
            throw new ParseException("Not a mailto scheme");
        }
        // Extract the key-value pairs between the query string and fragment.
        uri = uri.substring("mailto:".length());
        Uri parsedUri = Uri.parse(uri);
        MailtoUri result = new MailtoUri();

        String query = extractQuery(uri);
        if (query != null) {
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                String[] fields = pair.split("=");
                // A pair of only = splits to an empty array and is skipped; a name with no = gets
                // a null value; for a=b=c only b is kept; a later duplicate name overwrites an
                // earlier one.
                if(fields.length == 0) continue;
                String name = Uri.decode(fields[0]).toLowerCase();
                String value = fields.length > 1 ? Uri.decode(fields[1]) : null;
                result.fields.put(name, value);
            }
        }

        String addr = extractAddress(uri);
        if(addr != null) {
            String existingTo = result.getTo();
            if(existingTo != null) addr = addr + ", " + existingTo;
            result.fields.put("to", addr);
        }

        return result;
    }

    private static String extractQuery(String uri) {
        int fragmentIndex = uri.indexOf("#");
        int startingIndex = uri.indexOf("?");
        if (startingIndex < 0) return null;
        // The query ends at a # if there is one, else at the end of the string.
        return uri.substring(startingIndex + 1, fragmentIndex > 0 ? fragmentIndex : uri.length());
    }

    private static String extractAddress(String uri) {
        int startingIndex = uri.indexOf("?");
        return startingIndex < 0 ? uri : uri.substring(0, startingIndex);
    }

    public String getTo() {
        return fields.get("to");
    }

    public String getCc() {
        return fields.get("cc");
    }

    public String getSubject() {
        return fields.get("subject");
    }

    public String getBody() {
        return fields.get("body");
    }

    private HashMap<String, String> fields = new HashMap<>();

    private MailtoUri() {
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("mailto:");
        sb.append('?');
        for (Map.Entry<String, String> e : fields.entrySet()) {
            sb.append(Uri.encode(e.getKey()));
            sb.append('=');
            sb.append(Uri.encode(e.getValue()));
            sb.append('&');
        }
        return sb.toString();
    }
}
