/*
 * Gates an ItemSource behind an optional ItemFilter: rejected requests get a new empty list, and
 * accepted ones get whatever the source returns.
 */
package app.filter;

import app.event.EventBuilder;
import request.MediaRequest;

import java.util.ArrayList;
import java.util.List;

public class ItemResolver {

    private ItemFilter filter;
    private ItemSource provider;

    public ItemResolver(ItemFilter filter, ItemSource provider) {
        this.filter = filter;
        this.provider = provider;
    }

    public List<EventBuilder> resolve(MediaRequest request) {
        // A null filter lets every request through.
        if (filter != null && !filter.accept(request)) {
            return new ArrayList<>();
        } else {
            return provider.getItems(request);
        }
    }
}
