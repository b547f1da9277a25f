/*
 * Integer flag codes the API returns; callers compare a parsed result's flag against them.
 */
package com.dravadex.yunduoketang.net;

public class NetMessageUtil {
    public static final int FLAG_SUCCEE = 0;    // 正常返回
    public static final int FLAG_TOKEN_INVALID = -2;//token错误
    public static final int FLAG_TOKEN_OUTTIME = 100;   // token 超时
    public static final int FLAG_TX_OUTTIME = 8;//腾讯sign超时

}
