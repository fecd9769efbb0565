/*
 * Tests ConditionUtil.getUrlCondition, which parses a URL filter value of the form op(args) for
 * column a into a WhereCondition that is checked through toSql(). Parsed values are quoted as
 * strings. Plain values, unknown operators and differently cased operators fall back to equality,
 * and empty input gives null. The in and eq helpers take typed values and leave numbers unquoted.
 */
package com.evvavio.util.sql;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvavio.exception.AppErrorException;
import com.evvavio.model.sql.WhereCondition;

import org.junit.Test;

public class ConditionUtilTest {

    private static String sql(String value) {
        return ConditionUtil.getUrlCondition("a", value).toSql();
    }

    @Test
    public void eachOperatorGivesItsCondition() {
        assertEquals("a = '1'", sql("eq(1)"));
        assertEquals("a <> '1'", sql("ne(1)"));
        // IN and NOT IN render with two spaces after the column, and the expected strings keep
        // that spacing exactly.
        assertEquals("a  IN ('1','2')", sql("in(1,2)"));
        assertEquals("a  NOT IN ('1','2')", sql("notIn(1,2)"));
        assertEquals("a > '1'", sql("gt(1)"));
        assertEquals("a >= '1'", sql("ge(1)"));
        assertEquals("a < '1'", sql("lt(1)"));
        assertEquals("a <= '1'", sql("le(1)"));
        assertEquals("a like '%x%'", sql("like(x)"));
        assertEquals("a not like '%x%'", sql("notLike(x)"));
        assertEquals("a like 'x%'", sql("starts(x)"));
        assertEquals("a like '%x'", sql("ends(x)"));
        // setin matches one value inside a comma-separated column via FIND_IN_SET on the trimmed
        // column; it and the null checks end with a trailing space.
        assertEquals("FIND_IN_SET('x',TRIM(a)) ", sql("setin(x)"));
        assertEquals("a IS NULL ", sql("isNull()"));
        assertEquals("a IS NOT NULL ", sql("isNotNull()"));
        assertEquals("(a BETWEEN '1' AND '5')", sql("between(1,5)"));
        assertEquals("(a NOT BETWEEN '1' AND '5')", sql("notBetween(1,5)"));
        // A parsed condition reports isFilterNull as true.
        assertTrue(ConditionUtil.getUrlCondition("a", "gt(1)").isFilterNull());
    }

    @Test
    public void quotedInListsKeepTheirCommas() {
        // Quoted items may contain commas and lose their single or double quotes; unquoted items
        // are split on commas without trimming, so " 2" keeps its space.
        assertArrayEquals(new Object[]{"a,b", "c"}, ConditionUtil.getUrlCondition("a", "in('a,b','c')").getValues());
        assertArrayEquals(new Object[]{"x", "y"}, ConditionUtil.getUrlCondition("a", "notIn(\"x\",\"y\")").getValues());
        assertArrayEquals(new Object[]{"1", " 2"}, ConditionUtil.getUrlCondition("a", "in(1, 2)").getValues());
    }

    @Test
    public void plainUnknownAndUpperCaseValuesFallBackToEq() {
        // A value without parentheses, the unknown name foo, and IN in upper case all become
        // equality, so operator names are case-sensitive.
        assertEquals("a = 'bob'", sql("bob"));
        assertEquals("a = '1'", sql("foo(1)"));
        assertEquals("a = '1'", sql("IN(1)"));
    }

    @Test
    public void emptyValueGivesNoCondition() {
        assertNull(ConditionUtil.getUrlCondition("a", ""));
        assertNull(ConditionUtil.getUrlCondition("a", null));
    }

    @Test
    public void malformedBetweenIsRejected() {
        // between and notBetween need exactly two values; one or three raise AppErrorException
        // with a format message.
        for (String value : new String[]{"between(1)", "between(1,2,3)", "notBetween(1)"}) {
            try {
                ConditionUtil.getUrlCondition("a", value);
                throw new AssertionError(value + " was accepted");
            } catch (AppErrorException e) {
                assertTrue(e.getMessage().contains("值格式不符合要求"));
            }
        }
    }

    @Test
    public void inAndEqHelpers() {
        WhereCondition in = ConditionUtil.in("a", 1, 2);
        // Helper values keep their Java types, so 1 and 2 are written without quotes.
        assertEquals("a  IN (1,2)", in.toSql());
        assertEquals("a = 1", ConditionUtil.eq("a", 1).toSql());
    }
}
