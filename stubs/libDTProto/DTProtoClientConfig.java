// Stand-in for libDTProto's DTProtoClientConfig (gomobile struct with setters).
package libDTProto;

public class DTProtoClientConfig {
    String host, port, username, password, protocol, xhttpHost, xhttpServerName;
    long keepAliveInterval, keepAliveMaxRetry, reconnectDelay;
    boolean xhttpInsecure;

    public void setHost(String v) { host = v; }
    public void setPort(String v) { port = v; }
    public void setUsername(String v) { username = v; }
    public void setPassword(String v) { password = v; }
    public void setKeepAliveInterval(long v) { keepAliveInterval = v; }
    public void setKeepAliveMaxRetry(long v) { keepAliveMaxRetry = v; }
    public void setReconnectDelay(long v) { reconnectDelay = v; }
    public void setProtocol(String v) { protocol = v; }
    public void setXHTTPHost(String v) { xhttpHost = v; }
    public void setXHTTPServerName(String v) { xhttpServerName = v; }
    public void setXHTTPInsecure(boolean v) { xhttpInsecure = v; }
    public String getHost() { return host; }
    public String getPort() { return port; }
    public String getProtocol() { return protocol; }
}
