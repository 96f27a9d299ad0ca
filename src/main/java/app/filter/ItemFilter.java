/*
 * Abstract predicate that accepts or rejects a single MediaRequest.
 */
package app.filter;

import request.MediaRequest;

public abstract class ItemFilter {

    public abstract boolean accept(MediaRequest searchRequest);
}
