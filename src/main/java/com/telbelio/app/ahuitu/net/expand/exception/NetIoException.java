/*
 * Checked IOException subtype carrying a message, caught by any handler that catches IOException.
 */
package com.telbelio.app.ahuitu.net.expand.exception;

import java.io.IOException;

public class NetIoException extends IOException {
    public NetIoException(String message) {
        super(message);
    }
}
