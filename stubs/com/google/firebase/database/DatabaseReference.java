/*
 * Stand-in for the Firebase Realtime Database client: a path into the JSON file that
 * FirebaseDatabase names.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                childPath.add(segment);
            }
        }
        return new DatabaseReference(childPath);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Reads the node once and delivers it on the main looper after this call returns, as the real
     * client does. A file that can't be read or parsed is reported through onCancelled.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JsonElement node;
                try (Reader reader = new InputStreamReader(
                        new FileInputStream(System.getProperty(FirebaseDatabase.FILE_PROPERTY)), StandardCharsets.UTF_8)) {
                    node = JsonParser.parseReader(reader);
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError(e.toString()));
                    return;
                }
                for (String segment : path) {
                    node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(segment) : null;
                }
                listener.onDataChange(new DataSnapshot(getKey(), node));
            }
        });
    }
}
