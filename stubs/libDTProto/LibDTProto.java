// Stand-in for the gomobile binding of the Go tunnel engine libDTProto (package functions).
package libDTProto;

public abstract class LibDTProto {
    public static DTProtoClient new_(DTProtoClientConfig config, StatusListener status, Dialer dialer,
                                     SocketProtector protector, ErrorListener errors, LogListener log) {
        return new DTProtoClient(config, status, dialer, protector, errors, log);
    }
}
