/*
 * Turns WorkManager's stored column values back into objects. Enums are read by ordinal, and a
 * number outside the enum's range is rejected. Network requests and content-URI triggers are read
 * from ObjectInputStream byte arrays laid out as a count followed by that many entries, so
 * whatever wrote them must have used the same order. An empty array means no value, and any read
 * failure becomes an IllegalStateException.
 */
package app.work;

import android.net.NetworkRequest;
import android.net.Uri;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkRequestCompat;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.LinkedHashSet;
import java.util.Set;

/** WorkManager's column converters: a state is stored as its number, and the others read columns back. */
public final class WorkTypeConverters {
    private WorkTypeConverters() {
    }

    public static int stateToInt(WorkState state) {
        return state.ordinal();
    }

    /**
     * Rejects negative numbers and numbers past the last state (for example 6 with six states)
     * with a clear message, instead of an array index exception.
     */
    public static WorkState intToState(int value) {
        WorkState[] states = WorkState.values();
        if (value < 0 || value >= states.length) {
            throw new IllegalArgumentException("Could not convert " + value + " to State");
        }
        return states[value];
    }

    public static BackoffPolicy intToBackoffPolicy(int value) {
        return of(BackoffPolicy.values(), value, "BackoffPolicy");
    }

    public static OutOfQuotaPolicy intToOutOfQuotaPolicy(int value) {
        return of(OutOfQuotaPolicy.values(), value, "OutOfQuotaPolicy");
    }

    public static NetworkType intToNetworkType(int value) {
        return of(NetworkType.values(), value, "NetworkType");
    }

    /**
     * Shared by the enum readers; the type name is used only in the error message.
     */
    private static <E> E of(E[] values, int value, String type) {
        if (value < 0 || value >= values.length) {
            throw new IllegalArgumentException("Could not convert " + value + " to " + type);
        }
        return values[value];
    }

    /** The network request stored as its transport count and types, then its capability count and capabilities. */
    public static NetworkRequestCompat toNetworkRequest(byte[] bytes) {
        // An empty array gives a wrapper with no request and never opens a stream, which would
        // otherwise fail on the missing header.
        if (bytes.length == 0) {
            return new NetworkRequestCompat(null);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            // Counts down from the stored count, so a count of 0 adds no transports and the reader
            // moves straight to the capability count.
            for (int i = in.readInt(); i > 0; i--) {
                builder.addTransportType(in.readInt());
            }
            for (int i = in.readInt(); i > 0; i--) {
                builder.addCapability(in.readInt());
            }
            return new NetworkRequestCompat(builder.build());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The content URI triggers stored as their count, then each URI and its descendants flag. */
    public static Set<Constraints.ContentUriTrigger> byteArrayToSetOfTriggers(byte[] bytes) {
        Set<Constraints.ContentUriTrigger> triggers = new LinkedHashSet<>();
        if (bytes.length == 0) {
            return triggers;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            for (int i = in.readInt(); i > 0; i--) {
                // Java evaluates arguments left to right, so the URI string is read before its
                // flag, matching the stored order; the LinkedHashSet keeps stored order and drops
                // duplicate triggers.
                triggers.add(new Constraints.ContentUriTrigger(Uri.parse(in.readUTF()), in.readBoolean()));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return triggers;
    }
}
