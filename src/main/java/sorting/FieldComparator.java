package sorting;

import java.util.Comparator;
import java.util.HashMap;

/** Orders list rows by one of their fields, "asc" or "desc". */
public final class FieldComparator implements Comparator<HashMap<String, String>> {
    public final String key;
    public final String order;

    public FieldComparator(String key, String order) {
        this.key = key;
        this.order = order;
    }

    @Override
    public final int compare(HashMap<String, String> first, HashMap<String, String> second) {
        String a = first.get(key) == null ? "" : first.get(key);
        String b = second.get(key) == null ? "" : second.get(key);
        int result = a.compareToIgnoreCase(b);
        return order.equals("desc") ? -result : result;
    }
}
