/*
 * Saves, loads and deletes one object per file name in the app's internal files directory using
 * Java serialization. Every method resolves its path through file, so a save and a later get with
 * the same name meet the same file. Failures come back as false or null rather than as exceptions.
 */
package com.td.framework.utils.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps one Serializable object per file name in the app's files folder.
 */
public class SerializableUtil<T> {
    private final Context context;

    public SerializableUtil(Context context) {
        // Keeps the application context when one exists, so holding this helper does not keep an
        // activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public boolean saveSerializableObject(T object, String fileName) {
        // FileOutputStream truncates an existing file, so each save replaces the object stored
        // before.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(fileName)))) {
            // Objects that are not Serializable fail the cast, and non-serializable fields fail
            // the write; any such exception yields false.
            out.writeObject((Serializable) object);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    public T getSerializable(String fileName) {
        File file = file(fileName);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The cast to T is unchecked, so a file holding another type passes here and fails
            // with ClassCastException only where the caller uses the result.
            return (T) in.readObject();
        } catch (Exception e) {
            // Corrupt files and incompatible class versions give null instead of an exception.
            return null;
        }
    }

    public boolean clearSerializable(String fileName) {
        File file = file(fileName);
        // True when the file is gone afterwards, either missing already or deleted now.
        return !file.exists() || file.delete();
    }

    private File file(String fileName) {
        // fileName is resolved relative to getFilesDir, so the same name always maps to the same
        // file.
        return new File(context.getFilesDir(), fileName);
    }
}
