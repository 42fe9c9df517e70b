/*
 * Stand-in for the Firebase Realtime Database client: receives a node's snapshot.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
