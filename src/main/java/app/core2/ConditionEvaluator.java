/*
 * Decides whether a JSON condition holds for the current session by checking login state, values
 * in the cached user profile and the current window width. A condition arrives either as a map of
 * requirements or as a string that names an entry in the remote configuration's conditions map.
 * Both forms end as one dictionary that matches walks section by section, returning false at the
 * first failing requirement. An absent section adds no requirement. The profile is re-read through
 * readCachedUser for each check, and a condition with a screen section needs a window size already
 * posted on windowSizeTopic.
 */
package app.core2;

import androidx.lifecycle.LiveData;

import kotlin.jvm.functions.Function0;

import app.action.WindowSize;
import app.config.RemoteConfig;
import app.engine.user.User;
import app.engine.user.UserProfileRepository;
import app.json.JsonMapsKt;
import app.json.JsonValue;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ConditionEvaluator {

    public final RemoteConfig remoteConfig;
    /**
     * Supplier queried on every call to isLoggedIn(), so the login state is read fresh for each
     * evaluation rather than captured at construction.
     */
    public final Function0<Boolean> isLoggedIn;
    public final UserProfileRepository user;
    /**
     * Latest window size; matches reads it with a non-null check, so a condition with a screen
     * section throws if nothing has been posted yet.
     */
    public final LiveData<WindowSize> windowSizeTopic;

    public ConditionEvaluator(RemoteConfig remoteConfig, Function0<Boolean> isLoggedIn, UserProfileRepository user, LiveData<WindowSize> windowSizeTopic) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(isLoggedIn, "isLoggedIn");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(user, "user");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(windowSizeTopic, "windowSizeTopic");
        this.remoteConfig = remoteConfig;
        this.isLoggedIn = isLoggedIn;
        this.user = user;
        this.windowSizeTopic = windowSizeTopic;
    }

    public final boolean isLoggedIn() {
        // The cast unboxes the supplier's result, so a null from the supplier fails here with a
        // NullPointerException instead of reading as false.
        return (Boolean) isLoggedIn.invoke();
    }

    /**
     * Does the specified condition match?
     * <p>
     * A condition is either a map of requirements or the name of a condition defined in the
     * remote configuration. A null condition always matches.
     */
    /** Whether the condition holds (see matches). */
    public final boolean evaluate(JsonValue condition) {
        return matches(condition);
    }

    public final boolean matches(JsonValue condition) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(condition, "condition");
        // A JSON null means there is no condition, so it matches without any lookup.
        if (condition.isNull()) {
            return true;
        }
        // The value is first tried as an inline requirement map, and only when that fails is it
        // read as a condition name.
        Map dictionary = condition.castTo(Map.class, false);
        if (dictionary == null) {
            // A name is resolved through the remote configuration. An unknown name, or a
            // configuration with no conditions yet, leaves dictionary null, and a null dictionary
            // falls through to return true.
            String conditionName = condition.castTo(String.class, true);
            if (conditionName != null) {
                RemoteConfig config = this.remoteConfig;
                Objects.requireNonNull(config);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(conditionName, "conditionName");
                Map conditions = (Map) config.conditions.getValue();
                if (conditions != null) {
                    dictionary = (Map) conditions.get(conditionName);
                } else {
                    dictionary = null;
                }
            } else {
                dictionary = null;
            }
        }
        // A value that is neither a map nor a resolvable name, such as a number, skips every check
        // and matches.
        if (dictionary != null) {
            // The user section has four optional parts, checked in this order: loggedIn, has,
            // hasNot and any.
            Map userConditions = JsonMapsKt.valueAt(dictionary, "user", false, 2).castTo(Map.class, true);
            if (userConditions != null) {
                // "loggedIn"
                Boolean loggedIn = JsonMapsKt.valueAt(userConditions, "loggedIn", false, 2).castTo(Boolean.class, true);
                // loggedIn is checked only when present. For example, {"loggedIn": true} fails
                // while isLoggedIn() returns false, and a missing key accepts both states.
                if (loggedIn != null && !kotlin.jvm.internal.Intrinsics.areEqual(loggedIn, isLoggedIn())) {
                    return false;
                }
                // "has": every listed value must be present
                Map has = JsonMapsKt.valueAt(userConditions, "has", false, 2).castTo(Map.class, true);
                if (has != null) {
                    Iterable keys = has.keySet();
                    if (keys != null) {
                        // Each key names a profile field. Its value may be a list of strings, a
                        // boolean or a single string, and each of the three forms below is tried
                        // in turn against the same key.
                        for (String key : (Iterable<String>) keys) {
                            Object listValue = JsonMapsKt.valueAt(has, key, false, 2).castTo(List.class, true);
                            if (!(listValue instanceof List)) {
                                listValue = null;
                            }
                            List values = (List) listValue;
                            // An empty list is treated like no list, so {"tags": []} adds no
                            // requirement.
                            if (values == null || values.isEmpty()) {
                                values = null;
                            }
                            if (values != null) {
                                boolean missing = false;
                                if (!values.isEmpty()) {
                                    for (Object value : values) {
                                        // List elements are cast to String, so a non-string
                                        // element throws ClassCastException rather than failing
                                        // the match.
                                        String desired = (String) value;
                                        User cachedUser = user.readCachedUser();
                                        // A missing cached user counts as missing data, so every
                                        // has requirement fails while no profile is cached.
                                        if (cachedUser == null || !cachedUser.has(desired, key)) {
                                            missing = true;
                                            break;
                                        }
                                    }
                                }
                                if (missing) {
                                    return false;
                                }
                            }
                            // A boolean entry requires the profile field to be a Boolean equal to
                            // it. A missing or non-boolean profile value fails, even when the
                            // expected value is false.
                            Boolean expected = JsonMapsKt.valueAt(has, key, false, 2).asBoolean();
                            if (expected != null) {
                                boolean expectedValue = expected;
                                User cachedUser = user.readCachedUser();
                                Object profileValue;
                                if (cachedUser != null) {
                                    profileValue = cachedUser.getProfileValue(key);
                                } else {
                                    profileValue = null;
                                }
                                if (!kotlin.jvm.internal.Intrinsics.areEqual((Boolean) (profileValue instanceof Boolean ? profileValue : null),
                                        expectedValue)) {
                                    return false;
                                }
                            }
                            // A single string entry must be held by the user under this key, like
                            // a one-element list.
                            String desiredValue = JsonMapsKt.valueAt(has, key, false, 2).castTo(String.class, false);
                            if (desiredValue != null) {
                                User cachedUser = user.readCachedUser();
                                if (cachedUser == null || !cachedUser.has(desiredValue, key)) {
                                    return false;
                                }
                            }
                        }
                    }
                }
                // "hasNot": none of the listed values may be present
                Map hasNot = JsonMapsKt.valueAt(userConditions, "hasNot", false, 2).castTo(Map.class, true);
                if (hasNot != null) {
                    Iterable keys = hasNot.keySet();
                    if (keys != null) {
                        // hasNot mirrors has with the tests inverted. Here a missing cached user
                        // means nothing unwanted is present, so these checks pass.
                        for (String key : (Iterable<String>) keys) {
                            Object listValue = JsonMapsKt.valueAt(hasNot, key, false, 2).castTo(List.class, true);
                            if (!(listValue instanceof List)) {
                                listValue = null;
                            }
                            List values = (List) listValue;
                            if (values == null || values.isEmpty()) {
                                values = null;
                            }
                            if (values != null) {
                                boolean present = false;
                                if (!values.isEmpty()) {
                                    for (Object value : values) {
                                        String unwanted = (String) value;
                                        User cachedUser = user.readCachedUser();
                                        if (cachedUser != null && cachedUser.has(unwanted, key)) {
                                            present = true;
                                            break;
                                        }
                                    }
                                }
                                if (present) {
                                    return false;
                                }
                            }
                            Boolean expected = JsonMapsKt.valueAt(hasNot, key, false, 2).asBoolean();
                            if (expected != null) {
                                boolean expectedValue = expected;
                                User cachedUser = user.readCachedUser();
                                Object profileValue;
                                if (cachedUser != null) {
                                    profileValue = cachedUser.getProfileValue(key);
                                } else {
                                    profileValue = null;
                                }
                                // A boolean entry fails only when the profile holds exactly that
                                // Boolean, so a missing or non-boolean value passes.
                                if (kotlin.jvm.internal.Intrinsics.areEqual((Boolean) (profileValue instanceof Boolean ? profileValue : null),
                                        expectedValue)) {
                                    return false;
                                }
                            }
                            String unwantedValue = JsonMapsKt.valueAt(hasNot, key, false, 2).castTo(String.class, false);
                            if (unwantedValue != null) {
                                User cachedUser = user.readCachedUser();
                                if (cachedUser != null && cachedUser.has(unwantedValue, key)) {
                                    return false;
                                }
                            }
                        }
                    }
                }
                // "any": the profile value must be one of the listed values
                Map any = JsonMapsKt.valueAt(userConditions, "any", false, 2).castTo(Map.class, true);
                if (any != null) {
                    Iterable keys = any.keySet();
                    if (keys != null) {
                        // The profile value is compared according to its own type. With the list
                        // ["a","b"], a profile value of "c" fails and ["b","x"] passes because one
                        // element is shared. A missing value or any other type passes.
                        for (String key : (Iterable<String>) keys) {
                            Object listValue = JsonMapsKt.valueAt(any, key, false, 2).castTo(List.class, true);
                            if (!(listValue instanceof List)) {
                                listValue = null;
                            }
                            List anyValues = (List) listValue;
                            if (anyValues == null || anyValues.isEmpty()) {
                                anyValues = null;
                            }
                            if (anyValues != null) {
                                User cachedUser = user.readCachedUser();
                                Object profileValue = cachedUser != null ? cachedUser.getProfileValue(key) : null;
                                String actual = (String) (!(profileValue instanceof String) ? null : profileValue);
                                if (actual != null && !anyValues.contains(actual)) {
                                    return false;
                                }
                                if (!(profileValue instanceof List)) {
                                    profileValue = null;
                                }
                                List actuals = (List) profileValue;
                                if (actuals != null && kotlin.collections.CollectionsKt.intersect(anyValues, actuals).isEmpty()) {
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
            // Screen
            Map screen = JsonMapsKt.valueAt(dictionary, "screen", false, 2).castTo(Map.class, true);
            // Bounds apply to the window width only and are inclusive. With minimumSize 600 and
            // maximumSize 1024, widths from 600 to 1024 pass, while 599 and 1025 fail.
            if (screen != null) {
                Object value = windowSizeTopic.getValue();
                // The topic must already hold a value, because a null throws here instead of
                // matching.
                kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "windowSizeTopic.value!!");
                WindowSize windowSize = (WindowSize) value;
                Integer minimumSize = JsonMapsKt.valueAt(screen, "minimumSize", false, 2).asInt();
                if (minimumSize != null && windowSize.width < minimumSize.intValue()) {
                    return false;
                }
                Integer maximumSize = JsonMapsKt.valueAt(screen, "maximumSize", false, 2).asInt();
                if (maximumSize != null && windowSize.width > maximumSize.intValue()) {
                    return false;
                }
            }
        }
        // Reached when every present requirement passed, or when there was nothing to check.
        return true;
    }

}
