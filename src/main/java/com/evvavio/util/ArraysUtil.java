package com.evvavio.util;

import java.util.Arrays;

/**
 * 数组工具
 */
public class ArraysUtil {

    /**
     * 合并两个数组：先 a 后 b，结果数组的类型与 a 的运行时类型相同
     */
    public static <T> T[] addArrays(T[] a, T[] b) {
        T[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }
}
