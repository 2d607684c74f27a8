// Stand-in for NanoHTTPD 3's IHTTPSession (stubs/: see README).
package org.nanohttpd.protocols.http;

import org.nanohttpd.protocols.http.request.Method;

/**
 * No getHeaders, unlike NanoHTTPD's.
 */
public interface IHTTPSession {
    String getUri();

    Method getMethod();

    String getRemoteIpAddress();
}
