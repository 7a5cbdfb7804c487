/*
 * Maps each insert field to the JSON key it is stored under, kept in value.
 */
package app.insert.behavior;

public enum InsertField {
	THUMB_ICON("thumbIcon"),
	THUMB_IMAGE("thumbImage"),
	DEFAULT_IMAGE("defaultImage"),
	COLOR("color"),
	URL("url"),
	PLUGIN("plugin"),
	BUTTON("button"),
	TITLE("title"),
	SETTINGS("settings"),
	PEOPLE_FINDER_CONFIG("obvaVexConfig"),
	EVENT_START_DATE("start"),
	EVENT_END_DATE("end"),
	LOCATION("location"),
	TICKET_FIELD("ticketField"),
	TICKET("ticket"),
	INTRO("intro");

	/**
	 * The key text can differ from the constant name: PEOPLE_FINDER_CONFIG maps to "obvaVexConfig"
	 * and EVENT_START_DATE maps to "start".
	 */
	public final String value;

	InsertField(String value) {
		this.value = value;
	}
}
