/*
 * Data for a context badge view. It holds the view context, an optional card style, and the badge
 * layout resource. Its title is the context's getTitle2 LiveData, or an empty MutableLiveData when
 * that is null, so title is non-null after construction.
 */
package app.badge;

import androidx.lifecycle.LiveData;
import app.agenda.ViewContext;
import app.core.model.CardStyle;
import com.renmetix.uprevent.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;

public final class ContextBadge {
    public final ViewContext context;
    public final CardStyle contentContext;
    public final int layoutRes;
    public LiveData<String> title;

    public ContextBadge(ViewContext viewContext, CardStyle contentContext) {
        Intrinsics.checkNotNullParameter(viewContext, "context");
        this.context = viewContext;
        this.contentContext = contentContext;
        LiveData<String> data = viewContext.getTitle2();
        this.title = data == null ? new MutableLiveData<>() : data;
        this.layoutRes = R.layout.context_badge;
    }
}
