package com.garvetor.base;

/**
 * Unchecked, so callers of MtpAssert need no throws clause and no catch.
 */
public class MtpAssertException extends RuntimeException  {
    
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new {@code MtpAssertException}.
     */
    public MtpAssertException() {
        super();
    }

    /**
     * Constructs a new {@code MtpAssertException} with the current stack trace
     * and the specified detail message.
     *
     * @param message
     *            the detail message for this exception.
     */
    public MtpAssertException(String message) {
        super(message);
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
