package com.quatanix.presentation.viewmodel.main;

/** An effect the main screen shows on a connection event. */
public interface MainSignalEffect {
}
