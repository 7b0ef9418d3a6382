/*
 * A single-method callback that takes one value of any type.
 */
package function;

public interface ValueConsumer {
    void accept(Object value);
}
