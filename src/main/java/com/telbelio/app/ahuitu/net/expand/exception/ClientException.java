/*
 * Unchecked exception carrying a message; callers need not declare or catch it.
 */
package com.telbelio.app.ahuitu.net.expand.exception;

public class ClientException extends RuntimeException {
    public ClientException(String message) {
        super(message);
    }
}
