package app.antivirus.model;

import androidx.annotation.Nullable;

/**
 * An app the user asked the antivirus to leave alone.
 */
public class IgnoredApp {
    public final String packageName;

    public IgnoredApp(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        return obj instanceof IgnoredApp && packageName.equals(((IgnoredApp) obj).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
