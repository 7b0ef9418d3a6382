package app.factory;

import kotlin.jvm.functions.Function0;

/** Makes a new paging source each time a pager (re)loads. */
public interface PagingSourceFactory extends Function0<Object> {
}
