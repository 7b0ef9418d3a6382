// Stand-in for libDTProto's socket protector interface (fd kept out of the VPN).
package libDTProto;

public interface SocketProtector {
    boolean protect(long fd);
}
