/*
 * Payment channels, each with a fixed lowercase string identifier such as "play_subs".
 */
package billing.model;

public enum PaymentChannel {
    Alipay("alipay"),
    PlaySubs("play_subs"),
    PlayInapp("play_inapp"),
    WeChatPay("wechat_pay");
    PaymentChannel(String value) {
        this.value = value;
    }
    public String value;
}
