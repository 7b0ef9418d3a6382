package com.google.android.gms.internal.measurement;

import app.work.WorkState;

/** WorkManager's column converters: E stores a state as its number, y reads it back. */
public final class d4_2 {
    private d4_2() {
    }

    public static int E(WorkState state) {
        return state.ordinal();
    }

    public static WorkState y(int value) {
        WorkState[] states = WorkState.values();
        if (value < 0 || value >= states.length) {
            throw new IllegalArgumentException("Could not convert " + value + " to State");
        }
        return states[value];
    }
}
