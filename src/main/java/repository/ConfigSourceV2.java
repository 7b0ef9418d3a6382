/*
 * load returns a raw List, so callers get untyped elements and must cast them.
 */
package repository;

import java.util.List;

public interface ConfigSourceV2 {
    List load(boolean forceRefresh);
}
