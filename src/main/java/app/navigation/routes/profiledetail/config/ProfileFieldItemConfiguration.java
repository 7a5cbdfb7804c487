/*
 * Describes one field row of a profile detail section: the profile field it shows, the table item
 * type that renders it, the path used to look up its value, and extra params. The mask constructor
 * fills in defaults chosen by bits, and the no-argument constructor applies all of them.
 */
package app.navigation.routes.profiledetail.config;

import kotlin.jvm.internal.Intrinsics;

import app.profiles.UserProfileField;

import java.util.Map;

public final class ProfileFieldItemConfiguration {
  public final UserProfileField profileField;
  public final FieldType tableItemType;
  public final String profilePath;
  public final Map<String, Object> params;

  /**
   * Bit 1 clears the field, bit 2 derives the item type from the field, and bit 4 derives the path
   * from the field; other bits are ignored.
   */
  public ProfileFieldItemConfiguration(UserProfileField profileField, FieldType tableItemType, String profilePath, Map<String, Object> params, int mask) {
    if ((mask & 1) != 0) {
      profileField = null;
    }

    // The type is derived after bit 1 has been applied, so a null field gives a plain text field.
    if ((mask & 2) != 0) {
      // With mask 6 and a field whose ordinal is 14, the type becomes DATE and the path becomes
      // that field's apiName; ordinals 12, 15 and 16 give PROFILE_PICTURE, TEXT_AREA and
      // SINGLE_SELECT.
      switch (profileField != null ? profileField.ordinal() : -1) {
        case 12:
          tableItemType = FieldType.PROFILE_PICTURE;
          break;
        case 14:
          tableItemType = FieldType.DATE;
          break;
        case 15:
          tableItemType = FieldType.TEXT_AREA;
          break;
        case 16:
          tableItemType = FieldType.SINGLE_SELECT;
          break;
        default:
          tableItemType = FieldType.TEXT_FIELD;
          break;
      }
    }

    // With a null field the given path is kept even when bit 4 is set.
    if ((mask & 4) != 0 && profileField != null) {
      profilePath = profileField.apiName();
    }

    this.profileField = profileField;
    this.tableItemType = tableItemType;
    this.profilePath = profilePath;
    this.params = params;
  }

  public ProfileFieldItemConfiguration() {
    // Mask 15 sets bits 1, 2 and 4, so the result has no field, type TEXT_FIELD, a null path and
    // null params.
    this((UserProfileField)null, (FieldType)null, (String)null, (Map)null, 15);
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("ProfileFieldItemConfiguration");
    builder.append("(profileField=" + this.profileField);
    builder.append(", tableItemType=" + this.tableItemType);
    builder.append(", profilePath=" + this.profilePath);
    builder.append(", params=" + this.params);
    builder.append(")");
    return builder.toString();
  }

  @Override
  public int hashCode() {
    // The hash and equals cover all four fields, nulls included, so two configurations with equal
    // fields hash alike.
    int result = this.profileField != null ? this.profileField.hashCode() : 0;
    result = result * 31 + (this.tableItemType != null ? this.tableItemType.hashCode() : 0);
    result = result * 31 + (this.profilePath != null ? this.profilePath.hashCode() : 0);
    result = result * 31 + (this.params != null ? this.params.hashCode() : 0);
    return result;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof ProfileFieldItemConfiguration) {
        ProfileFieldItemConfiguration configuration = (ProfileFieldItemConfiguration)other;
        if (Intrinsics.areEqual(this.profileField, configuration.profileField) && Intrinsics.areEqual(this.tableItemType, configuration.tableItemType) && Intrinsics.areEqual(this.profilePath, configuration.profilePath) && Intrinsics.areEqual(this.params, configuration.params)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }
}
