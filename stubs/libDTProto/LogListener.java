// Stand-in for libDTProto's log callback interface.
package libDTProto;

public interface LogListener {
    void onLog(String message);
}
