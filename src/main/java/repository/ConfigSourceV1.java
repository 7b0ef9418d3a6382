package repository;

import java.util.List;

public interface ConfigSourceV1 {
    List c(boolean forceRefresh);
}
