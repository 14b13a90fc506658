/*
 * Checks the generated R class by reflection. The first test requires each nested type except
 * styleable to have its own type byte, package byte 0x7f and no repeated id, and the nested types
 * to be exactly the listed thirteen. The second test requires each styleable int[] to be strictly
 * ascending, and each int field to be an in-range index into its set whose slot holds the matching
 * attr id.
 */
package android.support.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;

public class RTest {

    @Test
    public void eachTypeHasItsOwnTypeByteAndUniqueIds() throws Exception {
        Set<String> types = new TreeSet<>();
        Map<Integer, String> typeByteOwners = new HashMap<>();
        for (Class<?> type : R.class.getClasses()) {
            types.add(type.getSimpleName());
            if (type == R.styleable.class) {
                continue;
            }
            Set<Integer> ids = new HashSet<>();
            // The type byte is bits 16 to 23 of the first field's id, since >>> binds tighter than
            // &; for example 0x7f0a0003 gives 0x0a.
            int typeByte = type.getFields()[0].getInt(null) >>> 16 & 0xff;
            // put returns the earlier owner of this byte, so null means no other type claimed it.
            assertNull("type byte of " + type.getSimpleName(), typeByteOwners.put(typeByte, type.getSimpleName()));
            for (Field field : type.getFields()) {
                String name = type.getSimpleName() + "/" + field.getName();
                int id = field.getInt(null);
                assertEquals(name + " package byte", 0x7f, id >>> 24);
                assertEquals(name + " type byte", typeByte, id >>> 16 & 0xff);
                assertTrue(name + " repeats an id", ids.add(id));
            }
        }
        assertEquals(new TreeSet<>(Arrays.asList("anim", "attr", "bool", "color", "dimen", "drawable", "id",
                "integer", "layout", "mipmap", "string", "style", "styleable")), types);
    }

    @Test
    public void styleableIndexesPointAtTheirAttributesInSortedSets() throws Exception {
        Map<String, int[]> sets = new HashMap<>();
        for (Field field : R.styleable.class.getFields()) {
            if (field.getType() == int[].class) {
                int[] ids = (int[]) field.get(null);
                sets.put(field.getName(), ids);
                for (int i = 1; i < ids.length; i++) {
                    assertTrue(field.getName() + " is not sorted at " + i, ids[i - 1] < ids[i]);
                }
            }
        }
        for (Field field : R.styleable.class.getFields()) {
            if (field.getType() != int.class) {
                continue;
            }
            String name = field.getName();
            String set = "";
            for (String candidate : sets.keySet()) {
                // The longest matching prefix wins, so with sets ActionBar and ActionBarLayout the
                // field ActionBarLayout_gravity goes to ActionBarLayout.
                if (name.startsWith(candidate + "_") && candidate.length() > set.length()) {
                    set = candidate;
                }
            }
            assertTrue(name + " belongs to no set", !set.isEmpty());
            int[] ids = sets.get(set);
            int index = field.getInt(null);
            assertTrue(name + " lies outside " + set, index >= 0 && index < ids.length);
            String attr = name.substring(set.length() + 1);
            // Attributes named android_ are not fields of R.attr, so only their package byte 0x01
            // is checked.
            if (attr.startsWith("android_")) {
                assertEquals(name + " package byte", 0x01, ids[index] >>> 24);
            } else {
                assertEquals(name, R.attr.class.getField(attr).getInt(null), ids[index]);
            }
        }
    }
}
