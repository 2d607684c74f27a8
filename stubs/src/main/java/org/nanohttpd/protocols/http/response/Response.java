// Stand-in for NanoHTTPD 3's Response: wraps a NanoHTTPD 2.3.1 response (stubs/: see README).
package org.nanohttpd.protocols.http.response;

import java.io.InputStream;

/**
 * Unlike NanoHTTPD's Response, it offers no header, status or MIME setters.
 */
public class Response {
    private final fi.iki.elonen.NanoHTTPD.Response response;

    private Response(fi.iki.elonen.NanoHTTPD.Response response) {
        this.response = response;
    }

    public static Response newFixedLengthResponse(String msg) {
        return new Response(fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(msg));
    }

    public static Response newChunkedResponse(Status status, String mimeType, InputStream data) {
        return new Response(fi.iki.elonen.NanoHTTPD.newChunkedResponse(status.served(), mimeType, data));
    }

    public fi.iki.elonen.NanoHTTPD.Response served() {
        return response;
    }
}
