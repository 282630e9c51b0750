/*
 * Defines the numeric result codes of requests as constants 0 through 8, with 0 for success; all
 * of them are private, so no code outside this class can refer to them by name.
 */
package com.torvera.app.watchstore.model.http;

public class RequestReturnCode {
    private static final int SUCCESS = 0 ;   //成功
    private static final int REQUIRE_DATA = 1 ;     //缺少参数
    private static final int  NO_REQUEST_DATA= 2 ;   //未请求数据
    private static final int DATA_NOT_MATCH = 3 ;    //传递数据格式问题
    private static final int NO_AUTH = 4 ;       //信息验证失败
    private static final int NEED_INPUT_PARAMS = 5 ; //请求缺少参数
    private static final int DATA_REPEAT = 6 ;   //数据重复（用户名已经存在）
    private static final int SYSTEM_ERROR = 7 ;  //系统出错
    private static final int INPUT_ERROR = 8 ;   // 用户输入错误
}
