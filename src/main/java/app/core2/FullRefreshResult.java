/*
 * Immutable value that holds the remote-configuration checksum, the condition-results checksum and
 * the language, with equality and hashing based on all three fields.
 */
package app.core2;

public final class FullRefreshResult {

    /** The checksum of the remote configuration, or null. */
    public final String remoteConfigChecksum;

    /** The checksum of the condition results, or null. */
    public final String conditionResultsChecksum;

    /** The current language. */
    public final String language;

    public FullRefreshResult(String remoteConfigChecksum, String conditionResultsChecksum, String language) {
        // Only language must be non-null; either checksum may be null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(language, "language");
        this.remoteConfigChecksum = remoteConfigChecksum;
        this.conditionResultsChecksum = conditionResultsChecksum;
        this.language = language;
    }

    @Override
    public boolean equals(Object other) {
        // Identity returns true at once. Otherwise the other object must be a FullRefreshResult
        // with all three fields equal, and two null checksums count as equal.
        if (this != other) {
            if (other instanceof FullRefreshResult) {
                FullRefreshResult otherResult = (FullRefreshResult) other;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.remoteConfigChecksum, otherResult.remoteConfigChecksum)
                        && kotlin.jvm.internal.Intrinsics.areEqual(this.conditionResultsChecksum, otherResult.conditionResultsChecksum)
                        && kotlin.jvm.internal.Intrinsics.areEqual(this.language, otherResult.language)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.remoteConfigChecksum;
        // Combines the fields as ((h1*31)+h2)*31+h3, using 0 for a null field, so equal results
        // always hash alike.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        str = this.conditionResultsChecksum;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.language;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Lists each field by name, and a null checksum appears as the text null.
        StringBuilder p1 = new StringBuilder("FullRefreshResult(remoteConfigChecksum=");
        p1.append(this.remoteConfigChecksum);
        p1.append(", conditionResultsChecksum=");
        p1.append(this.conditionResultsChecksum);
        p1.append(", language=");
        p1.append(this.language);
        p1.append(")");
        return p1.toString();
    }

}
