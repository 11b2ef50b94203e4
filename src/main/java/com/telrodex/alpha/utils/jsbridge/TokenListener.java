package com.telrodex.alpha.utils.jsbridge;

/**
 * 标记接口：存在时才向网页返回token
 */
public interface TokenListener {
}
