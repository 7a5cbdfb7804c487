/*
 * Immutable tab description read from JSON through Moshi's generated adapter: title, type, normal
 * and selected icon names, icon size and a free-form params map. Only type is required. getParent
 * pulls the optional "parent" entry out of params as a string. Equality and hashing cover all six
 * fields.
 */
package com.renmetix.androidcore.content.tabs;

import kotlin.jvm.internal.Intrinsics;

import app.badge.TabType;
import app.json.JsonMapsKt;
import com.squareup.moshi.JsonClass;

import java.util.Map;

@JsonClass(generateAdapter = true)
public final class TabJson {
	
	public TabJson(String title, TabType type, String icon, String selectedIcon, Integer iconSize, Map<String, ? extends Object> params) {
		// Only type is checked. A null type makes construction throw before any field is set.
		Intrinsics.checkNotNullParameter(type, "type");
		this.title = title;
		this.type = type;
		this.icon = icon;
		this.selectedIcon = selectedIcon;
		this.iconSize = iconSize;
		// Unchecked cast: the caller's map reference is stored as is, so later changes to that map
		// show through params.
		this.params = (Map<String, Object>)params;
	}
	
    public final String title;
    
    final public TabType type;
    
    public final String icon;
    
    public final String selectedIcon;
    
    public final Integer iconSize;
    
    public final Map<String, Object> params;
    
    public final String getParent() {
    	Map<String, Object> params = this.params;
    	// Null params give null. Otherwise the "parent" entry is looked up and converted to String
    	// by the JsonMapsKt helpers.
    	return params != null ? JsonMapsKt.valueAt(params, "parent", false, 2).convertTo(String.class, true) : null;
    }

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof TabJson)) {
			return false;
		}
		TabJson json = (TabJson) other;
		return Intrinsics.areEqual(title, json.title) && Intrinsics.areEqual(type, json.type) && Intrinsics.areEqual(icon, json.icon)
				&& Intrinsics.areEqual(selectedIcon, json.selectedIcon) && Intrinsics.areEqual(iconSize, json.iconSize) && Intrinsics.areEqual(params, json.params);
	}

	@Override
	public int hashCode() {
		// Standard 31-multiplier fold in field order, with null fields adding 0. Reordering these
		// steps changes every hash.
		int result = title != null ? title.hashCode() : 0;
		result = result * 31 + (type != null ? type.hashCode() : 0);
		result = result * 31 + (icon != null ? icon.hashCode() : 0);
		result = result * 31 + (selectedIcon != null ? selectedIcon.hashCode() : 0);
		result = result * 31 + (iconSize != null ? iconSize.hashCode() : 0);
		result = result * 31 + (params != null ? params.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "TabJson(title=" + title + ", type=" + type + ", icon=" + icon + ", selectedIcon=" + selectedIcon
				+ ", iconSize=" + iconSize + ", params=" + params + ")";
	}
}
