// Small replacement for androidx.emoji's EmojiCompat (not served; stubs/, see README). The platform
// font of the API levels the app runs on draws emoji itself, so process returns the text as given.
package androidx.emoji.text;

public class EmojiCompat {
    private static volatile EmojiCompat instance;

    public abstract static class Config {}

    private EmojiCompat() {}

    public static EmojiCompat init(Config config) {
        if (instance == null) instance = new EmojiCompat();
        return instance;
    }

    /** Throws until init has run, as the library does. */
    public static EmojiCompat get() {
        if (instance == null) throw new IllegalStateException("EmojiCompat is not initialized.");
        return instance;
    }

    public CharSequence process(CharSequence charSequence) {
        return charSequence;
    }
}
