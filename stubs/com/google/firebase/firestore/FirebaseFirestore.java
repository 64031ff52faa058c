// Cloud Firestore replacement (stubs/, see README): an in-process document store doing the real work
// for the members the app calls. Snapshot listeners are called on the main looper.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    /** A JSON file {"collection/document": {fields}} loaded into the store when it is first used. */
    public static final String SEED_PROPERTY = "ukwelfare.firestore.seed";
    private static final String TAG = "Firestore";
    private static FirebaseFirestore instance;
    private static boolean logging;

    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Runnable> listeners = new ArrayList<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            // Loading a seed file named by a system property has no counterpart in Firestore's
            // getInstance.
            String seed = System.getProperty(SEED_PROPERTY);
            if (seed != null) instance.load(seed);
        }
        return instance;
    }

    public static void setLoggingEnabled(boolean enabled) {
        logging = enabled;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Runs the function; its writes apply together when it returns, and not at all when it throws. */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        // Runs the function once, on the calling thread, and returns a finished task; Firestore
        // runs it asynchronously and may retry it when documents it read change.
        Transaction transaction = new Transaction(this);
        try {
            TResult result = updateFunction.apply(transaction);
            commit(transaction.writes);
            return Tasks.forResult(result);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Drops every document and listener. */
    public synchronized Task<Void> clearPersistence() {
        // This empties the store and drops listeners at any time; Firestore's clearPersistence
        // fails unless the instance is not yet started or has been terminated, and clears only the
        // local cache.
        documents.clear();
        listeners.clear();
        return Tasks.forResult(null);
    }

    synchronized DocumentSnapshot snapshot(DocumentReference ref) {
        Map<String, Object> data = documents.get(ref.getPath());
        return new DocumentSnapshot(ref, data == null ? null : new LinkedHashMap<>(data));
    }

    synchronized List<DocumentSnapshot> documentsIn(String collectionPath) {
        List<DocumentSnapshot> result = new ArrayList<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> e : documents.tailMap(prefix).entrySet()) {
            if (!e.getKey().startsWith(prefix)) break;
            if (e.getKey().indexOf('/', prefix.length()) < 0) {
                result.add(new DocumentSnapshot(new DocumentReference(this, e.getKey()),
                        new LinkedHashMap<>(e.getValue())));
            }
        }
        return result;
    }

    /** Applies the writes (null deletes) and lets every listener look again. */
    void commit(Map<String, Map<String, Object>> writes) {
        List<Runnable> toRefresh;
        synchronized (this) {
            for (Map.Entry<String, Map<String, Object>> w : writes.entrySet()) {
                if (logging) Log.d(TAG, "write " + w.getKey() + " = " + w.getValue());
                if (w.getValue() == null) documents.remove(w.getKey());
                else documents.put(w.getKey(), w.getValue());
            }
            toRefresh = new ArrayList<>(listeners);
        }
        for (Runnable refresh : toRefresh) post(refresh);
    }

    ListenerRegistration listen(Runnable refresh) {
        synchronized (this) {
            listeners.add(refresh);
        }
        post(refresh);
        return () -> {
            synchronized (FirebaseFirestore.this) {
                listeners.remove(refresh);
            }
        };
    }

    private void post(Runnable refresh) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean active;
            synchronized (this) {
                active = listeners.contains(refresh);
            }
            if (active) refresh.run();
        });
    }

    private void load(String file) {
        try {
            JSONObject all = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (Iterator<String> paths = all.keys(); paths.hasNext(); ) {
                String path = paths.next();
                JSONObject fields = all.getJSONObject(path);
                Map<String, Object> data = new LinkedHashMap<>();
                for (Iterator<String> names = fields.keys(); names.hasNext(); ) {
                    String name = names.next();
                    data.put(name, Values.store(fields.get(name)));
                }
                documents.put(path, data);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load " + file, e);
        }
    }
}
