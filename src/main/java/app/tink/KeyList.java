/*
 * Takes a snapshot of the keys of a set of keyed entries, in the set's iteration order, and uses
 * that list as its identity. Two KeyLists are equal only when their key lists match element by
 * element in the same order, so the same keys inserted in a different order compare unequal.
 */
package app.tink;

import app.common.KeyedEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class KeyList {
    public final ArrayList keys = new ArrayList();

    public KeyList(LinkedHashSet set) {
        Iterator it = set.iterator();
        while (it.hasNext()) {
            this.keys.add(((KeyedEntry) it.next()).getDescriptor().getKey());
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof KeyList) {
            return this.keys.equals(((KeyList) obj).keys);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.keys.hashCode() * 53;
    }
}
