/*
 * Holds the status, content type and body bytes of one answer; json always gives status 200, even
 * when the payload carries an error status.
 */
package standin;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/** A reply of the stand-in server. */
public final class Reply {
    private static final Gson GSON = new Gson();
    final int status;
    final String type;
    final byte[] body;
    String location;

    private Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    public static Reply json(Object o) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(int status, String body) {
        String type = body.startsWith("{") || body.startsWith("[") ? "application/json" : "text/html";
        return new Reply(status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** 302 to the URL: what a browser gets where an API client gets JSON. */
    public static Reply redirect(String url) {
        Reply r = new Reply(302, "text/html; charset=utf-8", new byte[0]);
        r.location = url;
        return r;
    }

    public static Reply bytes(String contentType, byte[] data) {
        return new Reply(200, contentType, data);
    }
}
