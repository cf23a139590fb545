package a;

import java.util.List;

import okhttp3.FormBody;

/** Instruction runs that the compiler moved out of the app's classes. */
public final class AppEventBus {
    public static FormBody buildForm(List<String> values, String encodedValue, List<String> names, List<String> sameValues) {
        values.add(encodedValue);
        return new FormBody(names, sameValues);
    }
}
