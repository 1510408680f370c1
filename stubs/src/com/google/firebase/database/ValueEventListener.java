// Stand-in for Firebase Realtime Database, which is not served: a small working in-memory database:
// what a value listener is told.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
