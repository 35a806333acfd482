/*
 * A result holder with final fields. OK is one shared success result with no message and no data,
 * and data is read through data().
 */
package com.mivaria.operate.support;

/**
 * The outcome handed to an AlListener: a code (0 for success), whether it succeeded, the id of a
 * message string (0 for none) and any data.
 */
public class AlResult<T> {

    public static final AlResult<Void> OK = new AlResult<>(0, true, 0);

    public final int code;
    public final boolean success;
    public final int message;
    private final T data;

    public AlResult(int code, boolean success, int message) {
        // The three-argument form leaves data null.
        this(code, success, message, null);
    }

    public AlResult(int code, boolean success, int message, T data) {
        this.code = code;
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public T data() {
        return data;
    }
}
