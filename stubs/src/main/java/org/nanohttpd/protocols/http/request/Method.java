// Stand-in for NanoHTTPD 3's Method: the names of NanoHTTPD 2.3.1's (stubs/: see README).
package org.nanohttpd.protocols.http.request;

public enum Method {
    GET, PUT, POST, DELETE, HEAD, OPTIONS, TRACE, CONNECT, PATCH, PROPFIND, PROPPATCH, MKCOL, MOVE, COPY, LOCK, UNLOCK
}
