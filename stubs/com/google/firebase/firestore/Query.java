// Part of the Cloud Firestore replacement in stubs/ (see README).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** The documents of one collection that pass the filters, in order, after the cursor, up to the limit. */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    private enum Op { EQUAL, GREATER, LESS }

    private static final class Filter {
        final String field;
        final Op op;
        final Object value;

        Filter(String field, Op op, Object value) {
            this.field = field;
            this.op = op;
            this.value = Values.store(value);
        }

        boolean matches(Map<String, Object> data) {
            Object stored = data.get(field);
            // A null value matches nothing here, because sameType rejects null, while real
            // Firestore's whereEqualTo with null matches fields that hold null.
            if (!data.containsKey(field) || !Values.sameType(stored, value)) return false;
            int c = Values.compare(stored, value);
            return op == Op.EQUAL ? c == 0 : op == Op.GREATER ? c > 0 : c < 0;
        }
    }

    private static final class Order {
        final String field;
        final int sign;

        Order(String field, Direction direction) {
            this.field = field;
            this.sign = direction == Direction.DESCENDING ? -1 : 1;
        }
    }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Filter> filters;
    private final List<Order> orders;
    private final long limit;
    private final Object[] startAfter;

    Query(FirebaseFirestore firestore, String path) {
        this(firestore, path, new ArrayList<>(), new ArrayList<>(), -1, null);
    }

    private Query(FirebaseFirestore firestore, String path, List<Filter> filters, List<Order> orders,
                  long limit, Object[] startAfter) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
        this.startAfter = startAfter;
    }

    private Query with(Filter filter, Order order, long newLimit, Object[] cursor) {
        List<Filter> f = new ArrayList<>(filters);
        if (filter != null) f.add(filter);
        List<Order> o = new ArrayList<>(orders);
        if (order != null) o.add(order);
        return new Query(firestore, path, f, o, newLimit, cursor);
    }

    public Query whereEqualTo(String field, Object value) {
        return with(new Filter(field, Op.EQUAL, value), null, limit, startAfter);
    }

    public Query whereGreaterThan(String field, Object value) {
        return with(new Filter(field, Op.GREATER, value), null, limit, startAfter);
    }

    public Query whereLessThan(String field, Object value) {
        return with(new Filter(field, Op.LESS, value), null, limit, startAfter);
    }

    public Query orderBy(String field, Direction direction) {
        return with(null, new Order(field, direction), limit, startAfter);
    }

    /**
     * Any limit is accepted: zero yields no documents and a negative value means no limit, whereas
     * the real SDK throws for limits below one.
     */
    public Query limit(long limit) {
        return with(null, null, limit, startAfter);
    }

    /** Starts after the documents whose ordered fields equal or precede these values. */
    public Query startAfter(Object... fieldValues) {
        // Cursor values beyond the number of orderBy clauses are ignored later, where the real SDK
        // throws when startAfter gets too many arguments.
        Object[] cursor = new Object[fieldValues.length];
        for (int i = 0; i < cursor.length; i++) cursor[i] = Values.store(fieldValues[i]);
        return with(null, null, limit, cursor);
    }

    List<DocumentSnapshot> run() {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (DocumentSnapshot doc : firestore.documentsIn(path)) {
            Map<String, Object> data = doc.getData();
            boolean keep = true;
            for (Filter f : filters) keep &= f.matches(data);
            for (Order o : orders) keep &= data.containsKey(o.field);
            if (keep && (startAfter == null || compareToCursor(data) > 0)) result.add(doc);
        }
        // With no orderBy, results are sorted by document id alone, even under a range filter,
        // while real Firestore first orders by the range-filtered field.
        int tieSign = orders.isEmpty() ? 1 : orders.get(orders.size() - 1).sign;
        Comparator<DocumentSnapshot> byOrder = (a, b) -> {
            for (Order o : orders) {
                int c = Values.compare(a.get(o.field), b.get(o.field)) * o.sign;
                if (c != 0) return c;
            }
            return a.getId().compareTo(b.getId()) * tieSign;
        };
        result.sort(byOrder);
        return limit >= 0 && result.size() > limit ? new ArrayList<>(result.subList(0, (int) limit)) : result;
    }

    private int compareToCursor(Map<String, Object> data) {
        for (int i = 0; i < startAfter.length && i < orders.size(); i++) {
            Order o = orders.get(i);
            int c = Values.compare(data.get(o.field), startAfter[i]) * o.sign;
            if (c != 0) return c;
        }
        return 0;
    }

    /**
     * Delivers the result now and again after every write that changes it. Applied one after another,
     * the changes turn the previous result into the new one.
     */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        final List<DocumentSnapshot>[] last = new List[] {null};
        return firestore.listen(() -> {
            List<DocumentSnapshot> now = run();
            List<DocumentChange> changes = changes(last[0], now);
            if (last[0] == null || !changes.isEmpty()) {
                last[0] = now;
                listener.onEvent(new QuerySnapshot(now, changes), null);
            }
        });
    }

    private static List<DocumentChange> changes(List<DocumentSnapshot> before, List<DocumentSnapshot> after) {
        List<DocumentChange> changes = new ArrayList<>();
        List<DocumentSnapshot> current = before == null ? new ArrayList<>() : new ArrayList<>(before);
        List<String> afterIds = new ArrayList<>();
        for (DocumentSnapshot d : after) afterIds.add(d.getId());
        for (int i = current.size() - 1; i >= 0; i--) {
            if (!afterIds.contains(current.get(i).getId())) {
                changes.add(new DocumentChange(DocumentChange.Type.REMOVED, current.remove(i), i, -1));
            }
        }
        for (int i = 0; i < after.size(); i++) {
            DocumentSnapshot doc = after.get(i);
            int old = indexOf(current, doc.getId());
            if (old < 0) {
                current.add(i, doc);
                changes.add(new DocumentChange(DocumentChange.Type.ADDED, doc, -1, i));
            } else if (old != i || !Objects.equals(current.get(old).getData(), doc.getData())) {
                current.remove(old);
                current.add(i, doc);
                changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, doc, old, i));
            }
        }
        return changes;
    }

    private static int indexOf(List<DocumentSnapshot> docs, String id) {
        for (int i = 0; i < docs.size(); i++) if (docs.get(i).getId().equals(id)) return i;
        return -1;
    }

    @Override
    public String toString() {
        return "Query(" + path + ", limit " + limit + ", after " + Arrays.toString(startAfter) + ")";
    }
}
