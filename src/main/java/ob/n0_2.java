package ob;

/** Holder whose m is the store that LazyFactory kind 10 closes. */
public final class n0_2 {
    public Object m;
}
