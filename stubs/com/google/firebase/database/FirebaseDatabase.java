/*
 * Stand-in for the Firebase Realtime Database client (a server that no registry here serves):
 * a small working replacement in which the whole database is one JSON file, named by the
 * system property learnjava.database.
 */
package com.google.firebase.database;

import java.util.ArrayList;

public class FirebaseDatabase {

    /**
     * The system property that names the database file.
     */
    public static final String FILE_PROPERTY = "learnjava.database";

    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /**
     * The file is the database: there is nothing else to keep.
     */
    public void setPersistenceEnabled(boolean isEnabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<String>());
    }
}
