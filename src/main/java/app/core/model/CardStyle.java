/*
 * Resolves how a card looks (colors, fonts, case and visibility flags, spacing, corner radius and
 * date formats) from a layered style map, with the theme as fallback. Two MergedStyleMap instances
 * build the maps lazily. themeMap stacks the font-alias, overlay, layout and override layers.
 * ThemeResolver then picks a ThemeConfig partly from themeMap, and styleMap merges that theme's
 * own overrides with themeMap. Every typed getter goes through resolveValue, which looks a key up
 * in styleMap, follows string aliases to other keys and otherwise asks the theme. Fonts and colors
 * are memoised per key in valueCache, and subclasses shape the result through the layout and hook
 * methods that return NONE or null here.
 */
package app.core.model;

import android.graphics.Color;
import android.graphics.Typeface;

import app.agenda.ArticleContext;
import app.agenda.ViewContext;
import app.channel.model.Source;
import app.config.RemoteConfig;
import app.json.JsonMapsKt;
import app.json.JsonValue;
import app.ui.Coroutines;
import app.ui.util.UiHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;

/**
 * Card style: resolves the visual settings of a layout from its merged style map,
 * falling back to the theme.
 */
@SuppressWarnings("unchecked")
public class CardStyle {
    /**
     * Supplies the remote config, the screen state and the font storage; when it is an
     * ArticleContext, the article's source can also pick the theme.
     */
    public final ViewContext context;

    /**
     * Top layer of themeMap; the unchecked cast in the constructor lets callers pass a map with
     * any value type.
     */
    public final Map<String, Object> overrides;

    /**
     * When non-null it short-circuits ThemeResolver, so themeMap's "theme" key and the config
     * lookups are never consulted.
     */
    public final ThemeConfig themeOverride;

    /**
     * Each Lazy here runs its resolver on first access and reuses the value after that. Building
     * styleMap calls getTheme(), so themeMap and ThemeResolver must not read styleMap, or the lazy
     * values would depend on each other.
     */
    public final Lazy styleMap = Coroutines.lazy(new MergedStyleMap(0, this));

    /**
     * Built without the theme, so ThemeResolver can read its "theme" key before styleMap exists.
     */
    public final Lazy themeMap = Coroutines.lazy(new MergedStyleMap(1, this));

    public final Lazy themeResolver = Coroutines.lazy(
        new ThemeResolver()
    );

    /**
     * Spacing, corner radius and the font size tier are each resolved once per instance from the
     * style map.
     */
    public final Lazy spacing = Coroutines.lazy(
        new SpacingResolver()
    );

    public final Lazy cornerRadius = Coroutines.lazy(
        new CornerRadiusResolver()
    );

    public final Lazy fontSize = Coroutines.lazy(
        new FontSizeResolver()
    );

    /**
     * Filled from the createFontAliases and createSizeRules hooks, which return null here, so both
     * mappings stay off unless a subclass overrides them.
     */
    public final Lazy fontAliases = Coroutines.lazy(
        new FontAliasesResolver()
    );

    public final Lazy sizeRules = Coroutines.lazy(
        new SizeRulesResolver()
    );

    /**
     * Per-key memo written by resolveValue, getFont, getColor and getColorOrNull. An entry may
     * hold a raw style value, a typeface/size Pair or a color int, depending on which method wrote
     * it last. Only getFont and getColorOrNull read it.
     */
    public final Map<StyleKey, JsonValue> valueCache = new LinkedHashMap<>();

    public CardStyle(ViewContext context, Map<String, ? extends Object> overrides, ThemeConfig themeOverride) {
        this.context = context;
        this.overrides = (Map<String, Object>) overrides;
        this.themeOverride = themeOverride;
    }

    /** Without a theme override (themeOverride null). */
    public CardStyle(ViewContext context, Map<String, ? extends Object> overrides) {
        this(context, overrides, null);
    }

    /**
     * When the bit with value 4 is set in mask, themeOverride is discarded and the theme is
     * resolved from the maps and config instead.
     */
    public CardStyle(ViewContext context, Map<String, ? extends Object> overrides, ThemeConfig themeOverride, int mask) {
        this(context, overrides, (mask & 4) != 0 ? null : themeOverride);
        int themeDefault = mask & 4;
    }

    public final Map<String, Object> getStyleMap() {
        return (Map<String, Object>) styleMap.getValue();
    }

    public final ThemeConfig getTheme() {
        return (ThemeConfig) themeResolver.getValue();
    }

    public final RemoteConfig getConfig() {
        return context.getScreenState();
    }

    /**
     * Returns the styleMap value for property, or the theme's value when the map has none. A theme
     * miss yields a JsonValue wrapping null rather than a null reference, so the typed getters can
     * call into it directly.
     */
    public final JsonValue resolveValue(StyleKey property) {
        Map<String, Object> map = getStyleMap();
        StyleKey alias = null;
        JsonValue value;
        // A missing map and a JSON null both count as absent and fall through to the theme.
        if (map == null || (value = JsonMapsKt.getValueAt(map, property.getLabel(), false, 2)).isNull()) {
            value = null;
        }
        if (value != null) {
            // A string naming another key makes this key an alias of that key.
            String code = value.castTo(String.class, false);
            if (code != null) {
                for (StyleKey key : StyleKey.values()) {
                    if (Objects.equals(key.getLabel(), code)) {
                        alias = key;
                        break;
                    }
                }
            }
            // A string naming another key is followed: if TITLE_TEXT_COLOR holds BODY_TEXT_COLOR's
            // label, the body color's value is returned. The result is cached only under the
            // aliased key, not under property. A string equal to property's own label is kept as a
            // literal.
            if (alias != null && alias != property) {
                value = resolveValue(alias);
            } else {
                valueCache.put(property, value);
            }
            return value;
        }
        ThemeConfig theme = getTheme();
        // Font aliases redirect only the theme lookup here. In the map path the same aliases
        // arrive as label strings that MergedStyleMap writes into themeMap, and they are followed
        // above.
        Map<StyleKey, StyleKey> aliases = (Map<StyleKey, StyleKey>) fontAliases.getValue();
        StyleKey themeKey;
        if (aliases == null || (themeKey = aliases.get(property)) == null) {
            themeKey = property;
        }
        Object resolved = theme.resolve(themeKey);
        // Only non-null theme values are cached, so a miss is looked up again on the next call.
        if (resolved != null) {
            valueCache.put(property, new JsonValue(resolved));
        }
        return new JsonValue(resolved);
    }

    public Map<StyleKey, StyleKey> createFontAliases() {
        return null;
    }

    public Map<StyleKey, Typography> createSizeRules() {
        return null;
    }

    /**
     * Takes the style map value (which already includes resolveValue's theme fallback), then the
     * theme's raw value for the unaliased key, used only if it is a String, then "Arial".
     */
    public final String resolveFontFamily(StyleKey property) {
        String family = getString(property);
        if (family != null) return family;
        Object value = getTheme().resolve(property);
        String castTo = value instanceof String ? (String) value : null;
        return castTo != null ? castTo : "Arial";
    }

    /**
     * Returns the typeface and point size for a font key. A cached entry is reused only when it
     * casts to a Pair. resolveFontFamily below may write the family string into the same slot, and
     * the Pair built here then replaces it.
     */
    public final Pair<Typeface, Float> getFont(StyleKey property) {
        JsonValue cached = valueCache.get(property);
        Pair<Typeface, Float> cachedFont;
        if (cached != null) {
            cachedFont = (Pair<Typeface, Float>) cached.castTo(Pair.class, true);
        } else {
            cachedFont = null;
        }
        if (cachedFont != null) {
            return cachedFont;
        }
        String family = resolveFontFamily(property);
        Map<StyleKey, Typography> rules = (Map<StyleKey, Typography>) sizeRules.getValue();
        Typography entry;
        float size;
        // The subclass's size rules win when they cover this key; otherwise the shared Typography
        // presets apply, and 16 when neither does. Both scale by the lazily chosen TextSize tier.
        if (rules != null && (entry = rules.get(property)) != null) {
            size = entry.sizeOf((TextSize) fontSize.getValue());
        } else {
            TextSize tier = (TextSize) fontSize.getValue();
            Typography fallback = Typography.Companion.getFontPresets().get(property);
            size = fallback != null ? fallback.sizeOf(tier) : 16.0F;
        }
        // An unknown family falls back to Typeface.DEFAULT but keeps the resolved size.
        Typeface typeface = context.getStorage().findTypeface(family);
        Pair<Typeface, Float> font = new Pair<>(typeface == null ? Typeface.DEFAULT : typeface, size);
        valueCache.put(property, new JsonValue(font));
        return font;
    }

    /**
     * Font and color are looked up under separate keys, so a style could pair, for example, the
     * title font with the meta color.
     */
    public final TextStyle buildTextStyle(StyleKey fontProperty, StyleKey colorProperty) {
        Pair<Typeface, Float> font = getFont(fontProperty);
        Typeface typeface = font.getFirst();
        float size = font.getSecond().floatValue();
        int color = getColor(colorProperty);
        return new TextStyle(typeface, color, size);
    }

    /**
     * Takes only the title typeface. The size is fixed at 10 and the color is opaque white.
     */
    public final TextStyle getCompactTitleStyle() {
        Pair<Typeface, Float> font = getFont(StyleKey.TITLE_FONT);
        Typeface typeface = font.getFirst();
        return new TextStyle(typeface, Color.WHITE, 10.0F);
    }

    /**
     * Each of these getters pairs a font key with its matching color key through buildTextStyle.
     */
    public final TextStyle getHeaderTextStyle() {
        return buildTextStyle(StyleKey.HEADER_FONT, StyleKey.HEADER_TEXT_COLOR);
    }

    public final TextStyle getTitleTextStyle() {
        return buildTextStyle(StyleKey.TITLE_FONT, StyleKey.TITLE_TEXT_COLOR);
    }

    public final TextStyle getBodyTextStyle() {
        return buildTextStyle(StyleKey.BODY_FONT, StyleKey.BODY_TEXT_COLOR);
    }

    public final TextStyle getAuthorTextStyle() {
        return buildTextStyle(StyleKey.AUTHOR_FONT, StyleKey.AUTHOR_TEXT_COLOR);
    }

    public final TextStyle getDateTextStyle() {
        return buildTextStyle(StyleKey.DATE_FONT, StyleKey.DATE_TEXT_COLOR);
    }

    public final TextStyle getMetaTextStyle() {
        return buildTextStyle(StyleKey.META_FONT, StyleKey.META_TEXT_COLOR);
    }

    /**
     * Never returns null. It tries the style map via getColorOrNull, then the theme's shared color
     * cache, then parses the theme value for the current dark mode setting, and ends with the
     * yellow marker.
     */
    public final int getColor(StyleKey property) {
        Integer color = getColorOrNull(property);
        if (color != null) {
            return color;
        }
        ThemeConfig theme = getTheme();
        boolean darkMode = context.getConfig().getDarkMode();
        // The color cache lives on the ThemeConfig, so a color parsed here is reused by every
        // CardStyle that holds the same theme instance.
        Object cached = theme.getColorCache().get(property);
        Integer parsed = null;
        Integer cachedColor = cached instanceof Integer ? (Integer) cached : null;
        int result;
        if (cachedColor != null) {
            result = cachedColor;
        } else {
            Object raw = theme.resolve(property);
            String colorCode = UiHelpers.toColorCode(new JsonValue(raw), darkMode);
            if (colorCode != null) {
                // Color.parseColor throws IllegalArgumentException for strings it cannot parse;
                // the catch turns that into a miss.
                try {
                    parsed = Color.parseColor(colorCode);
                } catch (Throwable ignored) {
                }
            }
            // Only a parsed, non-null theme value goes into the theme cache, so a failed lookup is
            // repeated on each call.
            if (raw != null && parsed != null) {
                theme.getColorCache().put(property, parsed);
                result = parsed;
            } else {
                // Yellow marks a color that could not be resolved.
                result = Color.YELLOW;
            }
        }
        // The result, yellow marker included, is memoised in valueCache, where getColorOrNull
        // looks first on later calls.
        valueCache.put(property, new JsonValue(result));
        return result;
    }

    /**
     * Returns null instead of a fallback color when nothing parses, so callers such as the
     * gradient getters can supply their own default.
     */
    public final Integer getColorOrNull(StyleKey property) {
        JsonValue cached = valueCache.get(property);
        Integer color;
        if (cached != null) {
            color = cached.asInteger();
        } else {
            color = null;
        }
        if (color != null) {
            return color;
        }
        // resolveValue already covers the style map, aliases and theme. toColorCode picks a code
        // for the current dark mode, and when it yields null the key counts as unset.
        String colorCode = UiHelpers.toColorCode(resolveValue(property), context.getConfig().getDarkMode());
        Integer parsed;
        if (colorCode != null) {
            try {
                parsed = Color.parseColor(colorCode);
            } catch (Throwable ignored) {
                parsed = null;
            }
        } else {
            parsed = null;
        }
        // Misses are not cached, so each call repeats the lookup.
        if (parsed != null) {
            valueCache.put(property, new JsonValue(parsed));
            return parsed;
        }
        return null;
    }

    /**
     * The typed getters below pass resolveValue's result through JsonValue's cast or conversion;
     * their callers treat null as not set.
     */
    public final String getString(StyleKey property) {
        return resolveValue(property).castTo(String.class, true);
    }

    public final List<String> getStringList(StyleKey property) {
        return (List<String>) resolveValue(property).castTo(List.class, true);
    }

    public final Boolean getBoolean(StyleKey property) {
        return resolveValue(property).castTo(Boolean.class, true);
    }

    public final Float getFloat(StyleKey property) {
        return resolveValue(property).asFloat();
    }

    public final Integer getInteger(StyleKey property) {
        return resolveValue(property).asInteger();
    }

    /**
     * Picks a pattern in tiers: DATE_FORMAT_FOR_TODAY for today's dates,
     * DATE_FORMAT_MORE_THAN_A_YEAR_AGO for dates in another calendar year, DATE_FORMAT otherwise,
     * then a built-in pattern if the chosen key is unset. The year test uses the calendar year
     * only: with now on January 1, a date from the previous December 31 takes the older-dates
     * pattern. A date from today with no today pattern ends on DATE_FORMAT, or "HH:mm" if that is
     * unset.
     */
    public final String formatDate(Date date) {
        String format = getString(StyleKey.DATE_FORMAT_FOR_TODAY);
        if (format == null || !isToday(date)) {
            format = getString(StyleKey.DATE_FORMAT_MORE_THAN_A_YEAR_AGO);
            if (format != null) {
                Calendar now = Calendar.getInstance();
                Calendar then = Calendar.getInstance();
                then.setTime(date);
                // A date in the current year uses the general DATE_FORMAT, even when that key is
                // unset and the result stays null for the built-in fallback below.
                if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
                    format = getString(StyleKey.DATE_FORMAT);
                }
            } else {
                format = getString(StyleKey.DATE_FORMAT);
            }
        }
        if (format == null) {
            if (isToday(date)) {
                format = "HH:mm";
            } else {
                format = "dd MMMM yyyy";
            }
        }
        // Month names and other text follow the config's locale rather than the device default.
        return new SimpleDateFormat(format, getConfig().getLocale()).format(date);
    }

    /**
     * Compares year and day-of-year in the default time zone, since both Calendars come from
     * Calendar.getInstance().
     */
    public final boolean isToday(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The case flags and the shadow flag default to false when unset; the visibility flags further
     * down default to true, so a style that says nothing shows every part.
     */
    public final boolean isUpperCaseTitle() {
        Boolean bool = getBoolean(StyleKey.UPPER_CASE_TITLE);
        if (bool != null) return bool.booleanValue();
        return false;
    }

    public final boolean isUpperCaseBody() {
        Boolean bool = getBoolean(StyleKey.UPPER_CASE_BODY);
        if (bool != null) return bool.booleanValue();
        return false;
    }

    public boolean isUpperCaseMeta() {
        Boolean bool = getBoolean(StyleKey.UPPER_CASE_META);
        if (bool != null) return bool.booleanValue();
        return false;
    }

    public final boolean isUpperCaseDate() {
        Boolean bool = getBoolean(StyleKey.UPPER_CASE_DATE);
        if (bool != null) return bool.booleanValue();
        return false;
    }

    public final boolean isLowerCaseTitle() {
        Boolean bool = getBoolean(StyleKey.LOWER_CASE_TITLE);
        if (bool != null) return bool.booleanValue();
        return false;
    }

    public final boolean isLowerCaseBody() {
        Boolean bool = getBoolean(StyleKey.LOWER_CASE_BODY);
        if (bool != null) return bool.booleanValue();
        return false;
    }

    public final boolean isLowerCaseMeta() {
        Boolean bool = getBoolean(StyleKey.LOWER_CASE_META);
        if (bool != null) return bool.booleanValue();
        return false;
    }

    public final boolean isLowerCaseDate() {
        Boolean bool = getBoolean(StyleKey.LOWER_CASE_DATE);
        if (bool != null) return bool.booleanValue();
        return false;
    }

    public final boolean isShadowEnabled() {
        Boolean bool = getBoolean(StyleKey.SHADOW_ENABLED);
        if (bool != null) return bool.booleanValue();
        return false;
    }

    public boolean isShowTitle() {
        Boolean bool = getBoolean(StyleKey.SHOW_TITLE);
        if (bool != null) return bool.booleanValue();
        return true;
    }

    public final boolean isShowBody() {
        Boolean bool = getBoolean(StyleKey.SHOW_BODY);
        if (bool != null) return bool.booleanValue();
        return true;
    }

    public boolean isShowMeta() {
        Boolean bool = getBoolean(StyleKey.SHOW_META);
        if (bool != null) return bool.booleanValue();
        return true;
    }

    public boolean isShowDate() {
        Boolean bool = getBoolean(StyleKey.SHOW_DATE);
        if (bool != null) return bool.booleanValue();
        return true;
    }

    public final boolean isShowSeparator() {
        Boolean bool = getBoolean(StyleKey.SHOW_SEPARATOR);
        if (bool != null) return bool.booleanValue();
        return true;
    }

    public final boolean isOmitEdgePadding() {
        Boolean bool = getBoolean(StyleKey.OMIT_EDGE_PADDING);
        if (bool != null) return bool.booleanValue();
        return false;
    }

    /**
     * NONE tells MergedStyleMap to add no layout layer; a subclass returns its own type to pull
     * that type's config from RemoteConfig.
     */
    public CellType getLayoutType() {
        return CellType.NONE;
    }

    public boolean isPreferFullSpan() {
        Boolean bool = getBoolean(StyleKey.PREFER_FULL_SPAN);
        if (bool != null) return bool.booleanValue();
        return false;
    }

    /**
     * Defaults to a single column when unset.
     */
    public int getPreferredColumnSpan() {
        Integer integer = getInteger(StyleKey.PREFERRED_COLUMN_SPAN);
        if (integer != null) return integer.intValue();
        return 1;
    }

    /**
     * Null means no overlay layer in themeMap; getFallbackLayout's null likewise skips the
     * layout-specific theme lookup in ThemeResolver.
     */
    public CellType getOverlayLayout() {
        return null;
    }

    public CellType getFallbackLayout() {
        return null;
    }

    public Float getMinimumWidth() {
        return getFloat(StyleKey.MINIMUM_WIDTH);
    }

    public final Spacing getSpacing() {
        return (Spacing) spacing.getValue();
    }

    /**
     * Lazily resolved dp value; see CornerRadiusResolver.
     */
    public final int getCornerRadius() {
        return ((Number) cornerRadius.getValue()).intValue();
    }

    /**
     * A missing label, or one that matches no Direction, falls back to DOWN.
     */
    public Direction getGradientDirection() {
        String code = getString(StyleKey.GRADIENT_DIRECTION);
        if (code != null) {
            for (Direction direction : Direction.values()) {
                if (Objects.equals(direction.getLabel(), code)) {
                    return direction;
                }
            }
        }
        Direction value = Direction.DOWN;
        return value;
    }

    /**
     * When neither the style map nor the theme gives a parseable color, the start falls back to a
     * fixed ARGB color. The end falls back to 0, which as a color int is fully transparent.
     */
    public Integer getGradientStartColor() {
        Integer color = getColorOrNull(StyleKey.GRADIENT_START_COLOR);
        return color != null ? color : Color.parseColor("#A6000000");
    }

    public Integer getGradientEndColor() {
        Integer color = getColorOrNull(StyleKey.GRADIENT_END_COLOR);
        return color != null ? color : 0;
    }

    /**
     * These use getColor, so an unresolvable value shows as the yellow marker rather than null.
     */
    public int getBackgroundColor() {
        return getColor(StyleKey.BACKGROUND_COLOR);
    }

    public int getTextBackgroundColor() {
        return getColor(StyleKey.TEXT_BACKGROUND_COLOR);
    }

    public final int getSeparatorColor() {
        return getColor(StyleKey.SEPARATOR_COLOR);
    }

    public final int getThemeColor() {
        return getColor(StyleKey.THEME_COLOR);
    }

    /**
     * Chooses the theme in priority order: themeOverride, the "theme" key in themeMap, the
     * fallback layout's config value, the config's "theme" value, the article source's raw type,
     * and finally "main". For a fallback layout with label L, the config key read is "L.theme".
     */
    private final class ThemeResolver implements Function0<ThemeConfig> {
        @Override
        public ThemeConfig invoke() {
            ThemeConfig theme = themeOverride;
            if (theme == null) {
                Map<String, Object> layoutMap = (Map<String, Object>) themeMap.getValue();
                Object value = layoutMap != null ? layoutMap.get("theme") : null;
                String name = value instanceof String ? (String) value : null;
                if (name != null) {
                    theme = ThemeConfig.Companion.forName(name, getConfig());
                } else {
                    CellType fallback = getFallbackLayout();
                    if (fallback != null) {
                        String key = fallback.getLabel() + ".theme";
                        String layoutTheme = getConfig().getValue(context, key, Boolean.TRUE).castTo(String.class, true);
                        if (layoutTheme != null) {
                            theme = ThemeConfig.Companion.forName(layoutTheme, getConfig());
                        }
                        // A layout theme that resolves is returned at once; otherwise resolution
                        // continues with the config-wide theme.
                        if (theme != null) {
                            return theme;
                        }
                    }
                    RemoteConfig config = getConfig();
                    String configTheme = config.getValue(context, "theme", Boolean.FALSE).castTo(String.class, true);
                    // The article's source type is tried only when the config names no theme and
                    // the context is an ArticleContext.
                    if (configTheme == null) {
                        ArticleContext article = context instanceof ArticleContext ? (ArticleContext) context : null;
                        if (article != null) {
                            Source source = article.articleDetail.getSource();
                            if (source != null) {
                                configTheme = source.getRawType();
                                if (configTheme != null) {
                                    theme = ThemeConfig.Companion.forName(configTheme, config);
                                }
                            }
                        }
                    } else {
                        theme = ThemeConfig.Companion.forName(configTheme, config);
                    }
                    if (theme == null) {
                        theme = ThemeConfig.Companion.forName("main", getConfig());
                    }
                }
            }
            return theme;
        }
    }

    private final class SpacingResolver implements Function0<Spacing> {
        @Override
        public Spacing invoke() {
            // The style value must equal a Spacing label exactly; anything else uses the theme's
            // spacing.
            String code = getString(StyleKey.SPACING);
            if (code != null) {
                for (Spacing value : Spacing.values()) {
                    if (Objects.equals(value.getLabel(), code)) {
                        return value;
                    }
                }
            }
            return getTheme().getSpacing();
        }
    }

    private final class CornerRadiusResolver implements Function0<Integer> {
        @Override
        public Integer invoke() {
            // Accepts an Elevation label, which maps to that level's dp, or a plain integer. A
            // string that matches no label still goes through getInteger before the theme's radius
            // is used.
            StyleKey property = StyleKey.CORNER_RADIUS;
            String code = getString(property);
            Integer radius = null;
            if (code != null) {
                Elevation match = null;
                for (Elevation value : Elevation.values()) {
                    if (Objects.equals(value.getLabel(), code)) {
                        match = value;
                        break;
                    }
                }
                Integer named = match != null ? match.getDp() : null;
                if (named != null) {
                    return named;
                }
            }
            Number number = getInteger(property);
            if (number != null) {
                radius = number.intValue();
            }
            return radius != null ? radius.intValue() : getTheme().getCornerRadius().getDp();
        }
    }

    private final class FontSizeResolver implements Function0<TextSize> {
        @Override
        public TextSize invoke() {
            // A missing or unknown label gives NORMAL; the tier feeds every Typography.sizeOf call
            // in getFont.
            String code = getString(StyleKey.FONT_SIZE);
            if (code != null) {
                for (TextSize value : TextSize.values()) {
                    if (Objects.equals(value.getLabel(), code)) {
                        return value;
                    }
                }
            }
            return TextSize.NORMAL;
        }
    }

    private final class FontAliasesResolver implements Function0<Map<StyleKey, StyleKey>> {
        @Override
        public Map<StyleKey, StyleKey> invoke() {
            // Calls the overridable hook once, on first access of fontAliases.
            return createFontAliases();
        }
    }

    private final class SizeRulesResolver implements Function0<Map<StyleKey, Typography>> {
        @Override
        public Map<StyleKey, Typography> invoke() {
            return createSizeRules();
        }
    }
}
