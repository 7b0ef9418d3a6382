/*
 * Four channel connectivity states, with no data or behaviour attached.
 */
package rpc;

public enum ChannelState {
    CONNECTING, READY, IDLE, SHUTDOWN
}
