package repository;

public interface ConfigSourceV3 {
    ConfigV3 b(boolean forceRefresh);
}
