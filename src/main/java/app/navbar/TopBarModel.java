/*
 * Reads the top bar part of a style map and turns it into a NavigationBarConfig. Left and right
 * items are raw maps under TOP_BAR_LEFT_ITEMS and TOP_BAR_RIGHT_ITEMS; leftItems and rightItems
 * turn typed entries into BarButton2 objects, and buildConfig$default builds each one against the
 * context. The bar image comes from TOP_BAR_IMAGE or else from the first "image" item, and any
 * image also hides the title. resolveImage stores the image item's style in styleHolder as a side
 * effect, so that field holds a meaningful value only after resolveImage has run.
 */
package app.navbar;

import androidx.lifecycle.LiveData;

import app.action.StringExtensionsKt;
import app.agenda.ViewContext;
import app.core.model.CardStyle;
import app.core.model.Icon2;
import app.core.model.StyleKey;
import app.json.JsonMapsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public class TopBarModel extends CardStyle {
    /**
     * Assigned only by resolveImage when the image comes from an item with a non-blank
     * params.image; it stays null until then and is never reset by a later call that finds no such
     * item.
     */
    public NavBarDefaults styleHolder;

    public TopBarModel(ViewContext viewContext, Map<String, ? extends Object> map) {
        super(viewContext, map, null);
    }

    /**
     * Default-argument entry point: mask bit 1 drops the title, bit 2 forces useStaticNavBar to
     * false and bit 8 drops the style override. Example: mask 9 yields a null default title, no
     * override, and keeps the given useStaticNavBar.
     */
    public static NavigationBarConfig buildConfig$default(TopBarModel topBarModel, String title, boolean useStaticNavBar, NavBarInflater navBarInflater, NavBarStyle navBarStyle, int mask, Object unused) {
        NavBarStyle styleOverride = null;
        String defaultTitle = (mask & 1) != 0 ? null : title;
        boolean hasWelcomeItem = false;
        boolean staticRequested = (mask & 2) != 0 ? false : useStaticNavBar;
        int inflaterMask = mask & 4;
        if ((mask & 8) == 0) {
            styleOverride = navBarStyle;
        }
        // One shared empty list stands in for any missing item list.
        List emptyList = CollectionsKt.emptyList();
        List list = topBarModel.resolveValue(StyleKey.TOP_BAR_LEFT_ITEMS).getAs(List.class, true);
        if (list == null) {
            list = emptyList;
        }
        List list2 = topBarModel.resolveValue(StyleKey.TOP_BAR_RIGHT_ITEMS).getAs(List.class, true);
        if (list2 == null) {
            list2 = emptyList;
        }
        ArrayList allItems = (ArrayList) CollectionsKt.plus(list, list2);
        // Scans the raw left-then-right item maps and stops at the first whose type is "welcome";
        // finding one rules out a StaticNavBar below.
        if (!allItems.isEmpty()) {
            Iterator it = allItems.iterator();
            while (it.hasNext()) {
                if (Intrinsics.areEqual((String) JsonMapsKt.valueAt((Map) it.next(), "type", false, 2).getAs(String.class, false), "welcome")) {
                    hasWelcomeItem = true;
                    break;
                }
            }
        }
        String string = topBarModel.getString(StyleKey.TOP_BAR_TITLE);
        Icon2 resolveImage = topBarModel.resolveImage();
        // isTitleHidden calls resolveImage again, repeating the image lookup and possibly setting
        // styleHolder again.
        boolean isTitleHidden = topBarModel.isTitleHidden();
        List<BarButton2> leftItems = topBarModel.leftItems();
        List leftButtons = leftItems == null ? emptyList : leftItems;
        List<BarButton2> rightItems = topBarModel.rightItems();
        // Buttons keep left-then-right order; a null from leftItems or rightItems, which means
        // that list is not configured, counts as empty.
        List buttons = CollectionsKt.plus(leftButtons, rightItems != null ? rightItems : emptyList);
        ArrayList arrayList = new ArrayList();
        Iterator it2 = ((ArrayList) buttons).iterator();
        while (it2.hasNext()) {
            // Buttons whose build returns null are dropped, so the config can hold fewer buttons
            // than there are configured items.
            Object build = ((BarButton2) it2.next()).build(topBarModel.context);
            if (build != null) {
                arrayList.add(build);
            }
        }
        // Style precedence: an explicit override wins; otherwise a StaticNavBar only when static
        // was requested, no welcome item exists and the title is shown; otherwise a plain
        // NavBarStyle. Example: useStaticNavBar true with a non-blank TOP_BAR_IMAGE gives
        // NavBarStyle, because the image hides the title.
        NavBarStyle style = styleOverride != null ? styleOverride : staticRequested && !hasWelcomeItem && !topBarModel.isTitleHidden() ? new StaticNavBar(topBarModel.context) : new NavBarStyle(topBarModel.context);
        // read after resolveImage(), which may set the style holder
        NavBarDefaults navBarDefaults = topBarModel.styleHolder;
        LiveData<String> subtitle = topBarModel.context.getSubtitle();
        return new NavigationBarConfig(defaultTitle, string, resolveImage, isTitleHidden, arrayList, style, false, navBarDefaults, subtitle, null, 64);
    }

    /**
     * Any resolvable image hides the title. Without one, HIDE_TITLE decides when set; failing
     * that, the title is hidden only when SHOW_TITLE is explicitly false, so with both keys unset
     * the result is false. Because it calls resolveImage, it can also set styleHolder.
     */
    public boolean isTitleHidden() {
        boolean hidden;
        if (resolveImage() != null) {
            hidden = true;
        } else {
            Boolean bool = getBoolean(StyleKey.HIDE_TITLE);
            if (bool != null) {
                hidden = bool.booleanValue();
            } else {
                hidden = Intrinsics.areEqual(getBoolean(StyleKey.SHOW_TITLE), Boolean.FALSE);
            }
        }
        return hidden;
    }

    /**
     * True only when the item's type is exactly "image"; any other or missing type gives false.
     */
    public final boolean isImageItem(Map<String, ? extends Object> map) {
        return Intrinsics.areEqual((String) JsonMapsKt.valueAt(map, "type", false, 2).getAs(String.class, false), "image");
    }

    /**
     * A non-blank TOP_BAR_IMAGE is looked up among the screen state's icons and, when unknown,
     * wrapped as a bare Icon2 of that name. Without it, params.image of the first image item
     * supplies the icon in the same way, and that item's params.style becomes styleHolder.
     */
    public final Icon2 resolveImage() {
        String string = getString(StyleKey.TOP_BAR_IMAGE);
        Icon2 icon2;
        if (string != null && !StringsKt.isBlank(string)) {
            icon2 = this.context.getScreenState().getIcon(string);
            if (icon2 == null) {
                icon2 = new Icon2(string, null);
            }
        } else {
            icon2 = null;
        }
        if (icon2 == null) {
            // No configured image: use the first image item of the left items, else of the right items
            Map map = null;
            Iterable iterable = (List) resolveValue(StyleKey.TOP_BAR_LEFT_ITEMS).getAs(List.class, true);
            if (iterable != null) {
                Iterator iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    Map item = (Map) iterator.next();
                    if (isImageItem(item)) {
                        map = item;
                        break;
                    }
                }
            }
            // Right items are searched only when no left item is an image, so a left image item
            // wins even when its params.image is blank, and then the result is null.
            if (map == null) {
                Iterable iterable2 = (List) resolveValue(StyleKey.TOP_BAR_RIGHT_ITEMS).getAs(List.class, true);
                if (iterable2 != null) {
                    Iterator iterator = iterable2.iterator();
                    while (iterator.hasNext()) {
                        Map item = (Map) iterator.next();
                        if (isImageItem(item)) {
                            map = item;
                            break;
                        }
                    }
                }
            }
            if (map != null) {
                String str = (String) JsonMapsKt.valueAt(map, "params.image", false, 2).getAs(String.class, false);
                // An image item with a missing or blank params.image gives null and leaves
                // styleHolder as it was.
                if (str != null && !StringsKt.isBlank(str)) {
                    // styleHolder is set before the icon lookup, from whatever params.style map
                    // the item holds.
                    this.styleHolder = new NavBarDefaults(this.context, (Map) JsonMapsKt.valueAt(map, "params.style", false, 2).getAs(Map.class, false));
                    Icon2 itemIcon = this.context.getScreenState().getIcon(str);
                    return itemIcon == null ? new Icon2(str, null) : itemIcon;
                }
            }
        }
        return icon2;
    }

    /**
     * Maps each raw left item to a BarButton2 with its type, icon and params map, skipping items
     * whose type is missing or empty and turning an empty icon into null. Returns null rather than
     * an empty list when no left item list is configured.
     */
    public List<BarButton2> leftItems() {
        List list = (List) resolveValue(StyleKey.TOP_BAR_LEFT_ITEMS).getAs(List.class, true);
        ArrayList arrayList = null;
        if (list != null) {
            arrayList = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Map map = (Map) it.next();
                String nullIfEmpty = StringExtensionsKt.nullIfEmpty((String) JsonMapsKt.valueAt(map, "type", false, 2).getAs(String.class, true));
                BarButton2 barButton2 = nullIfEmpty != null ? new BarButton2(nullIfEmpty, StringExtensionsKt.nullIfEmpty((String) JsonMapsKt.valueAt(map, "icon", false, 2).getAs(String.class, true)), (Map) JsonMapsKt.valueAt(map, "params", false, 2).getAs(Map.class, true)) : null;
                if (barButton2 != null) {
                    arrayList.add(barButton2);
                }
            }
        }
        return arrayList;
    }

    /**
     * Same mapping as leftItems, applied to TOP_BAR_RIGHT_ITEMS; buildConfig$default joins both
     * results, so the two methods must stay in step.
     */
    public List<BarButton2> rightItems() {
        List list = (List) resolveValue(StyleKey.TOP_BAR_RIGHT_ITEMS).getAs(List.class, true);
        ArrayList arrayList = null;
        if (list != null) {
            arrayList = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Map map = (Map) it.next();
                String nullIfEmpty = StringExtensionsKt.nullIfEmpty((String) JsonMapsKt.valueAt(map, "type", false, 2).getAs(String.class, true));
                BarButton2 barButton2 = nullIfEmpty != null ? new BarButton2(nullIfEmpty, StringExtensionsKt.nullIfEmpty((String) JsonMapsKt.valueAt(map, "icon", false, 2).getAs(String.class, true)), (Map) JsonMapsKt.valueAt(map, "params", false, 2).getAs(Map.class, true)) : null;
                if (barButton2 != null) {
                    arrayList.add(barButton2);
                }
            }
        }
        return arrayList;
    }
}
