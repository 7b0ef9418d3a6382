// Stand-in for libDTProto's dialer interface: the app opens the server connection itself.
package libDTProto;

public interface Dialer {
    java.net.Socket dial(String host, String port) throws Exception;
}
