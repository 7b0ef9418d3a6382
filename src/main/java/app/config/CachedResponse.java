/*
 * The cache holds each response as Base64 text of its serialized protobuf under the given MMKV
 * key; convert turns a parsed or fresh message into the caller's type.
 */
package app.config;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.tencent.mmkv.MMKV;
import io.grpc.StatusRuntimeException;
import java.util.Base64;
import java.util.function.Function;
import java.util.function.Supplier;

/** The repositories' loading order: the cache unless forceRefresh, else the server's answer (then cached); failing that the cache, then the bundled asset. */
final class CachedResponse {
    private CachedResponse() {}

    static <T extends MessageLite, R> R load(MMKV mmkv, String key, boolean forceRefresh, Parser<T> parser,
            Supplier<T> server, Function<T, R> convert, Supplier<R> asset) {
        String cached = mmkv.decodeString(key);
        if (!forceRefresh && cached != null) {
            // With a cache entry and no forceRefresh, the server is never called.
            return convert.apply(parse(parser, cached));
        }
        try {
            T response = server.get();
            mmkv.encode(key, Base64.getEncoder().encodeToString(response.toByteArray()));
            return convert.apply(response);
        } catch (StatusRuntimeException e) {
            // Example: with forceRefresh true and the server down, the cached copy is still
            // returned. The asset is used only when there is no cache at all.
            return cached != null ? convert.apply(parse(parser, cached)) : asset.get();
        }
    }

    private static <T> T parse(Parser<T> parser, String cached) {
        try {
            return parser.parseFrom(Base64.getDecoder().decode(cached));
        } catch (InvalidProtocolBufferException e) {
            // Unreadable cache data surfaces as IllegalStateException on either cache path instead
            // of falling back to the asset.
            throw new IllegalStateException("bad cache", e);
        }
    }
}
