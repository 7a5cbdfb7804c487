/*
 * Handles a click by reading the "article" string from the held parameter map and, when one is
 * found, launching an ArticleCoroutine on the global coroutine scope with that string, this
 * handler and the clicked view. A null map or no string value means nothing is launched, and Unit
 * is returned either way.
 */
package app.navbar;

import android.view.View;

import app.agenda.ViewContext;
import app.json.JsonMapsKt;
import app.ui.Coroutines;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.GlobalScope;

public final class ArticleClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final Map params;
    public final ViewContext context;

    public ArticleClickHandler(Map map, ViewContext viewContext) {
        super(1);
        this.params = map;
        this.context = viewContext;
    }

    @Override
    public Unit invoke(View view) {
        String str;
        Map map = this.params;
        if (!(map == null || (str = (String) JsonMapsKt.valueAt(map, "article", false, 2).getAs(String.class, true)) == null)) {
            // The mask 3 marks the two null arguments before the coroutine as defaulted.
            Coroutines.launch$default(GlobalScope.INSTANCE, null, null, new ArticleCoroutine(str, null, this, view), 3, null);
        }
        return Unit.INSTANCE;
    }
}
