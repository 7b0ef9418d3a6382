package androidx.lifecycle;

/** Project three-slot holder; kind 28 holds the views of R.layout.item_category (root, categoryHeader, categoryNameText). */
public final class t0_2 {
    public Object l_3;
    public Object m;
    public Object n;
    public final int kind;

    public t0_2(Object l_3, Object m, Object n, int kind) {
        this.l_3 = l_3;
        this.m = m;
        this.n = n;
        this.kind = kind;
    }

    /** A pager (PagerFactory): l_3 its PagerKey, m the paging source factory, n the shared styler; kind the page size. */
    public t0_2(Object l_3, Object m, Object n, int kind, boolean placeholders) {
        this(l_3, m, n, kind);
    }

    /** A VPN session: l_3 the TunnelSpec, m its ConnectionHolder, n the engine binding (set later). */
    public t0_2(Object l_3, Object m) {
        this(l_3, m, null, 0);
    }

    /** Empty holder: kind 16 a toString value holder (l_3 name, m value, n next), 17 a resolution builder. */
    public t0_2(int kind, boolean unused) {
        this.kind = kind;
    }

    /** What LazyFactory kind 10 runs on the store it holds; no caller makes that kind yet. */
    public void k() {
        throw new kotlin.NotImplementedError("An operation is not implemented: issue: internals"); // TODO("issue: internals")
    }
}
