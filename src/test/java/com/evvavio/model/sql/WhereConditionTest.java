/*
 * Pins the exact SQL text of each where-condition class, including spacing and the quoting of
 * strings and dates. It also checks that a missing value is rejected, that a group takes added
 * conditions, and that switchType restores the subclass after a fastjson round trip.
 */
package com.evvavio.model.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.junit.Test;

public class WhereConditionTest {

    @Test
    public void eachKindRendersItsSql() {
        // Numbers are written bare and strings in single quotes, with single spaces between
        // column, operator and value.
        assertEquals("a = 1", new EqCondition("a", 1).toSql());
        assertEquals("a <> 'x'", new NeCondition("a", "x").toSql());
        assertEquals("a > 1", new GtCondition("a", 1).toSql());
        assertEquals("a >= 1", new GeCondition("a", 1).toSql());
        assertEquals("a < 1", new LtCondition("a", 1).toSql());
        assertEquals("a <= 1", new LeCondition("a", 1).toSql());
        // Contains puts % on both sides, starts-with puts it after the value, and ends-with before
        // it.
        assertEquals("a like '%x%'", new LikeCondition("a", "x").toSql());
        assertEquals("a not like '%x%'", new NotLikeCondition("a", "x").toSql());
        assertEquals("a like 'x%'", new StartsWithCondition("a", "x").toSql());
        assertEquals("a like '%x'", new EndsWithCondition("a", "x").toSql());
        // IN and NOT IN have two spaces before the keyword, take a list or an int array, and quote
        // only string members.
        assertEquals("a  IN (1,'b')", new InCondition("a", Arrays.asList(1, "b")).toSql());
        assertEquals("a  NOT IN (1,2)", new NotInCondition("a", new int[]{1, 2}).toSql());
        // The null checks end with a trailing space.
        assertEquals("a IS NULL ", new IsNullCondition("a").toSql());
        assertEquals("a IS NOT NULL ", new IsNotNullCondition("a").toSql());
        // Between forms are wrapped in parentheses.
        assertEquals("(a BETWEEN 1 AND 5)", new BetweenCondition("a", 1, 5).toSql());
        assertEquals("(a NOT BETWEEN 1 AND 5)", new NotBetweenCondition("a", 1, 5).toSql());
        assertEquals("FIND_IN_SET('x',TRIM(a)) ", new FindInSetCondition("a", "x").toSql());
        // The optional third argument is a separator turned into commas before FIND_IN_SET
        // searches the trimmed column.
        assertEquals("FIND_IN_SET('x',REPLACE(TRIM(a),'-',',')) ", new FindInSetCondition("a", "x", "-").toSql());
        // The subquery is inserted after IN as given, without quoting.
        assertEquals("id IN (select role_id from m where user_id='1')",
                new SubQueryCondition("id", "select role_id from m where user_id='1'").toSql());
    }

    @Test
    public void stringsAndDatesAreQuoted() throws Exception {
        // A single quote inside a string is doubled, the standard SQL escape.
        assertEquals("a = 'it''s'", new EqCondition("a", "it's").toSql());
        // A single non-collection value becomes a one-member list.
        assertEquals("a  IN ('x')", new InCondition("a", "x").toSql());
        // Timestamps are quoted in yyyy-MM-dd HH:mm:ss form.
        assertEquals("a = '2024-01-05 10:11:12'", new EqCondition("a", Timestamp.valueOf("2024-01-05 10:11:12")).toSql());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Dates parsed here render back inside the BETWEEN as the same text.
        BetweenCondition between = new BetweenCondition("create_time", format.parse("2024-01-01 00:00:00"),
                format.parse("2024-01-31 23:59:59"));
        assertEquals("(create_time BETWEEN '2024-01-01 00:00:00' AND '2024-01-31 23:59:59')", between.toSql());
    }

    @Test
    public void groupMadeFromOneConditionTakesMore() {
        // addCondition returns the group, so calls chain, and the constructor's condition plus the
        // added one make two.
        ConditionGroup group = new AndOrConditionGroup(new EqCondition("a", 1)).addCondition(new EqCondition("b", 2));
        assertEquals(2, group.getConditions().size());
    }

    @Test(expected = RuntimeException.class)
    public void conditionWithoutValueIsRejected() {
        // A null value ends in a RuntimeException, whether at construction or at toSql.
        new EqCondition("a", null).toSql();
    }

    @Test
    public void switchTypeRestoresTheSubclassReadBackFromJson() throws Exception {
        String json = JSON.toJSONString(new InCondition("a", new Object[]{1, 2}));
        // Read back as the base class, the object is no longer an InCondition.
        WhereCondition read = JSON.parseObject(json, WhereCondition.class);
        // switchType rebuilds an InCondition that renders the same SQL as before.
        WhereCondition typed = read.switchType();
        assertTrue(typed instanceof InCondition);
        assertEquals("a  IN (1,2)", typed.toSql());

        WhereCondition plain = new WhereCondition();
        // A bare base condition is returned as the same instance.
        assertSame(plain, plain.switchType());
    }
}
