/*
 * handled starts false; WebViewActivity sets it after acting, so later observers skip the event.
 */
package event;

/** One-shot event: its content is acted on once, then marked handled. */
public final class SingleEvent {
    public final Object content;
    public boolean handled;

    public SingleEvent(Object content) {
        this.content = content;
    }
}
