package unnamed;

public interface  PayUrlCallback{

    /**
     * 回调方法，传入支付结果页地址
     * @param url  回调地址
     */
    public void openUrl(String url);

}
