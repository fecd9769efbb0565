/*
 * Checks the value that each Generatorl supplier produces, and the format of GeneratorlUtil's
 * NanoID and key strings.
 */
package com.evvavio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvavio.enums.Generatorl;

import org.junit.Test;

public class GeneratorlUtilTest {

    @Test
    public void eachGeneratorGivesItsValue() {
        // UUID, SALT and AESKEY give 32 lowercase hex digits, NOW gives date-time text and None
        // gives null.
        assertTrue(Generatorl.UUID.fun.get().matches("[0-9a-f]{32}"));
        assertNull(Generatorl.None.fun.get());
        assertTrue(Generatorl.NOW.fun.get().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertTrue(Generatorl.SALT.fun.get().matches("[0-9a-f]{32}"));
        assertTrue(Generatorl.AESKEY.fun.get().matches("[0-9a-f]{32}"));
        // Two calls must differ, so SALT and AESKEY are drawn fresh on each call.
        assertNotEquals(Generatorl.SALT.fun.get(), Generatorl.SALT.fun.get());
        assertNotEquals(Generatorl.AESKEY.fun.get(), Generatorl.AESKEY.fun.get());
    }

    @Test
    public void nanoIdAndKey() {
        // A NanoID is 21 letters, digits, underscores or hyphens. A key is 22 characters starting
        // with k.
        assertTrue(GeneratorlUtil.nanoId().matches("[A-Za-z0-9_-]{21}"));
        String key = GeneratorlUtil.key();
        assertEquals(22, key.length());
        assertTrue(key.startsWith("k"));
    }
}
