/*
 * Declares one boolean-returning handler that receives a command type, its parameters and the
 * source SQL text.
 */
package com.evdevio.ling;

/**
 * 命令执行器接口
 */
public interface CommandExecutor {
    boolean execute(String commandType, String[] params, String originSql);
}
