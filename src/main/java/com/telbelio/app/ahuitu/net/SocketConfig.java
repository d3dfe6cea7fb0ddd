/*
 * Holds connection settings for TcpFileClient: host, port, and the connect and read timeouts in
 * milliseconds, both 30 seconds by default.
 */
package com.telbelio.app.ahuitu.net;

import java.net.Socket;

public class SocketConfig {
    protected int connectTimeout = 30000;
    protected int readTimeout = 30000;
    protected String host;
    protected int port;
    protected Socket socket = null;

    public SocketConfig() {
    }

    public String getHost() {
        return this.host;
    }

    public void setHost(String ip) {
        this.host = ip;
    }

    public int getPort() {
        return this.port;
    }

    public void setPort(int value) {
        this.port = value;
    }
}
