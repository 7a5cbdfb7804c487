package app.channel.empty;

import app.agenda.ViewContext;

import java.util.Map;

/**
 * Grid layout of a channel's list, with the base empty-state and error texts of BaseGridLayout;
 * subclasses set the layout type and spacing of their channel kind.
 */
public class EmptyChannelState extends BaseGridLayout {
    public EmptyChannelState(ViewContext context, Map<String, ? extends Object> properties) {
        super(context, properties);
    }
}
