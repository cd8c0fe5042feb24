/*
 * Uses reflection to check each field of R's nested classes, skipping classes with no fields: the
 * top byte must be 0x7f, the next byte must be a type byte no other class uses, and the low 16
 * bits must number the entries from zero with no gaps.
 */
package com.talsavio.nd91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.BitSet;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class RTest {

    @Test
    public void idsCarryPackageAndTypeAndNumberEachClassFromZeroWithoutGap() throws Exception {
        Set<Integer> typeBytes = new HashSet<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Field[] fields = type.getDeclaredFields();
            if (fields.length == 0) {
                continue;
            }
            // The first field sets the class's type byte, e.g. 0x7f020003 gives 0x02, and every
            // later field must match it.
            int typeByte = (fields[0].getInt(null) >>> 16) & 0xff;
            assertTrue(type.getSimpleName() + " shares its type byte", typeBytes.add(typeByte));
            BitSet entries = new BitSet();
            for (Field field : fields) {
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                assertEquals(name + " package byte", 0x7f, id >>> 24);
                assertEquals(name + " type byte", typeByte, (id >>> 16) & 0xff);
                int entry = id & 0xffff;
                // With n fields, n distinct entries all below n must be exactly 0 to n-1, so a gap
                // would show up as a repeat or an entry out of range.
                assertTrue(name + " entry " + entry + " is repeated or past " + (fields.length - 1),
                        entry < fields.length && !entries.get(entry));
                entries.set(entry);
            }
        }
    }
}
