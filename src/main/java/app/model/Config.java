/*
 * Immutable tunnel config made of listing fields plus server, TLS, proxy, UDP and protocol
 * settings. The short constructor delegates to the full one, so every field is assigned in one
 * place.
 */
package app.model;

/** A tunnel config as the config service sends it, with the server it connects to. */
public final class Config {
    public final int id;
    public final int categoryId;
    public final String name;
    public final String description;
    public final String mode;
    public final int sorter;
    public final String icon;
    public final String host;
    public final int port;
    public final String payload;
    public final String sni;
    public final String tlsVersion;
    public final String proxyHost;
    public final int proxyPort;
    /** UDP gateways, comma-separated host:port. */
    public final String udpServers;
    public final String protocol;
    public final String hostHeader;

    /**
     * A config built this way has empty strings, never null, for every connection text field, and
     * 0 for both ports.
     */
    public Config(int id, int categoryId, String name, String description, String mode, int sorter, String icon) {
        this(id, categoryId, name, description, mode, sorter, icon, "", 0, "", "", "", "", 0, "", "", "");
    }

    public Config(int id, int categoryId, String name, String description, String mode, int sorter, String icon,
            String host, int port, String payload, String sni, String tlsVersion, String proxyHost, int proxyPort,
            String udpServers, String protocol, String hostHeader) {
        this.id = id;
        this.categoryId = categoryId;
        this.name = name;
        this.description = description;
        this.mode = mode;
        this.sorter = sorter;
        this.icon = icon;
        this.host = host;
        this.port = port;
        this.payload = payload;
        this.sni = sni;
        this.tlsVersion = tlsVersion;
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
        this.udpServers = udpServers;
        this.protocol = protocol;
        this.hostHeader = hostHeader;
    }
}
