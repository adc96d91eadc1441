/*
 * Holds a single static listener for serialization and deserialization errors.
 */
package de.greenrobot.dao;

import java.io.IOException;

/**
 * Stand-in for DbUtils of a greenDAO fork: greenDAO 1.3.7 lacks the ExceptionListener that
 * DBHelper implements. Only the members DBHelper uses are here.
 */
public class DbUtils {

    public interface ExceptionListener {
        void onSerializationError(IOException e);

        void onDeserializationError(ClassNotFoundException e);

        void onDeserializationError(IOException e);

        void onDeserializationError(Exception e);
    }

    private static ExceptionListener exceptionListener;

    public static void setExceptionListener(ExceptionListener listener) {
        exceptionListener = listener;
    }
}
