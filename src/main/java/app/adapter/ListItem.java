package app.adapter;

/** A row of ConfigListAdapter: a CategoryHeader or a ConfigItem. */
public abstract class ListItem {
}
