package com.meltezo.game.exception;

/**
 * This exception is thrown when an IO operation is cancelled. The exception
 * does not indicate an I/O error, though one may have provoked it, rather it
 * indicates that the data transfer operation was aborted.
 */
public class IOCancelledException extends Exception {
    /**
     * Kept at a fixed value so serialized instances stay compatible across builds that do not
     * change the exception's shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Create a new IOCancelledException with no detail message.
     */
    public IOCancelledException() {
        super();
    }

    /**
     * Create a new IOCancelledException with the supplied detail message.
     *
     * @param message the detail message of this exception.
     */
    public IOCancelledException(String message) {
        super(message);
    }

    /**
     * Create a new IOCancelledException with the supplied detail message and
     * cause.
     *
     * @param message the detail message for this exception.
     * @param cause   the root cause for this exception.
     */
    public IOCancelledException(String message, Throwable cause) {
        // Keeps the underlying I/O error, if any, as the cause, so the cancellation can still be
        // traced to what provoked it.
        super(message, cause);
    }

    /**
     * Create a new IOCancelledException with the supplied cause and a detail
     * message of ((cause==null) ? null : cause.toString()) (which typically
     * contains the class and detail message of cause).
     *
     * @param cause the root cause for this exception.
     */
    public IOCancelledException(Throwable cause) {
        // With a null cause the detail message is also null.
        super(cause);
    }
}
