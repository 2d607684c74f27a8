// Stand-in for NanoHTTPD 3's Status (stubs/: see README).
package org.nanohttpd.protocols.http.response;

/**
 * Only OK, unlike NanoHTTPD's.
 */
public enum Status {
    OK;

    fi.iki.elonen.NanoHTTPD.Response.Status served() {
        return fi.iki.elonen.NanoHTTPD.Response.Status.valueOf(name());
    }
}
