package com.meltezo.game.exception;

/**
 * Exception throws when the network connection is not reachable.
 */
public class UnknownNetworkException extends Exception {
    /**
     * Fixed serial version keeps serialized instances compatible while the class shape stays the
     * same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Create a new UnknownNetworkException with no detail message.
     */
    public UnknownNetworkException() {
        super();
    }

    /**
     * Create a new UnknownNetworkException with the supplied detail message.
     *
     * @param message the detail message of this exception.
     */
    public UnknownNetworkException(String message) {
        super(message);
    }

    /**
     * Create a new UnknownNetworkException with the supplied detail message and
     * cause.
     *
     * @param message the detail message for this exception.
     * @param cause   the root cause for this exception.
     */
    public UnknownNetworkException(String message, Throwable cause) {
        // Keeps the low-level failure attached, so callers can inspect why the network was judged
        // unreachable.
        super(message, cause);
    }

    /**
     * Create a new UnknownNetworkException with the supplied cause and a detail
     * message of ((cause==null) ? null : cause.toString()) (which typically
     * contains the class and detail message of cause).
     *
     * @param cause the root cause for this exception.
     */
    public UnknownNetworkException(Throwable cause) {
        // With a null cause the detail message is also null.
        super(cause);
    }
}
