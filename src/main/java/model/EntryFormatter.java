/*
 * format returns only the entry's text; the entry's other fields are dropped.
 */
package model;

import entry.Entry;

/** Formats a log entry for the page: its text. */
public final class EntryFormatter {
    public Object format(Entry entry) {
        return entry.text;
    }
}
