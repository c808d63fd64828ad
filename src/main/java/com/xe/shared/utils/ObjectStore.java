/*
 * Static helpers that read a bundled asset as UTF-8 text, and that store or load one Serializable
 * object per file in the app's private internal storage using Java serialization.
 * readObjectFromFile returns what writeObjectToFile last wrote under the same name, or null when
 * there is no context or the file is absent or unreadable.
 */
package com.xe.shared.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectStore {
    /**
     * On IOException the stack trace is printed and the empty string is returned, so callers
     * cannot tell a failed read from an empty asset.
     */
    public static String readJsonFromAsset(String fileName, Context context) {
        String json = "";

        try {
            InputStream inputStream = context.getAssets().open(fileName);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            json = new String(buffer, "UTF-8");
        } catch (IOException exception) {
            exception.printStackTrace();
        }

        return json;
    }

    /**
     * Gives null on any failure, including a missing file. Because of the unchecked cast, a stored
     * object of another class fails with ClassCastException where the caller assigns the result,
     * not inside this method.
     */
    public static <T extends Serializable> T readObjectFromFile(String fileName, Context context) {
        T result = null;

        if(context != null) {
            try(FileInputStream input = context.openFileInput(fileName); ObjectInputStream reader = new ObjectInputStream(input)) {
                result = (T) reader.readObject();
            } catch (Exception exception) {
                return result;
            }
        }

        return result;
    }

    public static <T extends Serializable> void writeObjectToFile(T object, String fileName, Context context) {
        if(object != null && context != null) {
            // MODE_PRIVATE replaces any existing file of that name, so each file holds only the
            // latest object written.
            try(FileOutputStream output = context.openFileOutput(fileName, Context.MODE_PRIVATE); ObjectOutputStream writer = new ObjectOutputStream(output)) {
                writer.writeObject(object);
            } catch (Exception exception) {
                // Write failures are ignored
            }
        }
    }
}
