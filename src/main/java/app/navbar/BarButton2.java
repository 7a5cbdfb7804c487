/*
 * Turns a parsed bar-button description into a BarButton for a given view context. The description
 * is a type code, an optional icon code and a parameter map. build first resolves the type code to
 * a ButtonType. It then drops the button when the params carry a condition that the context's
 * media does not match. Finally it picks a BarButton variant by the type's ordinal and wires click
 * handlers that receive the context and, in most cases, the params. An unknown type, an unmet
 * condition or a context of the wrong kind each yield null, so callers must expect null.
 */
package app.navbar;

import android.util.Log;

import app.agenda.ArticleContext;
import app.agenda.ConversationContext;
import app.agenda.LoginContext;
import app.agenda.NotificationsCard;
import app.agenda.ViewContext;
import app.core.model.Icon;
import app.core.model.Icon2;
import app.json.JsonMapsKt;
import app.json.JsonValue;

import java.util.Map;
import java.util.Objects;

public final class BarButton2 {

    /**
     * Matched exactly against ButtonType.code; when no constant matches, build returns null.
     */
    public final String type;

    /**
     * Read only by the article and channel branches, first as a built-in icon name and, failing
     * that, as a name looked up in the screen state.
     */
    public final String code;

    /**
     * May be null; then no condition is checked and the click factories receive null params.
     */
    public final Map<String, Object> params;

    /**
     * Keeps the given map itself under an unchecked cast, so later changes to that map show
     * through params.
     */
    public BarButton2(String type, String code, Map<String, ? extends Object> fauxMap) {
        super();
        this.type = type;
        this.code = code;
        this.params = (Map<String, Object>) fauxMap;
    }

    // Default-argument form: code and params always fall back to null.
    public BarButton2(String type, String code, Map fauxMap, int mask) {
        mask &= 2;
        mask &= 4;
        this.type = type;
        this.code = null;
        this.params = null;
    }

    /**
     * Builds a fresh BarButton on each call; nothing is cached between calls.
     */
    public final BarButton build(ViewContext context) {
        String typeCode = this.type;
        ButtonType[] types = ButtonType.values();
        ButtonType buttonType = null;

        // Linear search that takes the first constant whose code equals the type; a null type
        // matches only a constant whose code is also null.
        for (int index = 0; index < types.length; ++index) {
            ButtonType it = types[index];
            if (Objects.equals(it.code, typeCode)) {
                buttonType = it;
                break;
            }
        }

        if (buttonType == null) {
            Log.w("Parser", "Unable to create bar button for type '" + this.type + '\'');
            return null;
        }

        String iconCode = this.code;
        Map<String, Object> params = this.params;
        Icon settingsIcon = Icon.SETTINGS;
        JsonValue flag;
        if (params != null) {
            flag = JsonMapsKt.getJsonValue(params, "condition", false, 2);
        } else {
            flag = null;
        }

        // A button whose "condition" does not hold is left out.
        if (flag != null && !context.getMedia().matches(flag)) {
            return null;
        }

        // Dispatch is by ordinal, which is the ButtonType declaration position, so reordering or
        // inserting constants changes which branch each type takes; an ordinal above 14 reaches
        // the default and throws.
        switch (buttonType.ordinal()) {
            case 0:
                // Only the settings button passes a second click handler, an OpenDebugClick given
                // the same context and params.
                return new BarButton.TitledBarButton(settingsIcon, null, "settings", BarButtonClicks.settings(context, params), new OpenDebugClick(context, params), false, null, false, 226);
            case 1:
                return new BarButton.TitledBarButton(Icon.OBVAVEX, null, "obvaVex", BarButtonClicks.obvaVex(context, params), null, false, null, false, 242);
            case 2:
                return new BarButton.TitledBarButton(Icon.SEARCH, null, "search", BarButtonClicks.search(context), null, false, null, false, 242);
            case 3:
                return new BarButton.TitledBarButton(Icon.BOOKMARKS, null, "bookmarks", BarButtonClicks.bookmarks(context), null, false, null, false, 242);
            case 4:
                return new BarButton.SettingsBarButton(context);
            case 5: {
                // The notifications and messenger buttons pass a card or login object in the
                // seventh argument and true in the eighth, where the plain buttons pass null and
                // false.
                NotificationsCard notificationsCard = new NotificationsCard(context);
                ContextLaunchClick contextLaunchClick = new ContextLaunchClick(context);
                return new BarButton.TitledBarButton(Icon.NOTIFICATIONS, null, "notifications", contextLaunchClick, null, false, notificationsCard, true, 50);
            }
            case 6:
                return new BarButton.TitledBarButton(Icon.NEW_POST, null, "createArticleTitle", BarButtonClicks.newPost(context, params), null, false, null, false, 242);
            case 7: {
                LoginContext loginContext = new LoginContext(context);
                ContextViewClick contextViewClick = new ContextViewClick(context);
                return new BarButton.TitledBarButton(Icon.MESSENGER, null, "messenger", contextViewClick, null, false, loginContext, true, 50);
            }
            case 8: {
                OverflowMenuClick overflowMenuClick = new OverflowMenuClick(context);
                return new BarButton.TitledBarButton(Icon.FILTER, null, "source-filter", overflowMenuClick, null, false, null, false, 242);
            }
            case 9:
                return new BarButton.TitledBarButton(Icon.ADD_TO_CONTACTS, null, "Export Contact", BarButtonClicks.exportContact(context), null, false, null, false, 242);
            case 10: {
                // Conversation settings needs a ConversationContext; any other context yields no
                // button rather than an error.
                ConversationContext conversationContext = context instanceof ConversationContext ? (ConversationContext) context : null;
                return conversationContext != null ? new BarButton.TitledBarButton(settingsIcon, null, "conversation settings", BarButtonClicks.conversationSettings(conversationContext), null, false, null, false, 242) : null;
            }
            case 11:
                if (context instanceof ConversationContext) {
                    return new BarButton.ConversationBar((ConversationContext) context);
                }
                return null;
            case 12: {
                Icon icon;
                // Exact, case-sensitive match on iconName, where the first match wins; a null code
                // skips the search.
                if (iconCode != null) {
                    Icon[] icons = Icon.values();
                    int iconIndex = 0;
                    while (true) {
                        if (iconIndex >= icons.length) {
                            icon = null;
                            break;
                        }
                        icon = icons[iconIndex];
                        if (Objects.equals(icon.iconName, iconCode)) {
                            break;
                        }
                        iconIndex++;
                    }
                } else {
                    icon = null;
                }
                // A code that names no built-in icon is resolved as an image.
                Icon2 resolved = iconCode != null && !kotlin.text.StringsKt.isBlank(iconCode) && icon == null ? context.getScreenState().findIcon(iconCode) : null;
                // Example: a null or blank code gives neither icon nor image; a code equal to some
                // iconName gives that Icon and no lookup; any other non-blank code gives only the
                // findIcon result, which may itself be null.
                return new BarButton.TitledBarButton(icon, resolved, "article", new ArticleClickHandler(params, context), null, false, null, false, 240);
            }
            case 13: {
                Icon icon;
                if (iconCode != null) {
                    Icon[] icons = Icon.values();
                    int iconIndex = 0;
                    while (true) {
                        if (iconIndex >= icons.length) {
                            icon = null;
                            break;
                        }
                        icon = icons[iconIndex];
                        if (Objects.equals(icon.iconName, iconCode)) {
                            break;
                        }
                        iconIndex++;
                    }
                } else {
                    icon = null;
                }
                Icon2 resolved = iconCode != null && !kotlin.text.StringsKt.isBlank(iconCode) && icon == null ? context.getScreenState().findIcon(iconCode) : null;
                // Uses the same icon resolution as the article button, but opens through
                // ChannelClickHandler and passes true in the eighth argument.
                return new BarButton.TitledBarButton(icon, resolved, "channel", new ChannelClickHandler(params, context), null, false, null, true, 112);
            }
            case 14:
                if (context instanceof ArticleContext) {
                    return new BarButton.ArticleBarButton((ArticleContext) context);
                }
                // Unlike an unknown type, a wrong context here logs at error level under the
                // BarButton tag.
                Log.e("BarButton", "Like button requires an article context to function");
                return null;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

}
