/*
 * Maps a numeric response code to a Chinese message for the user. Any code without its own case
 * falls back to a generic network-problem prompt.
 */
package unnamed;

import android.content.Context;

public class ErrorMessages {

    public static String getErrorMessage(Context context, int response) {
        // This default covers every code without a case, including zero and codes the server adds
        // later.
        String msg = "网络问题，请重新尝试";
        switch (response) {
        // Case order carries no meaning; each case only overwrites msg and breaks, so new codes
        // can go anywhere in the switch.
        case 1001:
            msg = "获取信息失败";
            break;
        case 1109:
            msg = "未设置用户名";
            break;
        case 1103:
            msg = "请不要输入违反问答规则的词句";
            break;
        case 1104:
            msg = "验证码错误";
            break;
        case 1101:
            msg = "提交的内容不符合Acme问答规则";
            break;
        case 1102:
            msg = "提交内容有敏感词";
            break;
        case 1106:
            msg = "超过最大提交次数";
            break;
        case 1107:
            msg = "可以先休息一下，喝杯茶再回来哦";
            break;
        case 1108:
            msg = "您违反了Acme问答社区规则，帐号已被封禁，可提供用户名到appeal@service.example进行申诉";
            break;
        case 1301:
            msg = "完善您的回答，提问人期待您更详细的解答";
            break;
        case 1302:
            msg = "最多可以输入1.5万字，你输入的内容过长！";
            break;
        case 1303:
            msg = "操作失败，您可能存在刷分广告等违规行为";
            break;
        case 1304:
            msg = "问题不存在";
            break;
        case 1305:
            msg = "禁止回答或问题已关闭";
            break;
        case 1306:
            msg = "级以上用户才能回答已解决问题";
            break;
        case 1307:
            msg = "不能回答自己提的问题";
            break;
        case 1308:
            msg = "已回答过";
            break;
        case 1309:
            msg = "相同答案已存在";
            break;
        case 1310:
            msg = "答案不存在，可能已经被删除";
            break;
        case 1311:
            msg = "已存在被采纳答案";
            break;
        case 1401:
            msg = "达到最大补充次数";
            break;
        case 1402:
            msg = "内容不能为空";
            break;
        case 1403:
            msg = "内容过长";
            break;
        case 1404:
            msg = "不是回答者";
            break;
        default:
            break;
        }
        return msg;
    }
}
