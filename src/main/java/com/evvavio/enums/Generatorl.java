/*
 * Pairs each constant with a GeneratorlUtil method reference, exposed through the public fun field
 * so callers can invoke it.
 */
package com.evvavio.enums;

import com.evvavio.function.GeneratorlFunction;
import com.evvavio.util.GeneratorlUtil;

public enum Generatorl {
    UUID(GeneratorlUtil::uuid),
    None(GeneratorlUtil::none),
    NOW(GeneratorlUtil::now),
    SALT(GeneratorlUtil::salt),
    AESKEY(GeneratorlUtil::aesKey);
    public GeneratorlFunction<String> fun;
    Generatorl(GeneratorlFunction<String> fun){
        this.fun=fun;
    }
}
