/*
 * Kinds of section a wizard step can report through getSectionTypes.
 */
package app.wizard;

public enum SectionType {
  TAXONOMY("taxonomy"),
  PROFILE("profile");

  private SectionType(String type) {
  }
}
