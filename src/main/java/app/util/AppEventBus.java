package app.util;

/** Instruction runs that the compiler moved out of the app's classes. */
public final class AppEventBus {
    public static StringBuilder builderFrom(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }
}
