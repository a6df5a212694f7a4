/*
 * Builds signed request addresses: getParams pulls an address's query parameters in order,
 * getSignature digests them, and sign appends the result. getFullUrl prefixes server paths with
 * the fixed host.
 */
package com.callerix.cloudclassroom_samr.util;

import android.net.Uri;

import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request signatures and full addresses. The signature is a contract with the server: the MD5
 * digest, as lower-case hex, of "key=value" pairs joined by "&" in the order the parameters were
 * added, without the signature itself.
 */
public class UrlUtil {
    private static final String HOST = "https://www.portal.example";

    public static String getSignature(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A signature already in the address is skipped, so signing the same parameters twice
            // gives the same digest.
            if (entry.getKey().equals("signature")) continue;
            if (text.length() > 0) text.append('&');
            // Parameters a=1 and b=2 give the digest of "a=1&b=2". Values are used as given,
            // without encoding.
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
                // %02x prints a negative byte as its unsigned value, so each byte always takes two
                // hex digits.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The query parameters of an address, in their order.
     */
    public static Map<String, String> getParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            // getQueryParameter gives the decoded value of a name's first occurrence, so a
            // repeated name is signed once, with its first value.
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    /**
     * The address with its signature appended.
     */
    public static String sign(String url) {
        return url + (url.contains("?") ? "&" : "?") + "signature=" + getSignature(getParams(url));
    }

    /**
     * A server path made absolute; a full address is returned as it is.
     */
    public static String getFullUrl(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // "api/x" and "/api/x" both get exactly one slash after the host.
        return HOST + (path.startsWith("/") ? "" : "/") + path;
    }
}
