/*
 * Fixed string and int values used as report API parameters: source channel names, message type
 * strings, machine types, product upload states, report types, read flags and the page size.
 */
package com.lenovo.productupload.constants;

/**
 * 接口URL参数值类型
 */

public class ParamType {

    public static final String H5_SOURCE = "h5";
    public static final String APP_SOURCE = "app";
    public static final String WX_SOURCE = "weixin";


    public static final String MESSAGE_TYPE_USER_WAIT = "user_wait";//待审核
    public static final String MESSAGE_TYPE_USER_START = "user_start";//审核启用
    public static final String MESSAGE_TYPE_USER_STOP = "user_stop";//审核停用
    public static final String MESSAGE_TYPE_AUDIT_PASS = "audit_pass";//申请通过
    public static final String MESSAGE_TYPE_AUDIT_REFUSE = "audit_refuse";//申请驳回
    public static final String MESSAGE_TYPE_AUDIT = "audit";//审核提交
    public static final String MESSAGE_TYPE_NOTICE = "notice";//公告
    /**
     * The value is "logout", not the constant's name, so received message types must be compared
     * against "logout".
     */
    public static final String MESSAGE_TYPE_OTHER_DEVICE_LOGIN = "logout";//其他设备登陆
    public static final String MESSAGE_TYPE_STORE_UNBIND = "store_unbind";//门店被解绑
    public static final String MESSAGE_NOTICE_BOARD = "notice_board";//公告栏的公告

    public static final int MACHINE_TYPE_PC = 0;
    public static final int MACHINE_TYPE_PAD = 1;

    /**
     * Upload states run from 1 to 10 with no gaps or repeats, so each number stands for exactly
     * one state.
     */
    public static final int UPLOAD_STATE_PROENSURENCE_SUC = 1;//产品核实成功
    public static final int UPLOAD_STATE_OUTOF_PERIODOFVALIDITY = 2;//已过上报有效期
    public static final int UPLOAD_STATE_OUTOF_BINDNUM = 3;//超出绑定次数
    public static final int UPLOAD_STATE_WAITTING_USERBIND = 4;//等待用户绑定
    public static final int UPLOAD_STATE_WAITTING_PROENSURENCE = 5;//等待上报确认
    public static final int UPLOAD_STATE_PROENSURENCE_FAIL = 6;//产品核实失败

    public static final int UPLOAD_STATE_PROENSURENCE_FAIL_NOTPASS = 7;//产品不通过
    public static final int UPLOAD_STATE_PROENSURENCE_FAIL_NOTPASS_S = 8;//重拍通过后不通过
    public static final int UPLOAD_STATE_BIND_SUCCESS = 9;//绑定成功
    public static final int UPLOAD_STATE_WAITTING_USERBIND_THINK = 10;//ThINK25

    public static final int REPORT_TYPE_NORMAL = 0;//常规上报
    public static final int REPORT_TYPE_TOTAL = 1;//累积上报

    /**
     * Read is 1 and unread is 0, so a flag of 0 counts as unread.
     */
    public static final int MESSAGE_READ = 1;//已读
    public static final int MESSAGE_UNREAD = 0;//未读
    public static final int MAX_PAGE_NUM = 20;//最多每页数据数量

}
