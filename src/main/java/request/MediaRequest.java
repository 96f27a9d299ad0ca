package request;

/**
 * A tracked event as ItemFilter and ItemSource see it when ItemResolver asks them for the context
 * items to attach to it.
 */
public interface MediaRequest {
}
