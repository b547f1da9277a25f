// Stand-in for the app's backend, written from the app's calls: one parsed request. The app
// sends JSON bodies (NetManager.getApiData), GET query strings (getMethodApiData, user/captcha),
// form posts (postApiData) and multipart uploads with a "token" field (postApiFile).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Request {
    /** Path after "/appApi/" (or after "/" when the prefix is missing), e.g. "user/login". */
    final String path;
    final String method;
    /** First value of each header, names in lower case. */
    final Map<String, String> headers = new LinkedHashMap<>();
    /** The body when it was a JSON object, else null. */
    final JsonObject json;
    /** Query, form and JSON fields together (JSON and form fields win over the query). */
    final JsonObject params = new JsonObject();
    final List<FilePart> files = new ArrayList<>();

    record FilePart(String field, String fileName, String contentType, byte[] bytes) {
    }

    Request(HttpExchange exchange) throws IOException {
        String rawPath = exchange.getRequestURI().getRawPath();
        String decoded = URLDecoder.decode(rawPath, StandardCharsets.UTF_8);
        path = decoded.startsWith("/appApi/") ? decoded.substring("/appApi/".length())
                : decoded.replaceFirst("^/+", "");
        method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        exchange.getRequestHeaders().forEach((name, values) -> {
            if (!values.isEmpty()) {
                headers.put(name.toLowerCase(Locale.ROOT), values.get(0));
            }
        });
        addForm(exchange.getRequestURI().getRawQuery());

        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
        JsonObject parsed = null;
        if (type.startsWith("multipart/")) {
            readMultipart(body, headers.get("content-type"));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            addForm(new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    parsed = JsonParser.parseString(text).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : parsed.entrySet()) {
                        params.add(e.getKey(), e.getValue());
                    }
                } catch (RuntimeException malformed) {
                    parsed = null;
                }
            }
        }
        json = parsed;
    }

    boolean isJson() {
        return json != null;
    }

    String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    /** The field as text; null when absent or JSON null. */
    String str(String key) {
        JsonElement e = params.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    long num(String key, long fallback) {
        String s = str(key);
        if (s == null || s.trim().isEmpty()) {
            return fallback;
        }
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    boolean has(String key) {
        return str(key) != null;
    }

    private void addForm(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        // The captcha URL is built as "?time=..&&uuid=..": empty pieces are skipped.
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.addProperty(key, value);
        }
    }

    private void readMultipart(byte[] body, String contentType) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = p.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = null;
            String fileName = null;
            String partType = null;
            for (String line : partHeaders.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring("content-type:".length()).trim();
                }
            }
            if (fileName != null) {
                files.add(new FilePart(name, fileName, partType, content));
            } else if (name != null) {
                params.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
