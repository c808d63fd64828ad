// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing, not served by any registry this build uses):
// only the members this app calls. Not Firebase's code: the index is an in-memory list.
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAppIndex {

    private static FirebaseAppIndex instance;

    private final List<Object> index = new ArrayList<>();

    private FirebaseAppIndex() {
    }

    public static synchronized FirebaseAppIndex getInstance() {
        if (instance == null) {
            instance = new FirebaseAppIndex();
        }
        return instance;
    }

    /** Empties the in-memory index; the task is already complete. */
    public Task<Void> removeAll() {
        index.clear();
        return Tasks.forResult(null);
    }
}
