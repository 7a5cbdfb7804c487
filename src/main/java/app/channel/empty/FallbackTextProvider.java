/*
 * Builds BaseGridLayout's empty-state text: index 0 gives the message and 1 the title. A string
 * set in the style is translated with the context's history. Without one, the layout's getMessage
 * or getTitle supplies the text, so subclass overrides apply. For example, a ChannelsGridLayout
 * with no EMPTY_TITLE shows the channel empty title.
 */
package app.channel.empty;

import app.agenda.ViewContext;
import app.core.model.StyleKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FallbackTextProvider extends Lambda<String> implements Function0<String>
{
    public final int index;
    public final Object layout;
    public final Object context;

    /**
     * The layout must be a BaseGridLayout and the context a ViewContext, because invoke casts
     * both.
     */
    public FallbackTextProvider(int index, Object layout, Object context) {
        super(0);
        this.index = index;
        this.layout = layout;
        this.context = context;
    }

    @Override
    public final String invoke() {
        String string;

        switch (index) {
            case 0:
                string = ((BaseGridLayout) layout).getString(StyleKey.EMPTY_MESSAGE);
                return string != null ? app.table.TableServicesKt.translate(((ViewContext) context).getHistory(), string) : ((BaseGridLayout) layout).getMessage();

            case 1:
                string = ((BaseGridLayout) layout).getString(StyleKey.EMPTY_TITLE);
                return string != null ? app.table.TableServicesKt.translate(((ViewContext) context).getHistory(), string) : ((BaseGridLayout) layout).getTitle();

            default:
                throw null;
        }
    }
}
