/*
 * Copies by writing the object graph to bytes in memory and reading it back; transient fields come
 * back at their default values.
 */
package com.cydelix.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A deep copy of a Serializable bean (or list of beans), through serialization.
 */
public class CopyBeanUtil {

    @SuppressWarnings("unchecked")
    public static <T> T clone(T object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Any failure, such as a member that is not Serializable, is rethrown unchecked so
            // that callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }
}
