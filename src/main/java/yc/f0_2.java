package yc;

/** A job that can be finished from outside: b() ends it. */
public interface f0_2 {
    void b();
}
