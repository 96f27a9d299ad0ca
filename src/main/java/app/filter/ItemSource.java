/*
 * Abstract supplier of EventBuilder items for a given MediaRequest.
 */
package app.filter;

import app.event.EventBuilder;
import request.MediaRequest;

import java.util.List;

public abstract class ItemSource {

    public abstract List<EventBuilder> getItems(MediaRequest mediaRequest);
}
