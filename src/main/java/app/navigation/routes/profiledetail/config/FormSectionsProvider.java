/*
 * Supplies the section layout of the profile detail screen from the style map held by FormTheme.
 * getSections reads the SECTIONS style value as a list of maps. When that list is non-empty,
 * mapSections turns it into section configurations; otherwise a built-in three-section layout is
 * returned. mapSections filters sections and fields by their "condition" entries through
 * ConditionChecker, resolves field codes to profile fields or custom fields, and drops any section
 * left without field items.
 */
package app.navigation.routes.profiledetail.config;

import app.agenda.RootNode;
import app.core.model.StyleKey;
import app.json.JsonMapsKt;
import app.profiles.UserProfileField;
import app.table.FormTheme;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public class FormSectionsProvider extends FormTheme {

    public List<ProfileDetailSectionConfiguration> getSections() {
        // resolveValue is inherited from FormTheme and reads the SECTIONS entry of the style map,
        // here as a list of maps.
        List rawSections = resolveValue(StyleKey.SECTIONS).asList(Map.class);
        // Any non-empty configured list replaces the defaults entirely. This holds even when
        // mapSections filters every section out and returns an empty list.
        if (!rawSections.isEmpty()) {
            return mapSections(rawSections);
        }

        // Default layout when the style configures no sections
        return CollectionsKt.listOf(
                new ProfileDetailSectionConfiguration(
                        "Work", null,
                        CollectionsKt.listOf(
                                new ProfileFieldItemConfiguration(UserProfileField.JOB_TITLE, null, null, null, 14),
                                new ProfileFieldItemConfiguration(UserProfileField.DEPARTMENT, null, null, null,
                                        14)), 2),
                new ProfileDetailSectionConfiguration(
                        "Personal", null,
                        CollectionsKt.listOf(
                                new ProfileFieldItemConfiguration(UserProfileField.EMAIL, null, null, null, 14),
                                new ProfileFieldItemConfiguration(UserProfileField.PHONE_WORK, null, null, null,
                                        14),
                                new ProfileFieldItemConfiguration(UserProfileField.PHONE_MOBILE, null, null, null,
                                        14),
                                new ProfileFieldItemConfiguration(UserProfileField.DATE_OF_BIRTH, null, null, null,
                                        14)),
                        2),
                new ProfileDetailSectionConfiguration(null, null,
                        CollectionsKt.listOf(new ProfileFieldItemConfiguration(UserProfileField.BIOGRAPHY, null, null, null,
                                14)),
                        3));
    }

    // Keeps only sections and fields whose condition holds; a field code that is no known
    // profile field becomes a custom field of the configured type.
    public final List<ProfileDetailSectionConfiguration> mapSections(List<? extends Map<String, ? extends Object>> rawSections) {
        // First pass: keep each raw section whose "condition" value satisfies ConditionChecker.
        // The looked-up value is passed as is, so isSatisfied alone decides how an absent
        // condition counts.
        List visibleSections = new ArrayList();
        for (Object rawSection : rawSections) {
            if (ConditionChecker.getInstance().isSatisfied(JsonMapsKt.valueAt((Map) rawSection, "condition", false, 2))) {
                visibleSections.add(rawSection);
            }
        }
        List sections = new ArrayList();
        for (Object visibleSection : visibleSections) {
            Map section = (Map) visibleSection;
            // A section whose "fields" value resolves to null leaves fieldItems null and is
            // dropped further down.
            List<Map<String, Object>> fields = (List) JsonMapsKt.valueAt(section, "fields", false, 2).asType(List.class, true);
            List fieldItems = null;
            if (fields != null) {
                List visibleFields = new ArrayList();
                for (Object rawField : fields) {
                    // Fields are filtered the same way as sections, each by its own "condition"
                    // entry, before any item is built.
                    if (ConditionChecker.getInstance().isSatisfied(JsonMapsKt.valueAt((Map) rawField, "condition", false, 2))) {
                        visibleFields.add(rawField);
                    }
                }
                List items = new ArrayList();
                for (Object visibleField : visibleFields) {
                    Map fieldData = (Map) visibleField;
                    // A field entry whose "field" value does not resolve to a string produces no
                    // item and is skipped.
                    String field = (String) JsonMapsKt.valueAt(fieldData, "field", false, 2).asType(String.class, true);
                    UserProfileField userProfileField = null;
                    if (field != null) {
                        Intrinsics.checkNotNullParameter(field, "code");
                        // Linear search over the profile field values for the one whose key equals
                        // the code. It checks at most 17 entries in order, and no match leaves
                        // userProfileField null.
                        UserProfileField[] values = UserProfileField.values();
                        int i = 0;
                        while (true) {
                            if (i >= 17) {
                                break;
                            }
                            UserProfileField candidate = values[i];
                            if (Intrinsics.areEqual(candidate.getKey(), field)) {
                                userProfileField = candidate;
                                break;
                            }
                            i++;
                        }
                    }
                    ProfileFieldItemConfiguration profileFieldItemConfiguration = null;
                    if (field != null) {
                        // A known code becomes a standard profile field item. An unknown code
                        // becomes a custom item that keeps the raw code together with a field
                        // type.
                        if (userProfileField != null) {
                            profileFieldItemConfiguration = new ProfileFieldItemConfiguration(userProfileField, null, null, null, 14);
                        } else {
                            String type = (String) JsonMapsKt.valueAt(fieldData, "type", false, 2).asType(String.class, true);
                            // With no "type" entry, TEXT_FIELD stays. A type equal to one of the
                            // first 5 FieldType wireNames selects that type. For example, type
                            // "foo" runs all 5 iterations, sets fieldType to null, and the check
                            // below resets it to TEXT_FIELD.
                            FieldType fieldType = FieldType.TEXT_FIELD;
                            if (type != null) {
                                Intrinsics.checkNotNullParameter(type, "code");
                                FieldType[] fieldTypes = FieldType.values();
                                int typeIndex = 0;
                                while (true) {
                                    if (typeIndex >= 5) {
                                        fieldType = null;
                                        break;
                                    }
                                    FieldType candidateType = fieldTypes[typeIndex];
                                    if (Intrinsics.areEqual(candidateType.wireName, type)) {
                                        fieldType = candidateType;
                                        break;
                                    }
                                    typeIndex++;
                                }
                                if (fieldType == null) {
                                    fieldType = FieldType.TEXT_FIELD;
                                }
                            }
                            profileFieldItemConfiguration = new ProfileFieldItemConfiguration(null, fieldType, field, null, 9);
                        }
                    }
                    // Items stay in configuration order, and skipped fields leave no gap.
                    if (profileFieldItemConfiguration != null) {
                        items.add(profileFieldItemConfiguration);
                    }
                }
                fieldItems = items;
            }

            ProfileDetailSectionConfiguration profileDetailSectionConfiguration = null;
            // Only sections that keep at least one field item survive. A titled section whose
            // fields all fail their conditions disappears.
            if (!(fieldItems == null || fieldItems.isEmpty())) {
                // Title and intro are read as strings from the section map and passed on along
                // with the built items.
                profileDetailSectionConfiguration = new ProfileDetailSectionConfiguration((String) JsonMapsKt.valueAt(section, "title", false, 2).asType(String.class, true), (String) JsonMapsKt.valueAt(section, "intro", false, 2).asType(String.class, true), fieldItems);
            }
            if (profileDetailSectionConfiguration != null) {
                sections.add(profileDetailSectionConfiguration);
            }
        }
        // Sections keep the order of the configured list, minus those filtered out.
        return sections;
    }

    public FormSectionsProvider(RootNode rootContext, Map<String, ? extends Object> updatedStyleMap) {
        super(rootContext, updatedStyleMap);
        Intrinsics.checkNotNullParameter(rootContext, "context");
    }
}
