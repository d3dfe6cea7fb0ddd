/*
 * Unchecked exception holding just a message, so throwers need no throws clause.
 */
package com.telbelio.app.ahuitu.net.expand.exception;

public class DataException extends RuntimeException {
    public DataException(String message) {
        super(message);
    }
}
