package repository;

public interface TextConfigSource {
    TextConfig c(boolean forceRefresh);
}
