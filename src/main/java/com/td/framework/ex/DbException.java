package com.td.framework.ex;

/**
 * A failed database operation of {@link com.td.framework.moudle.db.DbManager}.
 */
public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
