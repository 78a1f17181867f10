// Stand-in for Realm Java's io.realm.RealmQuery: conditions (ANDed, "or" between them, groups
// nest), dotted field paths follow links, evaluated over the store's rows in insertion order.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    final Class<E> clazz;
    private final Group root = new Group();
    private final Deque<Group> groups = new ArrayDeque<>();
    private String sortField;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(root);
    }

    // A group is an OR of AND-lists.
    private static final class Group implements Predicate<Object> {
        final List<List<Predicate<Object>>> terms = new ArrayList<>();

        Group() {
            terms.add(new ArrayList<>());
        }

        @Override
        public boolean test(Object row) {
            for (List<Predicate<Object>> term : terms) {
                if (term.stream().allMatch(p -> p.test(row))) {
                    return true;
                }
            }
            return false;
        }
    }

    private static final Object NO_LINK = new Object();

    private RealmQuery<E> add(Predicate<Object> predicate) {
        List<List<Predicate<Object>>> terms = groups.peek().terms;
        terms.get(terms.size() - 1).add(predicate);
        return this;
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> valueTest) {
        // Field names are checked only when a row is tested, so a bad name on an empty table never
        // throws; Realm checks the name when the condition is added.
        return add(row -> {
            Object value = valueAt(row, fieldName);
            return value != NO_LINK && valueTest.test(value);
        });
    }

    // Follows a dotted path; a null link on the way gives NO_LINK (no match).
    static Object valueAt(Object row, String path) {
        Object value = row;
        for (String name : path.split("\\.")) {
            if (value == null) {
                return NO_LINK;
            }
            value = get(field(value.getClass(), name), value);
        }
        return value;
    }

    static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + type.getSimpleName() + "'.");
    }

    static Object get(Field f, Object row) {
        try {
            return f.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return add(fieldName, v -> !Objects.equals(v, value));
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return add(fieldName, v -> {
            if (!(v instanceof String)) {
                return false;
            }
            if (casing == Case.INSENSITIVE) {
                return ((String) v).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
            }
            return ((String) v).contains(value);
        });
    }

    public RealmQuery<E> beginGroup() {
        Group group = new Group();
        add(group);
        groups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() == 1) {
            throw new UnsupportedOperationException("There is no open group to close.");
        }
        groups.pop();
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().terms.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        this.sortField = fieldName;
        return this;
    }

    // Long for integral fields, Double otherwise; null when nothing matches.
    public Number max(String fieldName) {
        Number max = null;
        for (E row : rows()) {
            Number value = (Number) valueAt(row, fieldName);
            if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
                if (max == null || value.longValue() > max.longValue()) {
                    max = value.longValue();
                }
            } else if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value.doubleValue();
            }
        }
        return max;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    List<E> rows() {
        List<E> found = new ArrayList<>();
        for (Object row : realm.store.rowsOf((Class) clazz)) {
            if (root.test(row)) {
                found.add((E) row);
            }
        }
        if (sortField != null) {
            found.sort(Comparator.comparing(row -> (Comparable) valueAt(row, sortField), Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        return found;
    }

    public RealmResults<E> findAll() {
        return realm.track(new RealmResults<>(realm, this, rows()));
    }

    // Evaluated at once; a listener added to the result gets one "loaded" call.
    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = findAll();
        realm.pendingLoad.add(results);
        return results;
    }

    public E findFirst() {
        List<E> found = rows();
        return found.isEmpty() ? null : found.get(0);
    }

    // With no match, an invalid placeholder row is returned, as Realm's unloaded-then-empty result.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public E findFirstAsync() {
        E first = findFirst();
        if (first == null) {
            first = (E) realm.newRow((Class) clazz);
            ((RealmObject) first).valid = false;
        }
        realm.pendingLoad.add(first);
        return first;
    }
}
