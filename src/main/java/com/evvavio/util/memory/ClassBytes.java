/*
 * Gives the compiled bytecode, keyed by class name, that CusCompiler reads back from its file
 * manager.
 */
package com.evvavio.util.memory;

import java.util.Map;

public interface ClassBytes
{
    /**
     * 获取类对象的Bytes
     * @return 类名到字节码的映射
     */
    public Map<String, byte[]> getClassBytes();
}
