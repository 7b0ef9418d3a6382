// Stand-in for libDTProto's status callback interface.
package libDTProto;

public interface StatusListener {
    /** status: "connecting", "connected" or "disconnected". */
    void onStatus(String status);
}
