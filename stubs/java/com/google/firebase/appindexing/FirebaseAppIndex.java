// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing, not served by any registry this build uses):
// only the members this app calls. Not Firebase's code: the index is an in-memory list.
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FirebaseAppIndex {

    private static FirebaseAppIndex instance;

    private final List<Indexable> index = new ArrayList<>();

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

    /** Adds the entries, each replacing an entry of the same URL. */
    public Task<Void> update(Indexable... indexables) {
        for (Indexable indexable : indexables) {
            remove(indexable.getUrl());
            index.add(indexable);
        }
        return Tasks.forResult(null);
    }

    /** Removes the entries of the given URLs. */
    public Task<Void> remove(String... urls) {
        List<String> removed = Arrays.asList(urls);
        for (int i = index.size() - 1; i >= 0; i--) {
            if (removed.contains(index.get(i).getUrl())) {
                index.remove(i);
            }
        }
        return Tasks.forResult(null);
    }

    /** The entries in the index. */
    public List<Indexable> getIndexables() {
        return new ArrayList<>(index);
    }
}
