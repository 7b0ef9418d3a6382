// Stand-in for libDTProto's error callback interface.
package libDTProto;

public interface ErrorListener {
    void onError(String message);
}
