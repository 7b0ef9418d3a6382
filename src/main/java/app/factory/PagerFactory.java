/*
 * Builds pager setups in a SlotHolder, pairing a PagerKey for the config id with the given paging
 * source factory and one TextStyler that every pager shares.
 */
package app.factory;

import androidx.lifecycle.SlotHolder;

import app.paging.PagerKey;
import app.text.TextStyler;

public abstract class PagerFactory {
    public static final TextStyler sharedCache = new TextStyler(11);

    public static SlotHolder createPager(int configId, PagingSourceFactory pagingSourceFactory) {
        PagerKey source = new PagerKey(configId);
        return new SlotHolder(source, pagingSourceFactory, sharedCache, 10, false);
    }

}
