// Stand-in for Firebase Realtime Database, which is not served: a small working in-memory database:
// a path into it.
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(database, path + "/" + key);
    }

    /** Fires once, with the node as it is now. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.fire(path, listener);
    }

    /** Stores a string, number, boolean or bean (by its public fields); null removes. */
    public void setValue(Object value) {
        database.set(path, value);
    }
}
