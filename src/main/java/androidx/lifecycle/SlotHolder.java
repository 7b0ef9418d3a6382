/*
 * A mutable three-slot holder with a fixed kind; what the slots mean depends on the kind and on
 * which constructor made the holder. The five-argument constructor drops its placeholders flag,
 * the two-argument one leaves third null with kind 0, and the kind-only one leaves every slot
 * null.
 */
package androidx.lifecycle;

/** Project three-slot holder; kind 28 holds the views of R.layout.item_category (root, categoryHeader, categoryNameText). */
public final class SlotHolder {
    public Object first;
    public Object second;
    public Object third;
    public final int kind;

    public SlotHolder(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    /** A pager (PagerFactory): first its PagerKey, second the paging source factory, third the shared styler; kind the page size. */
    public SlotHolder(Object first, Object second, Object third, int kind, boolean placeholders) {
        this(first, second, third, kind);
    }

    /** A VPN session: first the TunnelSpec, second its ConnectionHolder, third the engine binding (set later). */
    public SlotHolder(Object first, Object second) {
        this(first, second, null, 0);
    }

    /** Empty holder: kind 16 a toString value holder (first name, second value, third next), 17 a resolution builder. */
    public SlotHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    /** What LazyFactory kind 10 runs on the store it holds; no caller makes that kind yet. */
    public void k() {
        // Always throws NotImplementedError when called.
        throw new kotlin.NotImplementedError();
    }
}
