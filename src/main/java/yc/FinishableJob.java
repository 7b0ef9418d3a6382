/*
 * Single-method contract for ending a job from outside it.
 */
package yc;

/** A job that can be finished from outside. */
public interface FinishableJob {
    void finish();
}
