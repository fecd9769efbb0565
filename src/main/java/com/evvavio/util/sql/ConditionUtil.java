/*
 * Turns a URL parameter value such as "in(1,2)" into a WhereCondition. getConditionType reads the
 * operator prefix, getUrlValue strips the parentheses and splits list values, and getCondition
 * builds the matching condition class. The in and eq methods build conditions directly from given
 * values.
 */
package com.evvavio.util.sql;

import com.evvavio.exception.AppErrorException;
import com.evvavio.model.sql.BetweenCondition;
import com.evvavio.model.sql.EndsWithCondition;
import com.evvavio.model.sql.EqCondition;
import com.evvavio.model.sql.FindInSetCondition;
import com.evvavio.model.sql.GeCondition;
import com.evvavio.model.sql.GtCondition;
import com.evvavio.model.sql.InCondition;
import com.evvavio.model.sql.IsNotNullCondition;
import com.evvavio.model.sql.IsNullCondition;
import com.evvavio.model.sql.LeCondition;
import com.evvavio.model.sql.LikeCondition;
import com.evvavio.model.sql.LtCondition;
import com.evvavio.model.sql.NeCondition;
import com.evvavio.model.sql.NotBetweenCondition;
import com.evvavio.model.sql.NotInCondition;
import com.evvavio.model.sql.NotLikeCondition;
import com.evvavio.model.sql.StartsWithCondition;
import com.evvavio.model.sql.WhereCondition;
import com.evvavio.util.sql.enums.ConditionType;

public class ConditionUtil
{
    //URL条件
    public static WhereCondition getUrlCondition(String name, String value)
    {
        WhereCondition condition = null;
        // Null or empty text gives null. Any other text always gives a condition, falling back to
        // EQ on the text itself.
        if (null != value && value.length() > 0)
        {
            // The type is read from the raw text, before getUrlValue removes the prefix and
            // parentheses.
            ConditionType ctype = ConditionUtil.getConditionType(value);
            condition = ConditionUtil.getCondition(ctype, name, value);
        }
        return condition;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static WhereCondition getCondition(ConditionType type, String filed, String value)
    {
        WhereCondition condition = null;

        // Values are never converted. nValue is a String, or a String[] for IN, NOTIN, BETWEEN and
        // NOTBETWEEN, so every condition receives text.
        Object nValue = ConditionUtil.getUrlValue(type, value);

        switch (type)
        {
            case EQ:
                condition = new EqCondition(filed, nValue);
                break;
            case NE:
                condition = new NeCondition(filed, nValue);
                break;
            case IN:
                condition = new InCondition(filed, nValue);
                break;
            case NOTIN:
                condition = new NotInCondition(filed, nValue);
                break;
            case GT:
                condition = new GtCondition(filed, nValue);
                break;
            case GE:
                condition = new GeCondition(filed, nValue);
                break;
            case LT:
                condition = new LtCondition(filed, nValue);
                break;
            case LE:
                condition = new LeCondition(filed, nValue);
                break;
            case ISNULL:
                // isNull and isNotNull use only the field; anything inside their parentheses is
                // ignored.
                condition = new IsNullCondition(filed);
                break;
            case ISNOTNULL:
                condition = new IsNotNullCondition(filed);
                break;
            case LIKE:
                condition = new LikeCondition(filed, nValue);
                break;
            case NOTLIKE:
                condition = new NotLikeCondition(filed, nValue);
                break;
            case STARTS:
                condition = new StartsWithCondition(filed, nValue);
                break;
            case ENDS:
                condition = new EndsWithCondition(filed, nValue);
                break;
            case SETIN:
                condition = new FindInSetCondition(filed, nValue);
                break;
            case BETWEEN: {
                // For BETWEEN, getUrlValue returns a String[] split on commas. It has already
                // thrown AppErrorException unless there are exactly two parts.
                Object[] bounds = (Object[]) nValue;
                condition = new BetweenCondition(filed, bounds[0], bounds[1]);
            }
            break;
            case NOTBETWEEN: {
                Object[] bounds = (Object[]) nValue;
                condition = new NotBetweenCondition(filed, bounds[0], bounds[1]);
            }
            break;
            default:
                break;
        }

        // Every condition built here gets filterNull set, whatever its type.
        if (null != condition)
        {
            condition.filterNull = true;
        }

        return condition;
    }

    private static Object getUrlValue(ConditionType type, String value)
    {
        // Stripping keeps everything after the first "(" up to the final ")", so "in(1,2)" becomes
        // "1,2". It runs for any value ending in ")", so a plain value "f(x)", which falls back to
        // EQ, is passed on as "x".
        int startIndex = value.indexOf("(");

        /**
         * 去括号
         */
        if (value.endsWith(")") && startIndex != -1)
        {
            value = value.substring(0, value.length() - 1);
            value = value.substring(startIndex + 1);
        }

        Object result = value;

        switch (type)
        {
            case IN:
            case NOTIN:// 1,2,3、'aaa','bbb'、"aaa","bbbb"
            {
                String[] values = null;
                if (value.startsWith("'") && value.endsWith("'"))
                {
                    // Example: "'a','b'" splits into "'a" and "b'", and the trimming below gives
                    // "a" and "b". A quote inside an item is kept, so "'a'b','c'" gives "a'b" and
                    // "c".
                    String[] array = value.split("','");
                    values = new String[array.length];
                    for (int i = 0; i < array.length; i++)
                    {
                        String item = array[i];
                        if (item.startsWith("'"))
                        {
                            item = item.substring(1, item.length());
                        }
                        if (item.endsWith("'"))
                        {
                            item = item.substring(0, item.length() - 1);
                        }
                        values[i] = item;
                    }
                }
                else if (value.startsWith("\"") && value.endsWith("\""))
                {
                    String[] array = value.split("\",\"");
                    values = new String[array.length];
                    for (int i = 0; i < array.length; i++)
                    {
                        String item = array[i];
                        if (item.startsWith("\""))
                        {
                            item = item.substring(1, item.length());
                        }
                        if (item.endsWith("\""))
                        {
                            item = item.substring(0, item.length() - 1);
                        }
                        values[i] = item;
                    }
                }
                else
                {
                    // Unquoted lists split on bare commas with no trimming, so "1, 2" gives "1"
                    // and " 2".
                    values = value.split(",");
                }
                result = values;
            }
            break;
            case NOTBETWEEN:
            case BETWEEN: {
                // "between(1,10)" gives {"1","10"}. "between(1,)" gives only {"1"}, because split
                // drops trailing empty strings, so it throws below, as does any value with a
                // second comma.
                String[] values = value.split(",");
                if (values.length != 2)
                {
                    throw new AppErrorException("参数[" + value + "] 值格式不符合要求");
                }
                result = values;
            }
            break;
            default:

                break;
        }
        return result;
    }

    private static ConditionType getConditionType(String value)
    {
        // Prefixes are case-sensitive and must be followed by "(". Text not ending in ")" or with
        // an unknown prefix becomes EQ. No prefix here starts another, so the order of the tests
        // does not change the result.
        if (value.endsWith(")"))
        {
            if (value.startsWith("ne("))
            {
                return ConditionType.NE;
            }
            else if (value.startsWith("eq("))
            {
                return ConditionType.EQ;
            }
            else if (value.startsWith("in("))
            {
                return ConditionType.IN;
            }
            else if (value.startsWith("notIn("))
            {
                return ConditionType.NOTIN;
            }
            else if (value.startsWith("gt("))
            {
                return ConditionType.GT;
            }
            else if (value.startsWith("ge("))
            {
                return ConditionType.GE;
            }
            else if (value.startsWith("lt("))
            {
                return ConditionType.LT;
            }
            else if (value.startsWith("le("))
            {
                return ConditionType.LE;
            }
            else if (value.startsWith("like("))
            {
                return ConditionType.LIKE;
            }
            else if (value.startsWith("notLike("))
            {
                return ConditionType.NOTLIKE;
            }
            else if (value.startsWith("starts("))
            {
                return ConditionType.STARTS;
            }
            else if (value.startsWith("ends("))
            {
                return ConditionType.ENDS;
            }
            else if (value.startsWith("setin("))
            {
                return ConditionType.SETIN;
            }
            else if (value.startsWith("isNull("))
            {
                return ConditionType.ISNULL;
            }
            else if (value.startsWith("isNotNull("))
            {
                return ConditionType.ISNOTNULL;
            }
            else if (value.startsWith("between("))
            {
                return ConditionType.BETWEEN;
            }
            else if (value.startsWith("notBetween("))
            {
                return ConditionType.NOTBETWEEN;
            }
        }
        return ConditionType.EQ;
    }

    /**
     * @Description: 获取In条件
     */

    public static InCondition in(String filed, Object... values)
    {
        // The varargs array is passed whole as the value, so in("id", 1, 2) gives an InCondition
        // over {1, 2}.
        return new InCondition(filed, values);
    }

    /**
     * @Description: 获取Eq条件
     */

    public static EqCondition eq(String filed, Object value)
    {
        return new EqCondition(filed, value);
    }

}
