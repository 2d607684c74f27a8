// Stand-in for NanoHTTPD 3's NanoHTTPD: hands the HTTP work to the served fi.iki.elonen.NanoHTTPD 2.3.1 (stubs/: see README).
package org.nanohttpd.protocols.http;

import java.io.IOException;

import org.nanohttpd.protocols.http.request.Method;
import org.nanohttpd.protocols.http.response.Response;

public abstract class NanoHTTPD {
    private final fi.iki.elonen.NanoHTTPD server;

    public NanoHTTPD(int port) {
        server = new fi.iki.elonen.NanoHTTPD(port) {
            @Override
            public Response serve(IHTTPSession session) {
                return NanoHTTPD.this.serve(wrap(session)).served();
            }
        };
    }

    public void start(int timeout, boolean daemon) throws IOException {
        server.start(timeout, daemon);
    }

    public void stop() {
        server.stop();
    }

    public abstract Response serve(IHTTPSession session);

    /**
     * The wrapper passes only the URI, method and remote address; NanoHTTPD's session also carries
     * headers, parameters and the body.
     */
    private static IHTTPSession wrap(fi.iki.elonen.NanoHTTPD.IHTTPSession session) {
        return new IHTTPSession() {
            @Override
            public String getUri() {
                return session.getUri();
            }

            @Override
            public Method getMethod() {
                return Method.valueOf(session.getMethod().name());
            }

            @Override
            public String getRemoteIpAddress() {
                return session.getRemoteIpAddress();
            }
        };
    }
}
