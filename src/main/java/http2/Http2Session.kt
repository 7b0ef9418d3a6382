package http2

typealias Http2Session = app.http2.H2Connection

typealias StreamError = app.http2.H2ErrorCode
