/*
 * Value holder for one configured section of the profile detail screen: an optional title, an
 * intro and the field configurations shown under it, with equality and hashing over all three.
 */
package app.navigation.routes.profiledetail.config;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ProfileDetailSectionConfiguration {
  public final String title;
  public final String intro;
  public final List<ProfileFieldItemConfiguration> fields;

  /**
   * Bit 1 of mask discards the given title and stores null; no other bit has any effect.
   */
  public ProfileDetailSectionConfiguration(String title, String intro, List<ProfileFieldItemConfiguration> fields, int mask) {
    if ((mask & 1) != 0) {
      title = null;
    }

    this.title = title;
    this.intro = intro;
    this.fields = fields;
  }

  public ProfileDetailSectionConfiguration(String title, String intro, List<ProfileFieldItemConfiguration> fields) {
    this.title = title;
    this.intro = intro;
    this.fields = fields;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("ProfileDetailSectionConfiguration");
    builder.append("(title=" + this.title);
    builder.append(", intro=" + this.intro);
    builder.append(", fields=" + this.fields);
    builder.append(")");
    return builder.toString();
  }

  @Override
  public int hashCode() {
    // Each field adds its hash, or 0 when null, to a base-31 running sum over the same fields that
    // equals compares.
    int result = this.title != null ? this.title.hashCode() : 0;
    result = result * 31 + (this.intro != null ? this.intro.hashCode() : 0);
    result = result * 31 + (this.fields != null ? this.fields.hashCode() : 0);
    return result;
  }

  @Override
  public boolean equals(Object other) {
    // The same instance is equal at once; otherwise other must be this type with title, intro and
    // fields all equal, where two nulls count as equal.
    if (this != other) {
      if (other instanceof ProfileDetailSectionConfiguration) {
        ProfileDetailSectionConfiguration configuration = (ProfileDetailSectionConfiguration)other;
        if (Intrinsics.areEqual(this.title, configuration.title) && Intrinsics.areEqual(this.intro, configuration.intro) && Intrinsics.areEqual(this.fields, configuration.fields)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }
}
