/*
 * Unchecked exception carrying only a message, constructed with no cause attached.
 */
package com.telbelio.app.ahuitu.net.expand.exception;

public class ServerException extends RuntimeException {
    public ServerException(String message) {
        super(message);
    }
}
