/*
 * Checks that each resource id in the generated R equals the constant of the same name in the
 * piece classes listed for that R nested class. The test walks the public nested classes of R and
 * looks each one up in PIECES by its simple name; a nested class with no entry fails the test.
 * Each public field is then looked up by name with find, and names no piece declares are skipped.
 * Fields of type int[] are compared element by element, and all others are compared as ints.
 */
package com.garsanex.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The generated R must keep the numeric ids that the first commit's R pieces hard-code. */
public class RIdsTest {

    /**
     * Keys are simple names of R's nested classes. Each value is searched in order, so a name
     * declared by an earlier class wins; every entry here has exactly one class.
     */
    private static final Map<String, Class<?>[]> PIECES = new HashMap<>();
    static {
        PIECES.put("attr", new Class<?>[] {AttrIds.class});
        PIECES.put("drawable", new Class<?>[] {DrawableResourceIds.class});
        PIECES.put("layout", new Class<?>[] {Layout.class});
        PIECES.put("anim", new Class<?>[] {AnimIds.class});
        PIECES.put("xml", new Class<?>[] {XmlIds.class});
        PIECES.put("raw", new Class<?>[] {Raw.class});
        PIECES.put("dimen", new Class<?>[] {DimenRes.class});
        PIECES.put("array", new Class<?>[] {ArrayIds.class});
        PIECES.put("bool", new Class<?>[] {BoolIds.class});
        PIECES.put("color", new Class<?>[] {ColorRes.class});
        PIECES.put("id", new Class<?>[] {ViewIds.class});
        PIECES.put("integer", new Class<?>[] {IntegerIds.class});
        PIECES.put("string", new Class<?>[] {Strings.class});
        PIECES.put("style", new Class<?>[] {Style.class});
        PIECES.put("menu", new Class<?>[] {Menu.class});
        PIECES.put("styleable", new Class<?>[] {Styleable.class});
    }

    @Test
    public void everyGeneratedIdEqualsThePieceConstant() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            Class<?>[] pieces = PIECES.get(type.getSimpleName());
            // A resource type that appears in R without a key here fails at once rather than being
            // skipped.
            assertNotNull("no R piece for R." + type.getSimpleName(), pieces);
            for (Field field : type.getFields()) {
                Field expected = find(pieces, field.getName());
                if (expected == null) {
                    continue; // a resource the first commit's pieces don't name has no id to keep
                }
                String what = "R." + type.getSimpleName() + "." + field.getName();
                // Only the styleable arrays are int[]; assertArrayEquals also checks their length
                // and order.
                if (field.getType() == int[].class) {
                    assertArrayEquals(what, (int[]) expected.get(null), (int[]) field.get(null));
                } else {
                    assertEquals(what, expected.getInt(null), field.getInt(null));
                }
            }
        }
    }

    /**
     * Returns the first public field called name, trying the classes in order; getField also finds
     * inherited public fields. Returns null when no class has one.
     */
    private static Field find(Class<?>[] pieces, String name) {
        for (Class<?> piece : pieces) {
            try {
                return piece.getField(name);
            } catch (NoSuchFieldException e) {
                // try the next piece
            }
        }
        return null;
    }
}
