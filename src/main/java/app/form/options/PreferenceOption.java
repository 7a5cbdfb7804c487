/*
 * Holds one selectable preference option, with a tag, a display label and the preference field it
 * belongs to. Equality and hashing cover all three fields, and any of them may be null.
 */
package app.form.options;

public final class PreferenceOption {

    public final String tag;
    public final String label;
    public final String preferenceField;

    public PreferenceOption(String tag, String label, String preferenceField) {
        this.tag = tag;
        this.label = label;
        this.preferenceField = preferenceField;
    }


    @Override
    public String toString() {
        StringBuilder p = new StringBuilder("PreferenceOption(tag=");
        p.append(tag);
        p.append(", label=");
        p.append(label);
        p.append(", preferenceField=");
        return p.append(preferenceField).append(")").toString();
    }



    @Override
    public boolean equals(Object obj) {
        // Identical references are equal at once; otherwise all three fields must match, and two
        // nulls count as a match.
        if (this != obj) {
            if (obj instanceof PreferenceOption) {
                PreferenceOption option = (PreferenceOption) obj;
                if (kotlin.jvm.internal.Intrinsics.areEqual(tag, option.tag) && kotlin.jvm.internal.Intrinsics.areEqual(label, option.label) && kotlin.jvm.internal.Intrinsics.areEqual(preferenceField, option.preferenceField)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = tag;
        int i = 0;
        // Folds tag, label and preferenceField with a multiplier of 31, counting null as 0, so
        // equal options always hash alike; an option whose fields are all null hashes to 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = label;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = preferenceField;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode2 + i;
    }
}
