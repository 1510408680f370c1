// Stand-in for Firebase Realtime Database, which is not served: why a read was cancelled. The
// in-memory database never cancels a read.
package com.google.firebase.database;

public class DatabaseError {
}
