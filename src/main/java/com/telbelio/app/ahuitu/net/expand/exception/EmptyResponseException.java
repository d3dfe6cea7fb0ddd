/*
 * Unchecked exception with a null message and no cause; only its type carries meaning.
 */
package com.telbelio.app.ahuitu.net.expand.exception;

public class EmptyResponseException extends RuntimeException {
}
